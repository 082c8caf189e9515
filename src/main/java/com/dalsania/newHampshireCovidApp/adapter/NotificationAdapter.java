/*
 * Binds DataModel notifications to holder_notification rows, putting getNotifTitle into the title
 * view and getDescription into the subtitle view. Utilities.setScaleAnimation runs on each row as
 * it is bound.
 */
package com.dalsania.newHampshireCovidApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder>{

    /**
     * Holds the caller's list itself rather than a copy; the item count follows whatever that list
     * holds.
     */
    List<DataModel> listings ;

    public NotificationAdapter(List<DataModel> listing, Context context){
        this.listings = listing;

    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_notification, parent, false);

        return new NotificationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, final int position) {
        Utilities.setScaleAnimation(holder.itemView);
        final DataModel data = listings.get(position);
        // A null title or description skips its setText, so that view keeps whatever text it
        // already has, whether from the layout or from the item the recycled row showed before.
        if(data.getNotifTitle() != null) {
            holder.title.setText(data.getNotifTitle());
        }

        if(data.getDescription() != null) {
            holder.sub_title.setText(data.getDescription());

        }
    }

    @Override
    public int getItemCount() {
        return listings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, sub_title;



        public MyViewHolder(View view) {
            super(view);
            // The title and subtitle views are looked up by the ids notification_title and
            // subtitle in holder_notification.
            title = view.findViewById(R.id.notification_title);
            sub_title = view.findViewById(R.id.subtitle);



        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();

    }

}

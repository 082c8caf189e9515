/*
 * Binds DataModel items to holder_pyo_list rows, each showing a description and an image loaded by
 * Glide, and fades every row in over 800 ms as it is bound. Images load with only a placeholder
 * and no transformations, and rows keep the size the layout gives them.
 */
package com.dalsania.newHampshireCovidApp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.models.DataModel;

import java.util.List;

public class PyoAdapter extends RecyclerView.Adapter<PyoAdapter.MyViewHolder>{

    /**
     * Holds the caller's list itself; changes to it reach the screen only after the caller
     * notifies the adapter.
     */
    List<DataModel> listings ;

    public PyoAdapter(Context context, List<DataModel> appfeatures) {
        this.listings = appfeatures;
    }

    @Override
    public PyoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_pyo_list, parent, false);
        return new PyoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PyoAdapter.MyViewHolder holder, final int position) {
        setFadeAnimation(holder.itemView);
        final DataModel data = listings.get(position);
        // A null description is cleared to empty text so a recycled row does not show the previous
        // item's description.
        if(data.getDescription() != null) {
            holder.description.setText(data.getDescription());
        } else {
            holder.description.setText("");
        }

        if(data.getImage_file() != null) {
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder shows until the image load completes.
            requestOptions = requestOptions.placeholder(R.drawable.ic_placeholder);
            // Glide.with on the row's context ties the load to that context's lifecycle, so the
            // request stops when that context goes away.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(holder.itemView.getContext()).load(data.getImage_file());
            thumbnailRequest.apply(requestOptions);
            thumbnailRequest.into(holder.image);

        } else {
            // A recycled view drops the earlier item's picture and any load still under way.
            Glide.with(holder.itemView.getContext()).clear(holder.image);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return listings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        ImageView image;
        LinearLayout container;



        public MyViewHolder(View view) {
            super(view);
            description = view.findViewById(R.id.description);
            image = view.findViewById(R.id.image);
            container = view.findViewById(R.id.container);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();

    }

    /**
     * Animates alpha from 0 to 1 over 800 ms each time a row binds, so rows scrolled back into
     * view fade in again.
     */
    public void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }
}

/*
 * Binds DataModel items to holder_media cards, each showing a description and an image that is
 * center-cropped and given rounded corners. Tapping a card opens the item's link_url with an
 * ACTION_VIEW intent. The constructor's type sets each card's width as a fraction of the parent
 * RecyclerView's width, and every bind fades the card in over 800 ms.
 */
package com.dalsania.newHampshireCovidApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.models.DataModel;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MyViewHolder>{

    List<DataModel> listings ;
    private final Integer type ;
    /**
     * Replaced in onAttachedToRecyclerView by the RecyclerView's own context, which the click
     * handler uses to start the link's activity.
     */
    Context context;

    public MediaAdapter(Context context,List<DataModel> appfeatures, Integer type) {
        this.listings = appfeatures;
        this.type = type;
        this.context = context;

    }

    @Override
    public MediaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_media, parent, false);
        // Type 2 fits two cards across the parent and any other type fits 2.5; for a 1080 px
        // parent that is 540 px or (int) 432.0 = 432 px, and both give 0 if the parent has not
        // been laid out yet.
        if(type == 2) {
            itemView.getLayoutParams().width = parent.getWidth()/2;
        } else {
            itemView.getLayoutParams().width = (int) (parent.getWidth()/2.5);
        }
        return new MediaAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MediaAdapter.MyViewHolder holder, final int position) {
        setFadeAnimation(holder.itemView);
        final DataModel data = listings.get(position);
        // A null description is shown as empty text, so a recycled card does not keep the previous
        // item's text.
        if(data.getDescription() != null) {
            holder.description.setText(data.getDescription());
        } else {
            holder.description.setText("");
        }

        if(data.getImage_file() != null) {
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder shows while the image loads; the image is then center-cropped to the
            // view and its corners are rounded with a 20 px radius, in that order.
            requestOptions = requestOptions.placeholder(R.drawable.ic_placeholder).transforms(new CenterCrop(),new RoundedCorners(20));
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
                try {
                    // Uri.parse throws on a null link, and startActivity throws when no app can
                    // handle the URI; both are caught and logged, so a tap shows nothing rather
                    // than crashing.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink_url()));
                    context.startActivity(browserIntent);
                } catch(Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
        context = recyclerView.getContext();
    }

    /**
     * Fades a card from fully transparent to opaque over 800 ms, on every bind, including when a
     * card scrolls back into view.
     */
    public void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }
}

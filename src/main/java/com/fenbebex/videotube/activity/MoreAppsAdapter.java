/*
 * Shows a list of Apps entries as card rows in a RecyclerView, each with a name, a description and
 * a picture. onCreateViewHolder inflates one row and keeps its views in MyViewHolder, and
 * onBindViewHolder fills them for a position, loading the picture with Glide while a spinner
 * stands in for it. The list is kept by reference and read on every bind and count, so edits to it
 * show up only after the adapter is notified.
 */
package com.fenbebex.videotube.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {

    private final Context ctx;
    private final List<Apps> appsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView appdesc;
        final ImageView appImageView;
        final SpinKitView loadingSpinner;
        final CardView cardView;

        MyViewHolder(View view) {
            super(view);
            loadingSpinner = view.findViewById(R.id.loading_spinner);
            cardView = view.findViewById(R.id.fontcard);
            appImageView = view.findViewById(R.id.imageView);
            name = view.findViewById(R.id.name);
            appdesc = view.findViewById(R.id.appdesc);
        }
    }


    public MoreAppsAdapter(Context ctx, List<Apps> appsList) {
        this.ctx = ctx;
        this.appsList = appsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apps_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Apps apps = appsList.get(position);
        holder.name.setText(apps.getName());
        holder.appdesc.setText(apps.getAppdesc());
        // Only image strings containing "png" or "jpg" are handed to Glide. Any other row clears
        // what a recycled row showed and gets the spinner back, as a new row has it.
        if (apps.getImg().contains("png") || apps.getImg().contains("jpg")) {

            String img = apps.getImg();

            Glide.with(ctx).load(img)

                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling.
                            return false;
                        }


                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {


                            holder.loadingSpinner.setVisibility(View.GONE);

                            holder.appImageView.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still put the drawable into the view,
                            // with the crossfade.
                            return false;
                        }
                    })
                    .placeholder(R.color.white)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.appImageView);

        } else {
            // Also cancels a load still pending for this view, so a picture meant for the row's
            // earlier item can't land here later.
            Glide.clear(holder.appImageView);
            holder.appImageView.setVisibility(View.INVISIBLE);
            holder.loadingSpinner.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public int getItemCount() {
        return appsList.size();
    }
}

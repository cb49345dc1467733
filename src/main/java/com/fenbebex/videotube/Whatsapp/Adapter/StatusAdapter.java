/*
 * A RecyclerView adapter over a list of files that it keeps by reference. Each cell inflates
 * status_item, and Glide loads the file into its thumbnail, centre-cropped. Changes to the list
 * show only after the adapter is notified of them.
 */
package com.fenbebex.videotube.Whatsapp.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.io.File;
import java.util.List;

/**
 * One grid cell per status file, with its thumbnail.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    private final List<File> files;

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no view lookups.
         */
        final ImageView thumbnail;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public StatusAdapter(List<File> files) {
        this.files = files;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide takes the File directly; loading into a recycled holder's view cancels the load
        // that view had before.
        Glide.with(holder.thumbnail.getContext()).load(files.get(position)).centerCrop().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}

/*
 * Binds each entry of a list it shares with its owner to a video_row. The row shows the quality
 * and forwards taps on the download and share views to a CustomItemClickListener. The list is held
 * by reference: the owner changes it and calls notifyDataSetChanged, and the adapter never edits
 * it.
 */
package com.fenbebex.videotube.hotvideos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.hotvideos.Interface.CustomItemClickListener;
import com.fenbebex.videotube.hotvideos.entity.VideoEntityJson;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.util.List;

/**
 * One row per video format: its quality, a download and a share button.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.Holder> {

    private final List<VideoEntityJson> videos;
    private final CustomItemClickListener listener;

    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView quality;
        final View download;
        final View share;

        Holder(View view) {
            super(view);
            quality = view.findViewById(R.id.quality);
            download = view.findViewById(R.id.download);
            share = view.findViewById(R.id.share);
        }
    }

    public VideosAdapter(List<VideoEntityJson> videos, CustomItemClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.quality.setText(videos.get(position).quality);
        // The listeners read the position when tapped, not when bound, so a row that is reused or
        // moved after binding still reports its current place.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}

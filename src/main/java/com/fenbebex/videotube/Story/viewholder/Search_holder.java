/*
 * Caches the name labels, profile picture and background layout of one search-result row so a
 * recycled row can be refilled without new lookups.
 */
package com.fenbebex.videotube.Story.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

public class Search_holder extends RecyclerView.ViewHolder {

    public HelveticaTextView user_name;
    public HelveticaTextView full_name;
    public ImageView profile_image;
    public RelativeLayout cell_back;
    public Search_holder(View itemView) {
        super(itemView);

        // The field user_name is filled from the view whose id is username; the cast to
        // HelveticaTextView fails if the layout uses a plain TextView there.
        user_name = (HelveticaTextView) itemView.findViewById(R.id.username);
        full_name = (HelveticaTextView) itemView.findViewById(R.id.full_name);
        profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
        cell_back = (RelativeLayout) itemView.findViewById(R.id.cell_back);

    }
}

/*
 * Holds the image, play icon and outer layout of one saved-media cell, found once per holder; it
 * reads the same ids as AllMedia_holder, so both can bind a layout with those ids.
 */
package com.fenbebex.videotube.Story.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.joooonho.SelectableRoundedImageView;

public class AllSavedMedia_holder extends RecyclerView.ViewHolder {

    public SelectableRoundedImageView image;
    public ImageView play;
    public RelativeLayout all_media_cell_lay;

    public AllSavedMedia_holder(View itemView) {
        super(itemView);
        // A missing id leaves its field null rather than failing here.
        image = (SelectableRoundedImageView) itemView.findViewById(R.id.image);
        all_media_cell_lay = ( RelativeLayout)itemView.findViewById(R.id.all_media_cell_lay);
        play = (ImageView) itemView.findViewById(R.id.play);
    }
}

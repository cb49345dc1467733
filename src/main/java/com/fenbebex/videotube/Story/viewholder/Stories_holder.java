/*
 * Caches the child views of one story-user row: the same name, picture and background views as a
 * search row, plus an auto-download toggle made of a layout, an icon and a label. The views are
 * found once here and then written by whatever adapter binds the row.
 */
package com.fenbebex.videotube.Story.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

public class Stories_holder extends RecyclerView.ViewHolder {

    public HelveticaTextView user_name;
    public HelveticaTextView full_name;
    public ImageView profile_image;
    public RelativeLayout cell_back;
    public LinearLayout auto_download;
    public ImageView auto_download_icon;
    public HelveticaTextView auto_download_text;

    public Stories_holder(View itemView) {
        super(itemView);

        user_name = (HelveticaTextView) itemView.findViewById(R.id.username);
        full_name = (HelveticaTextView) itemView.findViewById(R.id.full_name);
        profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
        cell_back = (RelativeLayout) itemView.findViewById(R.id.cell_back);
        // auto_download is the LinearLayout, while its icon and text are looked up by their own
        // ids, so each can be set apart.
        auto_download = (LinearLayout) itemView.findViewById(R.id.auto_download);
        auto_download_text = (HelveticaTextView) itemView.findViewById(R.id.auto_download_text);
        auto_download_icon = (ImageView) itemView.findViewById(R.id.auto_download_icon);

    }
}

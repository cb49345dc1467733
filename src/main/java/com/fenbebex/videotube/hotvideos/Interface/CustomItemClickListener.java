/*
 * Callback for list rows that reports either a plain tap or a share action, each with the row
 * position.
 */
package com.fenbebex.videotube.hotvideos.Interface;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View view, int position);

    void onShareClick(View view, int position);
}

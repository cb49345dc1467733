/*
 * Keeps at most one progress dialog in a static field. Showing closes any earlier dialog first.
 * Closing dismisses the dialog if it is showing and always clears the field, so a second close
 * does nothing.
 */
package com.fenbebex.videotube.hotvideos.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

/**
 * One shared progress dialog, shown while a request is under way.
 */
public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void showSimpleProgressDialog(Context context) {
        closeProgressDialog();
        // true makes the dialog indeterminate, with no title. The field holds this Context's
        // dialog until closeProgressDialog runs.
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true);
    }

    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}

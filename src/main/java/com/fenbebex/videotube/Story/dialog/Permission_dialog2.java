/*
 * A dialog bound to the activity passed in; its grant button hands that activity to
 * SavedStoryFragment.grant_permission and then dismisses the dialog.
 */
package com.fenbebex.videotube.Story.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.fenbebex.videotube.Story.Storyfragments.SavedStoryFragment;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

/**
 * Explains why storage access is needed; its button asks for it.
 */
public class Permission_dialog2 extends Dialog {
    private final Activity activity;

    public Permission_dialog2(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog);
        findViewById(R.id.grant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedStoryFragment.grant_permission(activity);
                // Dismissed as soon as grant_permission returns, whatever its result.
                dismiss();
            }
        });
    }
}

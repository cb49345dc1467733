/*
 * A VideoView that records the last URI passed to setVideoURI so callers can read it back, and
 * keeps a prepared flag set from outside.
 */
package com.fenbebex.videotube.Story.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that remembers its source and whether the player is prepared.
 */
public class CustomTextureVideoView extends VideoView {
    private Uri videoUri;
    private boolean isPrepared;

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        // Stored before the player receives it, so getVideoUri gives the requested URI even when
        // loading fails.
        videoUri = uri;
        super.setVideoURI(uri);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setIsPrepared(boolean prepared) {
        isPrepared = prepared;
    }
}

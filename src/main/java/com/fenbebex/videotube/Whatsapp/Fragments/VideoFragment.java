package com.fenbebex.videotube.Whatsapp.Fragments;

/**
 * A grid of the video statuses.
 */
public class VideoFragment extends PhotoFragment {
    @Override
    protected boolean accepts(String name) {
        return name.endsWith(".mp4");
    }
}

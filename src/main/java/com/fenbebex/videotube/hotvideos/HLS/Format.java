package com.fenbebex.videotube.hotvideos.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable version of a video: its quality label and its link.
 */
public class Format {

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("url")
    @Expose
    private String url;

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}

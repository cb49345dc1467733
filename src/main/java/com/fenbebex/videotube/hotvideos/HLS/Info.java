/*
 * Gson model for the "info" object, holding a description string and a list of Format entries that
 * are read through the two getters.
 */
package com.fenbebex.videotube.hotvideos.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Stays null when the JSON has no "formats" key, so callers must check for null before
     * iterating.
     */
    @SerializedName("formats")
    @Expose
    private List<Format> formats = null;

    public String getDescription() {
        return description;
    }

    public List<Format> getFormats() {
        return formats;
    }


}

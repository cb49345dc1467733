/*
 * Gson model for a response whose top-level "info" object is parsed into Info.
 */
package com.fenbebex.videotube.hotvideos.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

    @SerializedName("info")
    @Expose
    private Info info;

    public Info getInfo() {
        return info;
    }



}

package com.fenbebex.videotube.activity;

/**
 * One entry of the more-apps list, read from res/raw/more_apps.json.
 */
public class Apps {
    private String name;
    private String appdesc;
    private String img;

    public String getName() {
        return name;
    }

    public String getAppdesc() {
        return appdesc;
    }

    public String getImg() {
        return img;
    }
}

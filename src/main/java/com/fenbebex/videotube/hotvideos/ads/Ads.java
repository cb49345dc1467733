/*
 * Gson model of the ad configuration returned by VideoApiInterface.getads(). It has seven string
 * fields, and each is bound to its JSON key through SerializedName and read or written through a
 * getter and setter pair. A key that is absent from the response leaves its field null, so callers
 * should check a value before using it as an ad id. Expose only matters if the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation; otherwise these fields are read regardless.
 */
package com.fenbebex.videotube.hotvideos.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ads {

    @SerializedName("admob_id")
    @Expose
    private String admobId;

    @SerializedName("splash_activity")
    @Expose
    private String splashActivity;

    @SerializedName("navigation_interstitial")
    @Expose
    private String navigationInterstitial;

    @SerializedName("download_interstitial")
    @Expose
    private String downloadInterstitial;

    /**
     * This JSON key starts with a capital letter, and Gson matches keys case-sensitively, so it
     * must keep the server's exact casing.
     */
    @SerializedName("Home_video")
    @Expose
    private String homeVideo;

    @SerializedName("insta_story")
    @Expose
    private String instaStory;

    /**
     * The field and its accessors follow the key "whatapp_banner" as spelled, and changing the
     * string here would stop the value from being parsed.
     */
    @SerializedName("whatapp_banner")
    @Expose
    private String whatappbanner;

    public String getAdmobId() {
        return admobId;
    }

    public void setAdmobId(String admobId) {
        this.admobId = admobId;
    }

    public String getSplashActivity() {
        return splashActivity;
    }

    public void setSplashActivity(String splashActivity) {
        this.splashActivity = splashActivity;
    }

    public String getNavigationInterstitial() {
        return navigationInterstitial;
    }

    public void setNavigationInterstitial(String navigationInterstitial) {
        this.navigationInterstitial = navigationInterstitial;
    }

    public String getDownloadInterstitial() {
        return downloadInterstitial;
    }

    public void setDownloadInterstitial(String downloadInterstitial) {
        this.downloadInterstitial = downloadInterstitial;
    }

    public String getHomeVideo() {
        return homeVideo;
    }

    public void setHomeVideo(String homeVideo) {
        this.homeVideo = homeVideo;
    }

    public String getInstaStory() {
        return instaStory;
    }

    public void setInstaStory(String instaStory) {
        this.instaStory = instaStory;
    }

    public String getWhatappbanner() {
        return whatappbanner;
    }

    public void setWhatappbanner(String whatappbanner) {
        this.whatappbanner = whatappbanner;
    }
}

/*
 * Retrofit calls that fetch the ad configuration from the server root with caching disabled and
 * look up video info for a page URL.
 */
package com.fenbebex.videotube.hotvideos.Interface;

import com.fenbebex.videotube.hotvideos.HLS.Example;
import com.fenbebex.videotube.hotvideos.ads.Ads;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface VideoApiInterface {
    /**
     * The leading slash makes each path absolute, so it replaces any path part of the Retrofit
     * base URL.
     */
    @GET("/")
    @Headers("Cache-control: no-cache")
    Call<Ads> getads();


    @GET("/api/info?")
    Call<Example> getUrl(@Query("url") String url);


}

/*
 * Retrofit interface that posts a URL and a history type as form fields to postHistory.php,
 * resolved against the Retrofit base URL.
 */
package com.fenbebex.videotube.hotvideos.Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteApiService {
    /*Save History*/
    @FormUrlEncoded
    @POST("postHistory.php")
    Call<ResponseBody> saveHistory(@Field("url") String webUrl, @Field("history_type") String historyType);
}

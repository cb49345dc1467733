/*
 * Sends the link to the server's history with the tag "download" without waiting for the answer,
 * then opens VideoBrowserActivity on the same link. The history call never affects the download
 * screen: a success is ignored and a failure is only logged.
 */
package com.fenbebex.videotube.hotvideos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenbebex.videotube.activity.VideoBrowserActivity;
import com.fenbebex.videotube.hotvideos.Interface.RemoteApiService;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Records a download in the server's history and hands the link to the download screen.
 */
public class DownloadModel {
    private final Context context;
    /**
     * Filled by injection after construction. download must not run before that, or retrofit is
     * null.
     */
    @Inject
    public Retrofit retrofit;

    public DownloadModel(Context context) {
        this.context = context;
    }

    public void download(String url) {
        retrofit.create(RemoteApiService.class).saveHistory(url, "download").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w("DownloadModel", "history not saved", t);
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, VideoBrowserActivity.class);
        // NEW_TASK lets the start work when context is not an activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

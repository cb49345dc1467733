package com.fenbebex.videotube.hotvideos;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the app's own server.
 */
public class RetrofitClientInstance {
    /** Setting: the root of the app's server, the stand-in on this machine. */
    public static String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit;

    /** Built again when BASE_URL has changed. Callbacks run on the main thread, as on a device. */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}

/*
 * Wraps a Retrofit StoryApi built on an OkHttp client whose interceptor replaces each request's
 * headers with the headers field, read when the request is sent. A setHeaders call therefore also
 * applies to requests already made but not yet sent. getInstance keeps one instance per BASE_URL
 * and builds a new one when that value changes. The call methods only forward to StoryApi and
 * return RxJava Observables, which send nothing until they are subscribed.
 */
package com.fenbebex.videotube.Story.data;

import com.fenbebex.videotube.Story.data.model.SearchUserResponse;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.data.model.StoriesTrayResponse;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;
import com.fenbebex.videotube.Story.data.network.StoryApi;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Calls of the story service. Every request carries the headers last set.
 */
public class DataManager {
    /** Setting: the story service's API root, the stand-in on this machine. */
    public static String BASE_URL = "http://localhost:8080/api/v1/";
    private static DataManager instance;

    private final String baseUrl;
    private final StoryApi api;
    /**
     * volatile, so a value set on one thread is seen by the interceptor on OkHttp's threads; it
     * starts empty, so requests made before setHeaders carry no headers of their own.
     */
    private volatile Headers headers = new Headers.Builder().build();

    private DataManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().headers(headers).build()))
                .build();
        // Retrofit's builder throws when baseUrl does not end in "/"; StoryApi's relative paths
        // are resolved against it.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(StoryApi.class);
    }

    /** The one DataManager, built again when BASE_URL has changed. */
    public static synchronized DataManager getInstance() {
        // Compared by content, so assigning an equal string keeps the instance; a different value
        // builds a new client whose headers start empty again.
        if (instance == null || !instance.baseUrl.equals(BASE_URL)) {
            instance = new DataManager(BASE_URL);
        }
        return instance;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Observable<Response<StoriesTrayResponse>> getReelsTray() {
        return api.getReelsTray();
    }

    public Observable<Response<StoriesMediaResponse>> getReelMedia(String pk) {
        return api.getReelMedia(pk);
    }

    public Observable<Response<UserInfoResponse>> getUserInfo(String userId) {
        return api.getUserInfo(userId);
    }

    public Observable<Response<SearchUserResponse>> searchUser(String query, String offset) {
        return api.searchUser(query, offset);
    }
}

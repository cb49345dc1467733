/*
 * Retrofit interface whose relative paths resolve against DataManager's base URL. Each call
 * returns an Observable of the full Response, so status and headers stay readable, and a non-2xx
 * status arrives as a Response rather than as an error.
 */
package com.fenbebex.videotube.Story.data.network;

import com.fenbebex.videotube.Story.data.model.SearchUserResponse;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.data.model.StoriesTrayResponse;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The story service's calls.
 */
public interface StoryApi {
    @GET("feed/reels_tray/")
    Observable<Response<StoriesTrayResponse>> getReelsTray();

    @GET("feed/user/{pk}/reel_media/")
    Observable<Response<StoriesMediaResponse>> getReelMedia(@Path("pk") String pk);

    @GET("users/{pk}/info/")
    Observable<Response<UserInfoResponse>> getUserInfo(@Path("pk") String pk);

    /**
     * Both values are sent as given; Retrofit leaves a null one out of the URL.
     */
    @GET("users/search/")
    Observable<Response<SearchUserResponse>> searchUser(@Query("q") String query, @Query("timezone_offset") String offset);
}

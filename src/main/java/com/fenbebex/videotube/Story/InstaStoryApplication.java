/*
 * Holds the process-wide objects of the app. onCreate stores the application as the static
 * instance and builds the PreferencesHelper, so getInstance and getCookieManager give usable
 * values only after onCreate has run. As AppComponent it hands out itself as the Context, the
 * default SharedPreferences and the Retrofit object of RetrofitClientInstance. The public static
 * strings are only declared here and stay null until other code assigns them.
 */
package com.fenbebex.videotube.Story;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenbebex.videotube.Story.data.local.PreferencesHelper;
import com.fenbebex.videotube.hotvideos.RetrofitClientInstance;
import com.fenbebex.videotube.hotvideos.phello.component.AppComponent;

import retrofit2.Retrofit;

/**
 * The application: holds the ad unit ids fetched at launch, the story sign-in cookie, and the
 * app-wide objects of AppComponent.
 */
public class InstaStoryApplication extends Application implements AppComponent {

    public static String admob_id;
    public static String splash_activity;
    public static String navigation_interstitial;
    public static String download_interstitial;
    public static String Home_video;
    public static String insta_story;
    public static String whatapp_banner;

    private static InstaStoryApplication instance;
    private PreferencesHelper cookieManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything reads getInstance; AuthActivity calls
        // getInstance().getCookieManager() once a sign-in page finishes.
        instance = this;
        cookieManager = new PreferencesHelper(this);
    }

    public static InstaStoryApplication getInstance() {
        return instance;
    }

    public PreferencesHelper getCookieManager() {
        return cookieManager;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public SharedPreferences sharedPreferences() {
        // Looked up on each call rather than kept in a field.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public Retrofit retrofit() {
        // Delegates to RetrofitClientInstance on every call.
        return RetrofitClientInstance.getRetrofitInstance();
    }
}

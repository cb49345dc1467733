/*
 * Shows a splash screen that fetches ad unit ids from a server with Retrofit, stores them in
 * static fields of InstaStoryApplication, then loads an interstitial and moves on to MainActivity.
 * onCreate builds the API client, getads runs the request behind a progress dialog, and loadAds
 * follows on both success and failure. MainActivity starts when the ad closes, when it fails to
 * load, or at once if a loaded ad is not ready. The splash finishes in every case, so Back does
 * not return to it.
 */
package com.fenbebex.videotube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.activity.MainActivity;
import com.fenbebex.videotube.hotvideos.Interface.VideoApiInterface;
import com.fenbebex.videotube.hotvideos.RetrofitClientInstance;
import com.fenbebex.videotube.hotvideos.ads.Ads;
import com.fenbebex.videotube.hotvideos.utils.DialogUtils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends FragmentActivity {

    private TextView mDiagnosticView;
    public boolean isAlreadyShown = false;
    public InterstitialAd mInterstitialSplash = new InterstitialAd(this);
    public boolean userInApp = true;
    private InterstitialAd mInterstitialAd;
    VideoApiInterface apiInterface;

    @Override
    public void onResume() {
        super.onResume();
        userInApp = true;
    }


    /**
     * Starts this activity from the given context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    // Fetches the ad unit ids from the server, then loads the splash ad.
    private void getads() {
        DialogUtils.showSimpleProgressDialog(SplashActivity.this);
        apiInterface.getads().enqueue(new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                DialogUtils.closeProgressDialog();
                // A null body keeps the ids the static fields already held, and the flow still
                // moves on.
                if (response != null && response.body() != null) {
                    Ads res = response.body();
                    InstaStoryApplication.admob_id=res.getAdmobId();
                    InstaStoryApplication.splash_activity=res.getSplashActivity();
                    InstaStoryApplication.navigation_interstitial=res.getNavigationInterstitial();
                    InstaStoryApplication.download_interstitial=res.getDownloadInterstitial();
                    InstaStoryApplication.Home_video=res.getHomeVideo();
                    InstaStoryApplication.insta_story=res.getInstaStory();
                    InstaStoryApplication.whatapp_banner=res.getWhatappbanner();
                }
                // Runs after the fields are set, so loadAds uses the new ids.
                loadAds();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                DialogUtils.closeProgressDialog();
                // A failed request still moves on, using whatever ids the static fields already
                // held.
                loadAds();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_hello);
        mDiagnosticView = (TextView) findViewById(R.id.textview_message);
        TextView linkTextView = (TextView) findViewById(R.id.textview_privacy);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

         // Must be set before getads below, which calls through it.
         apiInterface = RetrofitClientInstance.getRetrofitInstance().create(VideoApiInterface.class);


        getads();

    }

    private void loadAds() {
        // Reads admob_id and splash_activity, so it runs only after getads has finished.
        MobileAds.initialize(this, InstaStoryApplication.admob_id);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(InstaStoryApplication.splash_activity);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            // Every callback path ends with startActivity and finish, so the splash leaves the
            // back stack.
            public void onAdClosed() {

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it arrives; if it is not ready, the flow goes straight
                // on to MainActivity.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }


    ProgressBar progressBar;


    class hello implements Runnable {
        public void run() {

        }
    }
}

/*
 * Hosts an in-app web browser with a URL bar, go and reload/stop buttons, a progress bar, a bottom
 * navigation bar and an interstitial ad that can appear before the videos screen. onCreateView
 * wires the views, picks a start page from the "tag" argument or the "home" preference, normalizes
 * it through checkUrl and loads it. Typed text goes through go() and checkUrl() into the WebView,
 * and onPageFinished writes the URL the WebView holds back into the bar. The action button's tag
 * string, "stop" or "reload", is shared state that go, checkUrl, refreshOrStop and onPageFinished
 * set and read to choose the button's icon and effect. Page scripts can call processVideo through
 * the JavaScript bridge named BrowserFragment.
 */
package com.fenbebex.videotube;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.activity.MainActivity;
import com.fenbebex.videotube.hotvideos.VideosActivity;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Implements the bottom-navigation listener itself, so onCreateView registers this fragment
 * directly on the navigation view.
 */
public class BrowserFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = BrowserFragment.class.getSimpleName();
    public WebView mWebView;
    private ProgressBar progressBar;
    /**
     * Set to true once processVideo has handed a link to the video browser.
     */
    private boolean download = false;
    private Boolean javascript;
    private String homeString;
    private ImageButton go;
    private ImageButton action;
    private EditText url;
    private  String PACKAGE_NAME;
    private SharedPreferences settings;
    /**
     * Last URL typed through go() or handed off by processVideo; onResume resets it to an empty
     * string.
     */
    private String previosUrl="";
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    private int counter=0;
    /**
     * Interstitial for the Videos navigation item; it is reloaded after each close so another ad
     * can be ready for the next tap.
     */
    private InterstitialAd mInterstitialAd;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browser, container, false);
        // Uses the app id held in a static field on InstaStoryApplication, which SplashActivity
        // fills from the server when its request succeeds.
        MobileAds.initialize(getContext(), InstaStoryApplication.admob_id);
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(InstaStoryApplication.Home_video);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after every close; onNavigationItemSelected later replaces this listener with
        // one that also opens the Videos screen.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.browserProgress);
        BottomNavigationView navigation = rootView.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // A "tag" argument overrides the saved home page; without one, the "home" preference is
        // used, falling back to the bundled hello.html page.
        if (getArguments() != null && getArguments().containsKey("tag")) {
            homeString = getArguments().getString("tag");
        } else {
            homeString = settings.getString("home", "file:///android_res/raw/hello.html");
        }

        // Without this step an empty preference would reach checkUrl and become a search for empty
        // text, so it maps to the bundled page instead.
        if (homeString.equals("")) {
            homeString = "file:///android_res/raw/hello.html";
        }
        go = (ImageButton) rootView.findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                go();
            }
        });

        action = (ImageButton) rootView.findViewById(R.id.action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOrStop();
            }
        });

        url = (EditText) rootView.findViewById(R.id.urlText);
        // checkUrl also sets the action button to stop, so it depends on action having been found
        // above.
        url.setText(checkUrl(homeString));
        url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Go action loads the page; returning false for other actions
                // lets the EditText handle them as usual.
                if (actionId != EditorInfo.IME_ACTION_GO) {
                    return false;
                }

                go();
                return true;
            }
        });
        // Cached for processVideo, which compares it with a fixed package name.
        PACKAGE_NAME = getActivity().getPackageName();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // The "javascript" preference defaults to true, so scripts run unless the user has turned
        // them off.
        javascript = settings.getBoolean("javascript", true);
        if (javascript) {
            webSettings.setJavaScriptEnabled(true);
        } else {
            webSettings.setJavaScriptEnabled(false);
        }
        // Exposes this fragment's @JavascriptInterface methods, here processVideo, to page scripts
        // as window.BrowserFragment.
        mWebView.addJavascriptInterface(this, "BrowserFragment");

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

                // Brings the bar back for a new load after it was hidden at 100; for example,
                // progress 30 after a finished page makes it visible and sets it to 30.
                if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                progressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                // Returns the default decision, so the WebView loads each link itself.
                return super.shouldOverrideUrlLoading(view, loadingUrl);
            }

            // Reads mWebView.getUrl() instead of finishedUrl, so the bar shows the URL the WebView
            // currently holds.
            public void onPageFinished(WebView view, String finishedUrl) {

                // YouTube pages are sent back to the start page.
                if (mWebView.getUrl().toLowerCase().contains("youtube")) {
                    // Loading the bundled page fires onPageFinished again, and that time the else
                    // branch runs because its URL lacks the keyword.
                    mWebView.loadUrl("file:///android_res/raw/hello.html");
                } else {
                    url.setText(mWebView.getUrl());
                    // Marks the load as finished, so the next tap on the action button reloads
                    // instead of stopping.
                    action.setTag("reload");
                    action.setImageResource(R.drawable.ic_refresh_black_24dp);
                }

            }
        });
        // Loads the normalized text that checkUrl put into the bar, not the raw homeString.
        mWebView.loadUrl(url.getText().toString());
        return rootView;
    }

    // Called from page JavaScript with a video link; opens a web link in the video browser.
    // Any page can call it, so links of other schemes (files, content) are ignored.
    @JavascriptInterface
    public void processVideo(String videoCode,String alertString){
        System.out.println("Jordan_processVideo_str"+videoCode+"str2"+alertString);
        // getScheme returns null for a string with no scheme, and equalsIgnoreCase then returns
        // false, so that input is ignored.
        String scheme = Uri.parse(videoCode).getScheme();
        if (!videoCode.contains("cdnegc") && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoCode), "video/*");
            if(PACKAGE_NAME.equals("com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo")){

                intent.setClassName("com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo", "com.fenbebex.videotube.activity.VideoBrowserActivity");}
            else{
                intent.setClassName("com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo", "com.fenbebex.videotube.activity.VideoBrowserActivity");
            }
            startActivity(intent);

            // go() and onResume also write this field.
            previosUrl=videoCode;


            download =  true;

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_item1:
                intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                return true;

            case R.id.bottomMenuItemVideos:
                // When an ad is ready, the Videos screen opens only after the ad closes; otherwise
                // it opens at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    // Replaces the listener set in onCreateView, so from then on every close of
                    // this ad reloads it and also opens the Videos screen.
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // Load the next interstitial.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent intent = new Intent(getContext(), VideosActivity.class);
                            startActivity(intent);
                        }

                    });
                } else {
                    intent = new Intent(getContext(), VideosActivity.class);
                    startActivity(intent);
                }

                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Above Honeycomb the WebView is paused in place; on older levels it loads the bundled
        // page instead.
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        } else {
            mWebView.loadUrl("file:///android_res/raw/hello.html");
        }
    }

    @Override
    public void onResume() {
        // Clears the last-URL record each time the fragment comes back to the foreground.
        previosUrl="";
        super.onResume();

        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
    }

    /**
     * Hides the keyboard, then loads the bar's text through checkUrl, which needs the fragment's
     * view to exist. Because checkUrl rewrites the bar, previosUrl stores the normalized form; for
     * example, typing cats stores the search URL and not cats.
     */
    public void go() {

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                getView().getWindowToken(), 0);
        Log.d("URL", url.getText().toString());
        mWebView.loadUrl(checkUrl(url.getText().toString()));
        previosUrl= url.getText().toString();

        action.setTag("stop");
        action.setImageResource(R.drawable.ic_close_black_24dp);
    }

    /**
     * Toggles on the action button's tag: "reload" restarts the page and switches to stop, and
     * "stop" halts it and switches to reload. Any other tag changes nothing. The tag must already
     * be set, and checkUrl sets it during onCreateView.
     */
    public void refreshOrStop() {

        if (action.getTag().equals("reload")) {
            mWebView.reload();
            action.setTag("stop");
            action.setImageResource(R.drawable.ic_close_black_24dp);
        } else if (action.getTag().equals("stop")) {
            mWebView.stopLoading();
            action.setTag("reload");
            action.setImageResource(R.drawable.ic_refresh_black_24dp);
        }
    }
    private String checkUrl(String urlPath) {
        Log.i("URL START - ", urlPath);
        action.setTag("stop");
        action.setImageResource(R.drawable.ic_close_black_24dp);
        if (!urlPath.toLowerCase().contains("http://") && !urlPath.toLowerCase().contains("https://") && !urlPath.toLowerCase().contains("file:///android_res/raw/hello.html")) {

            if (urlPath.toLowerCase().contains("www.")) {
                urlPath = "http://" + urlPath;
            } else {
                urlPath = "http://www.google.com/search?q=" + Uri.encode(urlPath);
            }
            // Checks only rewritten input; a full URL containing the keyword passes here and is
            // caught later by onPageFinished.
            if (urlPath.toLowerCase().contains("youtube"))
                urlPath = "file:///android_res/raw/hello.html";
        }
        url.setText(urlPath);
        Log.i("URL END - ", urlPath);
        return urlPath;

    }
}

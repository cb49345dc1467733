/*
 * Hosts the story screens: a bottom navigation bar swaps one of four fragments into the main
 * frame, starting with the stories tray. onCreate sets a full-screen layout, initializes ads and
 * loads an interstitial held in a static field that tray cells read, gives each menu title a
 * custom font, then registers this activity as the navigation listener. Each tab switch replaces
 * whatever fragment is in the frame. Permission results reaching the activity are passed on to the
 * fragment in the frame, and onDestroy drops the static ad.
 */
package com.fenbebex.videotube.Story;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenbebex.videotube.Story.Storyfragments.ProfileStoryFragment;
import com.fenbebex.videotube.Story.Storyfragments.SavedStoryFragment;
import com.fenbebex.videotube.Story.Storyfragments.SearchStoryFragment;
import com.fenbebex.videotube.Story.Storyfragments.StoriesFragment;
import com.fenbebex.videotube.Story.custom.CustomTypefaceSpan;
import com.fenbebex.videotube.Story.data.DataManager;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoryMainActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    private FragmentManager fm;
    /**
     * Static so adapters can show and reload the same ad. Each onCreate replaces it with a new
     * instance bound to that activity, and onDestroy lets it go.
     */
    public static InterstitialAd mInterstitialAd;
    private BottomNavigationView bottomNavigationView;
    /**
     * One shared data source, taken from the DataManager singleton rather than built per activity.
     */
    private final DataManager dataManager = DataManager.getInstance();
    private Subscription subscription;
    private Subscription userInfoSubscription;
    private Subscription searchUsernameSubscription;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_story);
        // Lets the layout draw behind the status bar while keeping the insets stable as system
        // bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // Ads are initialized with the app id before the first interstitial request below.
        MobileAds.initialize(this,InstaStoryApplication.admob_id);
        //AD REQUEST
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(InstaStoryApplication.insta_story);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading on every close keeps a fresh ad ready for the next show; Stories_adapter swaps
        // in its own listener when it shows the ad from a tray cell.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        bottomNavigationView = findViewById(R.id.bottom_navigation);

        Menu menu = bottomNavigationView.getMenu();
        // Every title is restyled before the listener is attached, so the first tab already shows
        // in the custom font.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            applyFontToMenuItem(menuItem);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // fm must be set before open_stories_tray runs, since every open_ method begins its
        // transaction on it.
        fm = getSupportFragmentManager();
        open_stories_tray();

    }


    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread, so
     * subscribers may touch views.
     */
    private Observable<Response<UserInfoResponse>> getUserInfoObservable(String userId) {
        return dataManager.getUserInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private void applyFontToMenuItem(MenuItem menuItem) {
        // The typeface is read from the assets anew on each call, so once per menu item.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        // The span covers the whole title, from 0 to its length; INCLUSIVE_INCLUSIVE extends it to
        // text later inserted at either end.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }


    /**
     * Re-applies each navigation item's checked state from its menu data, so the views match the
     * menu's selection.
     */
    public static class BottomNavigationViewHelper {
        public static void disableShiftMode(BottomNavigationView navigationView) {
            // The cast of the first child sits outside the try, so only failures inside the loop
            // are caught and logged.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            try {
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                    itemView.setChecked(itemView.getItemData().isChecked());
                }
            } catch (Exception e) {
                Log.e("BNVHelper", "Unable to get shift mode field", e);
            }
        }
    }



    /**
     * replace drops the current tab's fragment and no back stack entry is added, so Back leaves
     * the activity instead of returning to the previous tab; the other open_ methods work the same
     * way.
     */
    private void open_stories_tray() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, new StoriesFragment());
        fragmentTransaction.commit();
    }

    private void open_saved() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, new SavedStoryFragment());
        fragmentTransaction.commit();
    }


    private void open_profile() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, new ProfileStoryFragment());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id outside the four cases changes nothing but still returns true.
        switch (item.getItemId()) {
            case R.id.action_item1:
                open_stories_tray();
                break;
            case R.id.action_item2:
                open_saved();
                break;
            case R.id.action_item3:
                open_profile();
                break;
            case R.id.action_item4:
                open_search();
                break;
        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }


    private void open_search() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, new SearchStoryFragment());
        fragmentTransaction.commit();
    }

    /** Storage requests go through this activity (SavedStoryFragment.grant_permission): the shown tab gets the result. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment found by container id is the tab currently shown; it is null if no
        // transaction has committed yet, and then the result goes nowhere.
        Fragment shown = fm.findFragmentById(R.id.main_frame);
        if (shown != null) {
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInterstitialAd = null;
    }
}

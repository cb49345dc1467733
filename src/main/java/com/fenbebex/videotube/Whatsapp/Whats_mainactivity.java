/*
 * Hosts a toolbar, a banner ad and a pager with a photo tab and a video tab. onCreate sets up the
 * ads first, then the toolbar's back button, then the pager and tabs; onResume refreshes the pager
 * on each return and onDestroy frees the banner.
 */
package com.fenbebex.videotube.Whatsapp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.Whatsapp.Adapter.ViewPagerAdapter;
import com.fenbebex.videotube.Whatsapp.Fragments.PhotoFragment;
import com.fenbebex.videotube.Whatsapp.Fragments.VideoFragment;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

public class Whats_mainactivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    InterstitialAd mInterstitialAd;
    ViewPagerAdapter pager_adapter;
    Toolbar toolbar;
    ImageView imgBack;
    private LinearLayout bannerAdContainer;
    private static AdRequest adRequest;
    private AdView mAdView;
    private AdListener adListener=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        // Controlling Ads
        MobileAds.initialize(this, InstaStoryApplication.admob_id);
        // A second initialize call passes a listener whose callback does nothing, so no code waits
        // for the ad setup to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerAdContainer = (LinearLayout) findViewById(R.id.ads);
        adRequest = new AdRequest.Builder()
                .build();

        // The banner is built in code, not in the layout; its size and unit id must be set before
        // loadAd, which is why they come first.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(InstaStoryApplication.whatapp_banner);
        bannerAdContainer.addView(mAdView);

        mAdView.loadAd(adRequest);


        //generatingViews
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back image is found inside the toolbar rather than the whole layout, and clicking it
        // runs back_click.
        imgBack = toolbar.findViewById(R.id.img_back_toolbar);
        imgBack.setOnClickListener(new back_click());


        // Both views must exist in activity_whatsapp; the tab strip is tied to the pager below,
        // once the pager has its adapter.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.container);

        //initializing viewpager adapter
        pager_adapter = new ViewPagerAdapter(getSupportFragmentManager());

        //Adding fragments to viewpager adapter
        pager_adapter.add_fragments(new PhotoFragment(), "Pictures");
        pager_adapter.add_fragments(new VideoFragment(), "Videos");

        //Setting adapter to view pager
        viewPager.setAdapter(pager_adapter);

        //Setting tab layout(number of tabs) with view pager
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Asks the pager to recheck its pages each time the activity comes back to the front;
        // viewPager is set in onCreate, which always runs before onResume.
        viewPager.getAdapter().notifyDataSetChanged();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner lets go of its ad and this activity.
        mAdView.destroy();
        super.onDestroy();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true shows the options menu, but nothing is inflated into it, so it has no
        // items.
        return true;

    }

    class back_click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
                // Routes the tap through onBackPressed so it acts like the system back key.
                onBackPressed();
        }
    }

}

/*
 * Entry screen that sends the user either to the story browser or to sign-in. When the
 * application's cookie manager already holds a valid session, onCreate goes straight to
 * StoryMainActivity and finishes; otherwise the sign-in button decides at click time.
 */
package com.fenbebex.videotube.Story;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.InterstitialAd;

public class StorySplash extends AppCompatActivity {

    private HelveticaTextView sign_in;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_insta);
        sign_in = findViewById(R.id.sign_in);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Translucent status is requested only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.
                            FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // With a valid session the splash is skipped; onCreate still runs to its end and sets the
        // listener below.
        if (InstaStoryApplication.getInstance().getCookieManager().isValid()) {
            startActivity(new Intent(StorySplash.this, StoryMainActivity.class));
            finish();
        }



        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validity is checked again at click time instead of reusing the earlier result:
                // valid goes to StoryMainActivity, otherwise to AuthActivity. Finishing removes
                // the splash from the back stack either way.
                Intent starter = InstaStoryApplication.getInstance().getCookieManager().isValid()
                        ? new Intent(StorySplash.this, StoryMainActivity.class) : new Intent(StorySplash.this, AuthActivity.class);
                startActivity(starter);
                finish();
            }
        });
    }

}

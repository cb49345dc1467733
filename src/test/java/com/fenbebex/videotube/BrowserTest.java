/*
 * Robolectric tests of the browser hosted by MainActivity. setUp builds the activity, finds the
 * BrowserFragment in R.id.container and wraps the WebView in its shadow to read what was loaded.
 * go types into the address field, clicks go and returns the last loaded URL, which the tests
 * compare with the expected address rules. Other tests drive the WebViewClient by hand through
 * onPageFinished, check the stop/reload button through its tag, follow the bottom navigation to
 * started activities, and call processVideo directly to see which links open the download screen.
 */
package com.fenbebex.videotube;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fenbebex.videotube.activity.MainActivity;
import com.fenbebex.videotube.activity.VideoBrowserActivity;
import com.fenbebex.videotube.hotvideos.VideosActivity;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private MainActivity main;
    private BrowserFragment browser;
    private ShadowWebView web;
    private EditText url;
    private ImageButton action;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so onCreate has added the fragment and its views
        // exist before the lookups below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        browser = (BrowserFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        web = shadowOf((WebView) main.findViewById(R.id.webView));
        url = main.findViewById(R.id.urlText);
        action = main.findViewById(R.id.action);
    }

    /**
     * Returns the shadow's last loaded URL. If the click loads nothing, the result is whatever was
     * loaded before.
     */
    private String go(String typed) {
        url.setText(typed);
        main.findViewById(R.id.go).performClick();
        return web.getLastLoadedUrl();
    }

    @Test
    public void startsOnTheStartPageAndFollowsTheAddressRules() {
        assertEquals("file:///android_res/raw/hello.html", web.getLastLoadedUrl());
        assertEquals("http://www.example.com", go("www.example.com"));
        assertEquals("https://example.org/a", go("https://example.org/a"));
        assertEquals("http://www.google.com/search?q=cute%20cats", go("cute cats"));
        assertEquals("http://www.google.com/search?q=tom%20%26%20jerry", go("tom & jerry"));
        assertEquals("file:///android_res/raw/hello.html", go("youtube cats"));
    }

    @Test
    public void youTubePagesGoBackToTheStartPage() {
        go("https://m.youtube.com/watch");
        // The shadow does not run page events, so the test calls onPageFinished itself, as if the
        // YouTube page had loaded.
        web.getWebViewClient().onPageFinished(main.findViewById(R.id.webView), "https://m.youtube.com/watch");
        assertEquals("file:///android_res/raw/hello.html", web.getLastLoadedUrl());
    }

    @Test
    public void actionButtonTogglesBetweenStopAndReload() {
        go("www.example.com");
        // While a page loads the tag is stop. One click stops it and shows reload; a second click
        // reloads, counted once, and shows stop again.
        assertEquals("stop", action.getTag());
        action.performClick();
        assertEquals("reload", action.getTag());
        action.performClick();
        assertEquals("stop", action.getTag());
        assertEquals(1, web.getReloadInvocations());

        // Finishing the page sets the tag to reload and writes the finished URL back into the
        // address field.
        web.getWebViewClient().onPageFinished(main.findViewById(R.id.webView), "http://www.example.com");
        assertEquals("reload", action.getTag());
        assertEquals("http://www.example.com", url.getText().toString());
    }

    @Test
    public void bottomNavigationOpensHomeAndVideos() {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.bottomMenuItemVideos);
        // getNextStartedActivity also removes the intent, so the second check sees only the next
        // start.
        assertEquals(VideosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.action_item1);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageVideoLinksOpenTheDownloadScreenButCdnegcOnesAreIgnored() {
        ShadowActivity shadow = shadowOf(main);
        browser.processVideo("https://cdnegc.example.com/v.mp4", "ad");
        assertNull(shadow.getNextStartedActivity());
        browser.processVideo("file:///sdcard/Xvideo/clip.mp4", "clip");
        assertNull(shadow.getNextStartedActivity());

        browser.processVideo("http://videos.example.com/clip.mp4", "clip");
        Intent started = shadow.getNextStartedActivity();
        assertEquals(VideoBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://videos.example.com/clip.mp4", started.getDataString());
        assertEquals("video/*", started.getType());
    }
}

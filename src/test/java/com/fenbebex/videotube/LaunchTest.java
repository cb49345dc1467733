/*
 * Tests what SplashActivity does at launch against a MockWebServer that RetrofitClientInstance is
 * pointed at through BASE_URL. launch builds the splash, runs the main looper until the splash has
 * started an activity, and returns that intent. One test serves ad settings and checks that they
 * land in InstaStoryApplication's static fields. The other points at a server that is already shut
 * down and checks that MainActivity still opens.
 */
package com.fenbebex.videotube;

import android.content.Intent;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.activity.MainActivity;
import com.fenbebex.videotube.hotvideos.RetrofitClientInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The request and its callback do not finish on the test thread at once, so the looper is
        // run until a start appears. peek leaves the intent in place for getNextStartedActivity.
        Device.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launchStoresTheServedAdSettingsAndOpensMain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"admob_id\":\"app-1\",\"splash_activity\":\"splash-2\","
                + "\"Home_video\":\"home-3\",\"insta_story\":\"story-4\",\"whatapp_banner\":\"banner-5\"}"));
        // getRetrofitInstance compares its stored base URL with BASE_URL, so this change makes it
        // build a new Retrofit on its next call.
        RetrofitClientInstance.BASE_URL = server.url("/").toString();

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash requests the server's root path.
        assertEquals("/", server.takeRequest().getPath());
        assertEquals("app-1", InstaStoryApplication.admob_id);
        assertEquals("splash-2", InstaStoryApplication.splash_activity);
        assertEquals("home-3", InstaStoryApplication.Home_video);
        assertEquals("story-4", InstaStoryApplication.insta_story);
        assertEquals("banner-5", InstaStoryApplication.whatapp_banner);
    }

    @Test
    public void launchOpensMainWhenTheServerIsDown() throws Exception {
        // Started only to get a real address, then shut down, so the splash's request cannot
        // connect.
        server.start();
        RetrofitClientInstance.BASE_URL = server.url("/").toString();
        server.shutdown();

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}

/*
 * Checks session handling in three places. StorySplash routes by whether the application's cookie
 * manager holds a cookie. AuthActivity moves to the main screen once a finished page has both
 * ds_user_id and sessionid. Logging out from the profile tab empties the stored cookie and returns
 * to the splash. Because the application instance is shared, each test sets the cookie state it
 * needs before building the next activity.
 */
package com.fenbebex.videotube.Story;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorySessionTest {

    /**
     * Reads and consumes the next queued start, returning the target class name or null when
     * nothing was started.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashAsksToSignInWithoutACookieAndGoesOnWithOne() {
        StorySplash splash = Robolectric.buildActivity(StorySplash.class).setup().get();
        // Without a cookie the splash stays open and waits for the sign-in button.
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.sign_in).performClick();
        assertEquals(AuthActivity.class.getName(), started(splash));

        // With a cookie set, a newly built splash takes the other branch: it starts the main
        // screen and finishes itself.
        InstaStoryApplication.getInstance().getCookieManager().setCookie("ds_user_id=1001; sessionid=s3cret");
        splash = Robolectric.buildActivity(StorySplash.class).setup().get();
        assertEquals(StoryMainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInKeepsTheSessionCookieOfAFinishedPage() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The WebView is the first child of the auth screen's content view.
        WebView web = (WebView) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(AuthActivity.LOGIN_URL, shadow.getLastLoadedUrl());

        // A cookie without the session pair is not enough. Finishing the login page starts
        // nothing, and the stored cookie stays invalid.
        CookieManager.getInstance().setCookie("http://localhost:8080/", "csrftoken=x");
        shadow.getWebViewClient().onPageFinished(web, AuthActivity.LOGIN_URL);
        assertNull(started(auth));
        assertFalse(InstaStoryApplication.getInstance().getCookieManager().isValid());

        // Once both ds_user_id and sessionid are set for the page URL, a finished page starts the
        // main screen, closes the sign-in screen and keeps both values in the stored cookie
        // string, in either order.
        CookieManager.getInstance().setCookie("http://localhost:8080/", "ds_user_id=1001");
        CookieManager.getInstance().setCookie("http://localhost:8080/", "sessionid=s3cret");
        shadow.getWebViewClient().onPageFinished(web, "http://localhost:8080/");
        assertEquals(StoryMainActivity.class.getName(), started(auth));
        assertTrue(auth.isFinishing());
        String cookie = InstaStoryApplication.getInstance().getCookieManager().getCookie();
        assertTrue(cookie, cookie.contains("ds_user_id=1001") && cookie.contains("sessionid=s3cret"));
    }

    @Test
    public void profileShowsTheSignedInUserAndLogsOutOfTheSignInPageToo() throws Exception {
        // This test builds its own fake API, because it has no setUp like the one in StoriesTest.
        Device.installProviders();
        FakeStoryApi api = new FakeStoryApi();
        StoryMainActivity main = Robolectric.buildActivity(StoryMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_item3);
        // The profile data arrives asynchronously, so the test waits until the name field shows
        // the signed-in user.
        Device.await(() -> main.findViewById(R.id.username) != null
                && "Alice Archer".equals(((TextView) main.findViewById(R.id.username)).getText().toString()));

        // Session cookies are also set on the sign-in URL, so logout must clear the WebView cookie
        // store as well. The auth screen at the end proves it by staying open.
        CookieManager.getInstance().setCookie(AuthActivity.LOGIN_URL, "ds_user_id=1001");
        CookieManager.getInstance().setCookie(AuthActivity.LOGIN_URL, "sessionid=s3cret");
        main.findViewById(R.id.logout_layout).performClick();
        // Logout empties the stored cookie string, starts the splash and finishes the main screen.
        assertEquals("", InstaStoryApplication.getInstance().getCookieManager().getCookie());
        assertEquals(StorySplash.class.getName(), started(main));
        assertTrue(main.isFinishing());
        api.server.shutdown();

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, AuthActivity.LOGIN_URL);
        assertNull(started(auth));
        assertFalse(auth.isFinishing());
    }
}

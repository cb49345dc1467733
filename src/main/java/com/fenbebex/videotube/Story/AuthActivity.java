package com.fenbebex.videotube.Story;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbebex.videotube.Story.data.local.PreferencesHelper;

/**
 * Shows the story service's sign-in page. Once a page finishes with a session cookie, the cookie
 * is kept and the stories open.
 */
public class AuthActivity extends AppCompatActivity {
    /** Setting: the sign-in page, the stand-in on this machine. */
    public static String LOGIN_URL = "http://localhost:8080/accounts/login/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String cookie = CookieManager.getInstance().getCookie(url);
                if (PreferencesHelper.isValid(cookie)) {
                    InstaStoryApplication.getInstance().getCookieManager().setCookie(cookie);
                    startActivity(new Intent(AuthActivity.this, StoryMainActivity.class));
                    finish();
                }
            }
        });
        webView.loadUrl(LOGIN_URL);
    }
}

package com.fenbebex.videotube.Story.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the story service's sign-in cookie.
 */
public class PreferencesHelper {
    private static final String PREF_NAME = "story_session";
    private static final String KEY_COOKIE = "cookie";
    private final SharedPreferences pref;

    public PreferencesHelper(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored cookie string, "" when there is none. */
    public String getCookie() {
        return pref.getString(KEY_COOKIE, "");
    }

    public void setCookie(String cookie) {
        pref.edit().putString(KEY_COOKIE, cookie).commit();
    }

    public boolean isValid() {
        return isValid(getCookie());
    }

    /** A cookie is a session when it holds both the user id and the session id. */
    public static boolean isValid(String cookie) {
        return cookie != null && cookie.contains("ds_user_id=") && cookie.contains("sessionid=");
    }

    public void clear_all() {
        pref.edit().clear().commit();
    }
}

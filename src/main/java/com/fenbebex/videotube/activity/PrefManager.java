/*
 * Wraps one private preference file with typed getters and setters. Each setter and remove commits
 * at once, synchronously, through one shared editor. Missing keys read as true for booleans, 0 for
 * ints and an empty string for strings.
 */
package com.fenbebex.videotube.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;


    private static final String PREF_NAME = "sitaram";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setBoolean (String key, Boolean b){
        editor.putBoolean(key, b);
        editor.commit();
    }


    public void setString (String key, String b){
        editor.putString(key, b);
        editor.commit();
    }

    public void setInt (String key, int b){
        editor.putInt(key, b);
        editor.commit();
    }

    public boolean getBoolean (String key){
        return pref.getBoolean(key , true);

    }
    public String getString (String key){
        // An absent key yields an empty string rather than null.
        if(pref.contains(key))
           return pref.getString(key , null);
        else return "";
    }
    public void remove(String key){
        // Nothing is written when the key is absent.
        if(pref.contains(key)) {
            editor.remove(key);
            editor.commit();
        }
    }
    public int getInt (String key){
        return pref.getInt(key , 0);

    }


}

/*
 * Interface whose three methods hand out a Context, SharedPreferences and Retrofit instance.
 */
package com.fenbebex.videotube.hotvideos.phello.component;

import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Retrofit;

public interface AppComponent {

    Context context();
    SharedPreferences sharedPreferences();
    Retrofit retrofit();

}

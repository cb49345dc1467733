package com.fenbebex.videotube.Story.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Two static helpers for sizing views from the screen.
 */
public class UIUtils {

    /** The screen's width and height in pixels. */
    public static List<Integer> getScreenMeasurements(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width first, then height, in the current orientation; Arrays.asList gives a fixed-size
        // list.
        return Arrays.asList(metrics.widthPixels, metrics.heightPixels);
    }

    public static void resizeView(View view, int width, int height) {
        // The view must already have layout params, from inflation or a parent, or this throws
        // NullPointerException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}

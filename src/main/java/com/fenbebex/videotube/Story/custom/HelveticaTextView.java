/*
 * Loads the font asset in its constructor, so each instance reads the file again; createFromAsset
 * fails when fonts/HelveticaNeue.ttf is not in the assets.
 */
package com.fenbebex.videotube.Story.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's Helvetica font.
 */
public class HelveticaTextView extends AppCompatTextView {
    public HelveticaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue.ttf"));
    }
}

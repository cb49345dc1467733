/*
 * Loads the font asset in its constructor, so each instance reads the file again; createFromAsset
 * fails when fonts/HelveticaNeue.ttf is not in the assets.
 */
package com.fenbebex.videotube.Story.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the app's Helvetica font.
 */
public class HelveticaEditTextView extends AppCompatEditText {
    public HelveticaEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue.ttf"));
    }
}

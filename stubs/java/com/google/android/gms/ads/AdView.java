/* Stand-in for the Google Mobile Ads SDK, which is not served here: it never fills an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: like an ad that never fills, it takes no room. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** No ad was ever loaded, so there is nothing to release. */
    public void destroy() {
    }
}

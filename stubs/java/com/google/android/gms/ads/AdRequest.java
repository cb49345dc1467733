/* Stand-in for the Google Mobile Ads SDK, which is not served here: it never fills an ad. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code an ad request fails with when there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

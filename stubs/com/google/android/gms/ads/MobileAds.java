package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Empty; the SDK initializes itself here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's MobileAds, which no registry here serves and which is not rebuilt:
 * only the member MainActivity calls, and it shows no ads.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

// Stand-in for the Mobile Ads MobileAds: initialization answers its listener at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String status);
    }

    /** Initialize. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete("READY");
    }
}

// Stand-in for the Mobile Ads InterstitialAd: a load answers at once (it fails only for an empty
// ad unit id); showing reports showed, then dismissed.
package v0;

import android.app.Activity;
import android.content.Context;

import i0.g_2;
import i0.l_2;
import i0.m_2;

public class a_2 {
    private l_2 callback = null;

    /** Load. */
    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(m_2.forEmptyAdUnitId());
        } else {
            loadCallback.onAdLoaded(new a_2());
        }
    }

    /** Set the full screen content callback. */
    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** Show. */
    public void e(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}

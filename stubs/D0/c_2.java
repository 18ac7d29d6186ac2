// Stand-in for the Mobile Ads RewardedAd: a load answers at once (it fails only for an empty ad
// unit id); showing reports showed, one earned reward (amount 1, type "reward"), then dismissed.
package D0;

import android.app.Activity;
import android.content.Context;

import i0.g_2;
import i0.l_2;
import i0.m_2;
import i0.p_2;

public class c_2 {
    private l_2 callback = null;

    /** Load. */
    public static void b(Context context, String adUnitId, g_2 request, d_2 loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(m_2.forEmptyAdUnitId());
        } else {
            loadCallback.onAdLoaded(new c_2());
        }
    }

    /** Set the full screen content callback. */
    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** Show. */
    public void d(Activity activity, p_2 rewardListener) {
        callback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new b_2(1, "reward"));
        callback.onAdDismissedFullScreenContent();
    }
}

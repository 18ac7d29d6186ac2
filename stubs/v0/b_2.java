// Stand-in for the Mobile Ads InterstitialAdLoadCallback.
package v0;

import i0.m_2;

public abstract class b_2 {
    public abstract void onAdLoaded(a_2 ad);

    public abstract void onAdFailedToLoad(m_2 error);
}

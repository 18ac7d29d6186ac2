// Stand-in for the Mobile Ads RewardedAdLoadCallback.
package D0;

import i0.m_2;

public abstract class d_2 {
    public abstract void onAdLoaded(c_2 ad);

    public abstract void onAdFailedToLoad(m_2 error);
}

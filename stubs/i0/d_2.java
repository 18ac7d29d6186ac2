// Stand-in for the Mobile Ads AdListener, which the banner view answers.
package i0;

public abstract class d_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(m_2 error) {
    }
}

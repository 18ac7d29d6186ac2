// Stand-in for the Mobile Ads FullScreenContentCallback.
package i0;

public abstract class l_2 {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(b_2 error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

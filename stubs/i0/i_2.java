// Stand-in for the Mobile Ads AdView: a real View that loads at once (it fails only for an empty
// ad unit id) and writes its pause, resume and destroy to the log under the tag AdView.
package i0;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class i_2 extends View {
    private static final String TAG = "AdView";

    private String adUnitId = "";
    private h_2 adSize = null;
    private d_2 adListener = null;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public h_2 getAdSize() {
        return adSize;
    }

    public void setAdListener(d_2 adListener) {
        this.adListener = adListener;
    }

    /** Load. */
    public void b(g_2 request) {
        if (adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(m_2.forEmptyAdUnitId());
        } else {
            adListener.onAdLoaded();
        }
    }

    /** Pause. */
    public void c() {
        Log.d(TAG, "pause " + adUnitId);
    }

    /** Resume. */
    public void d() {
        Log.d(TAG, "resume " + adUnitId);
    }

    /** Destroy. */
    public void a() {
        Log.d(TAG, "destroy " + adUnitId);
    }
}

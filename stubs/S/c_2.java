// Stand-in for Play Billing's BillingClientStateListener.
package S;

import com.android.billingclient.api.d_2;

public interface c_2 {
    void onBillingSetupFinished(d_2 billingResult);

    void onBillingServiceDisconnected();
}

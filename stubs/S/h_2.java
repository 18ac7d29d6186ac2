// Stand-in for Play Billing's PurchasesUpdatedListener.
package S;

import java.util.List;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

public interface h_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}

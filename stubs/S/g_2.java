// Stand-in for Play Billing's PurchasesResponseListener.
package S;

import java.util.List;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

public interface g_2 {
    void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases);
}

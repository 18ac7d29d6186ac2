// Stand-in for Play Billing's ProductDetailsResponseListener.
package S;

import java.util.List;

import com.android.billingclient.api.d_2;

public interface f_2 {
    void onProductDetailsResponse(d_2 billingResult, List<com.android.billingclient.api.f_2> productDetailsList);
}

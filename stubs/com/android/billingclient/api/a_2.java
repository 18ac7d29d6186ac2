// Stand-in for Play Billing's BillingClient. Setup answers OK and the client is ready until ended;
// product details come back for each requested product id. The purchase flow answers unpaid
// (USER_CANCELED, no purchases) unless a test's own call to setUserPays(true) switches it to pay;
// then it answers OK with a new purchase, kept as owned for the process. Acknowledge marks an owned
// purchase, consume removes it, and both answer ITEM_NOT_OWNED for an unknown token. The purchases
// query answers the owned purchases. Every answer comes at once on the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import S.h_2;

public class a_2 {
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sUserPays = false;
    private static int sOrderCount = 0;

    private final h_2 purchasesUpdatedListener;
    private boolean ready = false;

    private a_2(h_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: whether the purchase flow pays. */
    public static void setUserPays(boolean pays) {
        sUserPays = pays;
    }

    /** New builder. */
    public static b_2 f(Context context) {
        return new b_2();
    }

    public static class b_2 {
        private h_2 listener;

        /** Set the purchases updated listener. */
        public b_2 d(h_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Enable pending purchases. */
        public b_2 b() {
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    /** Start connection. */
    public void i(S.c_2 listener) {
        ready = true;
        listener.onBillingSetupFinished(new d_2(0, ""));
    }

    /** End connection. */
    public void c() {
        ready = false;
    }

    /** Is ready. */
    public boolean d() {
        return ready;
    }

    /** Query product details. */
    public void g(g_2 params, S.f_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.productId));
        }
        listener.onProductDetailsResponse(new d_2(0, ""), details);
    }

    /** Launch the billing flow. */
    public d_2 e(Activity activity, c_2 params) {
        if (!sUserPays) {
            d_2 canceled = new d_2(1, "The user did not pay");
            purchasesUpdatedListener.onPurchasesUpdated(canceled, null);
            return canceled;
        }
        String productId = params.productDetailsParams.get(0).productDetails.c();
        sOrderCount++;
        Purchase purchase = new Purchase("GPA.stand-in-" + sOrderCount, productId, UUID.randomUUID().toString());
        sOwned.add(purchase);
        d_2 ok = new d_2(0, "");
        purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        return ok;
    }

    /** Acknowledge a purchase. */
    public void a(S.a_2 params, S.b_2 listener) {
        Purchase purchase = findOwned(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledge();
        }
        listener.onAcknowledgePurchaseResponse(resultFor(purchase));
    }

    /** Consume a purchase. */
    public void b(S.d_2 params, S.e_2 listener) {
        Purchase purchase = findOwned(params.purchaseToken);
        sOwned.remove(purchase);
        listener.onConsumeResponse(resultFor(purchase), params.purchaseToken);
    }

    /** Query purchases. */
    public void h(S.i_2 params, S.g_2 listener) {
        listener.onQueryPurchasesResponse(new d_2(0, ""), new ArrayList<>(sOwned));
    }

    private static Purchase findOwned(String purchaseToken) {
        for (Purchase purchase : sOwned) {
            if (purchase.e().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static d_2 resultFor(Purchase owned) {
        return owned != null ? new d_2(0, "") : new d_2(8, "Item not owned");
    }
}

// Stand-in for Play Billing's Purchase: a purchased (state 1) purchase of one product made by the
// billing stand-in, with an empty signature and original JSON of its fields.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final String originalJson;
    private boolean acknowledged = false;

    Purchase(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        try {
            this.originalJson = new JSONObject()
                    .put("orderId", orderId)
                    .put("productId", productId)
                    .put("purchaseToken", purchaseToken)
                    .put("purchaseState", 1)
                    .put("acknowledged", false)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void acknowledge() {
        acknowledged = true;
    }

    /** Order id. */
    public String a() {
        return orderId;
    }

    /** Original JSON. */
    public String b() {
        return originalJson;
    }

    /** Products. */
    public List<String> c() {
        return Collections.singletonList(productId);
    }

    /** Purchase state: 1 purchased. */
    public int d() {
        return 1;
    }

    /** Purchase token. */
    public String e() {
        return purchaseToken;
    }

    /** Signature. */
    public String f() {
        return "";
    }

    /** Is acknowledged. */
    public boolean g() {
        return acknowledged;
    }
}

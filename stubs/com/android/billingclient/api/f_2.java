// Stand-in for Play Billing's ProductDetails. There is no catalogue here: the title is the product
// id, and description, price and currency code are empty.
package com.android.billingclient.api;

public class f_2 {
    private final String productId;

    f_2(String productId) {
        this.productId = productId;
    }

    /** Description. */
    public String a() {
        return "";
    }

    /** Formatted price. */
    public String b() {
        return "";
    }

    /** Product id. */
    public String c() {
        return productId;
    }

    /** Price currency code. */
    public String d() {
        return "";
    }

    /** Title. */
    public String e() {
        return productId;
    }
}

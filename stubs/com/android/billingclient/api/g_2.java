// Stand-in for Play Billing's QueryProductDetailsParams with its Product (b_2) and their builders.
package com.android.billingclient.api;

import java.util.List;

public class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> products;

        public a_2 b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public g_2 a() {
            return new g_2(products);
        }
    }

    public static class b_2 {
        final String productId;

        private b_2(String productId) {
            this.productId = productId;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private String productId;

            /** Product id. */
            public a_2 b(String productId) {
                this.productId = productId;
                return this;
            }

            /** Product type; the stand-in has "inapp" products only. */
            public a_2 c(String productType) {
                // The type is ignored here, whereas Play Billing's builder keeps it on the
                // product.
                return this;
            }

            public b_2 a() {
                // This builds even with no id set; Play Billing's build throws when the id or type
                // is missing.
                return new b_2(productId);
            }
        }
    }
}

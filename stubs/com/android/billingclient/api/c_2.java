// Stand-in for Play Billing's BillingFlowParams with its ProductDetailsParams (b_2) and their
// builders.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final List<b_2> productDetailsParams;

    private c_2(List<b_2> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> productDetailsParams;

        public a_2 b(List<b_2> productDetailsParams) {
            this.productDetailsParams = productDetailsParams;
            return this;
        }

        public c_2 a() {
            // No check is made here; Play Billing's build throws when no product details params
            // are given.
            return new c_2(productDetailsParams);
        }
    }

    public static class b_2 {
        final f_2 productDetails;

        private b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private f_2 productDetails;

            public a_2 b(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}

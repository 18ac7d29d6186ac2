// Stand-in for Play Billing's AcknowledgePurchaseParams and its builder (b_2).
package S;

public class a_2 {
    /**
     * A public field here, where Play Billing exposes the token through getPurchaseToken().
     */
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        private String purchaseToken;

        /** Purchase token. */
        public b_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Builds with any token, null included; Play Billing's build throws
         * IllegalArgumentException when no purchase token was set.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}

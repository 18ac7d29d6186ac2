// Stand-in for Play Billing's ConsumeParams and its builder (a_2).
package S;

public class d_2 {
    public final String purchaseToken;

    private d_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        /** Purchase token. */
        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public d_2 a() {
            return new d_2(purchaseToken);
        }
    }
}

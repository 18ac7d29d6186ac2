// Stand-in for Play Billing's QueryPurchasesParams and its builder (a_2). The billing stand-in
// has "inapp" products only, so the parameters carry nothing.
package S;

public class i_2 {
    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        /** Product type. */
        public a_2 b(String productType) {
            return this;
        }

        public i_2 a() {
            return new i_2();
        }
    }
}

// Stand-in for the Mobile Ads AdRequest and its builder (a_2, built by g()). A request carries
// nothing here.
package i0;

public class g_2 {
    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}

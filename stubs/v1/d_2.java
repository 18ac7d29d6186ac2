// Stand-in for the User Messaging Platform's ConsentRequestParameters and its builder (a_2, built
// by a()). The parameters carry nothing here.
package v1;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}

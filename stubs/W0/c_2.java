// Stand-in for Play Games v2's AuthenticationResult: a() is "is authenticated".
package W0;

public class c_2 {
    private final boolean authenticated;

    c_2(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean a() {
        return authenticated;
    }
}

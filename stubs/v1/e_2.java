// Stand-in for the User Messaging Platform's FormError. The consent stand-ins never fail, so none
// is made here.
package v1;

public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

// Stand-in for the Mobile Ads AdError: c() is its message.
package i0;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}

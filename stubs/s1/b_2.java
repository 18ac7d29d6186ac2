// Stand-in for Play Core's ReviewInfo: which app the review is for.
package s1;

public class b_2 {
    private final String packageName;

    b_2(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}

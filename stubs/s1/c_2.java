// Stand-in for Play Core's ReviewManager: it answers a review info, and launching the flow
// completes at once, as there is no review screen here.
package s1;

import android.app.Activity;

import r1.i_2;

public class c_2 {
    private final String packageName;

    c_2(String packageName) {
        this.packageName = packageName;
    }

    /** Request the review flow. */
    public i_2<b_2> b() {
        return new i_2<b_2>(new b_2(packageName), null);
    }

    /** Launch the review flow. */
    public i_2<Void> a(Activity activity, b_2 reviewInfo) {
        return new i_2<Void>(null, null);
    }
}

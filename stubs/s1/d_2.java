// Stand-in for Play Core's ReviewManagerFactory.
package s1;

import android.content.Context;

public class d_2 {
    /** Create. */
    public static c_2 a(Context context) {
        return new c_2(context.getPackageName());
    }
}

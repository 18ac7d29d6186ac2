// Stand-in for Play Games v2's PlayGamesSdk: initialize only writes a line to the log.
package W0;

import android.content.Context;
import android.util.Log;

public class l_2 {
    /** Initialize. */
    public static void a(Context context) {
        Log.d("PlayGamesSdk", "initialize " + context.getPackageName());
    }
}

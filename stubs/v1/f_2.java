// Stand-in for the User Messaging Platform's UserMessagingPlatform: one consent information for the
// process, and no consent form is ever required, so the dismissed listener is called at once with
// no error.
package v1;

import android.app.Activity;
import android.content.Context;

public class f_2 {
    private static final c_2 sConsentInformation = new c_2();

    /** Get the consent information. */
    public static c_2 a(Context context) {
        return sConsentInformation;
    }

    /** Load and show the consent form if required. */
    public static void b(Activity activity, b_2.a_2 onDismissed) {
        onDismissed.onConsentFormDismissed(null);
    }
}

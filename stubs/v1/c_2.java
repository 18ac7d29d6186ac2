// Stand-in for the User Messaging Platform's ConsentInformation: the consent update succeeds at
// once, and b() (can request ads) is true after it.
package v1;

import android.app.Activity;

public class c_2 {
    public interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    public interface a_2 {
        void onConsentInfoUpdateFailure(e_2 formError);
    }

    private boolean updated = false;

    /** Request a consent information update. */
    public void a(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Can request ads. */
    public boolean b() {
        return updated;
    }
}

// Stand-in for the User Messaging Platform's ConsentForm, here only the holder of its dismissed
// listener.
package v1;

public interface b_2 {
    interface a_2 {
        void onConsentFormDismissed(e_2 formError);
    }
}

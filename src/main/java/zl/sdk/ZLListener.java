package zl.sdk;

import android.content.Intent;

/**
 * What a plug-in hears of the game's activity through ZLSDK. onBackPressed and onActivityResult
 * return true when the plug-in took the event.
 */
public interface ZLListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

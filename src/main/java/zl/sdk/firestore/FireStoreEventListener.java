/*
 * Receives three status notifications (initialization, key-value change, key-value load), and each
 * one posts a Runnable to ZLSDK.runOnGLThread whose body is empty, so the boolean argument is
 * never used.
 */
package zl.sdk.firestore;

import zl.sdk.ZLSDK;

public class FireStoreEventListener {
    private static final String TAG = FireStoreEventListener.class.getSimpleName();

    public void onInitialized(final boolean isSuccess) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void onCloudKeyValueChange(final boolean isChanged) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void onCloudKeyValueLoaded(final boolean isSuccess) {
        ZLSDK.runOnGLThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}

// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: it keeps the activity, and as there is no GL
// thread here, runOnGLThread runs the runnable at once on the caller's thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity = null;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sActivity.getPackageName();
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}

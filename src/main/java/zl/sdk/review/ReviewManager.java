/*
 * Shows a review form on request through a single shared instance. show() moves to the main
 * thread, where tryShowFormRate requests review info and, if that succeeds, starts the flow with
 * it on the current activity. The outcome is only logged, and the lifecycle callbacks do nothing.
 */
package zl.sdk.review;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

import r1.e_2;
import r1.i_2;

import s1.b_2;
import s1.c_2;
import s1.d_2;

import zl.sdk.ZLListener;
import zl.sdk.ZLSDK;

public class ReviewManager implements ZLListener {
    private static final String TAG = "ReviewManager";

    private static ReviewManager sInstance = null;

    /**
     * Created lazily on the first call and added as a ZLSDK listener only then, so repeated calls
     * register nothing more.
     */
    public static ReviewManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReviewManager();
            ZLSDK.addListener(sInstance);
        }
        return sInstance;
    }

    public static void show() {
        getInstance()._show();
    }

    private Activity getActivity() {
        return Cocos2dxHelper.getActivity();
    }

    private void _show() {
        Log.d(TAG, "show start");
        ZLSDK.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                tryShowFormRate();
            }
        });
    }

    /**
     * Always returns false, leaving every result unhandled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * The manager is built from the application context, while the flow call receives the activity
     * itself. A failed info request is only logged, with no retry. The flow's completion is logged
     * whatever its result.
     */
    private void tryShowFormRate() {
        Activity activity = getActivity();
        final c_2 manager = d_2.a(activity.getApplicationContext());
        i_2<b_2> managerInfoTask = manager.b();
        managerInfoTask.d(new e_2<b_2>() {
            @Override
            public void onComplete(i_2<b_2> task) {
                if (task.q()) {
                    b_2 reviewInfo = task.n();
                    i_2<Void> flowTask = manager.a(activity, reviewInfo);

                    flowTask.d(new e_2<Void>() {
                        @Override
                        public void onComplete(i_2<Void> flowResult) {
                            Log.d(TAG, "The flow has finished");
                        }
                    });
                } else {
                    Log.d(TAG, "There was some problem, log or handle the error code.");
                }
            }
        });
    }
}

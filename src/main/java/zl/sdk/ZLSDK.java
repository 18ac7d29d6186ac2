/*
 * Static hub between the game's activity and its plug-ins. Plug-ins register a ZLListener,
 * AppActivity forwards each lifecycle event, and every listener receives it in registration order.
 * Back presses and activity results stop at the first listener that returns true. The plug-ins
 * also get a way onto the UI thread, the engine's GL thread and one shared background thread, and
 * the current activity comes from the engine helper.
 */
package zl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Joins the plug-ins to the game's activity: it hands the activity's events to each registered
 * listener in order, and gives the plug-ins the main, GL and background threads.
 */
public class ZLSDK {
    /**
     * Copy-on-write lets a listener register while an event is being forwarded, since each loop
     * walks a snapshot and a newcomer hears only later events. Duplicates are kept, so adding one
     * listener twice delivers every event to it twice.
     */
    private static final List<ZLListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * A single thread runs background tasks one at a time in submission order, and Game.settle
     * relies on this: its marker task can only run after all earlier ones.
     */
    private static final ExecutorService sBackground = Executors.newSingleThreadExecutor();
    private static boolean sIsPauseSuper = false;

    public static void addListener(ZLListener listener) {
        sListeners.add(listener);
    }

    public static void onStart() {
        sListeners.forEach(ZLListener::onStart);
    }

    public static void onResume() {
        sListeners.forEach(ZLListener::onResume);
    }

    public static void onPause() {
        sListeners.forEach(ZLListener::onPause);
    }

    public static void onStop() {
        sListeners.forEach(ZLListener::onStop);
    }

    public static void onDestroy() {
        sListeners.forEach(ZLListener::onDestroy);
    }

    /**
     * Asks each listener in turn and stops at the first that takes the result.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ZLListener listener : sListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same first-taker rule as activity results, and false tells AppActivity to run the
     * default back handling.
     */
    public static boolean onBackPressed() {
        for (ZLListener listener : sListeners) {
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public static void runOnMainThread(Runnable runnable) {
        getContext().runOnUiThread(runnable);
    }

    public static void runOnGLThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }

    public static void executeInBackground(Runnable runnable) {
        sBackground.execute(runnable);
    }

    public static Activity getContext() {
        return Cocos2dxHelper.getActivity();
    }

    public static ViewGroup getCurrentView() {
        return getContext().findViewById(android.R.id.content);
    }

    public static void setIsPauseSuper(boolean isPauseSuper) {
        sIsPauseSuper = isPauseSuper;
    }

    public static boolean isPauseSuper() {
        return sIsPauseSuper;
    }
}

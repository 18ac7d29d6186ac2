package zl.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import zl.sdk.ZLSDK;

/**
 * Plays the engine's part for the tests and the example: builds the game's activity as Robolectric
 * does, waits for the work that the plug-ins started, and reads what reached evalString.
 */
public final class Game {
    private Game() {
    }

    public static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Waits until ZLSDK's background thread and the main looper have nothing left to run. */
    public static void settle() throws InterruptedException {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        while (true) {
            CountDownLatch done = new CountDownLatch(1);
            ZLSDK.executeInBackground(done::countDown);
            assertTrue("background work finished", done.await(10, TimeUnit.SECONDS));
            if (mainLooper.isIdle()) {
                return;
            }
            mainLooper.idle();
        }
    }

    /** The lines logged under the tag since the last call, once the work has settled. */
    public static List<String> take(String tag) throws InterruptedException {
        settle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return lines;
    }

    /** The scripts that reached evalString since the last call. */
    public static List<String> scripts() throws InterruptedException {
        return take("Cocos2dxJavascriptJavaBridge");
    }
}

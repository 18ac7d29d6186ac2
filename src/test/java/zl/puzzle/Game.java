package zl.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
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

    /** The lines logged under the tag, once the work has settled. */
    public static List<String> logs(String tag) throws InterruptedException {
        settle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The scripts that reached evalString since the last call, once the work has settled. */
    public static List<String> scripts() throws InterruptedException {
        List<String> scripts = logs("Cocos2dxJavascriptJavaBridge");
        ShadowLog.clear();
        return scripts;
    }

    /** JSON written with single quotes, for readable configs. */
    public static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /** The first quoted argument of a script, decoded from base64. */
    public static String base64Argument(String script) {
        return new String(Base64.getDecoder().decode(script.split("'")[1]), StandardCharsets.UTF_8);
    }
}

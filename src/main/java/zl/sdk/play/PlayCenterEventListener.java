/*
 * Turns results into JavaScript calls on window.PluginPlayCenter and runs them through the
 * Cocos2d-x JavaScript bridge. Each public method captures its arguments and hands a Runnable to
 * ZLSDK.runOnGLThread. That Runnable builds a call string such as
 * window.PluginPlayCenter.onInitialized(true); and passes it to
 * Cocos2dxJavascriptJavaBridge.evalString. String arguments go through escapeJs so they can sit
 * inside single quotes, booleans become the bare words true or false, and ints are printed as
 * decimal. The class keeps no instance state, so one instance can serve every callback.
 */
package zl.sdk.play;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import zl.sdk.ZLSDK;

public class PlayCenterEventListener {

    private static final String TAG = "PlayCenterEventListener";
    /**
     * Global object that every built call targets: each call string starts with this text, then a
     * dot and the callback name.
     */
    private static final String _jsHandleClass = "window.PluginPlayCenter";


    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // A null input stays null, and String.format prints it as the letters null between the
        // quotes, so JavaScript receives the string 'null' rather than a null value.
        if (text == null)
            return null;
        // Backslashes are doubled first because a later pass would otherwise double the
        // backslashes the quote and newline replacements insert; for example it's becomes it\'s
        // and a\b becomes a\\b.
        return text.replace("\\", "\\\\")
                   .replace("'", "\\'")
                   .replace("\n", "\\n")
                   .replace("\r", "\\r");
    }


    /**
     * Sends the achievement load outcome with data as a quoted string, so (true, "x") yields
     * window.PluginPlayCenter.onAchievementLoaded(true, 'x');
     */
    public void onAchievementLoaded(
            final boolean isSuccess,
            final String data
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // No Locale is given here because only %s conversions with strings are used, and
                // the default locale does not change those.
                String call = String.format(
                            "%s"    + ".onAchievementLoaded(" +
                                    "%s, '%s');",
                        _jsHandleClass,         // %s
                        isSuccess ? "true" : "false", // %s
                        escapeJs(data)          // '%s'
                );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    /**
     * The manager sends 1000 with Authenticated on success and 1001 with not Authenticate on
     * sign-out or a failed check.
     */
    public void onConnectionStatusChanged(
            final int statusCode,
            final String message
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // Locale.ENGLISH keeps %d printing ASCII digits, since some default locales would
                // render the status code with other digit characters.
                String call = String.format(Locale.ENGLISH,
                        "%s"    + ".onConnectionStatusChanged(" +
                                "%d, '%s');",
                        _jsHandleClass,         // %s
                        statusCode,             // %d
                        escapeJs(message)       // '%s'
                );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    /**
     * Only a boolean is sent, so this call carries no quoted string and needs no escaping.
     */
    public void onInitialized(
            final boolean isSuccess
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                String call = String.format(
                        "%s"    + ".onInitialized(" +
                                "%s);",
                        _jsHandleClass,         // %s
                        isSuccess ? "true" : "false" // %s
                );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    /**
     * Same shape as onAchievementLoaded: the flag as a bare word, then the escaped data in quotes.
     */
    public void onLoadGameData(
            final boolean isSuccess,
            final String data
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                String call = String.format(
                            "%s"    + ".onLoadGameData(" +
                                    "%s, '%s');",
                        _jsHandleClass,         // %s
                        isSuccess ? "true" : "false", // %s
                        escapeJs(data)          // '%s'
                );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    /**
     * Same shape as onLoadGameData, sent to the onSaveGameData callback.
     */
    public void onSaveGameData(
            final boolean isSuccess,
            final String data
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                String call = String.format(
                            "%s"    + ".onSaveGameData(" +
                                    "%s, '%s');",
                        _jsHandleClass,         // %s
                        isSuccess ? "true" : "false", // %s
                        escapeJs(data)          // '%s'
                );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    public void onScoreSubmitted(
            final String name,
            final int score
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // The outcome is taken from the score alone: 0 gives 'Error' and anything else
                // 'Success', and the manager passes 0 when submission fails. So ("best", 120)
                // yields window.PluginPlayCenter.onScoreSubmitted('best', 120, 'Success');
                String isSuccess = score == 0 ? "Error" : "Success";
                String call = String.format(Locale.ENGLISH,
                            "%s"    + ".onScoreSubmitted(" +
                                    "'%s', %d, '%s');",
                        _jsHandleClass,         // %s
                        escapeJs(name),         // '%s'
                        score,                  // %d
                        isSuccess                 // '%s'
                        );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }


    public void onSetSteps(
            final String name,
            final int steps
    ) {
        ZLSDK.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                String isSuccess = steps == 0 ? "Error" : "Success";
                // The Java method is onSetSteps but the JavaScript callback invoked is
                // onAchievementStep, and a step count of 0, which the manager sends on failure,
                // becomes 'Error'.
                String call = String.format(Locale.ENGLISH,
                            "%s"    + ".onAchievementStep(" +
                                    "'%s', %d, '%s');",
                        _jsHandleClass,         // %s
                        escapeJs(name),         // '%s'
                        steps,                  // %d
                        isSuccess                 // '%s'
                        );
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }
}

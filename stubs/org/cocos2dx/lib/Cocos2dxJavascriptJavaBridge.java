// Stand-in for the Cocos2d-x engine's JavaScript bridge. There is no script engine here: each
// script is written to the Android log under this class's name, where tests and the example read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}

/*
 * Connects the game's activity to the plug-in layer. onCreate hands the activity to the share
 * engine after the engine's own setup has run. Each lifecycle callback and the activity result run
 * the superclass first and then pass the same event to ZLSDK, which forwards it to every
 * registered listener. Back presses go to the plug-ins first.
 */
package zl.puzzle;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import zl.puzzle.zlSdk.ZLShareEngine;
import zl.sdk.ZLSDK;

/**
 * The game's activity: it gives ZLShareEngine the activity and hands its events on to the
 * plug-ins through ZLSDK.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZLShareEngine.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZLSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZLSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZLSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZLSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZLSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZLSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Calling super only when no listener returned true keeps a plug-in that consumed the
        // press from also finishing the activity.
        if (!ZLSDK.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

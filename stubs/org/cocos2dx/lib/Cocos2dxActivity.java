// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not served here): a plain
// Activity with no GL view, whose onCreate hands the activity to Cocos2dxHelper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}

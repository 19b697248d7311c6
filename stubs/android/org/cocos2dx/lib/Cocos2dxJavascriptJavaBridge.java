/*
 * Stand-in for the Cocos engine's JavaScript bridge (the engine is not rebuilt here). evalString
 * logs the script it is given under its own tag, so a run and the tests see exactly what the game's
 * script would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}

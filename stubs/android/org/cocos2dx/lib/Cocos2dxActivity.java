/*
 * Stand-in for the Cocos engine's activity (the engine is not rebuilt here). It keeps only what the
 * SDK calls: runOnGLThread, which here runs the runnable on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

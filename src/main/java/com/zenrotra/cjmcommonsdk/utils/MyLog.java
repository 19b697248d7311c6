/*
 * Hands out one shared logger that writes under one tag, with both levels gated by a static flag
 * set through setDebugLog.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.util.Log;

/** The SDK's logger. Its output is off until setDebugLog(true). */
public class MyLog {

    private static final String TAG = "CJMSDK";
    private static final MyLog HSG_LOG = new MyLog();
    /**
     * Static, so one setDebugLog call switches output for every caller; false by default.
     */
    private static boolean debugLog;

    public static MyLog hsgLog() {
        return HSG_LOG;
    }

    public static void setDebugLog(boolean flag) {
        debugLog = flag;
    }

    public void i(String msg) {
        if (debugLog) {
            Log.i(TAG, msg);
        }
    }

    public void e(String msg) {
        if (debugLog) {
            Log.e(TAG, msg);
        }
    }
}

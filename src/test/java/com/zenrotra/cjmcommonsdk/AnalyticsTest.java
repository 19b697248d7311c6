package com.zenrotra.cjmcommonsdk;

import static com.zenrotra.cjmcommonsdk.CJMCommonSDKCocos3DPlatform.*;

import android.content.SharedPreferences;

import org.junit.Test;

/** Jobs 9 and 10, in one test: UMeng keeps the first app of its process (a JVM per test class). */
public class AnalyticsTest extends SdkTestBase {

    @Test
    public void levelsAndCustomEventsAreRecorded() throws Exception {
        SharedPreferences umeng = activity.getSharedPreferences("umeng_general_config", 0);
        // UMeng records once onResume's session is up, on its own thread: one call at a time
        await(() -> umeng.getLong("session_start_time", 0) > 0);
        umStartLevel("level1");
        Thread.sleep(300);
        umFinishLevel("level1");
        Thread.sleep(300);
        umStartLevel("level2");
        Thread.sleep(300);
        umFailLevel("level2");
        umOnEvent("open_shop");
        umOnEvent("buy", "{\"item\":\"sword\",\"price\":\"6\"}");
        Thread.sleep(300);
        // and writes the counts when the session pauses
        controller.pause();
        await(() -> umeng.getInt("gkvc", 0) == 4 && umeng.getInt("ekvc", 0) == 2);
    }
}

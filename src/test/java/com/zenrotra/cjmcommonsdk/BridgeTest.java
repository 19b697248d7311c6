/*
 * Checks the bridge activity's lifecycle and relaunch handling, the debug-log switch and
 * per-channel callback naming. It also covers the two CommonUtils helpers that build and parse the
 * JSON passed to and from the game. The analytics session is observed through the values UMeng
 * writes to its shared preferences, and replies through the scripts the bridge evaluates.
 */
package com.zenrotra.cjmcommonsdk;

import static com.zenrotra.cjmcommonsdk.CJMCommonSDKCocos3DPlatform.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs 2, 4 and 5, and the rules of the replies. */
public class BridgeTest extends SdkTestBase {

    @Test
    public void lifecycleKeepsTheAnalyticsSession() throws Exception {
        SharedPreferences umeng = activity.getSharedPreferences("umeng_general_config", 0);
        // While a session is running, the stored end time reads 0.
        await(() -> umeng.getLong("session_start_time", 0) > 0 && umeng.getLong("a_end_time", -1) == 0);
        controller.pause();
        // Pausing writes a non-zero end time.
        await(() -> umeng.getLong("a_end_time", 0) > 0);
        controller.resume();
        // Resuming starts a new session and resets the end time to 0.
        await(() -> umeng.getLong("a_end_time", -1) == 0);
    }

    @Test
    public void relaunchBroughtToFrontFinishesAndKeepsTheRunningActivity() throws Exception {
        // A second instance launched with the brought-to-front flag finishes during its own
        // onCreate.
        CJMCommonSDKCocos3DPlatform relaunch = Robolectric.buildActivity(CJMCommonSDKCocos3DPlatform.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get();
        assertTrue(relaunch.isFinishing());
        Field running = CJMCommonSDKCocos3DPlatform.class.getDeclaredField("cjmCommonSDKCocos3DPlatform");
        running.setAccessible(true);
        // The static instance still points at the first activity, so the relaunch did not replace
        // it.
        assertSame(activity, running.get(null));
    }

    @Test
    public void debugLogTurnsTheOutputOnAndOff() {
        setDebugLog(true);
        setBannerCallbackName("onBannerA");
        setDebugLog(false);
        setBannerCallbackName("onBannerB");
        // Only the call made while debug logging was on is logged, once.
        assertEquals(1, logged(Log.INFO, "onBannerA"));
        assertEquals(0, logged(Log.INFO, "onBannerB"));
    }

    @Test
    public void eachChannelRepliesUnderItsCurrentNameAndANullNameDropsIt() throws Exception {
        setDebugLog(true);
        setShowGifCallbackName("onGif");
        setRewardVideoCallbackName("onReward");
        setFullscreenCallbackName("onFull");
        // A null name drops that channel's replies and logs one error instead.
        setBannerCallbackName(null);
        cjmGetFloatWidth(1f);
        uparpuIsRewardReady("r");
        uparpuIsFullScreenReady("f");
        uparpuIsBannerReady("b");
        // Three scripts, one for each named channel and none for the banner.
        assertEquals(3, scripts().size());
        assertEquals("[floatWidth=true][isReady=false][isReady=false]", events("onGif") + "" + events("onReward") + events("onFull"));
        assertEquals(1, logged(Log.ERROR, "回传给cocos的方法名为空"));
    }

    @Test
    public void callbackResultIsOneJsonObjectForAnyText() throws Exception {
        // The text mixes an escaped backslash, quotes, non-ASCII text, a closing script tag,
        // U+2028, U+2029 and a newline.
        String msg = "{\"reply\":\"a\\\\b\"} 中文 '\"</script>\u2028\u2029\n";
        String result = CommonUtils.getCallbackResult("show", "true", "id\"1", msg);
        // Raw line terminators are escaped, so the result stays one line of script, yet it parses
        // back to the same id and msg.
        assertFalse(result.contains("\u2028") || result.contains("\u2029") || result.contains("\n"));
        JSONObject json = new JSONObject(result);
        assertEquals("id\"1", json.getString("id"));
        assertEquals(msg, json.getString("msg"));
    }

    @Test
    public void getMapTakesAJsonObjectsFieldsAndIsEmptyForOtherText() {
        Map<String, String> map = CommonUtils.getMap("{\"item\":\"sword\",\"price\":6}");
        assertEquals(2, map.size());
        // Non-string values come back as their text, so the number 6 becomes "6".
        assertEquals("6", map.get("price"));
        assertTrue(CommonUtils.getMap("not json").isEmpty());
        // Text that is not a JSON object, including an array, gives an empty map rather than an
        // error.
        assertTrue(CommonUtils.getMap("[1,2]").isEmpty());
    }
}

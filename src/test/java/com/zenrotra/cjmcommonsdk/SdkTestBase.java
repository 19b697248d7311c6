package com.zenrotra.cjmcommonsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/** Starts the app and its activity as Android does, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    private static SdkServer server;

    protected ActivityController<CJMCommonSDKCocos3DPlatform> controller;
    protected CJMCommonSDKCocos3DPlatform activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new SdkServer(SdkServer.DEFAULT_PORT);
            server.start();
        }
    }

    protected static void stopServer() {
        server.stop();
        server = null;
    }

    @Before
    public void startApp() throws Exception {
        // CJMApplication's activation, started before each test, is answered first
        await(() -> CacheUtils.getActivateEntity(RuntimeEnvironment.getApplication()).getIdentifityEntity() != null);
        controller = Robolectric.buildActivity(CJMCommonSDKCocos3DPlatform.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        controller.pause().stop().destroy();
        startServer();
    }

    protected void cache(String json) throws Exception {
        CacheUtils.setActivateEntity(activity, ActivateEntity.parse(new JSONObject(json)));
    }

    /** The dialog shown under that tag, or null. */
    protected Fragment dialog(String tag) {
        scripts();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    protected View view(String tag, int id) {
        return dialog(tag).getView().findViewById(id);
    }

    /** Runs the main thread's work until the condition holds; fails after five seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The scripts the game has been given through evalString, after the main thread's work. */
    protected static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).forEach(item -> scripts.add(item.msg));
        return scripts;
    }

    /** The objects the game's function of that name has been called with. */
    protected static List<JSONObject> replies(String callback) throws JSONException {
        List<JSONObject> replies = new ArrayList<>();
        for (String script : scripts()) {
            if (script.startsWith(callback + "(")) {
                replies.add(new JSONObject(script.substring(callback.length() + 1, script.length() - 1)));
            }
        }
        return replies;
    }

    /** The replies' "type=result" pairs. */
    protected static List<String> events(String callback) throws JSONException {
        List<String> events = new ArrayList<>();
        for (JSONObject reply : replies(callback)) {
            events.add(reply.getString("type") + "=" + reply.getString("result"));
        }
        return events;
    }

    /** How many of the SDK's logs of that type hold the text. */
    protected static long logged(int type, String text) {
        return ShadowLog.getLogsForTag("CJMSDK").stream().filter(item -> item.type == type && item.msg.contains(text)).count();
    }
}

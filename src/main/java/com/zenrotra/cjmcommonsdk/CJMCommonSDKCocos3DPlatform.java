/*
 * Bridges a Cocos JavaScript game to an ad and analytics service held in a lazily created
 * SdkManageImpl. JavaScript calls the static methods, which forward to that service together with
 * the current activity instance. Service events and query results are turned into a result string
 * by CommonUtils.getCallbackResult. That string is then evaluated as a call to one of four
 * JavaScript function names, on the GL thread of the live activity. The activity's lifecycle,
 * activity-result, permission and new-intent callbacks are forwarded to the same service. Results
 * can only reach JavaScript while a non-duplicate activity exists, between its onCreate and
 * onDestroy.
 */
package com.zenrotra.cjmcommonsdk;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CJMCommonSDKCocos3DPlatform extends Cocos2dxActivity {
    /**
     * Only getSdkManageService assigns this, on first use, and nothing resets it. The same service
     * object therefore survives onDestroy and is shared by every activity instance and every
     * static call.
     */
    private static SdkManageImpl sdkManageService;
    /**
     * This activity is passed to every SDK call and used to post callbacks to the GL thread. It is
     * null before onCreate and after onDestroy, and static calls made then pass null to the service.
     */
    private static CJMCommonSDKCocos3DPlatform cjmCommonSDKCocos3DPlatform;
    // 回调函数的方法名
    private static String SHOWGIF_CALLBACK = "CommonShowGifCallback";
    /**
     * These callback names are not final: the set...CallbackName methods replace them.
     * sendMessageToCocos3D compares against the current values, and each posted Runnable reads the
     * name when it runs, so a rename between posting and running takes effect.
     */
    private static String REWARD_CALLBACK = "CommonRewardCallback";
    private static String FULLSCREEN_CALLBACK = "CommonFullScreenCallback";
    private static String BANNER_CALLBACK = "CommonBannerCallback";


    /**
     * Every static entry point and lifecycle method goes through here, so the first caller creates
     * the service whether that caller is JavaScript or onCreate.
     */
    private static SdkManageImpl getSdkManageService() {
        if (sdkManageService == null) {
            sdkManageService = new SdkManageImpl();
        }
        return sdkManageService;
    }

    /**
     * 显示gif
     *
     * @param x             gif图片x坐标
     * @param y             gif图片y坐标
     * @param scale         显示的大小
     * @param scaleX        width 屏幕宽度 ratio
     * @param scaleY        height 屏幕高度 ratio
     * @param cjmAppKey     appKey
     * @param cjmAppVersion appVersion
     * @param channelName   回调中返回的广告id
     */
    public static void cjmShowGifAd(final int x, final int y, final int scale,
                                    final float scaleX, final float scaleY,
                                    String cjmAppKey, String cjmAppVersion, final String channelName) {
        // The anonymous callback maps only the two show-gif states to JavaScript, with "true" or
        // "false" as the flag and channelName echoed back as the id. Any other state the service
        // reports here is ignored.
        getSdkManageService().cjmShowGifAd(x, y, scale, scaleX, scaleY, cjmAppKey, cjmAppVersion, channelName, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum state, String json) {
                switch (state) {
                    case CJM_SHOWGIF_SUCCESS:
                        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("showGifAd", "true", channelName, json));
                        break;
                    case CJM_SHOWGIF_FAIL:
                        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("showGifAd", "false", channelName, json));
                        break;
                }
            }
        });
    }

    /**
     * 关闭广告
     */
    public static void cjmDismissAd() {
        getSdkManageService().cjmDismissAd();
    }

    /**
     * 获取悬浮窗的宽度，单位为px，结果通过回调返回
     *
     * @param pixelRatio 当前手机像素比例
     */
    public static void cjmGetFloatWidth(float pixelRatio) {
        // The width is returned synchronously, but JavaScript still receives it through the
        // show-gif callback. The number goes in the id slot as a string, with an empty detail. For
        // example, a width of 120 is sent as getCallbackResult("floatWidth", "true", "120", "").
        int width = getSdkManageService().cjmGetFloatWidth(cjmCommonSDKCocos3DPlatform, pixelRatio);
        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("floatWidth", "true", width + "", ""));
    }

    /**
     * 获取悬浮窗的高度，单位为px，结果通过回调返回
     *
     * @param pixelRatio 当前手机像素比例
     */
    public static void cjmGetFloatHeight(float pixelRatio) {
        // Mirrors cjmGetFloatWidth, except that the event name is "floatHeight" and the height is
        // placed in the id slot.
        int height = getSdkManageService().cjmGetFloatHeight(cjmCommonSDKCocos3DPlatform, pixelRatio);
        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("floatHeight", "true", height + "", ""));
    }

    /**
     * 开始关卡
     *
     * @param levelId 关卡id
     */
    public static void umStartLevel(String levelId) {
        // The level calls simply forward the id with the activity. If they are made before
        // onCreate or after onDestroy, the service receives a null activity.
        getSdkManageService().umStartLevel(cjmCommonSDKCocos3DPlatform, levelId);
    }

    /**
     * 完成关卡
     *
     * @param levelId 关卡id
     */
    public static void umFinishLevel(String levelId) {
        getSdkManageService().umFinishLevel(cjmCommonSDKCocos3DPlatform, levelId);
    }

    /**
     * 关卡失败
     *
     * @param levelId 关卡id
     */
    public static void umFailLevel(String levelId) {
        getSdkManageService().umFailLevel(cjmCommonSDKCocos3DPlatform, levelId);
    }

    // 统计用户自定义事件
    public static void umOnEvent(String eventId) {
        getSdkManageService().umOnEvent(cjmCommonSDKCocos3DPlatform, eventId);
    }

    public static void umOnEvent(String eventId, String json) {
        // The json string is converted to a map by CommonUtils.getMap before forwarding, so
        // JavaScript passes event attributes as one JSON text.
        getSdkManageService().umOnEvent(cjmCommonSDKCocos3DPlatform, eventId, CommonUtils.getMap(json));
    }

    /**
     * @param name 激励视频id
     */
    public static void uparpuCreateRewardVideo(final String name) {
        // Each of the nine handled states is reported under its own event name with flag "true",
        // so the event name, not the flag, tells JavaScript what happened. The video name is
        // echoed as the id, and the service's json is passed as the detail.
        getSdkManageService().uparpuCreateRewardVideo(cjmCommonSDKCocos3DPlatform, name, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum state, String json) {
                switch (state) {
                    case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("loadSuccess", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_LOAD_FAIL:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("loadFail", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_SHOW:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("show", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_START:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("playStart", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_END:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("playEnd", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_FAIL:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("playFail", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_CLICK:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("click", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_CLOSE:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("close", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_REWARD:
                        sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("reward", "true", name, json));
                        break;
                }
            }
        });
    }

    /**
     * 加载激励视频
     *
     * @param name 激励视频id
     */
    public static void uparpuLoadRewardVideo(String name) {
        // Create comes first because it registers the callback that reports this load's outcome;
        // load itself reports nothing directly.
        getSdkManageService().uparpuLoadRewardVideo(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * 激励视频是否准备好，结果通过回调返回
     *
     * @param name 激励视频id
     */
    public static void uparpuIsRewardReady(String name) {
        // The readiness query is synchronous, yet the answer goes back asynchronously through the
        // reward callback: "true" or "false" is the flag, followed by a fixed message. JavaScript
        // must wait for the isReady event rather than rely on a return value.
        if (getSdkManageService().uparpuIsRewardReady(cjmCommonSDKCocos3DPlatform, name)) {
            sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("isReady", "true", name, "激励视频缓存完成"));
        } else {
            sendMessageToCocos3D(REWARD_CALLBACK, CommonUtils.getCallbackResult("isReady", "false", name, "激励视频还未缓存完成"));
        }
    }

    /**
     * 显示激励视频
     *
     * @param name 激励视频id
     */
    public static void uparpuShowRewardVideo(String name) {
        getSdkManageService().uparpuShowRewardVideo(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * @param name 全屏视频id
     */
    public static void uparpuCreateFullScreenVideo(final String name) {
        // Same mapping as the reward video, but with no reward case. A reward state reported for a
        // full-screen video therefore produces no JavaScript call.
        getSdkManageService().uparpuCreateFullScreenVideo(cjmCommonSDKCocos3DPlatform, name, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum state, String json) {
                switch (state) {
                    case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("loadSuccess", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_LOAD_FAIL:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("loadFail", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_SHOW:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("show", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_START:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("playStart", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_END:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("playEnd", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_PLAY_FAIL:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("playFail", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_CLICK:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("click", "true", name, json));
                        break;
                    case CJM_UPARPU_VIDEO_CLOSE:
                        sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("close", "true", name, json));
                        break;
                }
            }
        });
    }

    /**
     * 加载全屏视频
     *
     * @param name 全屏视频id
     */
    public static void uparpuLoadFullScreenVideo(String name) {
        getSdkManageService().uparpuLoadFullScreenVideo(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * 全屏视频是否准备好，结果通过回调返回
     *
     * @param name 全屏视频id
     */
    public static void uparpuIsFullScreenReady(String name) {
        // Answers through the full-screen callback name, with the same isReady event and
        // true/false flag as the reward query.
        if (getSdkManageService().uparpuIsFullScreenReady(cjmCommonSDKCocos3DPlatform, name)) {
            sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("isReady", "true", name, "全屏视频加载完成"));
        } else {
            sendMessageToCocos3D(FULLSCREEN_CALLBACK, CommonUtils.getCallbackResult("isReady", "false", name, "全屏视频还未加载完成"));
        }
    }

    /**
     * 显示全屏视频
     *
     * @param name 全屏视频id
     */
    public static void uparpuShowFullScreenVideo(String name) {
        getSdkManageService().uparpuShowFullScreenVideo(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * 创建banner
     *
     * @param name banner id
     */
    public static void uparpuCreateBanner(final String name) {
        // The banner states use their own enum values. REFRESH is renamed "refreshBanner" and
        // REFRESH_FAIL "refreshFail" for JavaScript; every event carries flag "true".
        getSdkManageService().uparpuCreateBanner(cjmCommonSDKCocos3DPlatform, name, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum state, String json) {
                switch (state) {
                    case CJM_UPARPU_BANNER_SUCCESS:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("loadSuccess", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_FAIL:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("loadFail", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_SHOW:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("show", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_CLICK:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("click", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_CLOSE:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("close", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_REFRESH:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("refreshBanner", "true", name, json));
                        break;
                    case CJM_UPARPU_BANNER_REFRESH_FAIL:
                        sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("refreshFail", "true", name, json));
                        break;
                }
            }
        });
    }

    /**
     * 加载banner
     *
     * @param name banner id
     */
    public static void uparpuLoadBanner(String name) {
        getSdkManageService().uparpuLoadBanner(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * banner广告是否准备好，结果通过回调返回
     *
     * @param name banner id
     */
    public static void uparpuIsBannerReady(String name) {
        // Answers through the banner callback with the isReady event and a true/false flag.
        if (getSdkManageService().uparpuIsBannerReady(cjmCommonSDKCocos3DPlatform, name)) {
            sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("isReady", "true", name, "banner加载完成"));
        } else {
            sendMessageToCocos3D(BANNER_CALLBACK, CommonUtils.getCallbackResult("isReady", "false", name, "banner还未加载完成"));
        }
    }

    /**
     * 显示banner
     *
     * @param name banner id
     */
    public static void uparpuShowBanner(String name) {
        getSdkManageService().uparpuShowBanner(cjmCommonSDKCocos3DPlatform, name);
    }

    /**
     * 关闭banner
     *
     * @param name banner id
     */
    public static void uparpuCloseBanner(String name) {
        // Forwards the close request only. Any resulting close event reaches JavaScript through
        // the callback registered by uparpuCreateBanner.
        getSdkManageService().uparpuCloseBanner(cjmCommonSDKCocos3DPlatform, name);
    }


    /**
     * 初始化cjmsdk
     */
    public static void initSDK() {
        // Init receives whatever activity is current at call time. Calling it from JavaScript
        // after the engine has started means onCreate has already assigned the instance.
        getSdkManageService().init(cjmCommonSDKCocos3DPlatform);
    }

    /**
     * 是否打开日志输出
     *
     * @param flag 是否显示log
     */
    public static void setDebugLog(boolean flag) {
        // This is the one forwarding method that passes no activity, so it can be called at any
        // time.
        getSdkManageService().setDebugLog(flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs even for a duplicate launch, so the engine base class is set up
        // before the activity finishes itself.
        super.onCreate(savedInstanceState);
        // 被带到前台的重复启动直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The instance is assigned only after the relaunch check, so a finishing duplicate never
        // replaces the running activity. onDestroy clears it again.
        cjmCommonSDKCocos3DPlatform = this;
        // The service's onCreate is skipped for a finished duplicate. The duplicate's later
        // lifecycle calls still reach the service.
        getSdkManageService().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle forwards call super first and then pass this instance explicitly, so the
        // service sees the real activity even while the static field points elsewhere or is null.
        getSdkManageService().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getSdkManageService().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSdkManageService().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSdkManageService().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSdkManageService().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only when it still refers to this instance. Destroying a finished
        // duplicate therefore leaves the running activity reachable for callbacks.
        if (cjmCommonSDKCocos3DPlatform == this) {
            cjmCommonSDKCocos3DPlatform = null;
        }
        // The service is told about every destroyed instance, including a duplicate that never
        // reached its onCreate, because this call is not guarded by the check above.
        getSdkManageService().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has handled the result, it is forwarded with the request and result
        // codes unchanged, so the service matches its own request codes.
        getSdkManageService().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded after super with the arrays unchanged.
        getSdkManageService().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs on an existing instance; the service receives the new intent together with this
        // activity.
        getSdkManageService().onNewIntent(this, intent);
    }

    /**
     * Every result bound for JavaScript funnels through here. A null name, which a setter can
     * introduce, is logged and dropped.
     */
    private static void sendMessageToCocos3D(String callbackFunction, String result) {
        if (callbackFunction == null) {
            MyLog.hsgLog().e("回传给cocos的方法名为空");
            return;
        }
        // This is null until onCreate runs without the brought-to-front flag, and after onDestroy.
        // Any message sent then is logged and dropped.
        if (cjmCommonSDKCocos3DPlatform == null) {
            MyLog.hsgLog().e("当前activity对象为空");
            return;
        }

        // Dispatch compares the given name with the four current field values in a fixed order,
        // and the first match wins. A name that matches none of them is dropped without a log
        // line.
        if (callbackFunction.equals(SHOWGIF_CALLBACK)) {
            sendShowGifCallback(result);
        } else if (callbackFunction.equals(REWARD_CALLBACK)) {
            sendRewardCallback(result);
        } else if (callbackFunction.equals(FULLSCREEN_CALLBACK)) {
            sendFullScreenCallback(result);
        } else if (callbackFunction.equals(BANNER_CALLBACK)) {
            sendBannerCallback(result);
        }
    }

    private static void sendShowGifCallback(final String result) {
        // runOnGLThread queues the Runnable for the engine's GL thread, where the JavaScript
        // context is used. Callers may therefore come from ad-service threads, but evaluation
        // happens later and asynchronously.
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The script is the function name followed by the result in parentheses, so the
                // result must already be a valid JavaScript expression. For example, the default
                // name with result R evaluates "CommonShowGifCallback(R)".
                Cocos2dxJavascriptJavaBridge.evalString(SHOWGIF_CALLBACK + "(" + result + ")");
            }
        });
    }

    private static void sendRewardCallback(final String result) {
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(REWARD_CALLBACK + "(" + result + ")");
            }
        });
    }

    private static void sendFullScreenCallback(final String result) {
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(FULLSCREEN_CALLBACK + "(" + result + ")");
            }
        });
    }

    private static void sendBannerCallback(final String result) {
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(BANNER_CALLBACK + "(" + result + ")");
            }
        });
    }

    /**
     * 设置接收到来自js的showGif回调方法名称
     *
     * @param callbackName 回调的方法名
     */
    public static void setShowGifCallbackName(String callbackName) {
        // Lets JavaScript choose which global function receives show-gif and float-size results.
        // The new name applies to every later dispatch and to any Runnable that has not run yet.
        SHOWGIF_CALLBACK = callbackName;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + callbackName);
    }

    /**
     * 设置接收到来自js的激励视频回调方法名称
     *
     * @param callbackName 回调的方法名
     */
    public static void setRewardVideoCallbackName(String callbackName) {
        // Changes the target function for reward-video events and reward readiness answers.
        REWARD_CALLBACK = callbackName;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + callbackName);
    }

    /**
     * 设置接收到来自js的全屏视频回调方法名称
     *
     * @param callbackName 回调的方法名
     */
    public static void setFullscreenCallbackName(String callbackName) {
        // Changes the target function for full-screen video events and full-screen readiness
        // answers.
        FULLSCREEN_CALLBACK = callbackName;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + callbackName);
    }

    /**
     * 设置接收到来自js的banner回调方法名称
     *
     * @param callbackName 回调的方法名
     */
    public static void setBannerCallbackName(String callbackName) {
        // Changes the target function for banner events and banner readiness answers.
        BANNER_CALLBACK = callbackName;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + callbackName);
    }
}

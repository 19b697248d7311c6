/*
 * Carries the game's SDK calls to Android. Lifecycle hooks feed UMeng session tracking and keep
 * the current activity. init shows start-up dialogs from the cached activation answer. Other calls
 * cover UMeng level and event analytics, a float gif ad fetched from the SDK server, and reward
 * video, full-screen video and banner ads kept by name. The gif show and dismiss calls use only
 * the activity kept by onCreate and return silently without one, so onCreate must run first. Ads
 * must be created under a name before they load, show or report ready, and each ad event reaches
 * its OnCjmResultCallback through a state table.
 */
package com.zenrotra.cjmcommonsdk.impl;

import static com.zenrotra.cjmcommonsdk.CJMCallbackEnum.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.uparpu.standin.AdListener;
import com.uparpu.standin.BannerAd;
import com.uparpu.standin.VideoAd;
import com.zenrotra.channel_cjm.R;
import com.zenrotra.cjmcommonsdk.CJMCallbackEnum;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.dialog.IdentifiTipDialog;
import com.zenrotra.cjmgamesdk.dialog.UpdateDialog;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.IdentifityEntity;
import com.zenrotra.cjmgamesdk.net.HttpUtils;
import com.zenrotra.cjmgamesdk.net.RequestParams;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The SDK service behind the bridge: lifecycle, init, analytics, the float gif ad and the ads. */
public class SdkManageImpl {

    // The state of each ad SDK event, in the order of AdListener.Event; null: not reported
    private static final CJMCallbackEnum[] VIDEO_STATES = { CJM_UPARPU_VIDEO_LOAD_SUCCESS, CJM_UPARPU_VIDEO_LOAD_FAIL,
            CJM_UPARPU_VIDEO_SHOW, CJM_UPARPU_VIDEO_PLAY_START, CJM_UPARPU_VIDEO_PLAY_END, CJM_UPARPU_VIDEO_PLAY_FAIL,
            CJM_UPARPU_VIDEO_REWARD, CJM_UPARPU_VIDEO_CLICK, CJM_UPARPU_VIDEO_CLOSE, null, null };
    /**
     * Indexed like VIDEO_STATES, and both tables need a slot for every AdListener.Event because
     * adListener indexes them by ordinal. Banners report no playback or reward, so slots 3 to 6
     * are null, while the last two slots carry refresh and refresh failure.
     */
    private static final CJMCallbackEnum[] BANNER_STATES = { CJM_UPARPU_BANNER_SUCCESS, CJM_UPARPU_BANNER_FAIL,
            CJM_UPARPU_BANNER_SHOW, null, null, null, null, CJM_UPARPU_BANNER_CLICK, CJM_UPARPU_BANNER_CLOSE,
            CJM_UPARPU_BANNER_REFRESH, CJM_UPARPU_BANNER_REFRESH_FAIL };

    // The activity kept at onCreate, for the calls that carry none
    private Activity activity;
    // The float gif ad that is up, or null
    private View gifView;
    /**
     * Keyed by the name given at creation, and a second create under a name replaces the earlier
     * ad. The map is synchronized because create and ready checks run on the caller's thread,
     * while load and show look ads up on the UI thread.
     */
    private final Map<String, VideoAd> rewardVideos = Collections.synchronizedMap(new HashMap<String, VideoAd>());
    /**
     * Kept apart from rewardVideos, so one name can hold both a reward and a full-screen video.
     */
    private final Map<String, VideoAd> fullScreenVideos = Collections.synchronizedMap(new HashMap<String, VideoAd>());
    /**
     * Filled on the UI thread because a BannerAd is built with the activity; onDestroy iterates it
     * holding the map's own lock, as a synchronized map requires.
     */
    private final Map<String, BannerAd> banners = Collections.synchronizedMap(new HashMap<String, BannerAd>());

    public void onCreate(Activity activity) {
        // A later onCreate replaces this, and the gif calls then use the newer activity.
        this.activity = activity;
        MyLog.hsgLog().i("onCreate");
    }

    public void onStart(Activity activity) {
        MyLog.hsgLog().i("onStart");
    }

    public void onRestart(Activity activity) {
        MyLog.hsgLog().i("onRestart");
    }

    public void onResume(Activity activity) {
        // Starts the UMeng page session that onPause ends.
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void onStop(Activity activity) {
        MyLog.hsgLog().i("onStop");
    }

    /** Releases the activity, the float ad and the banners shown on it. */
    public void onDestroy(Activity activity) {
        // Cleared only when this is the kept activity, so an old activity's onDestroy leaves alone
        // a newer one kept by a later onCreate.
        if (this.activity == activity) {
            this.activity = null;
        }
        // The float ad is dropped only when it was shown on this activity.
        if (gifView != null && gifView.getContext() == activity) {
            removeFromParent(gifView);
            gifView = null;
        }
        // Banners are only detached and stay in the map under their names; iterating the values
        // view of a synchronized map needs the lock held.
        synchronized (banners) {
            for (BannerAd banner : banners.values()) {
                if (banner.getContext() == activity) {
                    removeFromParent(banner);
                }
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MyLog.hsgLog().i("onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MyLog.hsgLog().i("onRequestPermissionsResult " + requestCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        MyLog.hsgLog().i("onNewIntent");
    }

    /** Shows the update and the real-name tip as the cached activation answer says. */
    public void init(Activity activity) {
        // Never null: before any answer is cached this is an empty entity with an empty link and
        // no identity, so neither dialog shows.
        ActivateEntity activateEntity = CacheUtils.getActivateEntity(activity);
        // A non-empty link means an update is on offer.
        if (!TextUtils.isEmpty(activateEntity.getLink())) {
            new UpdateDialog().show(activity);
        }
        IdentifityEntity identity = activateEntity.getIdentifityEntity();
        // The tip shows for states 0 and 2 only; state 1, or an answer with no identity object,
        // skips it.
        if (identity != null && (identity.getMyState() == 0 || identity.getMyState() == 2)) {
            new IdentifiTipDialog().show(activity);
        }
    }

    public void setDebugLog(boolean flag) {
        // Switches the SDK's own log and UMeng's debug mode together.
        MyLog.setDebugLog(flag);
        MobclickAgent.setDebugMode(flag);
    }

    public void umStartLevel(Activity activity, String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    public void umFinishLevel(Activity activity, String levelId) {
        UMGameAgent.finishLevel(levelId);
    }

    public void umFailLevel(Activity activity, String levelId) {
        UMGameAgent.failLevel(levelId);
    }

    public void umOnEvent(Activity activity, String eventId) {
        MobclickAgent.onEvent(activity, eventId);
    }

    public void umOnEvent(Activity activity, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(activity, eventId, map);
    }

    /**
     * Asks the SDK server for the app's float ad, fetches its gif and floats it at (x * scaleX,
     * y * scaleY) over the activity, the gif scale * scaleX wide and scale * scaleY high.
     */
    public void cjmShowGifAd(final int x, final int y, final int scale, final float scaleX, final float scaleY,
                             String cjmAppKey, String cjmAppVersion, String channelName,
                             final OnCjmResultCallback callback) {
        // Read once into a final local because the network callback runs later on a background
        // thread, and onDestroy may clear the field meanwhile.
        final Activity activity = this.activity;
        // With no kept activity, the callback never hears anything.
        if (activity == null) {
            return;
        }
        RequestParams params = RequestParams.create();
        params.put("appKey", cjmAppKey);
        params.put("appVersion", cjmAppVersion);
        // HttpUtils.post calls this listener on its own background thread, so onSuccess may block
        // on the gif download but must move to the UI thread to touch views.
        HttpUtils.post(HttpUtils.url(activity, "gifad"), params, new OnBaseResponseListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    final JSONObject ad = (JSONObject) data;
                    // A second, blocking GET on the same background thread fetches the bytes from
                    // the URL in the answer's gif field.
                    byte[] gif = HttpUtils.get(ad.getString("gif"));
                    // decodeByteArray returns null for bytes it cannot decode, and that is
                    // reported as a failure.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(gif, 0, gif.length);
                    if (bitmap == null) {
                        onFail("gif图片无法解析");
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: x = 100 with scaleX = 1.5 gives a left margin of 150, and
                            // scale = 64 with scaleX 1.5 and scaleY 2 gives a 96 by 128 image.
                            showGif(activity, bitmap, ad, Math.round(x * scaleX), Math.round(y * scaleY),
                                    Math.round(scale * scaleX), Math.round(scale * scaleY));
                            // Success is reported on the UI thread with the whole ad JSON, after
                            // the view has been added.
                            callback.onCallback(CJM_SHOWGIF_SUCCESS, ad.toString());
                        }
                    });
                } catch (Exception e) {
                    // A non-object data value, a missing gif field or a failed download all end
                    // here and are reported as failure.
                    onFail("悬浮广告获取失败：" + e);
                }
            }

            @Override
            public void onFail(String error) {
                // Reached both from HttpUtils and from onSuccess above, always on the background
                // thread, so the callback hears failures off the UI thread.
                MyLog.hsgLog().e(error);
                callback.onCallback(CJM_SHOWGIF_FAIL, error);
            }
        });
    }

    /**
     * Runs on the UI thread. Any float ad already up is removed first, so at most one is shown and
     * gifView always refers to it.
     */
    private void showGif(final Activity activity, Bitmap bitmap, final JSONObject ad, int left, int top, int width, int height) {
        if (gifView != null) {
            removeFromParent(gifView);
        }
        // Inflated with no parent, so the layout's root params are dropped and the params given to
        // addContentView below apply instead.
        gifView = activity.getLayoutInflater().inflate(R.layout.cjm_ad_gif, null);
        ImageView ivGif = gifView.findViewById(R.id.adGifView_ivGifAd);
        ivGif.setImageBitmap(bitmap);
        // Only the image is sized; the whole float view wraps the image and the name label, and
        // that whole view is what cjmGetFloatWidth measures.
        ivGif.getLayoutParams().width = width;
        ivGif.getLayoutParams().height = height;
        ((TextView) gifView.findViewById(R.id.adGifView_tvGameName)).setText(ad.optString("name"));
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link"))));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no gravity in the FrameLayout params, the margins place the view's top-left corner.
        params.leftMargin = left;
        params.topMargin = top;
        activity.addContentView(gifView, params);
    }

    public void cjmDismissAd() {
        if (activity == null) {
            return;
        }
        // gifView is read inside the runnable, after any showGif posted earlier has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gifView != null) {
                    removeFromParent(gifView);
                    gifView = null;
                }
            }
        });
    }

    /** The float window's width in the game's pixels; 0 when none is up. */
    public int cjmGetFloatWidth(Activity activity, float pixelRatio) {
        // Read into a local once because the UI thread may null the field between the check and
        // the use.
        View view = gifView;
        // getWidth is in device pixels and stays 0 until layout; dividing by pixelRatio gives game
        // pixels, so 300 px at ratio 2 gives 150.
        return view == null ? 0 : Math.round(view.getWidth() / pixelRatio);
    }

    public int cjmGetFloatHeight(Activity activity, float pixelRatio) {
        View view = gifView;
        return view == null ? 0 : Math.round(view.getHeight() / pixelRatio);
    }

    public void uparpuCreateRewardVideo(Activity activity, String name, OnCjmResultCallback callback) {
        // The true flag is the only difference from uparpuCreateFullScreenVideo, which passes
        // false.
        rewardVideos.put(name, new VideoAd(name, true, adListener(VIDEO_STATES, callback)));
    }

    public void uparpuLoadRewardVideo(Activity activity, String name) {
        // Load and show go through onVideo on the UI thread; a name never created only logs.
        onVideo(activity, rewardVideos, name, false);
    }

    public boolean uparpuIsRewardReady(Activity activity, String name) {
        // Checked on the caller's thread; false when no ad was created under the name.
        VideoAd ad = find(rewardVideos, name);
        return ad != null && ad.isReady();
    }

    public void uparpuShowRewardVideo(Activity activity, String name) {
        onVideo(activity, rewardVideos, name, true);
    }

    public void uparpuCreateFullScreenVideo(Activity activity, String name, OnCjmResultCallback callback) {
        fullScreenVideos.put(name, new VideoAd(name, false, adListener(VIDEO_STATES, callback)));
    }

    public void uparpuLoadFullScreenVideo(Activity activity, String name) {
        onVideo(activity, fullScreenVideos, name, false);
    }

    public boolean uparpuIsFullScreenReady(Activity activity, String name) {
        VideoAd ad = find(fullScreenVideos, name);
        return ad != null && ad.isReady();
    }

    public void uparpuShowFullScreenVideo(Activity activity, String name) {
        onVideo(activity, fullScreenVideos, name, true);
    }

    public void uparpuCreateBanner(final Activity activity, final String name, final OnCjmResultCallback callback) {
        // Built on the UI thread because it is a view, so uparpuIsBannerReady, which runs on the
        // caller's thread, can return false until this has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banners.put(name, new BannerAd(activity, name, adListener(BANNER_STATES, callback)));
            }
        });
    }

    public void uparpuLoadBanner(Activity activity, final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd banner = find(banners, name);
                if (banner != null) {
                    banner.load();
                }
            }
        });
    }

    public boolean uparpuIsBannerReady(Activity activity, String name) {
        BannerAd banner = find(banners, name);
        return banner != null && banner.isReady();
    }

    /** Adds the banner at the bottom of the activity's content. */
    public void uparpuShowBanner(final Activity activity, final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd banner = find(banners, name);
                // The parent check keeps a repeated show from adding the banner again, which would
                // throw for a view that already has a parent.
                if (banner != null && banner.getParent() == null) {
                    // Full width and pinned to the bottom by the FrameLayout params' gravity, on
                    // top of the activity's content.
                    activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
            }
        });
    }

    public void uparpuCloseBanner(Activity activity, final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd banner = find(banners, name);
                if (banner != null) {
                    // Closing only detaches the view, and the banner stays in the map for a later
                    // show.
                    removeFromParent(banner);
                }
            }
        });
    }

    /**
     * Shared by load and show for both video kinds. The lookup and the call run on the UI thread,
     * and show is not preceded by any ready check.
     */
    private void onVideo(Activity activity, final Map<String, VideoAd> ads, final String name, final boolean show) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoAd ad = find(ads, name);
                if (ad != null && show) {
                    ad.show();
                } else if (ad != null) {
                    ad.load();
                }
            }
        });
    }

    /**
     * Logs a missing name, so callers need only a null check.
     */
    private static <T> T find(Map<String, T> ads, String name) {
        T ad = ads.get(name);
        if (ad == null) {
            MyLog.hsgLog().e("广告未创建：" + name);
        }
        return ad;
    }

    /**
     * A view with no parent is left alone, so repeated calls do nothing.
     */
    private static void removeFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Turns each ad event into a state by looking up its ordinal in the table, and drops events
     * whose slot is null. For example, ordinal 7 maps to CLICK in both tables, while ordinal 6
     * reports a reward for videos and nothing for banners.
     */
    private static AdListener adListener(final CJMCallbackEnum[] states, final OnCjmResultCallback callback) {
        return new AdListener() {
            @Override
            public void onAdEvent(Event event, String adInfo) {
                if (states[event.ordinal()] != null) {
                    callback.onCallback(states[event.ordinal()], adInfo);
                }
            }
        };
    }
}

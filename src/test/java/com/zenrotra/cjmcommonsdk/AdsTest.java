/*
 * Drives the bridge's static ad methods as the game's script would, then checks the scripts the
 * bridge evaluates, read back through scripts(), replies() and events() from SdkTestBase. Ad
 * events arrive on the main thread after each call returns, and reading the scripts first runs
 * that queued work. The video and banner tests need no server. The float gif tests depend on the
 * local SDK server, so showGif waits for a reply instead of only flushing. Each event is compared
 * as a "type=result" pair, in the order the game received it.
 */
package com.zenrotra.cjmcommonsdk;

import static com.zenrotra.cjmcommonsdk.CJMCommonSDKCocos3DPlatform.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrotra.channel_cjm.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** Jobs 6 to 8 (the float gif ad, from the SDK server stand-in) and 11 to 13 (the ad SDK stand-in). */
public class AdsTest extends SdkTestBase {

    /**
     * The callback name the float gif ad's replies are matched against in these tests.
     */
    private static final String GIF = "CommonShowGifCallback";

    @Test
    public void rewardVideoLoadsShowsAndRewards() throws Exception {
        // Asking before any load gives the first reply, isReady=false.
        uparpuCreateRewardVideo("reward1");
        uparpuIsRewardReady("reward1");
        uparpuLoadRewardVideo("reward1");
        // Runs the main thread's queued work, so the load event is delivered before the next
        // readiness check.
        scripts();
        uparpuIsRewardReady("reward1");
        // One show reports shown, play start, play end, reward and close in a row, since the video
        // plays through at once.
        uparpuShowRewardVideo("reward1");
        scripts();
        // Showing uses up the load, so readiness is false again until the next load.
        uparpuIsRewardReady("reward1");
        assertEquals(Arrays.asList("isReady=false", "loadSuccess=true", "isReady=true", "show=true",
                "playStart=true", "playEnd=true", "reward=true", "close=true", "isReady=false"),
                events("CommonRewardCallback"));
        // Reply 1 is loadSuccess; its msg is the ad info JSON, which carries only the placement id
        // because a successful load has no error.
        assertEquals("{\"placementId\":\"reward1\"}", replies("CommonRewardCallback").get(1).getString("msg"));
    }

    @Test
    public void fullScreenVideoLoadsAndShows() throws Exception {
        uparpuCreateFullScreenVideo("full1");
        uparpuLoadFullScreenVideo("full1");
        scripts();
        uparpuIsFullScreenReady("full1");
        uparpuShowFullScreenVideo("full1");
        // No reward event appears for a full-screen video, and no explicit flush is needed because
        // events() runs the main thread's work itself.
        assertEquals(Arrays.asList("loadSuccess=true", "isReady=true", "show=true", "playStart=true",
                "playEnd=true", "close=true"), events("CommonFullScreenCallback"));
    }

    @Test
    public void bannerLoadsShowsRefreshesAndCloses() throws Exception {
        uparpuCreateBanner("banner1");
        uparpuLoadBanner("banner1");
        scripts();
        uparpuIsBannerReady("banner1");
        // Showing attaches the banner view, and the attach is what reports show=true.
        uparpuShowBanner("banner1");
        scripts();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken to be the last child added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        banner.performClick();
        // A second successful load of a ready banner reports refreshBanner rather than
        // loadSuccess.
        uparpuLoadBanner("banner1");
        scripts();
        // Closing detaches the view, which both clears its parent and reports close.
        uparpuCloseBanner("banner1");
        assertNull(banner.getParent());
        assertEquals(Arrays.asList("loadSuccess=true", "isReady=true", "show=true", "click=true",
                "refreshBanner=true", "close=true"), events("CommonBannerCallback"));
    }

    @Test
    public void unknownNamesShowBeforeLoadAndEmptyPlacementIdsFail() throws Exception {
        // Debug logging must be on, or the errors counted below are never written.
        setDebugLog(true);
        uparpuLoadRewardVideo("nope");
        uparpuShowBanner("nope");
        uparpuIsBannerReady("nope");
        // Each of the three calls on an uncreated name logs one error naming it. Of the three,
        // only the banner readiness check also replies, with the isReady=false seen below.
        assertEquals(3, logged(Log.ERROR, "nope"));
        uparpuCreateRewardVideo("reward2");
        // Showing before any load gives playFail and no other reward event.
        uparpuShowRewardVideo("reward2");
        uparpuCreateFullScreenVideo("");
        // An empty placement id still creates the ad, but its load fails with the error "empty
        // placement id" carried in msg.
        uparpuLoadFullScreenVideo("");
        uparpuCreateBanner("");
        uparpuLoadBanner("");
        assertEquals(Arrays.asList("playFail=true"), events("CommonRewardCallback"));
        assertEquals(Arrays.asList("loadFail=true"), events("CommonFullScreenCallback"));
        assertEquals(Arrays.asList("isReady=false", "loadFail=true"), events("CommonBannerCallback"));
        assertTrue(replies("CommonFullScreenCallback").get(0).getString("msg").contains("empty placement id"));
    }

    private View showGif() throws Exception {
        // The script count is taken before the call, because the reply comes later from a
        // background request to the server.
        int replies = scripts().size();
        cjmShowGifAd(100, 40, 60, 1.5f, 2f, "appKey1", "1.0", "gif1");
        // Any new script ends the wait, including a showGifAd=false reply when the server is down.
        await(() -> scripts().size() > replies);
        // Null when no float was added.
        return activity.findViewById(R.id.adGifParentLayout);
    }

    @Test
    public void showFloatsTheAdAtItsPlaceAndSizeAndATapOpensItsLink() throws Exception {
        View gif = showGif();
        JSONObject reply = replies(GIF).get(0);
        assertEquals("showGifAd=true", events(GIF).get(0));
        assertEquals("gif1", reply.getString("id"));
        // msg is itself a JSON string holding the ad's details as the server sent them.
        assertEquals("消除大作战", new JSONObject(reply.getString("msg")).getString("name"));
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) gif.getLayoutParams();
        // The position is scaled per axis: x 100 * 1.5 = 150 and y 40 * 2 = 80.
        assertEquals("150,80", place.leftMargin + "," + place.topMargin);
        View image = gif.findViewById(R.id.adGifView_ivGifAd);
        // The size of 60 is scaled by the same factors: 60 * 1.5 = 90 wide and 60 * 2 = 120 high.
        assertEquals("90x120", image.getWidth() + "x" + image.getHeight());

        gif.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/game", opened.getDataString());
    }

    @Test
    public void sizeFollowsTheLaidOutFloatAndDismissRemovesIt() throws Exception {
        View first = showGif();
        // A second show replaces the first float, so the first view is detached.
        View gif = showGif();
        assertNull(first.getParent());
        cjmGetFloatWidth(2f);
        cjmGetFloatHeight(0.5f);
        // Index 2 because the two showGifAd replies come first.
        assertEquals("floatWidth=true", events(GIF).get(2));
        // The reply's id is the laid-out width divided by the given factor and rounded, here width
        // / 2.
        assertEquals(Math.round(gif.getWidth() / 2f), replies(GIF).get(2).getInt("id"));
        assertEquals("floatHeight=true", events(GIF).get(3));
        // Dividing the height by 0.5 doubles it.
        assertEquals(gif.getHeight() * 2, replies(GIF).get(3).getInt("id"));
        // The laid-out float is taller than the 120-pixel image alone.
        assertEquals(true, gif.getHeight() > 120);

        cjmDismissAd();
        // The removal runs as main-thread work, so it is flushed before the lookup.
        scripts();
        assertNull(activity.findViewById(R.id.adGifParentLayout));
    }

    @Test
    public void showWithTheServerDownRepliesFalse() throws Exception {
        // The @After hook starts the server again for the next test.
        stopServer();
        assertNull(showGif());
        assertEquals("showGifAd=false", events(GIF).get(0));
    }
}

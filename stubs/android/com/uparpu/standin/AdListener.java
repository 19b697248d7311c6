/*
 * Stand-in for the ad network SDK behind the bridge's uparpu... methods (ad services are not rebuilt
 * here). It serves no ads: loads succeed for any non-empty placement id, and every event is reported
 * on the main thread after the call that caused it returns.
 */
package com.uparpu.standin;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdListener {

    enum Event { LOADED, LOAD_FAILED, SHOWN, PLAY_START, PLAY_END, PLAY_FAILED, REWARD, CLICKED, CLOSED, REFRESHED, REFRESH_FAILED }

    /** @param adInfo {"placementId":...} with "error" where there is one */
    void onAdEvent(Event event, String adInfo);

    static void report(final AdListener listener, final Event event, String placementId, String error) {
        final JSONObject info = new JSONObject();
        try {
            info.put("placementId", placementId).putOpt("error", error);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdEvent(event, info.toString());
            }
        });
    }
}

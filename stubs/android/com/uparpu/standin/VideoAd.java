/*
 * Stand-in for the ad network SDK's reward and full-screen videos (see AdListener).
 */
package com.uparpu.standin;

import com.uparpu.standin.AdListener.Event;

public class VideoAd {

    private final String placementId;
    private final boolean rewarded;
    private final AdListener listener;
    private boolean ready;

    public VideoAd(String placementId, boolean rewarded, AdListener listener) {
        this.placementId = placementId;
        this.rewarded = rewarded;
        this.listener = listener;
    }

    public void load() {
        if (placementId == null || placementId.isEmpty()) {
            AdListener.report(listener, Event.LOAD_FAILED, placementId, "empty placement id");
            return;
        }
        ready = true;
        AdListener.report(listener, Event.LOADED, placementId, null);
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the whole video at once: shown, start, end, the reward where there is one, close. */
    public void show() {
        if (!ready) {
            AdListener.report(listener, Event.PLAY_FAILED, placementId, "not loaded");
            return;
        }
        ready = false;
        for (Event event : new Event[] { Event.SHOWN, Event.PLAY_START, Event.PLAY_END, Event.REWARD, Event.CLOSED }) {
            if (event != Event.REWARD || rewarded) {
                AdListener.report(listener, event, placementId, null);
            }
        }
    }
}

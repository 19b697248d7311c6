/*
 * Stand-in for the ad network SDK's banner (see AdListener): a plain view that reports shown when it
 * is attached to a window, closed when it is detached, and a click when it is clicked.
 */
package com.uparpu.standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.uparpu.standin.AdListener.Event;

public class BannerAd extends TextView {

    private final String placementId;
    private final AdListener listener;
    private boolean ready;

    public BannerAd(Context context, String placementId, AdListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
        setText("AD " + placementId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> AdListener.report(listener, Event.CLICKED, placementId, null));
    }

    /** A load after a successful one is a refresh. */
    public void load() {
        boolean failed = placementId == null || placementId.isEmpty();
        Event event = failed ? (ready ? Event.REFRESH_FAILED : Event.LOAD_FAILED) : (ready ? Event.REFRESHED : Event.LOADED);
        ready = ready || !failed;
        AdListener.report(listener, event, placementId, failed ? "empty placement id" : null);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdListener.report(listener, Event.SHOWN, placementId, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdListener.report(listener, Event.CLOSED, placementId, null);
    }
}

/*
 * Posts the caller's real-name fields to the server's identity path. HttpUtils runs the request on
 * a background thread, and the listener hears the answer's data or error there.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.net.HttpUtils;
import com.zenrotra.cjmgamesdk.net.RequestParams;

/** The real-name submission to the SDK server. */
public class IdentityRequest {

	private final Context context;

	public IdentityRequest(Context context) {
		this.context = context;
	}

	public void submit(RequestParams params, OnBaseResponseListener listener) {
		HttpUtils.post(HttpUtils.url(context, "identity"), params, listener);
	}
}

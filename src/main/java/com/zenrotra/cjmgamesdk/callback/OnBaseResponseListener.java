/*
 * Hears a request's outcome: the answer's data on success, or an error message.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnBaseResponseListener {

	void onSuccess(Object data);

	void onFail(String error);
}

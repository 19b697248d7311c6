/*
 * Hears each SDK outcome: a CJMCallbackEnum state and its JSON or error text.
 */
package com.zenrotra.cjmcommonsdk.itf;

import com.zenrotra.cjmcommonsdk.CJMCallbackEnum;

public interface OnCjmResultCallback {

    void onCallback(CJMCallbackEnum state, String json);
}

/*
 * Application-level hooks an SDK implementation receives at base-context attach and at application
 * creation.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Application;
import android.content.Context;

public interface SdkApplicationService {

    void onAppAttachBaseContext(Context base);

    void onAppCreate(Application application);
}

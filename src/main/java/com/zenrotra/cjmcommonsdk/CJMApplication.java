/*
 * Application subclass that logs and sends an activation request on creation, then forwards the
 * attach-base-context and create callbacks to one SdkApplicationService held statically.
 */
package com.zenrotra.cjmcommonsdk;

import android.app.Application;
import android.content.Context;

import com.zenrotra.cjmcommonsdk.impl.SdkApplicationImpl;
import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

public class CJMApplication extends Application {

    /**
     * Static, so the same instance receives both attachBaseContext and onCreate.
     */
    private static SdkApplicationService applicationImpl=new SdkApplicationImpl();

    @Override
    public void onCreate() {
        super.onCreate();
        // Activation is issued before the service's onAppCreate hook runs.
        activate(this);
        applicationImpl.onAppCreate(this);
    }

    private void activate(Context context) {
        MyLog.hsgLog().i("统一SDK初始化");
        new ActivationRequest(context).requestMethod(null, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationImpl.onAppAttachBaseContext(base);
    }

}

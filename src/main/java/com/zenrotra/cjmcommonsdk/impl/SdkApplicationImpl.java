/*
 * Implements the application-level hooks of SdkApplicationService: attaching the base context only
 * logs, while creation puts UMeng analytics into game mode and then starts its game agent.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

/**
 * Application-wide set-up: UMeng's game analytics, which reads UMENG_APPKEY and UMENG_CHANNEL from
 * the manifest.
 */
public class SdkApplicationImpl implements SdkApplicationService {

    @Override
    public void onAppAttachBaseContext(Context base) {
        MyLog.hsgLog().i("onAppAttachBaseContext");
    }

    @Override
    public void onAppCreate(Application application) {
        // Runs before UMGameAgent.init, so the game scenario is already set when the agent starts.
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(application);
    }
}

/*
 * Activates the app with the SDK server. The package name and version are added to the caller's
 * fields and posted through HttpUtils on a background thread. A JSON object answer is parsed into
 * an ActivateEntity, cached with CacheUtils and then passed on. SdkManageImpl.init later reads
 * that cache, so its dialogs follow the last successful activation.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.net.HttpUtils;
import com.zenrotra.cjmgamesdk.net.RequestParams;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;

import org.json.JSONObject;

/** Posts the app's package and version to the SDK server's activation and caches the answer. */
public class ActivationRequest {

    private final Context context;

    public ActivationRequest(Context context) {
        this.context = context;
    }

    /**
     * @param params   extra fields to post, or null
     * @param listener hears the cached entity or the error, or null
     */
    public void requestMethod(RequestParams params, final OnBaseResponseListener listener) {
        // A null params gets a fresh set; a set passed by the caller is added to in place.
        if (params == null) {
            params = RequestParams.create();
        }
        params.put("package", context.getPackageName());
        try {
            // If the version lookup fails, it is logged and the request goes on without a version
            // field.
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.hsgLog().e("读取版本号失败：" + e.getMessage());
        }
        HttpUtils.post(HttpUtils.url(context, "activate"), params, new OnBaseResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // Runs on the HttpUtils thread. Data that is not an object, including a missing
                // data field, goes to onFail.
                if (!(data instanceof JSONObject)) {
                    onFail("激活返回数据有误：" + data);
                    return;
                }
                ActivateEntity entity = ActivateEntity.parse((JSONObject) data);
                // Cached before the listener hears it, so the listener already sees the new entity
                // through CacheUtils.
                CacheUtils.setActivateEntity(context, entity);
                MyLog.hsgLog().i("激活成功");
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onFail(String error) {
                MyLog.hsgLog().e("激活失败：" + error);
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }
}

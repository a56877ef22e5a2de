/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service that is not
 * rebuilt: WeChat is "not installed" here, so requests are refused and no answer comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** false: the request did not reach WeChat. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

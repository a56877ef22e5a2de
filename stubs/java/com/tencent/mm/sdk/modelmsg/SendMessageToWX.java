/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service that is not
 * rebuilt: WeChat is "not installed" here, so requests are refused and no answer comes back.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}

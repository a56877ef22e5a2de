/*
 * Wraps one WeChat API object, created on the first getInstance and registered under APP_ID. It
 * keeps the application context rather than the caller's, so the singleton holds no activity.
 * shareText builds a text message and sends it to the chosen scene.
 */
package com.belvavia.idb.common.util;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat friends or moments through the app's one WeChat API object.
 */
public class WechatShareManager {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WechatShareManager instance;
    private final IWXAPI api;

    private WechatShareManager(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * synchronized, so two threads cannot create two API objects.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }

    /**
     * Shares text to a scene (SendMessageToWX.Req.WXSceneSession or WXSceneTimeline); false when
     * WeChat did not take it.
     */
    public boolean shareText(String text, int scene) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes the transaction names of successive requests differ.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }
}

/*
 * Gives a page in a WebView access to native actions: the current user's details, Alipay and
 * WeChat payment, a WeChat authorization request, a video player and sharing to WeChat Moments.
 * Each method answers through the WebResponse it receives, passing true with data or a message, or
 * false. On payment success the activity hosting the WebView is finished before the callback runs.
 * JSON arguments from the page are parsed with fastjson.
 */
package com.belvavia.idb.common.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.SelfBaseJavaScript;
import com.belvavia.idb.common.util.StringUtils;
import com.belvavia.idb.common.util.WechatShareManager;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.view.activity.MyPlayerActivity;
import com.belvavia.idb.mvp.view.activity.MyPlayerActivity_t;
import com.belvavia.idb.pay.AliPayResult;
import com.belvavia.idb.pay.AliPayUtils;
import com.belvavia.idb.wxapi.util.Util;

import java.util.HashMap;
import java.util.Map;

public class JavaScriptInterface extends SelfBaseJavaScript {

    public JavaScriptInterface(WebView webView) {
        super(webView, JavaScriptInterface.class);
    }


    /**
     * The callback runs only when a user is logged in. With no current user the page gets no reply
     * at all, not a false one. The reply map has the keys userId, nickName, userHead and
     * userPhone.
     */
    public void getUserInfo(final SelfBaseJavaScript.WebResponse webResponse) {
        final User user = App.getInstance().getCurrentUser();
        if(user!=null){
            Map<String, Object> map = new HashMap<>();
            map.put("userId", user.getId());
            map.put("nickName", user.getUsername());
            map.put("userHead", user.getHeadUrl());
            map.put("userPhone",user.getTel());
            webResponse.callBack(true, map);
        }
    }


        /**
         * Starts an Alipay payment with the order string from the page. The result does not come
         * back as a return value; it arrives later as a message on the Handler built below.
         */
        public void aliPay(final SelfBaseJavaScript.WebResponse webResponse, final String obj) {
        Log.d("TAG", "alipay:"+obj);
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only messages tagged SDK_PAY_FLAG are handled; any other code is ignored.
                switch (msg.what) {
                    case AliPayUtils.SDK_PAY_FLAG:
                        try {
                            AliPayResult payResult = new AliPayResult((String)msg.obj);
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功
                             if (TextUtils.equals(resultStatus, "9000")) {
                                 // Any status other than 9000, including errors, is shown as
                                 // cancelled and reported as false.
                                 Toast.makeText(context,"支付成功!",Toast.LENGTH_LONG).show();
                                 ((Activity)webView.getContext()).finish();
                                 webResponse.callBack(true,"成功");
                            } else {
                                 Toast.makeText(context,"支付取消!",Toast.LENGTH_LONG).show();
                                 webResponse.callBack(false,"失败");
                            }
                        } catch (Exception e) {
                            // If parsing the result fails, the error is only printed and the page
                            // gets no callback.
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        AliPayUtils.pay((Activity) webView.getContext(),handler,obj);
    }

    /**
     * Expects a JSON object whose string fields appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign are copied one to one into a WeChat PayReq. An empty string, or an empty or
     * null map, sends nothing and never calls back.
     */
    public void wxPay(final SelfBaseJavaScript.WebResponse webResponse, final String obj) {
        Log.d("TAG", "wxPay"+obj);
        if (!StringUtils.isEmpty(obj)) {
            Map<String,String> map = JSON.parseObject(obj,Map.class);
            if (map != null && map.size()>0) {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);
                // 将该app注册到微信
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                request.appId = map.get("appid");
                request.partnerId = map.get("partnerid");
                request.prepayId= map.get("prepayid");
                request.nonceStr= map.get("noncestr");
                request.timeStamp= map.get("timestamp");
                request.packageValue = map.get("package");
                request.sign= map.get("sign");
                // sendReq reports only whether the request reached WeChat, not whether the payment
                // went through. True finishes the host activity and then replies true.
                boolean suc = msgApi.sendReq(request);
                if(suc){
                    ((Activity)webView.getContext()).finish();
                    webResponse.callBack(true,"成功");
                }else{
                    webResponse.callBack(false,"失败");
                }
            }
        }
    }

    /**
     * Requests WeChat authorization with scope snsapi_userinfo. The callback only says whether
     * sendReq accepted the request; it carries no authorization result.
     */
    public void wxOpendId(final SelfBaseJavaScript.WebResponse webResponse) {

            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);
            // 将该app注册到微信
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            boolean suc =msgApi.sendReq(req);
            if(suc){
                webResponse.callBack(true,"成功");
            }else{
                webResponse.callBack(false,"失败");
            }
    }

    public void palyVideo(final SelfBaseJavaScript.WebResponse webResponse,final String obj){
        Log.d("TAG","wxPay"+obj);
        JSONObject jb = JSON.parseObject(obj);
        Intent intent;

        // The player is chosen by API level: above 21 uses MyPlayerActivity_t, and 21 or lower
        // uses MyPlayerActivity.
        if (Build.VERSION.SDK_INT > 21) {
            intent = new Intent(webView.getContext(), MyPlayerActivity_t.class);
        } else {
            intent = new Intent(webView.getContext(), MyPlayerActivity.class);
        }
        //0，1分别是资料和教师
        String url ;

        // Type 0 picks the vote path and any other value picks the teacher path. getInteger
        // returns null when "type" is absent, and comparing that null to 0 unboxes it and throws.
        if (jb.getInteger("type") ==0){
            url  = "http://203.0.113.10:8080/Croshe_Vote/" + jb.getString("url");
        }else{
            url = "http://203.0.113.10:8080/Croshe_Teacher/" + jb.getString("url");
        }
        Log.e("PLAYER",url);

        intent.putExtra(MyKey.KEY_VIDEO_TITLE, "投票资料");
        intent.putExtra(MyKey.KEY_VIDEO_URL, url);
        intent.putExtra(MyKey.KEY_VIDEO_IS_LIVE, false);
        webView.getContext().startActivity(intent);
        // Reports true as soon as the activity is requested, whatever happens during playback.
        webResponse.callBack(true,"成功");

    }

    /**
     * Shares a vote page to WeChat Moments with a fixed title and description.
     */
    public void sharWx(final SelfBaseJavaScript.WebResponse webResponse,final String obj) {
        JSONObject jb = JSON.parseObject(obj);
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");

        WXTextObject textObj = new WXTextObject();
        WechatShareManager wechatShareManager= WechatShareManager.getInstance(webView.getContext());
        String title = "参与爱定边投票，给你喜欢的人投票";
        String content = "安卓下载地址：http://a.app.qq.com/o/simple.jsp?pkgname=com.belvavia.idb " +
                "苹果下载地址：https://appsto.re/cn/RWRwhb.i";
       // For a voteTargetId of 7 the query becomes voteTargetId=7&userName=-1&userId=-1. If the
       // field is absent, String.valueOf receives a null Integer and puts the text "null" in its
       // place.
       String url = "http://203.0.113.10:8080/Croshe_Vote/common/showVoteDetails?voteTargetId="+String.valueOf(jb.getInteger("voteTargetId"))+"&userName=-1&userId=-1";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = BitmapFactory.decodeResource(webView.getContext().getResources(), R.drawable.erweima);
        // If the image fails to decode, a toast is shown and the message is still sent without a
        // thumbnail.
        if (thumb == null) {
            Toast.makeText(webView.getContext(), "图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            msg.thumbData = Util.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
        boolean suc = mWXApi.sendReq(req);
        if(suc){
            webResponse.callBack(true,"成功");
        }else{
            webResponse.callBack(false,"失败");
        }
    }

        /**
         * Tags each request with the type followed by the current milliseconds, or with the
         * milliseconds alone when type is null, so calls made at different moments get different
         * tags.
         */
        private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }





}

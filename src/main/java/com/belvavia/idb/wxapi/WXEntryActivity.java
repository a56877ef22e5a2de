/*
 * Handles two kinds of start. With a state extra, it shares text to WeChat, QQ or Qzone. Without
 * one, it hands the intent to the WeChat API, which calls back onReq or onResp. Each path ends in
 * finish(): directly, from the WeChat callbacks, or from the QQ listener.
 */
package com.belvavia.idb.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.WechatShareManager;
import com.belvavia.idb.mvp.view.activity.UserLoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * WeChat's entry point, and the share screen: started with "state" (11 WeChat moments, 12 WeChat
 * friends, 13 QQ, 14 Qzone) and "content", it shares the content, shows the outcome and finishes.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("state")) {
            // The default 12 applies only when the state extra is not an int.
            share(intent.getIntExtra("state", 12), intent.getStringExtra("content"));
        } else if (!WXAPIFactory.createWXAPI(this, WechatShareManager.APP_ID, false).handleIntent(intent, this)) {
            finish();
        }
    }

    private void share(int state, String content) {
        // The WeChat path gets its answer at once: a false result from shareText is reported as
        // WeChat not being installed.
        if (state == 11 || state == 12) {
            int scene = state == 11 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            t(WechatShareManager.getInstance(this).shareText(content, scene) ? "分享成功" : "分享失败：您还未安装微信客户端");
            finish();
            return;
        }
        // The shared content fills both the title and the summary.
        Bundle params = new Bundle();
        params.putString("title", content);
        params.putString("summary", content);
        // Every outcome finishes the activity, so the screen stays until QQ answers.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                t("分享成功");
                finish();
            }

            @Override
            public void onError(UiError error) {
                t("分享失败：" + error.errorMessage);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        // 13 goes to QQ; any other state that is not 11 or 12, 14 included, goes to Qzone.
        if (state == 13) {
            tencent.shareToQQ(this, params, listener);
        } else {
            tencent.shareToQzone(this, params, listener);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    /**
     * A granted sign-in goes on to the sign-in screen with WeChat's answer.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in responses are acted on; share responses reach the finish() below without a
        // toast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Forwards the extras of the intent WeChat delivered; CLEAR_TOP with SINGLE_TOP reuses
            // an existing sign-in screen and drops what lies above it, rather than stacking a new
            // one.
            startActivity(new Intent(this, UserLoginActivity.class)
                    .putExtra(MyKey.KEY_WECHAT_USER_INFO, getIntent().getExtras())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (resp instanceof SendAuth.Resp) {
            t("微信授权失败");
        }
        finish();
    }
}

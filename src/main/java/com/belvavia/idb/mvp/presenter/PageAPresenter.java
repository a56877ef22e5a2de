/*
 * Drives the home page. start() sets a counter to four and fires four requests, and each request's
 * PageCallback lowers the counter; the refresh completes at zero whether the requests succeeded or
 * failed. getAcIP fetches the controller's address, sends a datagram through UdpSendService and
 * arms a time-out on a main-thread Handler. wifiChecked and the time-out runnable share
 * mWifiTimeout, so only one outcome reaches the view. The update check and the download go through
 * the AppBizImpl singleton, and finish() clears pending Handler work and the view.
 */
package com.belvavia.idb.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.util.net.UdpHelper;
import com.belvavia.idb.mvp.contract.PageAContract;
import com.belvavia.idb.mvp.model.bean.Adv;
import com.belvavia.idb.mvp.model.bean.Notice;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.bizimpl.AppBizImpl;
import com.belvavia.idb.mvp.model.listener.AppL;
import com.belvavia.idb.mvp.view.service.UdpSendService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The home page: notices, weather, the two advert rows (the refresh completes once all four have
 * answered), the update check and the Wi-Fi sign-on with the access controller.
 */
public class PageAPresenter implements PageAContract.Presenter {
    /** the city whose weather the home page shows */
    private static final String CITY_CODE = "101110405";
    /**
     * Milliseconds the sign-on waits for an answer after the datagram is sent.
     */
    private static final long WIFI_TIMEOUT = 5000;

    private PageAContract.View mView;
    /**
     * Requests of the current refresh that have not yet answered; start() resets it to the number
     * of requests it fires.
     */
    private int mPending;
    /**
     * Bound to the main looper, so the time-out runnable runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The armed time-out of the current sign-on, or null when none is armed; null also marks that
     * an outcome was already delivered.
     */
    private Runnable mWifiTimeout;

    public PageAPresenter(PageAContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    private boolean isActive() {
        return mView != null && mView.isActive();
    }

    @Override
    public void start() {
        // Must equal the number of calls below: a lower value completes the refresh too early, and
        // a higher one never completes it.
        mPending = 4;
        getTips();
        getWeather();
        getTopAdvs();
        getBottomAdvs();
    }

    /** Runs one of the page's requests; the answer reaches the page, and the last one ends the refresh. */
    private abstract class PageCallback extends StringCallback {
        abstract void show(String response);

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error still counts as an answer, so a failing request does not hold the refresh
            // open.
            answered();
        }

        @Override
        public void onResponse(String response, int id) {
            // The answer is shown only while the view is active, but the counter drops either way.
            if (isActive()) {
                show(response);
            }
            answered();
        }

        private void answered() {
            // Pre-decrement: with one request left, its answer takes the counter from 1 to 0 and
            // completes the refresh.
            if (--mPending == 0 && isActive()) {
                mView.showRefreshComplete();
            }
        }
    }

    @Override
    public void getTips() {
        OkHttpUtils.post().url(MyAction.NOTICE_GET).build().execute(new PageCallback() {
            @Override
            void show(String response) {
                // fastjson parses the body as a JSON array of Notice.
                mView.showTips(JSON.parseArray(response, Notice.class));
            }
        });
    }

    @Override
    public void getWeather() {
        OkHttpUtils.post().url(MyAction.WEATHER_URL).addParams("city_code", CITY_CODE).build().execute(new PageCallback() {
            @Override
            void show(String response) {
                mView.showWeather(response);
            }
        });
    }

    @Override
    public void getTopAdvs() {
        // type 1 is sent for the top row and type 2 for the bottom row, both through ADV_GET_ALL.
        OkHttpUtils.post().url(MyAction.ADV_GET_ALL).addParams("type", "1").build().execute(new PageCallback() {
            @Override
            void show(String response) {
                mView.showTopAdvs(JSON.parseArray(response, Adv.class));
            }
        });
    }

    @Override
    public void getBottomAdvs() {
        OkHttpUtils.post().url(MyAction.ADV_GET_ALL).addParams("type", "2").build().execute(new PageCallback() {
            @Override
            void show(String response) {
                mView.showBottomAdvs(JSON.parseArray(response, Adv.class));
            }
        });
    }

    /**
     * Asks the server where the access controller is, then sends it the page's sign-on datagram
     * through UdpSendService; it ends in exactly one of success, error or time-out.
     */
    @Override
    public void getAcIP() {
        OkHttpUtils.post().url(MyAction.APP_GET_AC_IP).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // With no time-out armed and a null ip, wifiChecked reports an error.
                wifiChecked(null, false);
            }

            @Override
            public void onResponse(String response, int id) {
                // A closed view stops here, before any time-out is armed or datagram sent.
                if (!isActive()) {
                    return;
                }
                JSONObject ac = JSON.parseObject(response);
                // Final so that the UDP listener below can pass it on with a success.
                final String ip = ac.getString("ip");
                // The runnable clears the field when it fires, so a UDP answer arriving later
                // finds it null and wifiChecked drops it.
                mWifiTimeout = new Runnable() {
                    @Override
                    public void run() {
                        mWifiTimeout = null;
                        if (isActive()) {
                            mView.showWifiChkTimeOut();
                        }
                    }
                };
                boolean sent = UdpSendService.send(ip, ac.getIntValue("port"), mView.getAcData(), new UdpHelper.OnUdpListener() {
                    @Override
                    public void onReceive(String msg) {
                        // Only the exact reply SUCCESS counts; any other message is reported as an
                        // error.
                        wifiChecked(ip, "SUCCESS".equals(msg));
                    }

                    @Override
                    public void onSend() {
                    }
                });
                // The time-out is armed only after the send is accepted; a refused send reports
                // the error at once.
                if (sent) {
                    mHandler.postDelayed(mWifiTimeout, WIFI_TIMEOUT);
                } else {
                    wifiChecked(null, false);
                }
            }
        });
    }

    private void wifiChecked(String ip, boolean success) {
        // A pending time-out means this is the first outcome, so it is cancelled and the view
        // hears only this one.
        if (mWifiTimeout != null) {
            mHandler.removeCallbacks(mWifiTimeout);
            mWifiTimeout = null;
        } else if (ip != null) {
            return; // an answer after the time-out
        }
        // Success or error is shown only while the view is active.
        if (isActive() && success) {
            mView.showWifiChkSuccess(ip);
        } else if (isActive()) {
            mView.showWifiChkError();
        }
    }

    @Override
    public void checkUpdate(Context context) {
        // Only a new version reaches the view; being up to date or a failed check stays silent.
        AppBizImpl.getInstance().checkUpdate(context, new AppL.OnCheckUpdateListener() {
            @Override
            public void onNewVersion(UpdateInfo updateInfo) {
                if (isActive()) {
                    mView.showNoticeDialog(updateInfo);
                }
            }

            @Override
            public void onLatest() {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    public void updateApp(Context context, String apkUrl) {
        AppBizImpl.getInstance().updateApp(context, apkUrl, new AppL.OnUpdateListener() {
            @Override
            public AppL.UpdateView activeView() {
                return isActive() ? mView : null;
            }

            @Override
            public void onFailed(String apkUrl) {
                mView.showDownLoadingError(apkUrl);
            }
        });
    }

    @Override
    public void finish() {
        // A null token removes every pending runnable, including an armed Wi-Fi time-out, so it
        // cannot fire after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        mView = null;
    }
}

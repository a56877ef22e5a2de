/*
 * Home-page fragment that sets up a banner carousel, a 3D flip ad view, a scrolling notice tip, an
 * arc menu, a weather readout, a Wi-Fi check button and a red-packet entry. Loading the data is
 * left to a PageAContract.Presenter. initView finds every view and attaches its listener, then
 * asks the presenter to check for updates and start. The presenter answers through the show*
 * callbacks, which fill the views and the fragment's own lists (mTipStrings, mTopAdvs,
 * mBannerTips, mBottomAdvs), and click listeners read those lists at click time. setPresenter must
 * run before initView, because initView and onDestroy call mPresenter without a null check.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.task.DataCleanManager;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.common.util.L;
import com.belvavia.idb.common.util.T;
import com.belvavia.idb.common.util.net.NetUtils;
import com.belvavia.idb.common.widget.arcmenu.ArcMenu;
import com.belvavia.idb.common.widget.bgabanner.BGABanner;
import com.belvavia.idb.common.widget.flydialog.LoadingDialog;
import com.belvavia.idb.common.widget.flydialog.MaterialDialog;
import com.belvavia.idb.common.widget.flydialog.OnBtnClickL;
import com.belvavia.idb.common.widget.img3dswitchview.Image3DSwitchView;
import com.belvavia.idb.common.widget.tip.TipView;
import com.belvavia.idb.common.widget.weather.RealTimeWeather;
import com.belvavia.idb.common.widget.weather.WeatherControler;
import com.belvavia.idb.common.widget.weather.WeatherIconUtils;
import com.belvavia.idb.mvp.contract.PageAContract;
import com.belvavia.idb.mvp.model.bean.Adv;
import com.belvavia.idb.mvp.model.bean.Notice;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.view.activity.ArcMenuActivity;
import com.belvavia.idb.mvp.view.activity.BrowserActivity;
import com.belvavia.idb.mvp.view.activity.WebActivity;
import com.belvavia.idb.mvp.view.service.UdpSendService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 首页 A
 */
public class FragmentA extends BaseFragment implements PageAContract.View, View.OnClickListener {

    /**
     * 字面意思，刷新布局
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 天气图标
     */
    private ImageView mImgWeahterIcon;

    /**
     * 天气温度
     */
    private TextView mTxtWeahterTemp;

    /**
     * 天气描述
     */
    private TextView mTxtWeatherDesc;

    /**
     * 连接wifi按钮
     */
    private ImageView mBtWifi;

    /**
     * 弹出菜单组件
     */
    private ArcMenu mArcMenu;

    /**
     * 轮播条组件
     */
    private BGABanner mBanner;

    /**
     * 翻转组件
     */
    private Image3DSwitchView mSwitchView;

    /**
     * 消息滚动菜单
     */
    private TipView mTipView;

    /**
     * 红包入口
     */
    private ImageView redpay;
    /**
     * loading 组件
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 消息对象
     */
    private List<String> mTipStrings = new ArrayList<>();

    /**
     * 轮播条对象
     */
    private List<Adv> mTopAdvs = new ArrayList<>();

    /**
     * 轮播条描述对象
     */
    private List<String> mBannerTips = new ArrayList<>();

    /**
     * 3D翻转Item 广告对象
     */
    private List<Adv> mBottomAdvs = new ArrayList<>();

    /**
     * 数据交换对象
     */
    private PageAContract.Presenter mPresenter;

    /**
     * Supplies the layout resource whose views initView looks up by id.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_a;
    }

    /**
     * All view fields are assigned before the presenter calls at the end, so show* callbacks that
     * touch those fields find them set.
     */
    @Override
    protected void initView() {

        // Runs before any bottom ads arrive, so the flip items get listeners while mBottomAdvs is
        // still empty and clicks do nothing until showBottomAdvs fills it.
        init3DSwitchView();

        mArcMenu = (ArcMenu) findViewById(R.id.arc_menu);
        mArcMenu.setBackgroundEnable(true);
        mArcMenu.setOnSlidingChildClickListener(new ArcMenu.OnSlidingChildClickListener() {
            @Override
            public void onClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), ArcMenuActivity.class);
                // The menu position is offset by MyKey.TYPE_VILLAGE, so position 0 sends
                // TYPE_VILLAGE, position 2 sends TYPE_VILLAGE + 2, and ArcMenuActivity receives
                // that value under KEY_ITEM_TYPE.
                intent.putExtra(MyKey.KEY_ITEM_TYPE, pos + MyKey.TYPE_VILLAGE);
                startActivity(intent);
            }
        });

        mTipView = (TipView) findViewById(R.id.tip_view);
        // Kept hidden until showTips receives a non-empty list.
        mTipView.setVisibility(View.INVISIBLE);
        mTipView.setOnClickListener(this);

        mBanner = (BGABanner) findViewById(R.id.banner);
        // Interval is in milliseconds, so slides advance every 8 seconds.
        mBanner.setAutoPlayInterval(8000);
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // Banner models are the Adv objects passed to setData from mTopAdvs, so the cast
                // holds.
                Adv adv = (Adv) model;
                ImageLoaderUtils.displayImg(adv.getImgurl(), (ImageView) view);
            }
        });
        mBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Adv adv = (Adv) model;
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                // Ads whose web url contains "pingxuan" open WebActivity with the user's identity
                // appended and need a logged-in user; every other ad opens BrowserActivity with
                // its raw url.
                if(adv.getWeburl().contains("pingxuan")){
                    User user = App.getInstance().getCurrentUser();
                    if(user == null){
                        T.showLong(getActivity(),"请您先登陆");
                    }else {
                        Intent intent1 = new Intent(getActivity(), WebActivity.class);
                        intent1.putExtra("title","投票");
                        // Uses "&" when the url already has a query and "?" otherwise, e.g.
                        // ".../vote?id=3" becomes ".../vote?id=3&userId=7&userName=...", and the
                        // username is URL-encoded so spaces and non-ASCII characters survive.
                        intent1.putExtra("url",adv.getWeburl() + (adv.getWeburl().contains("?") ? "&" : "?") + "userId=" + user.getId() + "&userName=" + Uri.encode(user.getUsername()));
                        startActivity(intent1);
                    }
                }else{
                    intent.putExtra(MyKey.KEY_BROWSER_URL, adv.getWeburl());
                    startActivity(intent);
                }

            }
        });

        mImgWeahterIcon = (ImageView) findViewById(R.id.weather_icon);
        mTxtWeahterTemp = (TextView) findViewById(R.id.weather_temperature);
        mTxtWeatherDesc = (TextView) findViewById(R.id.weather_description);

        mBtWifi = (ImageView) findViewById(R.id.img_wifi);
        mBtWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the icon to its base image before checking, so an earlier success icon is
                // cleared on every tap.
                mBtWifi.setImageResource(R.drawable.wifi_01);
                if (NetUtils.isConnected(getActivity())) {

                    if (NetUtils.isWifi(getActivity())) {
                        // The button is disabled while the spinner animates so repeated taps
                        // cannot start a second check; the showWifiChk* callbacks stop the
                        // animation and re-enable it.
                        mBtWifi.setImageResource(R.drawable.wifi_spinner);
                        mBtWifi.setEnabled(false);
                        ((AnimationDrawable) mBtWifi.getDrawable()).start();

                        // Starts UdpSendService and then asks the presenter for the AC address;
                        // the outcome comes back through showWifiChkSuccess, showWifiChkError or
                        // showWifiChkTimeOut.
                        Intent intent = new Intent(getActivity(), UdpSendService.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startService(intent);

                        mPresenter.getAcIP();
                    } else {
                        mBtWifi.setEnabled(true);
                        showNoticeDialog("当前网络不是WIFI状态");
                    }

                } else {
                    mBtWifi.setEnabled(true);
                    showNoticeDialog("无网络连接");
                }
            }
        });

        redpay = (ImageView) findViewById(R.id.id_scan);
        redpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user gets through; their id, encoded username and encoded head
                // url are appended as query parameters to the red-packet login page opened in
                // WebActivity.
                if(App.getInstance().getCurrentUser() != null){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url","http://www.redpacket-host.example:8080/RedPacket/" + "redpacket/login?" +
                            "userId=" + App.getInstance().getCurrentUser().getId() + "&userName=" +
                            Uri.encode(App.getInstance().getCurrentUser().getUsername()) +
                            "&userHead=" + Uri.encode(App.getInstance().getCurrentUser().getHeadUrl()));
                    startActivity(intent);
                }else{
                    t("请先登陆");
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same load as first display; the spinner keeps turning
                // until showRefreshComplete is called.
                mPresenter.start();
            }
        });
        // The update check is requested before the page data load.
        mPresenter.checkUpdate(getActivity());
        mPresenter.start();
    }

    /**
     * 初始化3D翻转
     */
    private void init3DSwitchView() {
        mSwitchView = (Image3DSwitchView) findViewById(R.id.image_switch_view);
        // The flip view starts on image index 1 rather than 0.
        mSwitchView.setCurrentImage(1);
        mSwitchView.EnableAutoScroll();
        // Children exist at this point, so each gets an index-bound listener; showBottomAdvs
        // attaches them again after loading images.
        setSwitchViewItemClickEvent();
    }

    /**
     * Two-button notice for network problems: the first button only dismisses, the second
     * dismisses and opens the system Wi-Fi settings screen.
     */
    private void showNoticeDialog(String message) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.btnNum(2).title("温馨提示").content(message)
                .btnText("知道了", "去设置").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        //跳转到无线设置
                        Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(mIntent);
                    }
                }
        );
    }

    /**
     * One-button informational dialog with a caller-supplied title, used for announcements and
     * Wi-Fi check failures.
     */
    private void showNoticeDialog(String title, String message) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.btnNum(1).title(title).content(message)
                .btnText("知道了").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_view:
                // Shows whichever tip the tip view is currently displaying, so the dialog matches
                // what the user tapped.
                showNoticeDialog("系统公告", mTipView.getCurrentTip());
                break;
        }
    }

    @Override
    public void showWeather(String weatherStr) {
        try {
            // Parses the raw weather string with a fixed location code; on JSONException the
            // previous icon and text stay on screen.
            RealTimeWeather realTimeWeather = WeatherControler.convertToNewRealTime(getActivity(), weatherStr, "101110405");
            mImgWeahterIcon.setImageResource(WeatherIconUtils.getWeatherIcon(realTimeWeather.getAnimation_type()));
            // Only the degree sign is added to the temperature, e.g. 21 becomes "21°".
            mTxtWeahterTemp.setText(realTimeWeather.getTemp() + "°");
            mTxtWeatherDesc.setText(realTimeWeather.getWeather_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTips(List<Notice> notices) {
        L.d("showTips ... ");
        // A null list is ignored and leaves the current tips and visibility unchanged, unlike an
        // empty list.
        if (notices == null) {
            return;
        }

        if (notices.size() > 0) {

            // The list is cleared and refilled with each notice's text, so tips never accumulate
            // across refreshes.
            mTipStrings.clear();
            for (Notice notice : notices) {
                mTipStrings.add(notice.getText());
            }
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setTipList(mTipStrings);

        } else {

            // An empty list clears the tips and hides the view again.
            mTipStrings.clear();
            mTipView.setVisibility(View.INVISIBLE);
            mTipView.setTipList(mTipStrings);
        }
    }

    @Override
    public void showTopAdvs(List<Adv> advs) {
        L.d("showTopAdvs ... ");
        // Null keeps the current banner; an empty list clears it below.
        if (advs == null) {
            return;
        }

        if (advs.size() > 0) {

            mTopAdvs.clear();
            mBannerTips.clear();
            mTopAdvs.addAll(advs);
            // One empty caption per ad keeps both lists the same length, e.g. 3 ads give 3 ""
            // captions and no visible text.
            for (int i = 0; i < advs.size(); i++) {
                mBannerTips.add("");
            }
            mBanner.setData(mTopAdvs, mBannerTips);

        } else {

            mTopAdvs.clear();
            mBannerTips.clear();
            mBanner.setData(mTopAdvs, mBannerTips);
        }
    }

    @Override
    public void showBottomAdvs(List<Adv> advs) {
        L.d("showBottomAdvs ... ");
        // Null or empty input leaves the previous bottom ads and images in place, unlike the top
        // banner, which is emptied on an empty list.
        if (advs == null || advs.size() <= 0) {
            return;
        }
        mBottomAdvs.clear();
        mBottomAdvs.addAll(advs);

        // Images are loaded first, then listeners are attached again to the current children.
        setSwitchViewItemRes(advs);
        setSwitchViewItemClickEvent();
    }

    /**
     * 设置 切换翻转 item 的点击事件
     */
    private void setSwitchViewItemClickEvent() {
        // Each child gets a listener bound to its position; the listener looks up mBottomAdvs only
        // when clicked, so later reloads need no new listeners.
        for (int i = 0; i < mSwitchView.getChildCount(); i++) {
            mSwitchView.getChildAt(i).setOnClickListener(new OnSwitchViewItemClickListener(i));
        }
    }

    /**
     * 切换翻转 item 的广告图片
     *
     * @param advs
     */
    private void setSwitchViewItemRes(List<Adv> advs) {
        // Ads beyond the number of children are skipped, e.g. 5 ads and 3 children load only the
        // first 3 images, though mBottomAdvs still holds all 5.
        for (int i = 0; i < advs.size(); i++) {
            if (i < mSwitchView.getChildCount()) {
                ImageView imageView = (ImageView) mSwitchView.getChildAt(i);
                ImageLoaderUtils.displayMyImg(advs.get(i).getImgurl(), imageView);
            }
        }
    }

    @Override
    public String getAcData() {
        // Builds a comma-separated value of a fixed tag, the device MAC address and the local IP
        // address, in that order.
        return "AiDingBianApp" + "," + NetUtils.getMacAddress(getActivity()) + "," + NetUtils.getLocalIPAddress(getActivity());
    }

    @Override
    public void showWifiChkError() {
        ((AnimationDrawable) mBtWifi.getDrawable()).stop();
        // Stops the spinner started by the Wi-Fi click, restores the base icon, re-enables the
        // button, then explains the failure.
        mBtWifi.setImageResource(R.drawable.wifi_01);
        mBtWifi.setEnabled(true);
        showNoticeDialog("抱歉~", "WIFI验证出错了!");
    }

    @Override
    public void showWifiChkTimeOut() {
        ((AnimationDrawable) mBtWifi.getDrawable()).stop();
        // Same reset as the error case, with a timeout message.
        mBtWifi.setImageResource(R.drawable.wifi_01);
        mBtWifi.setEnabled(true);
        showNoticeDialog("抱歉~", "WIFI 验证超时了");
    }

    @Override
    public void showWifiChkSuccess(String result) {
        ((AnimationDrawable) mBtWifi.getDrawable()).stop();
        // Success shows the wifi_05 icon instead of the base one and opens no dialog.
        mBtWifi.setImageResource(R.drawable.wifi_05);
        mBtWifi.setEnabled(true);
    }

    @Override
    public void showNoticeDialog(final UpdateInfo updateInfo) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        // With back and outside touch disabled, the user must pick exit, which quits the app, or
        // update, which passes the apk url to the presenter.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.btnNum(2).title("需要更新到新版本" + updateInfo.getVersionName()).content(updateInfo.getVersionDescription())
                .btnText("退出", "更新").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        App.getInstance().doExit();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mPresenter.updateApp(getActivity(), updateInfo.getApkUrl());
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void showLoading() {
        // The loading dialog is created on first use and reused afterwards; it cannot be cancelled
        // by the user and stays until hideLoading.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), "正在进行操作... ");
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a showing dialog, so calls before showLoading or repeated calls do
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void installApk() {
        // Below API 23 the cached idb.apk is opened directly by file uri; from 23 on it is opened
        // only if it exists, through openFile, which resolves its MIME type.
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                    Uri.fromFile(new File(DataCleanManager.getDiskCacheDir(getActivity()), "idb.apk")),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            File file = new File(DataCleanManager.getDiskCacheDir(getActivity()), "idb.apk");

            if (file.exists()) {
                openFile(file, getContext());
            }
        }
    }

    /**
     * 打开并安装文件
     *
     * @param file attachment file
     */
    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        // Failures to start the viewer, such as no app handling the type, are caught and reported
        // with a short toast instead of crashing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断文件MimeType
     */
    public String getMIMEType(File f) {
        // Takes the text after the last dot, lowercased, e.g. "idb.apk" gives "apk", and looks
        // that extension up in MimeTypeMap.
        String end = f.getName().substring(f.getName().lastIndexOf(".") + 1, f.getName().length()).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(end);
    }

    @Override
    public void setLoadingText(String text) {
        // Text is only updated while the dialog is showing; calls at other times are dropped.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setMessage(text);
        }
    }

    @Override
    public void showMessage(String msg, PopOfInput date) {
    }

    @Override
    public void showDownLoadingError(final String apkUrl) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Also non-cancelable: exit quits the app, retry calls updateApp again with the same
        // apkUrl.
        dialog.btnNum(2).title("出错了").content("下载更新出错了~")
                .btnText("退出", "重试").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        App.getInstance().doExit();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mPresenter.updateApp(getActivity(), apkUrl);
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void showRefreshComplete() {
        // The null check covers a call that arrives before initView has run.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(PageAContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void onDestroy() {
        // The presenter is finished before the fragment's own teardown.
        mPresenter.finish();
        super.onDestroy();
    }

    /**
     * 切换翻转 Item 事件实体类
     */
    private class OnSwitchViewItemClickListener implements View.OnClickListener {

        /**
         * Position of the flip item this listener belongs to.
         */
        private int index;

        public OnSwitchViewItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Items with no matching ad ignore the click; a null entry opens the browser with an
            // empty url.
            if (index < mBottomAdvs.size()) {

                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra(MyKey.KEY_BROWSER_URL, mBottomAdvs.get(index) == null ? "" : mBottomAdvs.get(index).getWeburl());
                startActivity(intent);
            }
        }
    }
}

/*
 * Shows the detail screen for one GovInfo item. newInstance packs the list bean into the fragment
 * arguments, and onCreate reads it back. initView then fills the cover, author and date from that
 * bean and starts getContent, which replaces the empty body with text fetched from the server. The
 * share icon opens a bottom sheet built by show. Its four buttons all call onClick, which starts
 * WXEntryActivity with a per-button "state" value and the body text now on screen, then closes the
 * sheet.
 */
package com.belvavia.idb.mvp.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.common.util.S;
import com.belvavia.idb.mvp.model.bean.GovInfo;
import com.belvavia.idb.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GovInfoDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bean passed through the arguments. It supplies the id, cover, author and date; the body text
     * comes from the server instead.
     */
    private GovInfo mGovInfo;
    private ImageView mImgCover;
    private TextView mTxtContent,mTxtAuthor,mTxtCreateDate;
    private ImageView  GI_Share;
    /**
     * Holds the most recent sheet made by show. onClick is attached only to views inside that
     * sheet, so it is set whenever onClick dismisses it.
     */
    private Dialog dialog;
    private TextView wx,wxcricle,qq,qzone;
    private View inflate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses mGovInfo without a null check, so the fragment must be given arguments
        // holding the bean under MyKey.KEY_ITEM_BEAN, as newInstance does.
        Bundle extras = getArguments();
        if (extras != null) {
            mGovInfo = extras.getParcelable(MyKey.KEY_ITEM_BEAN);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_gov_info;
    }

    @Override
    protected void initView() {
        mImgCover = (ImageView) findViewById(R.id.img_gov_info_detail_cover);
        mTxtContent = (TextView) findViewById(R.id.txt_gov_info_detail_content);
        mTxtAuthor = (TextView) findViewById(R.id.txt_gov_info_detail_author);
        mTxtCreateDate = (TextView) findViewById(R.id.txt_gov_info_detail_create_date);
        //获取分享按钮
        GI_Share = (ImageView)findViewById(R.id.gi_share);
        // Header fields come straight from the passed bean, with R.drawable.img_default handed to
        // the loader for the cover.
        ImageLoaderUtils.displayImg(mGovInfo.getCoverUrl(), mImgCover, R.drawable.img_default);
        // The body stays empty until getContent's response arrives, so sharing before then sends
        // an empty string as "content".
        mTxtContent.setText("");
        mTxtAuthor.setText(mGovInfo.getAuthor());
        // The pattern gives a 24-hour time to the minute, with no seconds.
        mTxtCreateDate.setText(DateUtil.dateToString(mGovInfo.getCreateDate(),"yyyy-MM-dd HH:mm"));
        getContent();
        //点击分享
        GI_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
    }

    /**
     * The bean goes into the arguments rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static GovInfoDetailFragment newInstance(GovInfo govinfo) {

        Bundle args = new Bundle();

        args.putParcelable(MyKey.KEY_ITEM_BEAN, govinfo);

        GovInfoDetailFragment fragment = new GovInfoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the item's id and replaces the body with the full content from the server. Network
     * errors and unparsable responses are told in a toast, and the body keeps its current text.
     */
    public void getContent(){
        // The id is sent as a decimal form parameter, so id 42 goes as "42". Only the content
        // field of the returned JSON object is used.
        OkHttpUtils
                .post()//
                .url("http://www.portal.example:8080/IDB/mob/GovInfo_get_one.action")//
                .addParams("id",Integer.toString(mGovInfo.getId()))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        t("获取内容失败,请检查网络");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            GovInfo govInfo = JSON.parseObject(response,GovInfo.class);
                            // A reply that parses but has a missing or empty content leaves the
                            // body untouched, and no message is shown.
                            if(govInfo != null&&!S.isEmpty(govInfo.getContent())){
                                mTxtContent.setText(govInfo.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            t("解析数据失败");
                        }
                    }
                });
    }

    //分享弹窗
    public void show(){
        //创建弹窗
        dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        //弹窗布局
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
        //点击微信
        wx = (TextView) inflate.findViewById(R.id.sharetowx);
        wxcricle = (TextView) inflate.findViewById(R.id.sharetowxcircle);
        qq = (TextView) inflate.findViewById(R.id.sharetoqq);
        qzone = (TextView) inflate.findViewById(R.id.sharetoqzone);
        // All four buttons route to this fragment's onClick, which tells them apart by view id.
        wx.setOnClickListener(this);
        wxcricle.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        dialog.setContentView(inflate);
        // 获取window的Attributes，对其进行设置
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y moves the sheet 20 pixels up from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 新位置Y坐标
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // The width is set to the full default display width in pixels, so the sheet spans the
        // screen.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        //显示弹窗
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Each case builds the same intent, differing only in the "state" int (12, 11, 13 or 14).
        // "is_video" is always false, and "content" is the body text at the moment of the click.
        switch (view.getId()){
            case  R.id.sharetowx:
                //调转界面
                Intent sharewx = new Intent(getContext(), WXEntryActivity.class);
                Bundle bnfwx = new Bundle();
                bnfwx.putInt("state",12);
                bnfwx.putBoolean("is_video",false);
                bnfwx.putString("content",mTxtContent.getText().toString());
                sharewx.putExtras(bnfwx);
                getContext().startActivity(sharewx);
                break;
            case  R.id.sharetowxcircle:
                //调转界面
                Intent sharewxcircle = new Intent(getContext(), WXEntryActivity.class);
                Bundle bnfwxcircle = new Bundle();
                bnfwxcircle.putInt("state",11);
                bnfwxcircle.putBoolean("is_video",false);
                bnfwxcircle.putString("content",mTxtContent.getText().toString());
                sharewxcircle.putExtras(bnfwxcircle);
                getContext().startActivity(sharewxcircle);
                break;
            case R.id.sharetoqq :
                //调转界面
                Intent shareqq = new Intent(getContext(), WXEntryActivity.class);
                Bundle bnfqq = new Bundle();
                bnfqq.putInt("state",13);
                bnfqq.putBoolean("is_video",false);
                bnfqq.putString("content",mTxtContent.getText().toString());
                shareqq.putExtras(bnfqq);
                getContext().startActivity(shareqq);
                break;
            case R.id.sharetoqzone:
                //调转界面
                Intent shareqzone = new Intent(getContext(), WXEntryActivity.class);
                Bundle bnfqzone = new Bundle();
                bnfqzone.putInt("state",14);
                bnfqzone.putBoolean("is_video",false);
                bnfqzone.putString("content",mTxtContent.getText().toString());
                shareqzone.putExtras(bnfqzone);
                getContext().startActivity(shareqzone);
                break;
        }
        // The dismiss runs after every click, including an id that no case matches.
        dialog.dismiss();
    }

}

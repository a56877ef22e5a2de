/*
 * Shows the detail screen for one Guide. newInstance stores the bean in the fragment arguments,
 * and onCreate restores it. initView fills the cover, author and creation date from the bean and
 * starts getContent, which posts the guide's id and swaps the full server text into the body. The
 * share icon calls show, which builds a full-width bottom sheet of four buttons. Each button goes
 * to onClick, which starts WXEntryActivity with a button-specific "state" and the current body
 * text, then dismisses the sheet.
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
import com.belvavia.idb.mvp.model.bean.Guide;
import com.belvavia.idb.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GuideDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The bean read from the arguments. It provides the id sent to the server and the header
     * fields; its own content is not shown.
     */
    private Guide mGuide;
    private ImageView mImgCover;
    private TextView mTxtContent,mTxtAuthor,mTxtCreateDate;
    private ImageView  G_Share;
    /**
     * Replaced on every call to show. onClick relies on it being set, which holds because only
     * views in that sheet carry this listener.
     */
    private Dialog dialog;
    private TextView wx,wxcricle,qq,qzone;
    private View inflate;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads mGuide without checking it, so the fragment needs arguments with the bean
        // under MyKey.KEY_ITEM_BEAN, which newInstance provides.
        Bundle extras = getArguments();
        if (extras != null) {
            mGuide = extras.getParcelable(MyKey.KEY_ITEM_BEAN);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_guide;
    }

    @Override
    protected void initView() {

        mImgCover = (ImageView) findViewById(R.id.img_guide_detail_cover);
        mTxtContent = (TextView) findViewById(R.id.txt_guide_detail_content);
        //作者
        mTxtAuthor = (TextView) findViewById(R.id.txt_guide_detail_author);
        //创建时间
        mTxtCreateDate = (TextView) findViewById(R.id.txt_guide_detail_create_date);
        //获取分享按钮
        G_Share = (ImageView)findViewById(R.id.g_share);
        // R.drawable.img_default is passed to the image loader alongside the cover URL.
        ImageLoaderUtils.displayImg(mGuide.getCoverUrl(), mImgCover, R.drawable.img_default);
        mTxtAuthor.setText(mGuide.getAuthor());
        // Formats to minute precision in 24-hour form; seconds are dropped.
        mTxtCreateDate.setText(DateUtil.dateToString(mGuide.getCreateDate(),"yyyy-MM-dd HH:mm"));
        getContent();
        // Until the response sets the body, it reads as an empty string, and that empty text is
        // what a share would send.
        mTxtContent.setText("");
        //点击分享
        G_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
    }

    /**
     * Putting the bean in the arguments lets the framework hand it back after it recreates the
     * fragment.
     */
    public static GuideDetailFragment newInstance(Guide guide) {

        Bundle args = new Bundle();

        args.putParcelable(MyKey.KEY_ITEM_BEAN, guide);

        GuideDetailFragment fragment = new GuideDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Posts the guide's id and replaces the body with the server's full content. Network errors
     * and unparsable responses are told in a toast, and the body keeps its current text.
     */
    public void getContent(){
        // The guide id is sent as a decimal string form field. The reply is parsed as a Guide, but
        // only its content is used.
        OkHttpUtils
                .post()//
                .url("http://www.portal.example:8080/IDB/mob/Guide_get_one.action")//
                .addParams("id",Integer.toString(mGuide.getId()))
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
                            Guide guide = JSON.parseObject(response,Guide.class);
                            // Unlike a parse exception, a reply with empty or missing content
                            // fails silently and leaves the body as it was.
                            if(guide != null&&!S.isEmpty(guide.getContent())){
                                mTxtContent.setText(guide.getContent());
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
        // Every button shares this fragment's onClick, which switches on the clicked view's id.
        wx.setOnClickListener(this);
        wxcricle.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        dialog.setContentView(inflate);
        // 获取window的Attributes，对其进行设置
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity makes lp.y an offset from the bottom edge, lifting the sheet 20 pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 新位置Y坐标
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // The display width in pixels makes the sheet as wide as the screen.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        //显示弹窗
        dialog.show();
    }
    @Override
    public void onClick(View view) {
        // The four cases differ only in the "state" int (12, 11, 13, 14). Each sends "is_video" as
        // false and the body text as "content".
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
        // The dismiss sits outside the switch, so the sheet closes after any click, matched by a
        // case or not.
        dialog.dismiss();
    }
}

/*
 * Shows one news item passed in as a Parcelable argument and lets the user share its text.
 * newInstance stores the News under MyKey.KEY_ITEM_BEAN, and onCreate reads it back into mNews.
 * initView then fills the cover, author and date from it, leaving the content blank until the
 * reply from getContent's POST fills it. The share icon opens a bottom dialog with four entries.
 * onClick serves all four: it starts WXEntryActivity with a state code, an is_video flag and the
 * currently shown content text, then dismisses the dialog.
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
import com.belvavia.idb.mvp.model.bean.News;
import com.belvavia.idb.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NewsDetailFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set only in onCreate from the arguments, yet initView and getContent read it without a null
     * check. The fragment must therefore be created through newInstance or given an equivalent
     * argument bundle.
     */
    private News mNews;

    private ImageView mImgCover, N_Share;

    private TextView mTxtContent;

    private TextView mTxtAuthor;

    private TextView mTxtCreateDate;

    /**
     * The dialog and its views are replaced on each show call, and onClick dismisses whichever
     * dialog was built last.
     */
    private Dialog dialog;
    private View inflate;
    private TextView wx, wxcricle, qq, qzone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNews = bundle.getParcelable(MyKey.KEY_ITEM_BEAN);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_news;
    }

    @Override
    protected void initView() {

        mImgCover = (ImageView) findViewById(R.id.img_news_detail_cover);
        mTxtContent = (TextView) findViewById(R.id.txt_news_detail_content);
        mTxtAuthor = (TextView) findViewById(R.id.txt_news_detail_author);
        mTxtCreateDate = (TextView) findViewById(R.id.txt_news_detail_create_date);
        N_Share = (ImageView) findViewById(R.id.n_share);
        ImageLoaderUtils.displayImg(mNews.getCoverUrl(), mImgCover, R.drawable.img_default);
        // The content starts empty until getContent succeeds. Because the share actions read this
        // view at click time, sharing before the reply arrives sends an empty string.
        mTxtContent.setText("");
        mTxtAuthor.setText(mNews.getAuthor());
        N_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();

            }
        });
        // The pattern yields year-month-day with a 24-hour hour and minute.
        mTxtCreateDate.setText(DateUtil.dateToString(mNews.getCreateDate(), "yyyy-MM-dd HH:mm"));
        // This call comes after the view lookups because the response callback writes into
        // mTxtContent.
        getContent();

    }

    /**
     * This is the way to supply mNews: the News goes into the arguments under the same key that
     * onCreate reads.
     */
    public static NewsDetailFragment newInstance(News model) {
        Bundle args = new Bundle();
        args.putParcelable(MyKey.KEY_ITEM_BEAN, model);

        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Posts the news id and replaces the content text only when the reply parses and has non-empty
     * content. A failed request is told in a toast; parse failures are only printed. The text stays
     * blank in both cases.
     */
    public void getContent() {
        // Only the news id is sent. The reply is parsed as a JSON News, and only its content field
        // is used.
        OkHttpUtils.post()
                .url("http://news-server.example:8080/IDB/mob/News_get_one.action")
                .addParams("id", Integer.toString(mNews.getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        t("获取内容失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            // fastjson maps the reply onto a new News; malformed JSON throws and
                            // lands in the catch below.
                            News mkNews = JSON.parseObject(response, News.class);
                            if (mkNews != null) {
                                if (!S.isEmpty(mkNews.getContent())) {
                                    mTxtContent.setText(mkNews.getContent());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Each call inflates a fresh dialog_layout. The fragment itself is the click listener for all
     * four entries, so onClick tells them apart by view id.
     */
    public void show() {
        dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
        wx = (TextView) inflate.findViewById(R.id.sharetowx);
        wxcricle = (TextView) inflate.findViewById(R.id.sharetowxcircle);
        qq = (TextView) inflate.findViewById(R.id.sharetoqq);
        qzone = (TextView) inflate.findViewById(R.id.sharetoqzone);
        // 设置监听
        wx.setOnClickListener(this);
        wxcricle.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        lp.width = d.getWidth(); //宽度为屏幕宽度
        // Changes to the params take effect on the window only once they are written back here,
        // before show.
        dialogWindow.setAttributes(lp);
        //显示对话框
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The four branches differ only in the state value passed on: 12, 11, 13 or 14. In every
        // branch is_video is false and content is the text currently displayed.
        switch (view.getId()) {
            case R.id.sharetowx:
                Intent intent2 = new Intent(getContext(), WXEntryActivity.class);
                Bundle mundle2 = new Bundle();
                mundle2.putInt("state", 12);
                mundle2.putBoolean("is_video", false);
                mundle2.putString("content", mTxtContent.getText().toString());
                intent2.putExtras(mundle2);
                getContext().startActivity(intent2);
                break;
            case R.id.sharetowxcircle:
                Intent intent3 = new Intent(getContext(), WXEntryActivity.class);
                Bundle mundle3 = new Bundle();
                mundle3.putInt("state", 11);
                mundle3.putBoolean("is_video", false);
                mundle3.putString("content", mTxtContent.getText().toString());
                intent3.putExtras(mundle3);
                getContext().startActivity(intent3);
                break;
            case R.id.sharetoqq:
                Intent intentSina = new Intent(getContext(), WXEntryActivity.class);
                Bundle mundleSina = new Bundle();
                mundleSina.putInt("state", 13);
                mundleSina.putBoolean("is_video", false);
                mundleSina.putString("content", mTxtContent.getText().toString());
                intentSina.putExtras(mundleSina);
                getContext().startActivity(intentSina);
                break;
            case R.id.sharetoqzone:
                Intent intentQzone = new Intent(getContext(), WXEntryActivity.class);
                Bundle mundleQzone = new Bundle();
                mundleQzone.putInt("state", 14);
                mundleQzone.putBoolean("is_video", false);
                mundleQzone.putString("content", mTxtContent.getText().toString());
                intentQzone.putExtras(mundleQzone);
                getContext().startActivity(intentQzone);
                break;
        }
        // This runs after every branch, so any click closes the dialog from the latest show call.
        dialog.dismiss();
    }
}

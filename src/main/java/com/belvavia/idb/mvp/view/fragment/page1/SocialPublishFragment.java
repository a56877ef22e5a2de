package com.belvavia.idb.mvp.view.fragment.page1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.DimenUtils;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.mvp.contract.SocialPublishContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a post: its text and up to nine pictures picked from the device.
 */
public class SocialPublishFragment extends BaseFragment implements SocialPublishContract.View {
    private static final int REQUEST_IMAGE = 1;
    private SocialPublishContract.Presenter mPresenter;
    private EditText mEditContent;
    private LinearLayout mLayoutImgs;
    private final List<String> mImgPathes = new ArrayList<>();

    public static SocialPublishFragment newInstance() {
        return new SocialPublishFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_social_publish;
    }

    @Override
    protected void initView() {
        mEditContent = (EditText) findViewById(R.id.edit_social_publish_content);
        mLayoutImgs = (LinearLayout) findViewById(R.id.layout_social_publish_imgs);
        findViewById(R.id.txt_social_publish_add_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImgPathes.size() < 9) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
                } else {
                    t("最多添加9张图片");
                }
            }
        });
        findViewById(R.id.btn_social_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = copyPicked(data.getData(), "social_" + mImgPathes.size() + ".png");
            mImgPathes.add(file.getPath());
            ImageView thumb = new ImageView(getActivity());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = DimenUtils.dp2px(getActivity(), 64);
            mLayoutImgs.addView(thumb, size, size);
            ImageLoaderUtils.displayImg("file://" + file.getPath(), thumb, R.drawable.default_image);
        } catch (Exception e) {
            t("读取图片失败");
        }
    }

    @Override
    public String getContent() {
        return mEditContent.getText().toString().trim();
    }

    @Override
    public List<String> getImgPathes() {
        return mImgPathes;
    }

    @Override
    public void goBack() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoadingDialog("正在发布...");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void showMessage(String msg, PopOfInput popOfInput) {
        t(msg);
    }

    @Override
    public void setPresenter(SocialPublishContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        mPresenter.finish();
        super.onDestroy();
    }
}

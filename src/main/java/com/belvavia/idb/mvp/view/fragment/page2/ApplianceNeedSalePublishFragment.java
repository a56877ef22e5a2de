/*
 * Collects a buy request for a second-hand appliance (requirement, contact name and phone) and
 * serves as the view side of a publish contract whose presenter does the submission. The publish
 * button first runs isReadyCommit, which fills in a default requirement and checks the contact,
 * the phone format and the legal-notice checkbox; only when all pass is mPresenter.start() called.
 * getBean, getImgPath, the loading and message methods and goBack are the view methods the
 * contract exposes to the presenter. setPresenter must be called before a publish tap and before
 * onDestroy, because both use mPresenter without a null check. The type status arrives through the
 * arguments that newInstance sets.
 */
package com.belvavia.idb.mvp.view.fragment.page2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.L;
import com.belvavia.idb.common.util.ValidatorUtils;
import com.belvavia.idb.common.widget.flydialog.LoadingDialog;
import com.belvavia.idb.common.widget.flydialog.MaterialDialog;
import com.belvavia.idb.common.widget.flydialog.OnBtnClickL;
import com.belvavia.idb.mvp.contract.BaseBeanPublishContract;
import com.belvavia.idb.mvp.model.bean.Appliance;

import java.util.Date;
import java.util.List;

/**
 * 二手家电 - 求购 发布 fragment
 */

public class ApplianceNeedSalePublishFragment extends BaseFragment implements BaseBeanPublishContract.View<Appliance> {

    private EditText mEditNeedRequirement;
    private EditText mEditNeedContact;
    private EditText mEditNeedTel;

    private TextView mBtPublish;
    private CheckBox mChkLaw;
    private TextView mTxtLaw;

    // LoadingDialog
    private LoadingDialog mLoadingDialog;

    // contract : presenter & type
    private BaseBeanPublishContract.Presenter mPresenter;
    /**
     * Type code written into every published Appliance; it is read from the arguments in onCreate
     * and defaults to 32 when the key is absent.
     */
    private int mTypeStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set, as newInstance does, because getArguments() is
        // dereferenced directly.
        mTypeStatus = getArguments().getInt(MyKey.KEY_BASE_BEAN_TYPE_STATUS, 32);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appliance_need_sale_publish;
    }

    @Override
    protected void initView() {
        mBtPublish = (TextView)findViewById(R.id.bt_appliance_need_publish);
        mChkLaw = (CheckBox)findViewById(R.id.idb_law);
        mTxtLaw = (TextView)findViewById(R.id.txt_idb_law);
        mEditNeedRequirement = (EditText)findViewById(R.id.edit_appliance_need_requirement);
        mEditNeedContact = (EditText)findViewById(R.id.edit_appliance_need_contact);
        mEditNeedTel = (EditText)findViewById(R.id.edit_appliance_need_tel);

        // 发布按钮点击
        mBtPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter starts only after every check in isReadyCommit passes; a failed
                // check returns before any request is made.
                if (isReadyCommit()) {
                    mPresenter.start();
                }
            }
        });

        // init law
        initLaw();
    }

    /** --------------- 初始化法律声明 --------------------**/
    // 初始化控件，进入页面时就是不点中
    protected void initLaw() {
        // 默认不勾选
        mChkLaw.setChecked(false);

        ClickableSpan textClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showNoticeDialog();
            }
        };

        // clickStr must occur inside str, or indexOf returns -1 and setSpan gets a negative start.
        // Here str has 15 characters and clickStr starts at index 4, so both spans cover indices 4
        // to 8, coloured blue and clickable.
        String str = "我已阅读法律声明并遵守相关规定";
        String clickStr = "法律声明";

        mTxtLaw.setText(str);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);

        // 设置需要点中部分的起始和结束下标
        int startIndex = str.indexOf(clickStr);
        int endIndex = startIndex + clickStr.length();

        ForegroundColorSpan textColor = new ForegroundColorSpan(Color.BLUE);
        // Both spans cover the same range, so the blue text is exactly the tappable part; the
        // LinkMovementMethod set just below is what delivers touches on the text to the
        // ClickableSpan.
        spannable.setSpan(textColor, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(textClick, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置可点中
        mTxtLaw.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtLaw.setText(spannable);
    }

    private void showNoticeDialog() {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog
                .btnNum(2)
                .title("法律声明")
                .content("网络信息发布应遵守的法律法规：注意不要散步黄色、淫秽、色情内容；要注意发布内容的真实性，不可随意造谣、编造；不可散布虚假信息造成公民恐慌、或暴乱等；不能散播国家规定的禁止公布的内容。如有违反，后果自负")
                .btnText("不同意", "同意")
                .show();
        // The first listener belongs to the left "disagree" button and clears the checkbox; the
        // second, for "agree", ticks it. Either one closes the dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mChkLaw.setChecked(false);
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mChkLaw.setChecked(true);
                        dialog.dismiss();
                    }
                });
    }

    // 提供实例
    public static ApplianceNeedSalePublishFragment newInstance(int type_status) {
        // type_status is stored in the arguments Bundle so that it survives fragment recreation
        // and is read back in onCreate.
        ApplianceNeedSalePublishFragment publishFragment = new ApplianceNeedSalePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MyKey.KEY_BASE_BEAN_TYPE_STATUS, type_status);
        publishFragment.setArguments(bundle);

        return publishFragment;
    }

    /** ------------------- 接口回调 ------------------------**/
    // 1 - 获取发布信息
    @Override
    public Appliance getBean() {

        // Fields are trimmed again here; a blank requirement has already been replaced with the
        // negotiable default by isReadyCommit, so this reads that text.
        String requirement = mEditNeedRequirement.getText().toString().trim();
        String contact = mEditNeedContact.getText().toString().trim();
        String tel = mEditNeedTel.getText().toString().trim();

        // App.getInstance().getCurrentUser() must be non-null when publishing. Its id becomes the
        // publisher of the item.
        Appliance appliance = new Appliance(
                App.getInstance().getCurrentUser().getId(),
                mTypeStatus,
                contact,
                tel,
                requirement,
                new Date()
        );
        L.d("Appliance publish : " + appliance.toString());
        return appliance;
    }

    // 该类型无图片
    @Override
    public List<String> getImgPath() {
        // Returns null rather than an empty list, since this item type carries no pictures.
        return null;
    }

    @Override
    public void showLoading() {
        // Each call creates a new non-cancelable dialog, so the user cannot back out while
        // publishing; hideLoading dismisses the most recent one.
        mLoadingDialog = new LoadingDialog(getActivity(), "正在发布 ... ");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The guard makes this a no-op when it is called before showLoading or called twice.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg, PopOfInput type) {
        t(msg);
    }

    @Override
    public void goBack() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(BaseBeanPublishContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached to its activity.
        return isAdded();
    }

    /**
     * ---------------------- 生命周期 --------------------------
     */
    @Override
    public void onDestroy() {
        // The presenter is released before the superclass teardown; mPresenter must already be
        // set, since there is no null check.
        mPresenter.finish();
        super.onDestroy();
    }

    /**
     * --------------------- 校验 --------------------------------
     */
    private boolean isReadyCommit() {
        String requirement = mEditNeedRequirement.getText().toString().trim();
        String contact = mEditNeedContact.getText().toString().trim();
        String tel = mEditNeedTel.getText().toString().trim();

        // A blank requirement is not an error: it is replaced with the negotiable text and written
        // back into the field. For example, a blank requirement, a filled name, a valid handset
        // number and a ticked box return true and leave the field showing that text.
        if (TextUtils.isEmpty(requirement)) { // 可不填,面议
            requirement = "面议";
            mEditNeedRequirement.setText(requirement);
        }
        if (TextUtils.isEmpty(contact)) {
            p("请输入联系人姓名", mEditNeedContact);
            return false;
        }
        if (TextUtils.isEmpty(tel)) {
            p("请输入联系电话", mEditNeedTel);
            return false;
        } else {
            // ValidatorUtils.isHandset decides which phone formats are accepted; the checks run in
            // order and stop at the first failure, so each tap reports at most one problem.
            if (!ValidatorUtils.isHandset(tel)) {
                p("无效的联系电话", mEditNeedTel);
                return false;
            }
        }
        if (!mChkLaw.isChecked()) {
            p("请先阅读法律声明", mChkLaw);
            return false;
        }

        return true;
    }
}

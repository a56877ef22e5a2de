/*
 * Shows one classified ad. The with method stores the bean as a parcelable argument, and initView
 * reads it back and fills four text views in the detail layout. Each kind's subclass only adds a
 * typed newInstance that calls with.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.mvp.model.bean.BaseBean;

/**
 * Shows a classified ad: its text, contact, phone and date. The detail fragment of each kind is
 * this page made with that kind's bean.
 */
public class BaseBeanDetailFragment extends BaseFragment {

    /**
     * Generic so that each subclass's newInstance gets its own type back; the bean goes under
     * KEY_ITEM_BEAN, which is the key initView reads.
     */
    static <F extends BaseBeanDetailFragment> F with(F fragment, BaseBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(MyKey.KEY_ITEM_BEAN, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_base_bean;
    }

    @Override
    protected void initView() {
        // Built without with, the arguments would be null and this line would fail.
        BaseBean bean = getArguments().getParcelable(MyKey.KEY_ITEM_BEAN);
        ((TextView) findViewById(R.id.txt_detail_requirement)).setText(bean.getRequirement());
        ((TextView) findViewById(R.id.txt_detail_contact)).setText("联系人：" + bean.getContact());
        ((TextView) findViewById(R.id.txt_detail_tel)).setText("电话：" + bean.getTel());
        ((TextView) findViewById(R.id.txt_detail_date)).setText("发布时间：" + DateUtil.dateToString(bean.getCreateDate(), "yyyy-MM-dd HH:mm"));
    }
}

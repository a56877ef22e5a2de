package com.belvavia.idb.mvp.view.fragment.page1;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.GovInfo;

public class GovinfoFragment extends ArticleListFragment<GovInfo> {

    public GovinfoFragment() {
        super(MyAction.GOVINFO_GET, MyKey.TYPE_GOVINFO, GovInfo.class);
    }

    public static GovinfoFragment newInstance() {
        return new GovinfoFragment();
    }
}

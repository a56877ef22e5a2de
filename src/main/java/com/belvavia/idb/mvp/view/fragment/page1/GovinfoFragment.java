package com.belvavia.idb.mvp.view.fragment.page1;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.model.bean.GovInfo;

public class GovinfoFragment extends ArticleListFragment<GovInfo> {

    public GovinfoFragment() {
        super(MyAction.GOVINFO_GET, 102, GovInfo.class);
    }

    public static GovinfoFragment newInstance() {
        return new GovinfoFragment();
    }
}

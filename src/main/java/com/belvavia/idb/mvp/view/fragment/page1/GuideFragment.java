package com.belvavia.idb.mvp.view.fragment.page1;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.Guide;

public class GuideFragment extends ArticleListFragment<Guide> {

    public GuideFragment() {
        super(MyAction.GUIDE_GET, MyKey.TYPE_GUIDE, Guide.class);
    }

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }
}

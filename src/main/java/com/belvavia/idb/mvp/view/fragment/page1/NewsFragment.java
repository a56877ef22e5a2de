package com.belvavia.idb.mvp.view.fragment.page1;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.News;

public class NewsFragment extends ArticleListFragment<News> {

    public NewsFragment() {
        super(MyAction.NEWS_GET, MyKey.TYPE_NEWS, News.class);
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }
}

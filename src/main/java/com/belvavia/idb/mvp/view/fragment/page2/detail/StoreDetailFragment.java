/*
 * Makes the shared classified-ad detail page with the given Store bean as argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Store;

public class StoreDetailFragment extends BaseBeanDetailFragment {

    public static StoreDetailFragment newInstance(Store bean) {
        return with(new StoreDetailFragment(), bean);
    }
}

/*
 * Makes the shared classified-ad detail page, carrying the given House bean in its arguments.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.House;

public class HouseNeedDetailFragment extends BaseBeanDetailFragment {

    public static HouseNeedDetailFragment newInstance(House bean) {
        return with(new HouseNeedDetailFragment(), bean);
    }
}

/*
 * Makes the shared classified-ad detail page with the given House bean as its argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.House;

public class HouseInfoDetailFragment extends BaseBeanDetailFragment {

    public static HouseInfoDetailFragment newInstance(House bean) {
        return with(new HouseInfoDetailFragment(), bean);
    }
}

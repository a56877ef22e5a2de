/*
 * Makes the shared classified-ad detail page with the given Car bean as its argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Car;

public class CarInfoDetailFragment extends BaseBeanDetailFragment {

    public static CarInfoDetailFragment newInstance(Car bean) {
        return with(new CarInfoDetailFragment(), bean);
    }
}

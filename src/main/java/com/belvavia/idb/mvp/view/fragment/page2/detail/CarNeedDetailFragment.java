/*
 * Makes the shared classified-ad detail page, carrying the given Car bean in its arguments.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Car;

public class CarNeedDetailFragment extends BaseBeanDetailFragment {

    public static CarNeedDetailFragment newInstance(Car bean) {
        return with(new CarNeedDetailFragment(), bean);
    }
}

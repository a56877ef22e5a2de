/*
 * Makes the shared classified-ad detail page with the given Appliance bean as its argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Appliance;

public class ApplianceInfoDetailFragment extends BaseBeanDetailFragment {

    public static ApplianceInfoDetailFragment newInstance(Appliance bean) {
        return with(new ApplianceInfoDetailFragment(), bean);
    }
}

/*
 * Makes the shared classified-ad detail page, carrying the given Appliance bean in its arguments.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Appliance;

public class ApplianceNeedDetailFragment extends BaseBeanDetailFragment {

    public static ApplianceNeedDetailFragment newInstance(Appliance bean) {
        return with(new ApplianceNeedDetailFragment(), bean);
    }
}

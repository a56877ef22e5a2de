/*
 * Makes the shared classified-ad detail page with the given Job bean as argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.Job;

public class JobDetailFragment extends BaseBeanDetailFragment {

    public static JobDetailFragment newInstance(Job bean) {
        return with(new JobDetailFragment(), bean);
    }
}

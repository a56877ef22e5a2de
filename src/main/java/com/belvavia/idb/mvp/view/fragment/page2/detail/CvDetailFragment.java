/*
 * Makes the shared classified-ad detail page with the given CV bean as argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.CV;

public class CvDetailFragment extends BaseBeanDetailFragment {

    public static CvDetailFragment newInstance(CV bean) {
        return with(new CvDetailFragment(), bean);
    }
}

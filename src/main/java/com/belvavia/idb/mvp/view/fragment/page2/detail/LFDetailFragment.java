/*
 * Makes the shared classified-ad detail page with the given LF bean as argument.
 */
package com.belvavia.idb.mvp.view.fragment.page2.detail;

import com.belvavia.idb.mvp.model.bean.LF;

public class LFDetailFragment extends BaseBeanDetailFragment {

    public static LFDetailFragment newInstance(LF bean) {
        return with(new LFDetailFragment(), bean);
    }
}

/*
 * View side of the contract: the view receives its presenter and reports whether it can still be
 * updated.
 */
package com.belvavia.idb.mvp.contract.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    /**
     * Whether the view can still be updated (for a fragment: it is added).
     */
    boolean isActive();
}

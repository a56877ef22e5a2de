/*
 * Presenter lifecycle: start begins the presenter's work and finish drops its view.
 */
package com.belvavia.idb.mvp.contract.base;

public interface BasePresenter {

    void start();

    /**
     * Lets go of the view, so late callbacks no longer touch it.
     */
    void finish();
}

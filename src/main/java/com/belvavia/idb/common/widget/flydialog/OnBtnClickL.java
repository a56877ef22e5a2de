/*
 * Callback for one MaterialDialog button; the dialog stays open unless the callback itself
 * dismisses it.
 */
package com.belvavia.idb.common.widget.flydialog;

public interface OnBtnClickL {
    void onBtnClick();
}

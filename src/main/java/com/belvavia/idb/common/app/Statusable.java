package com.belvavia.idb.common.app;

/**
 * Marker: BaseActivity tints the status bar of an activity that implements it.
 */
public interface Statusable {
}

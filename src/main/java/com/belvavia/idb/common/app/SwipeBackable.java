package com.belvavia.idb.common.app;

/**
 * Marker: a swipe to the right finishes an activity that implements it (see BaseActivity).
 */
public interface SwipeBackable {
}

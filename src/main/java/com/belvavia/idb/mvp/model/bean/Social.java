package com.belvavia.idb.mvp.model.bean;

/**
 * Named by the contracts; its fields come with the screen that shows it.
 */
public class Social {
}

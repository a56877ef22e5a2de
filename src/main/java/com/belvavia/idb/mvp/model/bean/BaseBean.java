package com.belvavia.idb.mvp.model.bean;

/**
 * Base of the classified-ad beans that the list and publish contracts are bound to.
 */
public class BaseBean {
}

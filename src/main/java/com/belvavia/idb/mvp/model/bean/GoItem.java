/*
 * Immutable grid cell: both values are fixed in the constructor and have only getters, so changing
 * a cell means building a new one.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * A cell of a service grid: its text and icon (-1 for a text-only cell).
 */
public class GoItem {
    private final String desc;
    private final int icon;

    public GoItem(String desc, int icon) {
        this.desc = desc;
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }
}

/*
 * Mutable holder of one notice string, which is null until it is set.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * A notice of the home page.
 */
public class Notice {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

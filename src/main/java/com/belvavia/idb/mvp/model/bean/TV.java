/*
 * Immutable: name, url and icon are set only in the constructor. Any code that uses getUrl must
 * allow for null, which marks a web-page entry.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * A TV entry: a web page (no url) or a live channel's stream.
 */
public class TV {
    private final String name;
    private final String url;
    private final int icon;

    public TV(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}

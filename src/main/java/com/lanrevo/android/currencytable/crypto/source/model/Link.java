/*
 * Holds a named link as final fields: the url to open, a second url string for display, and a logo
 * id.
 */
package com.lanrevo.android.currencytable.crypto.source.model;

public class Link {

    public final String url;
    public final String name;
    public final String urlShow;
    public final int logoId;

    public Link(String name, String url, String urlShow, int logoId) {
        this.name = name;
        this.url = url;
        this.urlShow = urlShow;
        this.logoId = logoId;
    }
}

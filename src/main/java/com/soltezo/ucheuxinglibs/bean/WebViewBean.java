/*
 * Serializable holder passed to the web view screen. tag picks the page kind and so the title;
 * title is used only for OTHER, and url is loaded whatever the tag.
 */
package com.soltezo.ucheuxinglibs.bean;

import java.io.Serializable;

/**
 * What the web view screen opens: the kind of page (it gives the title), the url, and the title
 * used for OTHER.
 */
public class WebViewBean implements Serializable {

    public enum OPEN_WEB_TAG {
        FAQ, AGREEMENT, FEEDBACK, REGISTER_PROTOCOL, ABOUT_US, OTHER
    }

    public OPEN_WEB_TAG tag;
    public String url;
    public String title;

    public WebViewBean(OPEN_WEB_TAG tag, String url, String title) {
        this.tag = tag;
        this.url = url;
        this.title = title;
    }
}

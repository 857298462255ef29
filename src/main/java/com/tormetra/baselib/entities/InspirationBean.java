/*
 * Exposes an id, a content text and an icon string through getters; the fields themselves are
 * public and can be written directly.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class InspirationBean implements Serializable {
    public int id;
    public String content;
    public String icon;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}

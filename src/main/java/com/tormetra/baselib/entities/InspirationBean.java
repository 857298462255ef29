package com.tormetra.baselib.entities;

import java.io.Serializable;

public class InspirationBean implements Serializable {
    public String content;
    public String icon;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}

package com.tormetra.baselib.entities;

import java.io.Serializable;

public class TemplateContentEntity implements Serializable {
    public int contentCaste;
    public String content;

    public int getContentCaste() {
        return contentCaste;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

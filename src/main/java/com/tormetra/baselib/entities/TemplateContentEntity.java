package com.tormetra.baselib.entities;

import java.io.Serializable;

public class TemplateContentEntity implements Serializable {
    public int contentCaste;
    public String content;

    public TemplateContentEntity() {
    }

    /** A row of the template: its text and its level (1 top, 2 under 1, 3 under 2). */
    public TemplateContentEntity(String content, int contentCaste) {
        this.content = content;
        this.contentCaste = contentCaste;
    }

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

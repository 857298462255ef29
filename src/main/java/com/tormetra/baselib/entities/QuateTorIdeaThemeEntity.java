/*
 * An idea theme: its content and a label. The one-argument constructor leaves labelContent null.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class QuateTorIdeaThemeEntity implements Serializable {
    public String content;
    public String labelContent;

    public QuateTorIdeaThemeEntity() {
    }

    public QuateTorIdeaThemeEntity(String content) {
        this.content = content;
    }
}

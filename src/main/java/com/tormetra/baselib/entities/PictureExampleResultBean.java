/*
 * One picture example from a reply: its ID, type, proportion, description and display image URL.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PictureExampleResultBean implements Serializable {
    public String description;
    /**
     * id and type are Integer rather than int, so they stay null until a value is set, and
     * unboxing them then throws.
     */
    public Integer id;
    public String proportion;
    public Integer type;
    public String showImgUrl;

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getProportion() {
        return proportion;
    }

    public Integer getType() {
        return type;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }
}

package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PictureExampleResultBean implements Serializable {
    public String description;
    public String id;
    public String proportion;
    public String type;
    public String showImgUrl;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getProportion() {
        return proportion;
    }

    public String getType() {
        return type;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }
}

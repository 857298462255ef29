/*
 * Mutable pair of a text and a count, each with a getter and setter; a new instance starts with
 * collectCount at 0 and collectStr at null.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class CollectInfo implements Serializable {
    public String collectStr;
    public int collectCount;

    public String getCollectStr() {
        return collectStr;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectStr(String collectStr) {
        this.collectStr = collectStr;
    }
}

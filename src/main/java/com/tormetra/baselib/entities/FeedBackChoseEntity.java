/*
 * Pairs a warning text with a chosen flag; the two-argument constructor takes the text first, and
 * the empty one leaves the flag false and the text null.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class FeedBackChoseEntity implements Serializable {
    public boolean chosestate;
    public String warnstr;

    public FeedBackChoseEntity() {
    }

    public FeedBackChoseEntity(String warnstr, boolean chosestate) {
        this.warnstr = warnstr;
        this.chosestate = chosestate;
    }

    public boolean getChosestate() {
        return chosestate;
    }

    public String getWarnstr() {
        return warnstr;
    }
}

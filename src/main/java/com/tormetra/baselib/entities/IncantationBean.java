/*
 * Holds an incantation text, a systemContent text and an int id, each with a getter and setter
 * that read or write the public field unchanged; id starts at 0 and the strings at null.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class IncantationBean implements Serializable {
    public String incantation;
    public String systemContent;
    public int id;

    public String getIncantation() {
        return incantation;
    }

    public String getSystemContent() {
        return systemContent;
    }

    public int getId() {
        return id;
    }

    public void setIncantation(String incantation) {
        this.incantation = incantation;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Serializable holder of two strings: a payType and a body.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class Entity implements Serializable {
    public String payType;
    public String body;
}

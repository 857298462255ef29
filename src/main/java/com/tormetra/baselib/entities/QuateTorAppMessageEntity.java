/*
 * One app message: a date as text and a tip.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class QuateTorAppMessageEntity implements Serializable {
    public String dateStr;
    public String tip;
}

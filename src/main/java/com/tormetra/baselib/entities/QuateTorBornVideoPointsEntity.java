package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Points quote for making a one-click video from a script.
 */
public class QuateTorBornVideoPointsEntity implements Serializable {
    /** True when the quote is for the abbreviated (simplified) script. */
    public boolean isAbbreviated;
    /** 1 when the abbreviate-script switch is offered. */
    public int showAbbreviationButton;
    public int preConsumerPoints;
}

/*
 * Serializable holder of an int positiveOrNegative value, a funName and a word.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class FunGuideWords implements Serializable {
    public int positiveOrNegative;
    public String funName;
    public String word;
}

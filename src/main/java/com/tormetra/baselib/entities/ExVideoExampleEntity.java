/*
 * Serializable holder of one int, secondPoints, which defaults to 0.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ExVideoExampleEntity implements Serializable {
    public int secondPoints;
}

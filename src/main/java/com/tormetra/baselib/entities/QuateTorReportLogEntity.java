/*
 * Serializable holder of a single int named offOn.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class QuateTorReportLogEntity implements Serializable {
    public int offOn;
}

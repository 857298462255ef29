package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One choice in the auto-renewal cancel reasons list.
 */
public class RenewalReasonEntity implements Serializable {
    public int id;
    public String reason;

    public RenewalReasonEntity(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }
}

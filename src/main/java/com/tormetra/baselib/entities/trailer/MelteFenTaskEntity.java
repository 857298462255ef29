/*
 * Serializable holder for a single task's id string.
 */
package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

public class MelteFenTaskEntity implements Serializable {
    public String taskId;
}

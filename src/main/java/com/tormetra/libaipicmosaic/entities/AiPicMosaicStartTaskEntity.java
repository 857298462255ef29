/*
 * Plain data holder pairing a task id with an integer status code.
 */
package com.tormetra.libaipicmosaic.entities;

public class AiPicMosaicStartTaskEntity {
    public String taskId;
    public int status;
}

/*
 * Holds only the id of a started task.
 */
package com.tormetra.libaiwishhappy.entities;

public class AiStartTaskEntity {
    public String taskId;
}

/*
 * Holds a music task id, its row id and a finished flag.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiMusicTaskEntity implements Serializable {
    public Long id;
    public String taskId;
    public boolean isFinish;
}

/*
 * Serializable holder of queue length and time, a schedule value, a result value and a video url.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ExVideoEntity implements Serializable {
    public int queueLeng;
    public int queueTime;
    public int schedule;
    public int resultVal;
    public String videoUrl;
}

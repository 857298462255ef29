package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoListEntity implements Serializable {
    public String taskId;
}

package com.tormetra.baselib.entities;

import java.io.Serializable;

public class CropOriginalBean implements Serializable {
    public boolean taskId;
    public String originalPath;
}

package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class VideoStyleEntity implements Serializable {
    public boolean code;
    public List<String> result;

    public boolean getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}

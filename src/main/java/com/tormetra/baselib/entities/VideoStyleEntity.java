package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** The reply of query_video_style_v2: code 1 with the styles in result. */
public class VideoStyleEntity implements Serializable {
    public Integer code;
    public List<VideoStyleEnum> result;

    public Integer getCode() {
        return code;
    }

    public List<VideoStyleEnum> getResult() {
        return result;
    }
}

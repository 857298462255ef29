package com.tormetra.baselib.entities.aimusic;

import java.io.Serializable;

/**
 * Reply of a music style info request; code 1 means the request succeeded.
 */
public class AiMusicStyleInfoEntity implements Serializable {
    public Integer code;
    public String msg;

    public Integer getCode() {
        return code;
    }
}

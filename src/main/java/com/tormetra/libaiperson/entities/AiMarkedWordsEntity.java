package com.tormetra.libaiperson.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Suggested topic words for digital-human narration: code, msg and the word list.
 */
public class AiMarkedWordsEntity implements Serializable {
    public Integer code;
    public String msg;
    public List<String> result;

    public Integer getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}

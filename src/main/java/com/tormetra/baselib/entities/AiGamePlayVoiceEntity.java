/*
 * Holds one gameplay voice item: id, URL, owning gameplay id, play flag.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiGamePlayVoiceEntity implements Serializable {
    public boolean isPlay;
    public int id;
    public String url;
    public int gamePlayId;
}

package com.tormetra.libgoodstrailer.entities;

import java.io.Serializable;

/**
 * One narration voice (timbre) of the goods trailer (GT_VOICE_LIST): its id, sent with the task,
 * and the audio sample, which the pages prefetch into "ai_goods_trailer".
 */
public class AiVoiceEntity implements Serializable {
    public int id;
    public String audioUrl;
}

package com.tormetra.baselib.entities;

/**
 * One "data:" chunk of the Doubao streamed inspiration reply (see
 * AiImgVideoBViewModel.streamRandomInspiration): result is the text of this chunk, which the
 * printer edit text appends, and isEnd marks the last chunk of the reply.
 */
public class AiDoubaoChatStreamResult {
    public String result;
    public boolean isEnd;
}

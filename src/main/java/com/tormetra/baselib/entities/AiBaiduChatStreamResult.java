/*
 * Holds one streamed chat result: its text, finish reason, and flags for end, truncation and
 * history clearing.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiBaiduChatStreamResult implements Serializable {
    public boolean is_end;
    public boolean is_truncated;
    public String finish_reason;
    public boolean need_clear_history;
    public String result;
}

package listeners;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * Hears a streamed chat answer chunk by chunk. code is a ResultCode code; result is null when the
 * request failed.
 */
public interface StreamResultListener {
    void onStreamResult(int code, AiBaiduChatStreamResult result);
}

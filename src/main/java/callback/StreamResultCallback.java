package callback;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * Hears each chunk of a streamed text generation; the result is null when the connection failed.
 */
public interface StreamResultCallback {
    void onStreamResult(int status, AiBaiduChatStreamResult streamResult);
}

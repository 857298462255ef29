package callbacks;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

import java.util.List;

/**
 * The page a streamed chat reply goes to (AiChatManage.chatApi). It is called once per streamed
 * chunk with ResultCode.Success and the chunk's text, or once with Failure / NetworkError and an
 * error message; messages is the conversation the request was sent with.
 */
public interface ResultCallback {
    void onStreamResult(int code, AiBaiduChatStreamResult result, String content, String msg, List<AiBaiduChatMessage> messages);
}

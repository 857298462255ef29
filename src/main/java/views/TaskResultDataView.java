package views;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * Screen that starts a goods-trailer task: it receives each chunk of the streamed AI narration
 * text and the result of submitting the task.
 */
public interface TaskResultDataView {
    void onStreamResult(int code, AiBaiduChatStreamResult data);

    void onTaskResult(int code, String message);
}

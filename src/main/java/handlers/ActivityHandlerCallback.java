package handlers;

import android.widget.Toast;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

import java.util.List;

import app.ai.model.ResultCode;

/**
 * Shows an AI answer on the digital-human make page, on the main thread. A network error shows a
 * toast, a failure code ends with nothing shown, any other code starts printing the streamed text
 * and the one-second poll that follows the printer (handleStreamResult).
 */
public final class ActivityHandlerCallback implements Runnable {
    public final int code;
    public final Object target;
    public final AiBaiduChatStreamResult result;
    public final List<AiBaiduChatMessage> messages;
    // 2: target is a DallaVoMakeFragment
    public final int kind;

    public ActivityHandlerCallback(int code, Object target, AiBaiduChatStreamResult result,
            List<AiBaiduChatMessage> messages, int kind) {
        this.code = code;
        this.target = target;
        this.result = result;
        this.messages = messages;
        this.kind = kind;
    }

    @Override
    public void run() {
        DallaVoMakeFragment fragment = (DallaVoMakeFragment) target;
        if (code == ResultCode.NetworkError.code) {
            Toast.makeText(fragment.fragmentActivity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        } else if (code != ResultCode.Failure.code) {
            fragment.setStreamResult(result);
            fragment.setChatMessages(messages);
            fragment.etInput.setStreamResult(result);
            fragment.etInput.startPrint();
            fragment.handleStreamResult();
        }
    }
}

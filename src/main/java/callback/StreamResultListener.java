package callback;

import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;

import callbacks.FunnelReportCallback;

/**
 * A screen that takes the streamed random-inspiration answer (see
 * AiImgVideoBViewModel.streamRandomInspiration): each parsed piece reaches onStreamResult, null for
 * a piece that could not be read or a failed request.
 */
public interface StreamResultListener extends FunnelReportCallback<AiDoubaoChatStreamResult> {

    void onStreamResult(AiDoubaoChatStreamResult result);

    @Override
    default void onResult(AiDoubaoChatStreamResult result) {
        onStreamResult(result);
    }
}

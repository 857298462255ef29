package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter;

/**
 * Dialogue listener of the chat history screen; host is that screen, on which the row actions
 * (the delete tip of ChatClickListener) are shown.
 */
public abstract class HistoryDialogueListener implements ChatDialogueAdapter.DialogueListener {
    public final HistoryActivity host;

    public HistoryDialogueListener(HistoryActivity host) {
        this.host = host;
    }

    /**
     * Opens the report popup for a history row, aimed like the chat page's history tool (type 1,
     * the chat id). The popup is kept on the screen so that a picked image reaches it.
     */
    public void onReport(ChatDialogueEntity entity) {
        host.illegalReportPop = new PopIllegalReport(host);
        host.illegalReportPop.setReportTarget(1, entity.getChatId() + "");
        host.illegalReportPop.content = entity.getAnswer();
        host.illegalReportPop.showPopupWindow();
    }
}

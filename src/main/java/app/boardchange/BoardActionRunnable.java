package app.boardchange;

import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Posted to the storyboard list once a new list is set: the list scrolls to the selected frame.
 */
public final class BoardActionRunnable implements Runnable {
    public final AiChangeBoardListActivityV2 host;
    public final int kind;

    public BoardActionRunnable(AiChangeBoardListActivityV2 host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        int position = host.boardAdapter.selectedIndex;
        if (position >= 0) {
            host.recyclerView.scrollToPosition(position);
        }
    }
}

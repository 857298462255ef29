package uitask;

import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

import java.util.List;

/**
 * A view task posted after a list has laid out its new items; type says which list and what.
 * Type 28: AiCalsaRixModelListView selects the figure made from the picture url it was opened
 * with (nextPageToken), checking from index 1 up (item 0 is the upload entry).
 */
public final class DelayedViewTask implements Runnable {

    public final int type;
    public final Object target;

    public DelayedViewTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 28: {
                AiCalsaRixModelListView listView = (AiCalsaRixModelListView) target;
                List<AiMineModelEntity> items = listView.adapter.items;
                for (int i = 1; i < items.size(); i++) {
                    if (listView.nextPageToken.equals(items.get(i).url)) {
                        listView.adapter.setSelectedIndex(i);
                        break;
                    }
                }
                // -1 means nothing is selected; only a selection is synced and scrolled to.
                if (listView.adapter.selectedIndex > -1) {
                    listView.syncSelection(listView.adapter.getSelected());
                    listView.recyclerView.smoothScrollToPosition(listView.adapter.selectedIndex);
                }
                return;
            }
            default:
                return;
        }
    }
}

package modellist;

import com.tormetra.baselib.pop.PopCalsaRixPictureUse;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

/**
 * "Use this picture" in a figure's preview: the figure at that index becomes the chosen one, as
 * when its check mark is tapped.
 */
public final class PhotoViewListener implements PopCalsaRixPictureUse.PictureUseListener {
    public final AiCalsaRixModelListView listView;

    public PhotoViewListener(AiCalsaRixModelListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onPictureUse(int index) {
        listView.syncSelection(listView.adapter.items.get(index));
        listView.adapter.setSelectedIndex(index);
    }
}

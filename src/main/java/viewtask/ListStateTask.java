package viewtask;

import android.view.View;

import com.tormetra.libgoodstrailer.widgets.AiModelListView;

/**
 * Shows the state of the user's model list on its UI thread. Kind 10 (the only one posted): the
 * list holds no model of the user, only the upload slot, so there is nothing to manage.
 */
public final class ListStateTask implements Runnable {
    public final int kind;
    public final AiModelListView listView;

    public ListStateTask(int kind, AiModelListView listView) {
        this.kind = kind;
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.manageView.setVisibility(View.GONE);
        listView.cancelView.setVisibility(View.GONE);
    }
}

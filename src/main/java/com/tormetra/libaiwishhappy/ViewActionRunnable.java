/*
 * Packs several unrelated one-shot UI actions, spread over several feature packages, into a single
 * Runnable. kind picks the action, and target is cast to the type that action needs. Kinds 0 to 8
 * each have a fixed target type, and every other kind treats target as a StyleConfigCallback. A
 * target of the wrong type for its kind fails with a ClassCastException when run.
 */
package com.tormetra.libaiwishhappy;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppInit;

import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libimgvideo.ui.fragment.ImgVideoDoubleFragment;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;
import com.tormetra.libpicdance.viewmodel.StyleConfigCallback;

import ai.belvolin.make.TransitionListener;

/**
 * Runnable that performs one of several small UI actions, selected by kind.
 */
public final class ViewActionRunnable implements Runnable {
    public final int kind;
    /**
     * Held as Object because its real type depends on kind; for example, kind 6 expects a String
     * and kind 2 a model list view.
     */
    public final Object target;

    public ViewActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AiCalsaRixMakeActivity activity = (AiCalsaRixMakeActivity) target;
                activity.voiceAdapter.notifyDataChanged();
                return;
            }
            case 1: {
                AiMineCalsaRixModelActivity activity = (AiMineCalsaRixModelActivity) target;
                // Scrolls to the adapter's selectedPosition so the selected model is brought on
                // screen.
                activity.recyclerView.scrollToPosition(activity.adapter.selectedPosition);
                return;
            }
            case 2: {
                AiCalsaRixModelListView listView = (AiCalsaRixModelListView) target;
                listView.manageView.setVisibility(View.GONE);
                listView.cancelView.setVisibility(View.GONE);
                return;
            }
            case 3: {
                AiBelvoLinMakeActivity activity = (AiBelvoLinMakeActivity) target;
                activity.voiceAdapter.refresh();
                return;
            }
            case 4: {
                TransitionListener listener = (TransitionListener) target;
                // Kind 4 reaches through the listener to its owner and hides that owner's
                // disableClickView.
                listener.owner.disableClickView.setVisibility(View.GONE);
                return;
            }
            case 5: {
                ImgVideoDoubleFragment fragment = (ImgVideoDoubleFragment) target;
                // Kind 5 uses the fragment's stored fragmentActivity as the toast context rather
                // than the fragment itself.
                Toast.makeText(fragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                String key = (String) target;
                AppInit.showToast(key, 0);
                return;
            }
            case 7: {
                AiImitationListView listView = (AiImitationListView) target;
                listView.onPlaceholderVisibility(false);
                return;
            }
            case 8: {
                AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) target;
                activity.downloadFailedView.setVisibility(View.GONE);
                return;
            }
            // Every kind above 8, and any negative kind, lands here.
            default: {
                StyleConfigCallback callback = (StyleConfigCallback) target;
                // Sets loading to false and styleConfigs to null on the callback's view model, so
                // observers of both values get an update.
                callback.viewModel.loading.setValue(Boolean.FALSE);
                callback.viewModel.styleConfigs.setValue(null);
                return;
            }
        }
    }
}

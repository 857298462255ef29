/*
 * Runs one of nine small UI actions picked by taskId on a target passed as Object. Each case casts
 * the target to the type it needs, so a caller must pair the id with a matching target, or the
 * cast throws ClassCastException. The cases reach unrelated screens: the make activity, a make
 * fragment, a history fragment, a template activity and two callbacks' view models.
 */
package belvolin.make;

import android.view.View;

import java.util.ArrayList;

import ai.belvolin.make.BelvoLinMakeFragment;
import ai.belvolin.make.PrinterEditListener;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;
import com.tormetra.libimgvideo.ui.HistoryReloadRunnable;
import com.tormetra.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;
import com.tormetra.libpicdance.viewmodel.SubmitDanceTaskCallback;
import zaltarel.LoadingViewHolder;

public final class UiTaskRunnable implements Runnable {

    /**
     * Receiver of the chosen action; its required type depends on taskId, for example
     * EditTextListener for id 1.
     */
    public final Object target;
    public final int taskId;

    public UiTaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    // The task id decides which type the target is cast to and what is run on it.
    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                AiBelvoLinMakeActivity activity = (AiBelvoLinMakeActivity) target;
                activity.contentInput.setWidgetEditable(true);
                QuateTorPrinterEditText editText = activity.contentInput;
                // Re-enables editing, then drops the edit text's pending callback from its
                // handler; a null pendingRunnable skips the removal.
                Runnable runnable = editText.pendingRunnable;
                if (runnable != null) {
                    editText.handler.removeCallbacks(runnable);
                }
                break;
            }
            case 1: {
                // Posted by onInputFinished; it hides the hint that onInputStarted showed and
                // scrolls the third scroll view to the bottom.
                EditTextListener listener = (EditTextListener) target;
                listener.activity.hintView.setVisibility(View.GONE);
                listener.activity.binding.scrollViewThird.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 2: {
                BelvoLinMakeFragment fragment = (BelvoLinMakeFragment) target;
                // Re-attaches the fragment's idea watcher, then updates the count with the current
                // length.
                fragment.ideaEditText.addTextChangedListener(fragment.ideaWatcher);
                fragment.updateCountText(fragment.ideaEditText.length());
                break;
            }
            case 3: {
                PrinterEditListener listener = (PrinterEditListener) target;
                listener.owner.binding.nestedIdeaInput.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 4: {
                AiImgVideoHistoryFragment fragment = (AiImgVideoHistoryFragment) target;
                // Empties the adapter first, then posts the reload on the recycler view so it runs
                // on a later pass of the main loop.
                fragment.adapter.setData(new ArrayList<>());
                fragment.binding.recyclerView.post(new HistoryReloadRunnable(fragment));
                break;
            }
            case 5: {
                DeleteHistoryCallback callback = (DeleteHistoryCallback) target;
                // Only raises the loading flag; nothing in this case lowers it.
                callback.viewModel.loading.setValue(Boolean.TRUE);
                break;
            }
            case 6: {
                LoadingViewHolder holder = (LoadingViewHolder) target;
                // Dismisses the holder's loading view.
                holder.loadingView.dismiss();
                break;
            }
            case 7: {
                AiZaltaRelMoreTemplateActivity activity = (AiZaltaRelMoreTemplateActivity) target;
                activity.playVisibleVideos();
                break;
            }
            default: {
                // Every id above 7, or below 0, lands here and needs a SubmitDanceTaskCallback
                // target; it lowers loading and resets submitResult to an empty string.
                SubmitDanceTaskCallback callback = (SubmitDanceTaskCallback) target;
                callback.viewModel.loading.setValue(Boolean.FALSE);
                callback.viewModel.submitResult.setValue("");
                break;
            }
        }
    }
}

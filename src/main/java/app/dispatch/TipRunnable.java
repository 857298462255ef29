package app.dispatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaitrailer.ui.TrailerBoardCallback;

/**
 * A deferred UI step that carries one int (a list position, a page or a result code) to the
 * object that posted it; kind picks the step. The target's type must match kind, or the cast in
 * that branch throws ClassCastException.
 */
public final class TipRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public TipRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // A list adapter's row was taken out of its items; the list is told which one.
                ((RecyclerView.Adapter) target).notifyItemRemoved(value);
                return;
            case 2: {
                // ChatDialogueAdapter2.scrollToPosition, 500 ms on: the chat list that shows this
                // adapter scrolls to the row (it stays in the list).
                ChatDialogueAdapter2 adapter = (ChatDialogueAdapter2) target;
                RecyclerView list = listOf(adapter, adapter.activity.getWindow().getDecorView());
                if (list != null) {
                    list.scrollToPosition(value);
                }
                return;
            }
            case 4: {
                // Confirm on the writing tool's tip; target is the tip's listener, so the tool
                // page is the current activity. 1 goes back to step 1, 3 starts a new chat (the
                // "free" scene stays on the emptied chat, every other scene returns to step 1),
                // and 2 (an empty template) stays on step 1.
                ChatToolsActivity activity = (ChatToolsActivity) AppLifecycleManager.getCurrentActivity();
                int page = value;
                if (page == 3) {
                    ChatFragment fragment = activity.getTalkFragment();
                    fragment.dialogueList.clear();
                    fragment.chatAdapter.setData(fragment.dialogueList);
                    if (activity.deployBean.getSceneKey().equals("free")) {
                        return;
                    }
                }
                if (page == 1 || page == 3) {
                    activity.currentPage = 1;
                    activity.switchPage(false);
                }
                return;
            }
            case 6: {
                // The character chosen before is brought back into view.
                DallaVoMakeFragment fragment = (DallaVoMakeFragment) target;
                fragment.getRecyclerViewMine().scrollToPosition(value);
                return;
            }
            default: {
                // 7: composing the trailer failed. Only a network error gets the toast; the
                // render button is enabled again for every code so the user can retry.
                TrailerBoardCallback callback = (TrailerBoardCallback) target;
                if (value == ResultCode.NetworkError.code) {
                    Toast.makeText(callback.activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                callback.activity.binding.bornVideoView.setEnabled(true);
                return;
            }
        }
    }

    /** The list under root that shows adapter, or null. */
    private static RecyclerView listOf(RecyclerView.Adapter<?> adapter, View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() == adapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = listOf(adapter, ((ViewGroup) root).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}

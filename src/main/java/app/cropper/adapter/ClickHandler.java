/*
 * Routes clicks for several adapters through one listener class, where `type` picks the action and
 * decides what `target` and `data` must be. Type 0 toggles a feedback option and shows or hides
 * the feedback window's free-text field. Types 1 and 2 copy an answer to the clipboard. Type 3
 * dismisses a reminder and hands work to the personal-center activity, and any other type applies
 * a dance style selection. Each branch casts `target` and `data` to fixed classes, so a handler
 * built with a mismatched pair throws `ClassCastException` on click.
 */
package app.cropper.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.FeedBackChoseEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.baselib.pop.PopReminder;
import json.JsonParser;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter4;
import com.tormetra.deepvideoAIgenerator.adapters.ChatThinkAdapter;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import app.tasks.ListenerDispatcher;
import app.zaltarel.list.DanceStyleAdapter2;
import app.zaltarel.list.DanceStyleItemAdapter;
import app.zaltarel.list.GroupStyleItemListener;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public ClickHandler(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Flipping the entity's flag before `notifyDataChanged` lets the rebind pick the
                // new background for this option.
                FeedBackAdapter feedBackAdapter = (FeedBackAdapter) this.target;
                FeedBackChoseEntity choseEntity = (FeedBackChoseEntity) this.data;
                choseEntity.chosestate = !choseEntity.getChosestate();
                feedBackAdapter.notifyDataChanged();
                if (feedBackAdapter.listener != null) {
                    // Rebuilds the list of chosen options from the adapter's items on every click,
                    // so it also reflects options toggled earlier.
                    ArrayList chosests = new ArrayList();

                    for (int i = 0; i < feedBackAdapter.items.size(); ++i) {
                        if (((FeedBackChoseEntity) feedBackAdapter.items.get(i)).getChosestate()) {
                            chosests.add((FeedBackChoseEntity) feedBackAdapter.items.get(i));
                        }
                    }

                    // The feedback listener must be a `ListenerDispatcher` whose owner is the
                    // `PopFeedbackWindow`, otherwise this cast fails.
                    PopFeedbackWindow feedbackWindow = (PopFeedbackWindow) ((ListenerDispatcher) feedBackAdapter.listener).owner;
                    int defaultState = PopFeedbackWindow.DEFAULT_STATE;

                    for (int j = 0; j < chosests.size(); ++j) {
                        // If any chosen option reads "其他", the free-text field is shown and the
                        // method returns, skipping the hide step below.
                        if (((FeedBackChoseEntity) chosests.get(j)).getWarnstr().equals("其他")) {
                            feedbackWindow.otherMessageEdit.setVisibility(View.VISIBLE);
                            return;
                        }
                    }

                    // With no options chosen the field keeps its current visibility and text. For
                    // example, choosing only "其他" and then unchecking it leaves the field visible,
                    // while unchecking it when another option is still chosen hides and clears it.
                    if (!chosests.isEmpty()) {
                        feedbackWindow.otherMessageEdit.setVisibility(View.GONE);
                        feedbackWindow.otherMessageEdit.setText("");
                    }
                }
                break;
            case 1:
                ChatDialogueAdapter4 dialogueAdapter = (ChatDialogueAdapter4) this.target;
                ChatDialogueEntity dialogueEntity = (ChatDialogueEntity) this.data;
                ((ClipboardManager) dialogueAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("answer", dialogueEntity.getAnswer()));
                // The toast text reports a successful copy and uses the adapter's context, the
                // same one used for the clipboard service.
                Toast.makeText(dialogueAdapter.context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Same as type 1, but the context comes from the think adapter's activity rather
                // than an adapter context.
                ChatThinkAdapter thinkAdapter = (ChatThinkAdapter) this.target;
                ChatDialogueEntity thinkEntity = (ChatDialogueEntity) this.data;
                ((ClipboardManager) thinkAdapter.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("answer", thinkEntity.getAnswer()));
                Toast.makeText(thinkAdapter.activity, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) this.target;
                BasePopupWindow reminder = (PopReminder) this.data;
                int defaultIndex = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
                // The reminder is dismissed first, and the activity work follows in the same
                // click.
                reminder.dismiss();
                // The container's logout listener must be the `PersonalCenterActivity`.
                PersonalCenterActivity centerActivity = (PersonalCenterActivity) container.logoutClickListener;
                // Posting to the main handler runs the deferred action with code 3 after this
                // click callback has returned, not inline.
                centerActivity.mainHandler.post(new DeferredActionRunnable(3, centerActivity));
                // Points the login button's clicks back at the activity itself.
                centerActivity.loginButton.setOnClickListener(centerActivity);
                JsonParser parser = UserManage.gsonHelper;
                break;
            default:
                // Any type other than 0 to 3 lands here, so this branch expects a
                // `DanceStyleItemAdapter` and a `DanceStyleConfigEntity`.
                DanceStyleItemAdapter itemAdapter = (DanceStyleItemAdapter) this.target;
                DanceStyleConfigEntity styleEntity = (DanceStyleConfigEntity) this.data;
                DanceStyleItemAdapter.StyleItemListener itemListener = itemAdapter.listener;
                if (itemListener != null) {
                    // the item listener is the style holder's anonymous listener; reach the outer adapter's listener
                    DanceStyleAdapter2.StyleSelectListener selectListener =
                            ((GroupStyleItemListener) itemListener).enclosing.enclosing.selectListener;
                    if (selectListener != null) {
                        // The outer adapter's select listener must be the
                        // `AiZaltaRelMakeActivity`.
                        AiZaltaRelMakeActivity makeActivity = (AiZaltaRelMakeActivity) selectListener;
                        // Records the chosen style and marks it in the activity's style adapter.
                        makeActivity.checkEntity = styleEntity;
                        makeActivity.adapter.selectStyle(styleEntity);
                        // Clears the imitation list's selection, setting position -1 and
                        // `selectedImitation` to null, so no imitation stays selected after a
                        // style is picked.
                        makeActivity.imitationList.imitationAdapter.selectedPosition = -1;
                        makeActivity.imitationList.imitationAdapter.notifyDataChanged();
                        makeActivity.selectedImitation = null;
                    }
                }
        }

    }
}

package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopHistoryContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.utils.PopupUtils;

import app.AppLifecycleManager;
import chat.ChatActionListener;
import session.SessionState;
import timeformat.TimeFormatter;

/**
 * Receives the dialogue list callbacks of ChatFragment2. Work that touches views is posted
 * through owner.handler.
 */
public final class ChatDialogueCallback implements ChatActionListener {
    public final ChatFragment2 owner;

    public ChatDialogueCallback(ChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnswerLoaded(ChatDialogueEntity entity) {
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                SessionState.getInstance().generating = Boolean.FALSE;
                owner.dialogueAdapter.thinking = Boolean.FALSE;
                owner.scrollAfterUpdate(2, false);
                // The first answer of a new context is stored now, so the records are reread
                // to learn its id.
                if (owner.dialogueList.size() == 1) {
                    owner.dialogueList = owner.chatRepository.getByContextId(entity.contextId);
                    owner.updateConversationId();
                }
            }
        });
    }

    @Override
    public final void onTimeout(int position) {
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                TimeFormatter.showMessage(AppLifecycleManager.getCurrentActivity(), "回答超时，请稍后重试");
                SessionState.getInstance().generating = Boolean.FALSE;
                owner.dialogueAdapter.thinking = Boolean.FALSE;
                owner.scrollAfterUpdate(2, false);
                owner.dialogueAdapter.refreshItem(position);
                ChatFragment2.refreshDialogueList(owner);
            }
        });
    }

    /** Reports a tap on a recommended feature as useful. */
    @Override
    public final void onSaveAction(String content, ChatDialogueEntity entity) {
        report(content, entity, "是");
    }

    @Override
    public final void onNotUseful(String content, ChatDialogueEntity entity) {
        report(content, entity, "否");
    }

    /** A known report id is clicked again; otherwise the button is reported with the answer. */
    public final void report(String content, ChatDialogueEntity entity, String clickName) {
        if (entity.reportId > 0) {
            owner.viewModel.reportClick(entity.reportId, clickName);
        } else {
            owner.viewModel.reportButton(entity.id, content, entity.getAnswer(), clickName, entity.getChatId());
        }
    }

    /** Deletes the whole conversation of the entity after confirmation. */
    @Override
    public final void onDeleteAll(ChatDialogueEntity entity) {
        PopupUtils.showReminderDialog(owner.getFragmentActivity(), "是否删除本次对话", "删除", "取消", false, new PopupUtils.ResultCallback() {
            @Override
            public final void onResult(boolean confirmed) {
                if (confirmed) {
                    owner.dialogueAdapter.items.clear();
                    owner.dialogueAdapter.notifyDataSetChanged();
                    owner.chatRepository.deleteByContextId(entity.contextId);
                    ChatFragment2.refreshDialogueList(owner);
                }
            }
        });
    }

    /** Shows the history tools where the finger last went down. */
    @Override
    public final void onHistory(ChatDialogueEntity entity) {
        PopHistoryContextTool popup = new PopHistoryContextTool(owner.getFragmentActivity());
        popup.hideAllViews();
        popup.listener = new DeleteDialogueClickListener(owner, entity);
        String question = entity.getQuestion();
        if (UserManage.isTestDevice()) {
            question = UserManage.getUserBean().aiDeepSeekCopy;
        }
        popup.setContent(1, "" + entity.getChatId(), question);
        popup.showAtPoint(owner.touchDownX, owner.touchDownY);
    }

    @Override
    public final void onReport(ChatDialogueEntity entity) {
        PopIllegalReport popup = new PopIllegalReport(owner.getFragmentActivity());
        owner.illegalReportPopup = popup;
        popup.setReportTarget(entity.getChatcategory() == 1 ? 3 : 1, "" + entity.getChatId());
        popup.content = entity.getAnswer();
        popup.showPopupWindow();
        popup.setOnDismissListener(new DismissCallback(owner));
    }

    @Override
    public final void onResult(int type, Boolean state) {
        owner.handler.post(new ApplyStateRunnable(this, state, type));
    }

    @Override
    public final void onRegenerate(ChatDialogueEntity entity) {
        owner.sendMessage(new ChatDialogueEntity(entity.getQuestion(), owner.catalogue, System.currentTimeMillis(),
                entity.chatType, entity.picDetail, entity.questionType, entity.searchType), true);
    }
}

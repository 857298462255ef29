/*
 * Turns per-item chat events from the list into actions on the AiChatFragment2 it holds. State
 * changes, timeouts and answer completion are posted to the fragment's handler. Report and history
 * taps build popups and store them on the fragment. Taps on a suggested feature open a page and
 * record a "是" feedback, and "not useful" taps record "否". Each feedback call goes through
 * reportClick when the entry already has a positive reportId, and otherwise through reportButton
 * with the entry's id, a label, the answer and the chat id. Regenerate sends the old question
 * again as a new entry.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopHistoryContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libaippt.AiPowerPointActivity;

import java.util.ArrayList;
import java.util.List;

import chat.ChatActionListener;
import timeformat.TimeFormatter;
import app.AppLifecycleManager;
import app.mivovia.ChatMessageViewModel;

/**
 * 列表各条目的行为监听器
 */
public final class ChatItemActionListener2 implements ChatActionListener {

    /**
     * Fragment whose handler, adapter, view models and popup fields every callback here reads or
     * writes.
     */
    public final AiChatFragment2 fragment;

    public ChatItemActionListener2(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * 在主线程更新条目状态
     *
     * @param i    当前条目标识
     * @param bool 状态值
     */
    @Override
    public final void onResult(int i, Boolean bool) {
        // Runs the update on the handler's thread rather than the caller's; SetStateRunnable
        // receives this listener, the flag and the item index.
        fragment.handler.post(new SetStateRunnable(this, bool, i));
    }

    /**
     * 显示违规举报弹框
     *
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onReport(ChatDialogueEntity chatDialogueEntity) {
        AiChatFragment2 fragment = this.fragment;
        int i = AiChatFragment2.INITIAL_PAGE;
        fragment.getClass();
        // The popup is kept in illegalReportPopup, and ClearPopupOnDismiss is given the fragment
        // for when it is dismissed.
        PopIllegalReport popIllegalReport = new PopIllegalReport(fragment.getFragmentActivity());
        fragment.illegalReportPopup = popIllegalReport;
        // Report target type is 3 for chat category 1 and 1 for any other category; for example,
        // category 2 gives 1. The chat id is passed as a string.
        popIllegalReport.setReportTarget(chatDialogueEntity.getChatcategory() == 1 ? 3 : 1, "" + chatDialogueEntity.getChatId());
        // The answer text is set on the popup before it is shown.
        fragment.illegalReportPopup.content = chatDialogueEntity.getAnswer();
        fragment.illegalReportPopup.showPopupWindow();
        fragment.illegalReportPopup.setOnDismissListener(new ClearPopupOnDismiss(fragment));
    }

    /**
     * 显示历史记录弹框
     *
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onHistory(ChatDialogueEntity chatDialogueEntity) {
        // Calls stopLastRead on the adapter before opening the popup, as onRegenerate also does.
        fragment.chatAdapter.stopLastRead();
        AiChatFragment2 fragment = this.fragment;
        fragment.getClass();
        PopHistoryContextTool popHistoryContextTool = new PopHistoryContextTool(fragment.getFragmentActivity());
        fragment.historyPopup = popHistoryContextTool;
        popHistoryContextTool.hideAllViews();
        // A ChatDialogueDeleteAction bound to this entry becomes the popup's listener, after the
        // popup's views are hidden.
        ChatDialogueDeleteAction listener = new ChatDialogueDeleteAction(fragment, chatDialogueEntity);
        fragment.getClass();
        fragment.historyPopup.listener = listener;
        String answer = chatDialogueEntity.getAnswer();
        String question = chatDialogueEntity.getQuestion();
        // On a test device, the question shown is replaced by the user bean's aiDeepSeekCopy text.
        if (UserManage.isTestDevice()) {
            question = UserManage.getUserBean().aiDeepSeekCopy;
        }
        fragment.historyPopup.setContent(1, "" + chatDialogueEntity.getChatId(), question);
        // The popup is placed at the point given by the fragment's loadCount and retryCount
        // fields.
        int i = fragment.loadCount;
        int i2 = fragment.retryCount;
        fragment.historyPopup.showAtPoint(i, i2);
    }

    /**
     * 点击推荐的功能入口，执行跳转并上报“是”
     *
     * @param str                功能名称
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onSaveAction(String str, ChatDialogueEntity chatDialogueEntity) {
        // Checks use contains and run in order: assistant name, then "AI绘图", then "一键PPT", so a
        // str matching several takes only the first branch. A str matching none opens nothing and
        // records no feedback.
        if (str.contains(UserManage.getAssistantName())) {
            // Both branches clear the search result text; only a current model type other than 0
            // is first switched to 0.
            if (UserManage.getUserBean().currentModelType != 0) {
                UserManage.setTargetModelType(0);
                fragment.searchViewModel.resultText.setValue("");
            } else {
                fragment.searchViewModel.resultText.setValue("");
            }
            // For example, reportId 5 calls reportClick(5, "是") and returns. A reportId of 0 or
            // less falls through to reportButton, which here is sent the fixed label "DeepSeek"
            // rather than str.
            int i2 = chatDialogueEntity.reportId;
            if (i2 > 0) {
                fragment.chatViewModel.reportClick(i2, "是");
                return;
            }
            ChatMessageViewModel chatMessageViewModel = fragment.chatViewModel;
            String answer = chatDialogueEntity.getAnswer();
            long chatId = chatDialogueEntity.getChatId();
            chatMessageViewModel.reportButton(chatDialogueEntity.id, "DeepSeek", answer, "是", chatId);
        } else if (str.contains("AI绘图")) {
            // The drawing page is opened with false before feedback is recorded.
            MainActivity.startDrawingPage(false);
            int i3 = chatDialogueEntity.reportId;
            if (i3 > 0) {
                fragment.chatViewModel.reportClick(i3, "是");
                return;
            }
            ChatMessageViewModel chatMessageViewModel2 = fragment.chatViewModel;
            String answer2 = chatDialogueEntity.getAnswer();
            long chatId2 = chatDialogueEntity.getChatId();
            chatMessageViewModel2.reportButton(chatDialogueEntity.id, "AI绘图", answer2, "是", chatId2);
        } else if (str.contains("一键PPT")) {
            // Starts AiPowerPointActivity from the fragment's activity without extras.
            Activity activity = fragment.fragmentActivity;
            int i4 = AiPowerPointActivity.DEFAULT_INDEX;
            activity.startActivity(new Intent(activity, AiPowerPointActivity.class));
            int i5 = chatDialogueEntity.reportId;
            if (i5 > 0) {
                fragment.chatViewModel.reportClick(i5, "是");
                return;
            }
            ChatMessageViewModel chatMessageViewModel3 = fragment.chatViewModel;
            String answer3 = chatDialogueEntity.getAnswer();
            long chatId3 = chatDialogueEntity.getChatId();
            chatMessageViewModel3.reportButton(chatDialogueEntity.id, "一键PPT", answer3, "是", chatId3);
        }
    }

    /**
     * 重新生成
     *
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onRegenerate(ChatDialogueEntity chatDialogueEntity) {
        fragment.chatAdapter.stopLastRead();
        // The new entry keeps the old question, chatType and picDetail. It takes the fragment's
        // current catalogue and the current time, and the question and search types are worked out
        // again by the fragment. It is passed to sendDialogue with true.
        fragment.sendDialogue(new ChatDialogueEntity(chatDialogueEntity.getQuestion(), fragment.catalogue, System.currentTimeMillis(), chatDialogueEntity.chatType, chatDialogueEntity.picDetail, fragment.getQuestionType(chatDialogueEntity.getQuestion()), fragment.getSearchType()), true);
    }

    /**
     * 超时回调，提示后滚动到最新条目，刷新对应条目
     *
     * @param i 条目位置
     */
    @Override
    public final void onTimeout(int i) {
        // The toast uses whichever activity AppLifecycleManager reports as current at run time.
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                TimeFormatter.showMessage(AppLifecycleManager.getCurrentActivity(), "回答超时，请稍后重试");
                // Scrolls first, then refreshes the timed-out item at i, then refreshes the whole
                // chat list.
                fragment.scrollToLatest(2, false);
                fragment.chatAdapter.refreshItem(i);
                AiChatFragment2.refreshChatList(fragment);
            }
        });
    }

    @Override
    public final void onDeleteAll(ChatDialogueEntity chatDialogueEntity) {

    }

    /**
     * 上报“否”的反馈
     *
     * @param str                上报的模型
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onNotUseful(String str, ChatDialogueEntity chatDialogueEntity) {
        // Same reportId rule as onSaveAction, with "否". Here str is matched against the fixed
        // "DeepSeek" rather than the assistant name, and a str matching no branch records nothing.
        if (str.contains("DeepSeek")) {
            int i = chatDialogueEntity.reportId;
            if (i > 0) {
                fragment.chatViewModel.reportClick(i, "否");
                return;
            }
            ChatMessageViewModel chatMessageViewModel = fragment.chatViewModel;
            String answer = chatDialogueEntity.getAnswer();
            long chatId = chatDialogueEntity.getChatId();
            chatMessageViewModel.reportButton(chatDialogueEntity.id, "DeepSeek", answer, "否", chatId);
        } else if (str.contains("AI绘图")) {
            int i2 = chatDialogueEntity.reportId;
            if (i2 > 0) {
                fragment.chatViewModel.reportClick(i2, "否");
                return;
            }
            ChatMessageViewModel chatMessageViewModel2 = fragment.chatViewModel;
            String answer2 = chatDialogueEntity.getAnswer();
            long chatId2 = chatDialogueEntity.getChatId();
            chatMessageViewModel2.reportButton(chatDialogueEntity.id, "AI绘图", answer2, "否", chatId2);
        } else if (str.contains("一键PPT")) {
            int i3 = chatDialogueEntity.reportId;
            if (i3 > 0) {
                fragment.chatViewModel.reportClick(i3, "否");
                return;
            }
            ChatMessageViewModel chatMessageViewModel3 = fragment.chatViewModel;
            String answer3 = chatDialogueEntity.getAnswer();
            long chatId3 = chatDialogueEntity.getChatId();
            chatMessageViewModel3.reportButton(chatDialogueEntity.id, "一键PPT", answer3, "否", chatId3);
        }
    }

    /**
     * 回答完成后,首条需要 DB 更新对应的 ContextId
     *
     * @param chatDialogueEntity 聊天条目
     */
    @Override
    public final void onAnswerLoaded(ChatDialogueEntity chatDialogueEntity) {
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                fragment.scrollToLatest(2, false);
                List<ChatDialogueEntity> list = fragment.dialogueList;
                // Only when the list holds exactly one entry is it reloaded from dialogueDao by
                // this entry's contextId, after which updateContextId runs. A null list or a
                // longer one is left as it is.
                if (list != null && list.size() == 1) {
                    ArrayList<ChatDialogueEntity> queryByContextId = fragment.dialogueDao.getByContextId(chatDialogueEntity.contextId);
                    ChatItemActionListener2.this.fragment.dialogueList = queryByContextId;
                    ChatItemActionListener2.this.fragment.updateContextId();
                }
            }
        });
    }

}

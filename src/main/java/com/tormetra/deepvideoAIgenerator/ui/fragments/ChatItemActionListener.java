/*
 * Carries chat-item events back into AiChatFragment and works directly on its fields: adapter,
 * records, DAO, view model, handler and popup references. Three callbacks (answer loaded, timeout
 * and playback result) post their work to the fragment's main handler so that it runs on that
 * handler's thread before views change. The draw and PPT suggestion buttons report feedback in one
 * of two ways: as a click on an existing report id, or as a new button report. The history and
 * report popups are built fresh on each call and stored on the fragment.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopHistoryContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libaippt.AiPowerPointActivity;

import chat.ChatActionListener;
import app.AppLifecycleManager;
import razerdp.basepopup.BasePopupWindow;
import timeformat.TimeFormatter;

public final class ChatItemActionListener implements ChatActionListener {
    public final AiChatFragment fragment;

    public ChatItemActionListener(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerLoaded(ChatDialogueEntity entity) {
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.records.size();
                fragment.changeStopTxt(2,false);
                // When the list holds a single record, this is the conversation's first exchange.
                // The in-memory list is then replaced by the DAO's rows for the entity's
                // contextId, and the current chat id is saved.
                if(fragment.records!=null&&fragment.records.size()==1){
                    fragment.records = fragment.chatRecordDao.getByContextId(entity.contextId);
                    fragment.saveCurrentChatId();
                }
                /*聊天成功*/
                fragment.funnelManager.reportFunnelEvent(4, FunnelEventReporter.funnelId1935);
                // When isFastClick reports a rapid repeat on the root view, the cumulative counter
                // and its funnel reports are skipped for this answer.
                if (!ClickUtils.isFastClick(fragment.binding.getRoot())) {
                    int chatNum = ConfigPreferences.getPreferences().getInt("ai_chat_num", 0);
                    int newChatNum = chatNum + 1;
                    ConfigPreferences.getPreferences().edit().putInt("ai_chat_num", newChatNum).apply();
                    // The counter is re-read after apply(). Values 1, 2 and 5 report steps 4, 5
                    // and 6. Any value above 9 reports step 7, so the 10th, 11th and each later
                    // answer all report it again. Values 3, 4 and 6 to 9 report nothing.
                    int userChatNum = ConfigPreferences.getPreferences().getInt("ai_chat_num", 0);
                    //按累计聊天成功次数上报
                    if (userChatNum == 1) {
                        /*第一次聊天成功*/
                        fragment.funnelManager.reportFunnelEvent(4, FunnelEventReporter.funnelId1934);
                    } else if (userChatNum == 2) {
                        /*聊天2次*/
                        fragment.funnelManager.reportFunnelEvent(5, FunnelEventReporter.funnelId1934);
                    } else if (userChatNum == 5) {
                        /*聊天5次*/
                        fragment.funnelManager.reportFunnelEvent(6, FunnelEventReporter.funnelId1934);
                    } else if (userChatNum > 9) {
                        /*聊天10次及以上*/
                        fragment.funnelManager.reportFunnelEvent(7, FunnelEventReporter.funnelId1934);
                    }
                }
            }
        });
    }

    @Override
    public void onTimeout(int id) {
        // Shows the toast on whatever activity is current. It resets the stop control the same way
        // a loaded answer does, redraws only the item with this id, and then reloads the history.
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(),"回答超时，请稍后重试");
                fragment.changeStopTxt(2,false);
                fragment.adapter.refreshItem(id);
                fragment.refreshHistory();
            }
        });

    }

    @Override
    public void onSaveAction(String content,ChatDialogueEntity entity) {
        // The content is matched by substring, and the drawing label is checked first, so content
        // containing both labels is handled as drawing. Each branch opens its page and then
        // reports a yes. A positive reportId sends reportClick; otherwise, for example reportId 0,
        // reportButton sends the entity id, label, answer and chat id.
        if(content.contains("AI绘图")){
            MainActivity.startDrawingPage(false);

            int reportId = entity.reportId;
            if(reportId>0){
                fragment.viewModel.reportClick(reportId,"是");
            }else{
                fragment.viewModel.reportButton(entity.id, "AI绘图",
                        entity.getAnswer(), "是",entity.getChatId());
            }

        }else if(content.contains("一键PPT")){
            Activity activity = fragment.fragmentActivity;
            activity.startActivity(new Intent(activity, AiPowerPointActivity.class));
            int reportId = entity.reportId;
            if(reportId>0){
                fragment.viewModel.reportClick(reportId,"是");
            }else{
                fragment.viewModel.reportButton(entity.id, "一键PPT",
                        entity.getAnswer(), "是",entity.getChatId());
            }

        }

    }

    @Override
    public void onDeleteAll(ChatDialogueEntity entity) {
        fragment.adapter.resetVoiceIcon();
        // Cancelling the dialog leaves everything unchanged. Confirming first empties the adapter
        // and redraws it, then deletes the stored rows for the entity's contextId, so the history
        // refresh reads the emptied store.
        PopupUtils.showReminderDialog(fragment.getViewContext(),
                "是否删除所有对话记录", "删除", "取消", false, new PopupUtils.ResultCallback() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed) {
                            entity.getChatId();
                            fragment.adapter.items.clear();
                            fragment.adapter.notifyDataSetChanged();
                            fragment.chatRecordDao.deleteByContextId(entity.contextId);
                            fragment.refreshHistory();
                        }
                    }
                });
    }

    @Override
    public void onHistory(ChatDialogueEntity entity) {
        // A new popup is built on every call and replaces the reference held in
        // fragment.historyContextTool.
        fragment.historyContextTool = new PopHistoryContextTool(fragment.getFragmentActivity());
        fragment.historyContextTool.hideAllViews();
        // The delete listener is bound to this entity, so actions taken in the popup apply to the
        // pressed item.
        fragment.historyContextTool.listener = new DeleteChatClickListener(fragment, entity);
        entity.getAnswer();

        String copyText = entity.getQuestion();
        // On test devices, the text offered for copying is replaced by a copy text from the user
        // bean instead of the question.
        if(UserManage.isTestDevice()){
            copyText = UserManage.getUserBean().aiDeepSeekCopy;
        }
        fragment.historyContextTool.setContent(1,entity.getChatId()+"",copyText);
        // The position comes from fragment.selectedPosition and fragment.retryCount as they stand
        // when the menu opens.
        fragment.historyContextTool.showAtPoint(fragment.selectedPosition,fragment.retryCount);
    }

    @Override
    public void onReport(ChatDialogueEntity entity) {
        fragment.adapter.resetVoiceIcon();

        fragment.illegalReportPopup = new PopIllegalReport(fragment.getViewContext());
        // A chat category of 1 maps to report target 3, and every other category maps to 1. The
        // chat id is passed as a string.
        int target = entity.getChatcategory() == 1 ? 3:1;
        fragment.illegalReportPopup.setReportTarget(target,entity.getChatId()+"");
        fragment.illegalReportPopup.content = entity.getAnswer();
        fragment.illegalReportPopup.showPopupWindow();
        BasePopupWindow window = fragment.illegalReportPopup;
        // The dismiss listener is attached after the popup is shown and is given the fragment.
        window.setOnDismissListener(new ClearTipWindowOnDismiss(fragment));

    }

    @Override
    public void onResult(int id, Boolean hasAudioUrl) {
        // Forwards the caller's id and audio flag to changeStopTxt. The other callbacks pass the
        // fixed pair 2 and false.
        fragment.mainHandler.post(()-> {
                fragment.changeStopTxt(id, hasAudioUrl);

        });
    }

    @Override
    public void onNotUseful(String content,ChatDialogueEntity entity) {
        // Mirrors onSaveAction with a no answer and opens no page. It uses the same substring
        // precedence and the same choice between reportClick and reportButton.
        if(content.contains("AI绘图")){
            int reportId = entity.reportId;
            if(reportId>0){
                fragment.viewModel.reportClick(reportId,"否");
            }else{
                fragment.viewModel.reportButton(entity.id, "AI绘图",
                        entity.getAnswer(), "否",entity.getChatId());
            }

        }else if(content.contains("一键PPT")){
            int reportId = entity.reportId;
            if(reportId>0){
                fragment.viewModel.reportClick(reportId,"否");
            }else{
                fragment.viewModel.reportButton(entity.id, "一键PPT",
                        entity.getAnswer(), "否",entity.getChatId());
            }

        }
    }

    @Override
    public void onRegenerate(ChatDialogueEntity entity) {
        fragment.adapter.resetVoiceIcon();
        // A new entity is built from the same question, the current catalogue and the current
        // time, then sent as a fresh message. The original entity is left as it was.
        ChatDialogueEntity chatDialogueEntity = new ChatDialogueEntity(entity.getQuestion(),fragment.selectedCatalogue, System.currentTimeMillis());
        fragment.sendMessage( chatDialogueEntity);

    }
}

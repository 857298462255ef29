/*
 * Finishes a content check on one dialogue. Both paths first hide the fragment's loading
 * indicator. A false isSuccess submits the dialogue. A true isSuccess reports the refused chat,
 * with its id, message, scene key and question, then shows a warning.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import timeformat.TimeFormatter;

/**
 * 根据审核结果提交问答记录或上报违规内容
 */
public final class ChatDialogueRunnable implements Runnable {
    public final DialogueCheckCallback host;
    public final boolean isSuccess;
    public final ChatDialogueEntity dialogueEntity;
    public final String message;

    public ChatDialogueRunnable(DialogueCheckCallback host, boolean isSuccess, ChatDialogueEntity dialogueEntity, boolean flag, String message) {
        this.host = host;
        this.isSuccess = isSuccess;
        this.dialogueEntity = dialogueEntity;
        this.message = message;
    }

    @Override
    public void run() {
        host.fragment.hideLoading();
        // Submitting returns at once, so the report and warning below run only when isSuccess is
        // true.
        if (!isSuccess) {
            host.fragment.submitDialogue(dialogueEntity);
            return;
        }
        host.fragment.ossWarnChecker.reportChatRefuse("" + dialogueEntity.getChatId(), message, dialogueEntity.getChatScenekey(), dialogueEntity.getQuestion());
        TimeFormatter.showWarning(host.fragment.getFragmentActivity(), "注意：请不要输入违规内容");
    }
}

/*
 * A small popup of actions on one chat message: retry, report and copy. The caller sets isAnswer
 * and listener, then calls bindData, which stores the message texts and shows the answer-only
 * actions. Any button click dismisses the popup first and then performs its action.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.AppLifecycleManager;
import views.ViewFinder;

import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

/**
 * 类描述：AI聊天对话记录 编辑/重试弹窗
 */

public class PopChatSessionListTool extends BasePopupWindow implements View.OnClickListener{

    public TextView btnRefresh;
    public TextView btnReport;

    public TextView btnCopy;
    //内容
    public String questionText;
    public String answerText;
    public int messageType;
    /**
     * Must be set before bindData, because bindData reads it to decide whether the answer actions
     * and the copy button are shown.
     */
    public Boolean isAnswer = false;
    public final Context context;
    public PopIllegalReport reportPopup;//举报弹窗
    /**
     * Gets onRefreshClick when retry is tapped; when it is null the retry tap only closes the
     * popup.
     */
    public ViewFinder listener;

    public View layoutAnswerActions;

    public PopChatSessionListTool(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        // Kept for the clipboard service and the toast in onClick.
        this.context = (Context) Objects.requireNonNull(activity);
        setBackgroundColor(activity.getColor(2131100204));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.popup_ai_chat_session_tool_layout);
    }

    @Override
    public final void onViewCreated(View view) {
        btnRefresh = view.findViewById(R.id.btnRefresh);
        btnReport = view.findViewById(R.id.btnReport);
        btnRefresh.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnCopy = view.findViewById(R.id.btnCopy);
        layoutAnswerActions = view.findViewById(R.id.l_messageactions);
        btnCopy.setOnClickListener(this);

    }

    /**
     * 绑定数据
     */
    public final void bindData(int contentCaste, String questionText,String answerText) {
        this.questionText = questionText;
        this.answerText = answerText;
        this.messageType = contentCaste;

        // Both the action group and the copy button follow isAnswer, so for a question neither is
        // visible.
        layoutAnswerActions.setVisibility(isAnswer ? View.VISIBLE : View.GONE);

        btnCopy.setVisibility(!isAnswer ? View.GONE : View.VISIBLE);

    }

    @Override
    public final void onClick(View v) {
        // Runs for every button, so the popup is closed before the report popup opens or the text
        // is copied.
        dismiss();
        if (v == btnRefresh) {
            if (listener != null) {
                listener.onRefreshClick();
            }
        }
        else if (v == btnReport) {
            // A new report popup is built on each tap, using the application context. It receives
            // the message type and the question, and the answer as its content.
            reportPopup = new PopIllegalReport(AppLifecycleManager.application);
            reportPopup.setReportTarget(messageType,questionText);
            reportPopup.content = answerText;
            reportPopup.showPopupWindow();
        } else if (v == btnCopy) {
            // 获取系统剪切板服务
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建ClipData对象
            ClipData clip = ClipData.newPlainText("answer", answerText);

            // 将ClipData对象放入剪切板
            clipboard.setPrimaryClip(clip);

            // 显示提示框
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}

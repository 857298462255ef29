/*
 * Advances the printing of one deep-thinking chat answer by one step each time it runs, driving
 * the views of a single chat row. A manual pause ends printing at once. Answer printing begins
 * only once the shown think text matches the dialogue's trimmed thinkContent and thinkFinish is
 * set. From then on, each run either finishes the answer or renders up to 200 more characters of
 * the temp answer. While printing or waiting, the task passes its views back to
 * ChatDialogueAdapter4.postDeepAnswerContent. State is shared through the dialogue entity, the
 * presenter's handler and thinking flag, and the ChatThinkState singleton. Each finishing path
 * saves the dialogue through ChatRecordDao, appends welleVexSuffix and posts onAnswerLoaded 100 ms
 * later.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ExternalDirs;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import app.AppContextHolder;
import adapter.BaseViewHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import chatstate.ChatThinkState;

/**
 * 回答打印任务类
 */
public final class AnswerPrintTask implements Runnable {
    /**
     * Supplies the handler, listener, activity and thinking flag, plus the trimNewlines and
     * updateSwitchHint helpers, that each branch of run uses.
     */
    public final ChatDialogueAdapter4 presenter;
    public final ChatDialogueEntity dialogue;
    /**
     * Its getText is the answer already rendered, and comparing it with the temp answer shows how
     * far printing has got.
     */
    public final DSMathView mathView;
    public final TextView statusText;
    public final ConstraintLayout bottomLayout;
    public final TextView timeText;
    public final TextView tokenText;
    public final ConstraintLayout footerLayout;
    public final BaseViewHolder viewHolder;
    public final AnimatorSet thinkAnimator;
    public final Group loadingGroup;
    public final LinearLayout contentLayout;
    public final TextView labelText;
    public final DeepReadTextWidget readWidget;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    /**
     * Holds the think text shown so far, which is compared with the trimmed thinkContent to decide
     * whether thinking has finished printing.
     */
    public final TextView answerText;

    /**
     * Parameters are positional. imageView, imageView1 and imageView2 become the three icons.
     * textView to textView4 become the status, label, time, token and answer texts.
     * constraintLayout and constraintLayout1 become the bottom and footer layouts. Callers must
     * pass them in this order.
     */
    public AnswerPrintTask(AnimatorSet animatorSet, ImageView imageView, ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout1, Group group, BaseViewHolder viewHolder, ChatDialogueEntity dialogue, DeepReadTextWidget textWidget, ChatDialogueAdapter4 adapter, DSMathView mathView) {
        this.presenter = adapter;
        this.dialogue = dialogue;
        this.mathView = mathView;
        this.thinkAnimator = animatorSet;
        this.statusText = textView;
        this.loadingGroup = group;
        this.contentLayout = linearLayout;
        this.labelText = textView1;
        this.readWidget = textWidget;
        this.firstIcon = imageView;
        this.secondIcon = imageView1;
        this.thirdIcon = imageView2;
        this.bottomLayout = constraintLayout;
        this.timeText = textView2;
        this.tokenText = textView3;
        this.answerText = textView4;
        this.footerLayout = constraintLayout1;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        // A manual pause finishes with whatever answer is set so far, without waiting for
        // thinkFinish or sdkBackFinish.
        if (dialogue.manualPause) {
            Log.d("wdc", "\u624b\u52a8\u7ec8\u6b62");
            dialogue.isLastPrint = true;
            // The answer is saved only when it is non-empty. It is saved before the suffix is
            // appended, so the stored answer never carries welleVexSuffix.
            if (!TextUtils.isEmpty(dialogue.getAnswer())) {
                SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                AppContextHolder.getCurrentActivity();
                new ChatRecordDao(database).insertWithDetail(dialogue);
            }
            // For example, an answer "Hi" becomes "Hi" followed by welleVexSuffix, and an empty or
            // null answer becomes welleVexSuffix alone.
            dialogue.setAnswer(TextUtils.isEmpty(dialogue.getAnswer()) ? UserManage.welleVexSuffix : dialogue.getAnswer() + UserManage.welleVexSuffix);
            // A null callback means nothing runs after this render, unlike the printing step,
            // which hides the loading group afterwards.
            mathView.render(dialogue, presenter.listener, null);
            thinkAnimator.cancel();
            statusText.setText("\u601d\u8003\u5b8c\u6210");
            loadingGroup.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
            readWidget.setVisibility(View.VISIBLE);
            firstIcon.setVisibility(View.VISIBLE);
            secondIcon.setVisibility(View.VISIBLE);
            thirdIcon.setVisibility(View.VISIBLE);
            readWidget.setText(dialogue.getAnswer());
            // Sets the presenter's thinking flag to false and copies the same value into the
            // ChatThinkState singleton, so both agree.
            Boolean thinking = presenter.thinking = Boolean.FALSE;
            ChatThinkState.getInstance().thinking = thinking;
            ((BaseBindActivity) presenter.activity).getPresenter().reportChatUse();
            // Clears every pending callback and message on the presenter's handler, so nothing
            // queued there before the pause runs after it.
            presenter.handler.removeCallbacksAndMessages(null);
            presenter.updateSwitchHint(dialogue, bottomLayout, timeText, tokenText);
            // Posted after the handler was cleared, so this callback survives the clear, and
            // onAnswerLoaded fires 100 ms later.
            presenter.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    presenter.listener.onAnswerLoaded(dialogue);
                }
            }, 100);
            return;
        }
        boolean hasThinkText = !TextUtils.isEmpty(answerText.getText().toString());
        String thinkText;
        if (hasThinkText) {
            thinkText = answerText.getText().toString();
        } else {
            thinkText = "";
        }
        // Answer printing starts only when the shown think text equals the trimmed thinkContent
        // and thinkFinish is set; otherwise the else branch keeps waiting.
        if (thinkText.equals(presenter.trimNewlines(dialogue.thinkContent)) && dialogue.thinkFinish) {
            String printedText = mathView.getText();
            // Printing is done when two things hold: the rendered text equals the temp answer,
            // with a null or empty temp answer counted as an empty string, and sdkBackFinish is
            // set.
            if (printedText.equals((TextUtils.isEmpty(dialogue.getTempAnswer()) ? "" : dialogue.getTempAnswer())) && dialogue.sdkBackFinish) {
                // When finishReason is content_filter, the answer is replaced by a fixed message,
                // thinkContent is cleared and model is set to 1 before saving.
                if ("content_filter".equals(dialogue.finishReason)) {
                    dialogue.isLastPrint = true;
                    Log.d("wdc", "\u8fd4\u56de\u7684\u5185\u5bb9\u8fdd\u89c4");
                    dialogue.model = 1;
                    dialogue.thinkContent = "";
                    dialogue.setAnswer("\u8fd9\u4e2a\u95ee\u9898\u6682\u65f6\u65e0\u6cd5\u56de\u7b54\uff0c\u8ba9\u6211\u4eec\u6362\u4e2a\u8bdd\u9898\u804a\u804a\u5427\u3002");
                    SQLiteDatabase database2 = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                    AppContextHolder.getCurrentActivity();
                    new ChatRecordDao(database2).insertWithDetail(dialogue);
                    // The suffix is added after the save, as in the other finishing paths, so the
                    // stored answer lacks it.
                    dialogue.setAnswer(TextUtils.isEmpty(dialogue.getAnswer()) ? UserManage.welleVexSuffix : dialogue.getAnswer() + UserManage.welleVexSuffix);
                    thinkAnimator.cancel();
                    statusText.setText("\u601d\u8003\u5b8c\u6210");
                    loadingGroup.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    labelText.setVisibility(View.VISIBLE);
                    // Only this path hides the footer layout. Unlike the manual-pause path it does
                    // not clear the handler, and unlike the other two finishing paths it does not
                    // call reportChatUse.
                    footerLayout.setVisibility(View.GONE);
                    answerText.setText(presenter.trimNewlines(dialogue.thinkContent));
                    mathView.render(dialogue, presenter.listener, null);
                    readWidget.setVisibility(View.VISIBLE);
                    firstIcon.setVisibility(View.VISIBLE);
                    secondIcon.setVisibility(View.VISIBLE);
                    thirdIcon.setVisibility(View.VISIBLE);
                    readWidget.setText(dialogue.getAnswer());
                    presenter.updateSwitchHint(dialogue, bottomLayout, timeText, tokenText);
                    presenter.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            presenter.listener.onAnswerLoaded(dialogue);
                        }
                    }, 100);
                    Boolean thinking = presenter.thinking = Boolean.FALSE;
                    ChatThinkState.getInstance().thinking = thinking;
                    return;
                }
                // Normal finish: the answer is set to the full temp answer, or an empty string,
                // and saved before the suffix is appended.
                Log.d("wdc", "\u6253\u5370\u7ed3\u675f");
                dialogue.isLastPrint = true;
                String tempAnswer;
                if (!TextUtils.isEmpty(dialogue.getTempAnswer())) {
                    tempAnswer = dialogue.getTempAnswer();
                } else {
                    tempAnswer = "";
                }
                dialogue.setAnswer(tempAnswer);
                SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                AppContextHolder.getCurrentActivity();
                new ChatRecordDao(database).insertWithDetail(dialogue);
                String finalAnswer;
                // Reads the temp answer again rather than the answer just set, so an empty or null
                // temp answer gives welleVexSuffix alone.
                if (TextUtils.isEmpty(dialogue.getTempAnswer())) {
                    finalAnswer = UserManage.welleVexSuffix;
                } else {
                    finalAnswer = dialogue.getTempAnswer() + UserManage.welleVexSuffix;
                }
                dialogue.setAnswer(finalAnswer);
                thinkAnimator.cancel();
                statusText.setText("\u601d\u8003\u5b8c\u6210");
                loadingGroup.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                labelText.setVisibility(View.VISIBLE);
                mathView.render(dialogue, presenter.listener, null);
                readWidget.setVisibility(View.VISIBLE);
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                thirdIcon.setVisibility(View.VISIBLE);
                readWidget.setText(dialogue.getAnswer());
                presenter.updateSwitchHint(dialogue, bottomLayout, timeText, tokenText);
                presenter.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        presenter.listener.onAnswerLoaded(dialogue);
                    }
                }, 100);
                Boolean thinking = presenter.thinking = Boolean.FALSE;
                ChatThinkState.getInstance().thinking = thinking;
                ((BaseBindActivity) presenter.activity).getPresenter().reportChatUse();
                return;
            } else {
                // Still printing: the answer grows toward the temp answer by at most 200
                // characters per step.
                String fullAnswer;
                if (!TextUtils.isEmpty(dialogue.getTempAnswer())) {
                    fullAnswer = dialogue.getTempAnswer();
                } else {
                    fullAnswer = "";
                }
                // 每次最多追加 200 个字符
                if (fullAnswer.length() - printedText.length() > 200) {
                    // Example: a temp answer of 650 characters with 100 already rendered leaves
                    // 550, which is more than 200. Characters 100 to 299 are appended, and the
                    // answer becomes 300 characters. The check keeps printedText.length() + 200
                    // within fullAnswer.
                    String nextPart = fullAnswer.substring(printedText.length(), printedText.length() + 200);
                    dialogue.setAnswer(printedText + nextPart);
                } else {
                    // When 200 or fewer characters remain, or the rendered text is longer than the
                    // temp answer, the answer is set straight to the full temp answer.
                    dialogue.setAnswer(dialogue.getTempAnswer());
                }
                // Once this render finishes, the loading group is hidden 500 ms later if it is
                // still visible.
                mathView.render(dialogue, presenter.listener, new DSMathView.RenderCallback() {
                    @Override
                    public final void onRenderFinished() {
                            presenter.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (loadingGroup.getVisibility() == View.VISIBLE) {
                                        Log.d("wdc", "\u9690\u85cfloading");
                                        loadingGroup.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                    }
                });
                // Marks thinking as in progress on both the presenter and ChatThinkState while
                // printing continues.
                Boolean thinking = presenter.thinking = Boolean.TRUE;
                ChatThinkState.getInstance().thinking = thinking;
                // Hands all views and the dialogue back to
                // ChatDialogueAdapter4.postDeepAnswerContent after each printed chunk.
                ChatDialogueAdapter4.postDeepAnswerContent(thinkAnimator, firstIcon, secondIcon, thirdIcon, contentLayout, answerText, statusText, labelText, timeText, tokenText, footerLayout, bottomLayout, loadingGroup, viewHolder, dialogue, readWidget, presenter, mathView);
            }
        } else {
            // Logs whether the shown think text matches the trimmed thinkContent. If it matches,
            // the wait is only for thinkFinish.
            Log.d("wdc", ExternalDirs.newBuilder("\u7b49\u5f85\u601d\u8003\u6253\u5370\u7ed3\u675f")
                    .append(thinkText.equals(presenter.trimNewlines(dialogue.thinkContent))).toString());
            // The think text is not yet fully shown, or thinking is not finished, so no answer
            // text is printed and the views are handed back the same way.
            ChatDialogueAdapter4.postDeepAnswerContent(thinkAnimator, firstIcon, secondIcon, thirdIcon, contentLayout, answerText, statusText, labelText, timeText, tokenText, footerLayout, bottomLayout, loadingGroup, viewHolder, dialogue, readWidget, presenter, mathView);
        }
    }
}

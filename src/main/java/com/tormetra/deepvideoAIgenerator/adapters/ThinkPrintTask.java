/*
 * Runs one step of the print loop for a deep-thinking chat row, moving answer text from the
 * entity's temp answer into the DSMathView in chunks. Each step first handles a manual pause. It
 * then waits until the think text on screen matches the formatted think content and thinkFinish is
 * set, and only after that prints answer text. Once the view shows the whole temp answer and the
 * SDK has finished, the step stores the entity with ChatRecordDao, appends
 * UserManage.welleVexSuffix for display, shows the finished views and posts onAnswerLoaded after
 * 100 ms. Otherwise it passes the same views back to ChatThinkAdapter.startPrint, and each change
 * to the adapter's streaming flag is copied into VipFlagStore.sessionFlag.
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

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import store.VipFlagStore;
import adapter.BaseViewHolder;

public final class ThinkPrintTask implements Runnable {
    public final ChatThinkAdapter adapter;
    public final ChatDialogueEntity data;
    public final DSMathView mathView;
    public final AnimatorSet thinkAnimator;
    public final TextView thinkLabel;
    public final Group groupLoading;
    public final LinearLayout itemThinkLl;
    public final TextView accuracy;
    public final DeepReadTextWidget answerWidget;
    public final ImageView imgCopy;
    public final ImageView likeShare;
    public final ImageView shareImage;
    public final ConstraintLayout clTips;
    public final TextView tipsText;
    public final TextView tipsContent;
    public final TextView thinkContent;
    public final ConstraintLayout spiteLine;
    public final BaseViewHolder viewHolder;

    /**
     * The parameter order does not follow the fields. imageView, imageView2 and imageView3 become
     * imgCopy, likeShare and shareImage. textView to textView5 become thinkLabel, accuracy,
     * tipsText, tipsContent and thinkContent. constraintLayout is clTips and constraintLayout2 is
     * spiteLine.
     */
    public ThinkPrintTask(AnimatorSet animatorSet, ImageView imageView, ImageView imageView2, ImageView imageView3,
            LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4,
            TextView textView5, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Group group,
            BaseViewHolder chatViewHolder, ChatDialogueEntity entity, DeepReadTextWidget widget,
            ChatThinkAdapter chatThinkAdapter, DSMathView dsMathView) {
        this.adapter = chatThinkAdapter;
        this.data = entity;
        this.mathView = dsMathView;
        this.thinkAnimator = animatorSet;
        this.thinkLabel = textView;
        this.groupLoading = group;
        this.itemThinkLl = linearLayout;
        this.accuracy = textView2;
        this.answerWidget = widget;
        this.imgCopy = imageView;
        this.likeShare = imageView2;
        this.shareImage = imageView3;
        this.clTips = constraintLayout;
        this.tipsText = textView3;
        this.tipsContent = textView4;
        this.thinkContent = textView5;
        this.spiteLine = constraintLayout2;
        this.viewHolder = chatViewHolder;
    }

    @Override
    public final void run() {
        // A manual pause ends the row at once with whatever answer it has, without waiting for the
        // think text or the SDK.
        if (this.data.manualPause) {
            Log.d("wdc", "\u624b\u52a8\u7ec8\u6b62");
            ChatDialogueEntity chatDialogueEntity = this.data;
            chatDialogueEntity.isLastPrint = true;
            // The row is stored only when it has some answer text. The stored copy is written
            // before the suffix is appended, so it never carries welleVexSuffix.
            if (!TextUtils.isEmpty(chatDialogueEntity.getAnswer())) {
                SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                AppContextHolder.getCurrentActivity();
                new ChatRecordDao(database).insertWithDetail(this.data);
            }
            ChatDialogueEntity chatDialogueEntity1 = this.data;
            // An empty answer shows only the suffix. Otherwise the suffix follows the text, so
            // "abc" is shown as "abc" followed by welleVexSuffix.
            chatDialogueEntity1.setAnswer(TextUtils.isEmpty(chatDialogueEntity1.getAnswer()) ? UserManage.welleVexSuffix
                    : this.data.getAnswer() + UserManage.welleVexSuffix);
            // A null render callback means no delayed loading hide is scheduled here; groupLoading
            // is hidden directly a few lines below.
            this.mathView.setContent(this.data, this.adapter.listener, null);
            this.thinkAnimator.cancel();
            this.thinkLabel.setText("\u601d\u8003\u5b8c\u6210");
            this.groupLoading.setVisibility(View.GONE);
            this.itemThinkLl.setVisibility(View.VISIBLE);
            this.accuracy.setVisibility(View.VISIBLE);
            this.answerWidget.setVisibility(View.VISIBLE);
            this.imgCopy.setVisibility(View.VISIBLE);
            this.likeShare.setVisibility(View.VISIBLE);
            this.shareImage.setVisibility(View.VISIBLE);
            this.answerWidget.setText(this.data.getAnswer());
            // The chained assignment sets the adapter's streaming to FALSE and gives that same
            // value to sessionFlag, so the two stay equal.
            Boolean streaming = this.adapter.streaming = Boolean.FALSE;
            VipFlagStore.getInstance().sessionFlag = streaming;
            ((BaseBindActivity) this.adapter.context).getPresenter().reportChatUse();
            this.adapter.showThinkItem(this.data, this.clTips, this.tipsText, this.tipsContent);
            // Everything already posted to the adapter's handler is dropped so none of it runs
            // after the pause. Only the onAnswerLoaded post below is left.
            this.adapter.handler.removeCallbacksAndMessages(null);
            // onAnswerLoaded runs 100 ms later on the adapter's handler, after this run() has
            // returned.
            this.adapter.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ThinkPrintTask task = ThinkPrintTask.this;
                    task.adapter.listener.onAnswerLoaded(task.data);
                }
            }, 100L);
            return;
        }
        boolean empty = TextUtils.isEmpty(this.thinkContent.getText().toString());
        String oldAnswer = "";
        String shownThink;
        if (empty) {
            shownThink = "";
        } else {
            shownThink = this.thinkContent.getText().toString();
        }
        // Answer text starts printing only after the think text on screen equals
        // formatThink(thinkContent) and thinkFinish is set. Until then the else branch at the end
        // only restarts the loop.
        if (shownThink.equals(this.adapter.formatThink(this.data.thinkContent)) && this.data.thinkFinish) {
            String currentStr = this.mathView.getText();
            // A null or empty temp answer is compared as empty text. So once the think text is
            // done, a row with no answer yet counts as fully printed.
            if (currentStr.equals(TextUtils.isEmpty(this.data.getTempAnswer()) ? "" : this.data.getTempAnswer())) {
                ChatDialogueEntity chatDialogueEntity = this.data;
                // Finishing also needs the SDK's own done flag. While it is false, a fully printed
                // answer falls through to the print step below and the loop goes on.
                if (chatDialogueEntity.sdkBackFinish) {
                    if ("content_filter".equals(chatDialogueEntity.finishReason)) {
                        this.data.isLastPrint = true;
                        Log.d("wdc", "\u8fd4\u56de\u7684\u5185\u5bb9\u8fdd\u89c4");
                        ChatDialogueEntity chatDialogueEntity3 = this.data;
                        // The filtered reply is stored as model 1 with empty think text and a
                        // fixed message in place of the answer. That record is written before the
                        // suffix is appended.
                        chatDialogueEntity3.model = 1;
                        chatDialogueEntity3.thinkContent = "";
                        chatDialogueEntity3.setAnswer("\u8fd9\u4e2a\u95ee\u9898\u6682\u65f6\u65e0\u6cd5\u56de\u7b54\uff0c\u8ba9\u6211\u4eec\u6362\u4e2a\u8bdd\u9898\u804a\u804a\u5427\u3002");
                        SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                        AppContextHolder.getCurrentActivity();
                        new ChatRecordDao(database).insertWithDetail(this.data);
                        ChatDialogueEntity chatDialogueEntity4 = this.data;
                        chatDialogueEntity4.setAnswer(TextUtils.isEmpty(chatDialogueEntity4.getAnswer()) ? UserManage.welleVexSuffix
                                : this.data.getAnswer() + UserManage.welleVexSuffix);
                        this.thinkAnimator.cancel();
                        this.thinkLabel.setText("\u601d\u8003\u5b8c\u6210");
                        this.groupLoading.setVisibility(View.GONE);
                        this.itemThinkLl.setVisibility(View.VISIBLE);
                        this.accuracy.setVisibility(View.VISIBLE);
                        // Among the three finish paths, only this one hides spiteLine and rewrites
                        // thinkContent, now from the cleared think text.
                        this.spiteLine.setVisibility(View.GONE);
                        this.thinkContent.setText(this.adapter.formatThink(this.data.thinkContent));
                        this.mathView.setContent(this.data, this.adapter.listener, null);
                        this.answerWidget.setVisibility(View.VISIBLE);
                        this.imgCopy.setVisibility(View.VISIBLE);
                        this.likeShare.setVisibility(View.VISIBLE);
                        this.shareImage.setVisibility(View.VISIBLE);
                        this.answerWidget.setText(this.data.getAnswer());
                        Boolean streaming = this.adapter.streaming = Boolean.FALSE;
                        VipFlagStore.getInstance().sessionFlag = streaming;
                        this.adapter.showThinkItem(this.data, this.clTips, this.tipsText, this.tipsContent);
                        this.adapter.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                ThinkPrintTask task = ThinkPrintTask.this;
                                task.adapter.listener.onAnswerLoaded(task.data);
                            }
                        }, 100L);
                        return;
                    }
                    Log.d("wdc", "\u6253\u5370\u7ed3\u675f");
                    ChatDialogueEntity chatDialogueEntity6 = this.data;
                    chatDialogueEntity6.isLastPrint = true;
                    // oldAnswer is still empty at this point, so the stored answer is either the
                    // full temp answer or an empty string.
                    chatDialogueEntity6.setAnswer(!TextUtils.isEmpty(chatDialogueEntity6.getTempAnswer()) ? this.data.getTempAnswer() : oldAnswer);
                    SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                    AppContextHolder.getCurrentActivity();
                    new ChatRecordDao(database).insertWithDetail(this.data);
                    ChatDialogueEntity chatDialogueEntity7 = this.data;
                    // The display text is built from the temp answer, not from the stored answer.
                    // A temp answer "hello" is shown as "hello" followed by welleVexSuffix, while
                    // the record keeps "hello".
                    chatDialogueEntity7.setAnswer(TextUtils.isEmpty(chatDialogueEntity7.getTempAnswer()) ? UserManage.welleVexSuffix
                            : this.data.getTempAnswer() + UserManage.welleVexSuffix);
                    this.thinkAnimator.cancel();
                    this.thinkLabel.setText("\u601d\u8003\u5b8c\u6210");
                    this.groupLoading.setVisibility(View.GONE);
                    this.itemThinkLl.setVisibility(View.VISIBLE);
                    this.accuracy.setVisibility(View.VISIBLE);
                    this.mathView.setContent(this.data, this.adapter.listener, null);
                    this.answerWidget.setVisibility(View.VISIBLE);
                    this.imgCopy.setVisibility(View.VISIBLE);
                    this.likeShare.setVisibility(View.VISIBLE);
                    this.shareImage.setVisibility(View.VISIBLE);
                    this.answerWidget.setText(this.data.getAnswer());
                    this.adapter.showThinkItem(this.data, this.clTips, this.tipsText, this.tipsContent);
                    this.adapter.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ThinkPrintTask task = ThinkPrintTask.this;
                            task.adapter.listener.onAnswerLoaded(task.data);
                        }
                    }, 100L);
                    Boolean streaming = this.adapter.streaming = Boolean.FALSE;
                    VipFlagStore.getInstance().sessionFlag = streaming;
                    ((BaseBindActivity) this.adapter.context).getPresenter().reportChatUse();
                    return;
                }
            }
            if (!TextUtils.isEmpty(this.data.getTempAnswer())) {
                oldAnswer = this.data.getTempAnswer();
            }
            // 每次最多追加 200 个字符
            if (oldAnswer.length() - currentStr.length() > 200) {
                String substring = oldAnswer.substring(currentStr.length(), currentStr.length() + 200);
                this.data.setAnswer(currentStr + substring);
            } else {
                ChatDialogueEntity chatDialogueEntity5 = this.data;
                chatDialogueEntity5.setAnswer(chatDialogueEntity5.getTempAnswer());
            }
            // After each render, a check 500 ms later hides groupLoading if it is still visible (0
            // is View.VISIBLE). On this path the loading group therefore disappears only after
            // some answer text has rendered.
            this.mathView.setContent(this.data, this.adapter.listener, new DSMathView.RenderCallback() {
                @Override
                public final void onRenderFinished() {
                    ThinkPrintTask.this.adapter.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (ThinkPrintTask.this.groupLoading.getVisibility() == 0) {
                                Log.d("wdc", "\u9690\u85cfloading");
                                ThinkPrintTask.this.groupLoading.setVisibility(View.GONE);
                            }
                        }
                    }, 500L);
                }
            });
            // streaming stays TRUE while answer chunks are printing, and sessionFlag follows it.
            Boolean streaming = this.adapter.streaming = Boolean.TRUE;
            VipFlagStore.getInstance().sessionFlag = streaming;
            // This step ends by passing every view, the entity and the adapter back to startPrint.
            // The finish paths above return without doing so.
            ChatThinkAdapter.startPrint(this.thinkAnimator, this.imgCopy, this.likeShare, this.shareImage, this.itemThinkLl,
                    this.thinkContent, this.thinkLabel, this.accuracy, this.tipsText, this.tipsContent, this.spiteLine,
                    this.clTips, this.groupLoading, this.viewHolder, this.data, this.answerWidget, this.adapter,
                    this.mathView);
        } else {
            Log.d("wdc", "\u7b49\u5f85\u601d\u8003\u6253\u5370\u7ed3\u675f"
                    + shownThink.equals(this.adapter.formatThink(this.data.thinkContent)));
            // While the think text is still catching up, no answer text is changed; the step only
            // passes everything back to startPrint.
            ChatThinkAdapter.startPrint(this.thinkAnimator, this.imgCopy, this.likeShare, this.shareImage, this.itemThinkLl,
                    this.thinkContent, this.thinkLabel, this.accuracy, this.tipsText, this.tipsContent, this.spiteLine,
                    this.clTips, this.groupLoading, this.viewHolder, this.data, this.answerWidget, this.adapter,
                    this.mathView);
        }
    }
}

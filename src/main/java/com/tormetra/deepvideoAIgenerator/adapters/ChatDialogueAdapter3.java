/*
 * Binds chat rows in one of two modes, chosen by requestAnswer. A row that still needs its answer
 * hides the answer, think block and hint, shows the loading group, starts a spinner, sets
 * thinkingFlag and sends the question through ChatSendUtils.answerQuestion. It hands
 * ChatReplyCallback2 the row's views, the spinner set and the position. Any other row shows its
 * stored answer and think text and decides the recommendation hint. readWidgets, handler and
 * thinkingFlag are state shared with resetVoiceIcon and updateEmptyState.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import chat.ChatActionListener;

/**
 * Dialogue list of AiChatFragment, the AI helper chat. A question with requestAnswer set asks for
 * its answer while being bound; ChatReplyCallback2 streams the reasoning and the answer into the
 * row. Only the newest answer shows its action bar and read-aloud button.
 */
public final class ChatDialogueAdapter3 extends BaseRecyclerAdapter<ChatDialogueEntity> {

    public final Activity activity;
    /**
     * It is created with no looper argument, so it is bound to the thread that built the adapter.
     * updateEmptyState drops all of its pending tasks.
     */
    public final Handler handler;
    public ChatActionListener listener;
    /** An answer is being requested or streamed; no new question is sent meanwhile. */
    public Boolean thinkingFlag = false;
    /** Whether the newest row shows its action bar; a new question hides the previous one's. */
    public Boolean lastItemVisible = true;
    /** Read-aloud widgets by position, so the newest one can be stopped. */
    public final SparseArray<DeepReadTextWidget> readWidgets = new SparseArray<>();

    public ChatDialogueAdapter3(FragmentActivity activity, ChatActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.handler = new Handler();
    }

    /** Null becomes "" and leading and trailing line breaks go; inner ones stay. */
    public final String trimNewlines(String text) {
        if (text == null) {
            return "";
        }
        // Example: "\n\nhi\nthere\r\n" becomes "hi\nthere".
        return text.replaceAll("^[\n\r]+|[\n\r]+$", "");
    }

    /** Stops reading the newest answer aloud and shows its speaker icon again. */
    public final void resetVoiceIcon() {
        // With an empty list the key is -1, and SparseArray.get returns null for it, so this
        // returns early. It does the same when the last position was never bound.
        DeepReadTextWidget widget = readWidgets.get(items.size() - 1);
        if (widget == null) {
            return;
        }
        widget.setImageResource(com.tormetra.baselib.R.mipmap.home_voice);
        // A widget without a speaker still gets its icon reset, but nothing is stopped.
        if (widget.speaker != null) {
            widget.speaker.stop();
        }
    }

    /**
     * Shows the recommendation that fits the answer (switching the model, AI drawing or one-click
     * PPT) and tells the listener which one; no match hides the hint.
     */
    public final void showActionHint(ChatDialogueEntity entity, ConstraintLayout hintLayout, TextView hintText, TextView hintButton) {
        // The checks run in order and the first match wins. DeepSeek is tested against the answer,
        // the other two against the question. At most one listener callback fires per call, and
        // only when listener is non-null.
        String feature;
        if (UserManage.matchGuideWord("DeepSeek", entity.getAnswer())) {
            feature = "DeepSeek";
            hintText.setText("我可以切换到" + UserManage.getAssistantName() + "大模型，要切换吗？");
            hintButton.setText("切换到" + UserManage.getAssistantName());
        } else if (UserManage.matchGuideWord("AI绘图", entity.getQuestion())) {
            feature = "AI绘图";
            hintText.setText("我们有更专业的，“AI绘图”功能，点击下方按钮跳转");
            hintButton.setText("去AI绘图生成");
        } else if (UserManage.matchGuideWord("一键PPT", entity.getQuestion())) {
            feature = "一键PPT";
            hintText.setText("我们有更专业的，“一键PPT”功能，点击下方按钮跳转");
            hintButton.setText("去一键PPT生成");
        } else {
            hintLayout.setVisibility(View.GONE);
            return;
        }
        hintLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFeatureRecommended(feature, entity);
        }
    }

    /** After the list was emptied nothing is generating any more; the listener is told. */
    public final void updateEmptyState() {
        // A non-empty list does nothing. removeCallbacksAndMessages(null) drops every pending task
        // on this handler, and state 2 is reported as false.
        if (items.isEmpty()) {
            thinkingFlag = false;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onResult(2, false);
            }
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ChatDialogueEntity ele, int position) {
        RelativeLayout answerFrame = holder.getView(R.id.fl_answer);
        ConstraintLayout thinkLayout = holder.getView(R.id.const_deep_think);
        ImageView thinkArrow = holder.getView(R.id.v_arrow);
        Group loadingGroup = holder.getView(R.id.loadingGroup);
        TextView thinkStatus = holder.getView(R.id.text_deep_think_theme);
        ImageView loadingIcon = holder.getView(R.id.loadingIconSecond);
        TextView thinkText = holder.getView(R.id.text_deep_think_summary);
        TextView tvQuestion = holder.getView(R.id.tv_question);
        DSMathView mathView = holder.getView(R.id.chat_answer_result);
        LinearLayout bottomBar = holder.getView(R.id.ly_bottom_bar);
        TextView answerTag = holder.getView(R.id.tv_ans_content);
        DeepReadTextWidget readWidget = holder.getView(R.id.deepread_tts_answer);
        ImageView ivCopy = holder.getView(R.id.iv_copy);
        ImageView ivRefresh = holder.getView(R.id.iv_refresh);
        ImageView ivMore = holder.getView(R.id.iv_more);
        ConstraintLayout hintLayout = holder.getView(R.id.const_palette);
        TextView hintText = holder.getView(R.id.textView4);
        TextView hintButton = holder.getView(R.id.textView9);

        // Each bind overwrites the entry for its position, so resetVoiceIcon reaches whichever
        // widget was last bound at the final position.
        readWidgets.put(position, readWidget);
        tvQuestion.setVisibility(TextUtils.isEmpty(ele.getQuestion()) ? View.GONE : View.VISIBLE);
        tvQuestion.setText(ele.getQuestion());
        // Holders are reused, so the bar is hidden on every bind. Only the last-row check below
        // shows it again, which means a row that is requesting never shows it at bind time.
        bottomBar.setVisibility(View.GONE);

        if (ele.requestAnswer) {
            // Cleared before asking, so a rebind during the request does not ask again.
            ele.requestAnswer = false;
            answerFrame.setVisibility(View.VISIBLE);
            mathView.setVisibility(View.GONE);
            thinkLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            thinkStatus.setText("思考中...");
            thinkText.setText(trimNewlines(ele.thinkContent));
            loadingGroup.setVisibility(View.VISIBLE);
            thinkingFlag = true;
            // The spinner makes one 0 to 360 degree turn per 1000 ms and repeats indefinitely. The
            // set is passed to ChatReplyCallback2 with the views.
            AnimatorSet spinner = new AnimatorSet();
            ObjectAnimator rotation = ObjectAnimator.ofFloat(loadingIcon, View.ROTATION, 0f, 360f);
            rotation.setDuration(1000L);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            spinner.play(rotation);
            spinner.start();
            ChatSendUtils.answerQuestion(ele.model, ele, new ChatReplyCallback2(this, ele, thinkText, mathView, hintButton,
                    thinkLayout, spinner, thinkStatus, loadingGroup, bottomBar, answerTag, thinkArrow, readWidget,
                    ivCopy, ivRefresh, ivMore, hintLayout, hintText, position));
        } else {
            loadingGroup.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ele.getAnswer())) {
                answerFrame.setVisibility(View.GONE);
            } else {
                answerFrame.setVisibility(View.VISIBLE);
                mathView.setVisibility(View.VISIBLE);
                // The think block shows only for isDeepSeekThink answers with non-empty
                // thinkContent.
                boolean showThink = ele.isDeepSeekThink() && !TextUtils.isEmpty(ele.thinkContent);
                thinkLayout.setVisibility(showThink ? View.VISIBLE : View.GONE);
                thinkText.setText(trimNewlines(ele.thinkContent));
                thinkStatus.setText("思考完成");
                mathView.render(ele, listener);
                // Only rows with an answer decide the hint again; an empty answer leaves the hint
                // untouched.
                showActionHint(ele, hintLayout, hintText, hintButton);
            }
            // All three conditions must hold: last position, lastItemVisible set, and a non-empty
            // answer. Example: with 3 items, only position 2 can show the bar and read-aloud text,
            // and only when lastItemVisible is true. Positions 0 and 1 keep the bar hidden from
            // the earlier step.
            if (position == items.size() - 1 && lastItemVisible && !TextUtils.isEmpty(ele.getAnswer())) {
                bottomBar.setVisibility(View.VISIBLE);
                readWidget.setVisibility(View.VISIBLE);
                readWidget.setContent(ele.getAnswer());
            }
        }
        // Listeners are set on every bind so they hold this ele and position rather than those of
        // the holder's previous binding.
        ivCopy.setOnClickListener(new AnswerCopyClickListener(this, answerTag, ele));
        ivRefresh.setOnClickListener(new RefreshClickListener(this, ivRefresh, ele));
        tvQuestion.setOnLongClickListener(new ChatItemLongClickListener(this, position, ele));
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Every row uses this one layout whatever the view type.
        return R.layout.layout_chat_dialogue_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}

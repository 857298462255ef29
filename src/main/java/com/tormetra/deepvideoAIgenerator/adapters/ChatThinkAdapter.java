/*
 * Binds each question-and-answer row of the chat. bindItem first resets the recycled row, then
 * shows the question with its file card or pictures. After that it either starts a spinner and
 * asks ChatSendUtils.answerQuestion for the answer, with a ChatDialogueCallback holding the row's
 * views, or shows the stored answer, its reasoning block and a feature recommendation. Answer
 * printing runs as ThinkPrintTask steps posted on the adapter's handler through startPrint. The
 * thinking, thinkingFlag and streaming flags are shared with those helpers, and updateEmptyState
 * resets them and drops any pending step.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.cropper.adapter.ClickHandler;
import chat.ChatActionListener;
import json.JsonParser;

/**
 * Dialogue list of ChatFragment2. A question with requestAnswer set asks for its answer while
 * being bound (a file question waits until its audit has passed); the reply streams into the row
 * through ChatDialogueCallback, the reasoning first when the model thinks, then the answer, which
 * ThinkPrintTask prints step by step.
 */
public final class ChatThinkAdapter extends BaseRecyclerAdapter<ChatDialogueEntity> {

    /** Delay between two printing steps of an answer. */
    public static final long PRINT_DELAY = 500L;

    /**
     * Used to inflate picture thumbnails in bindItem.
     */
    public final Activity activity;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the adapter.
     */
    public final Handler handler;
    /**
     * Gets the row and result events. bindItem calls it without a null check, so it must be set
     * before rows are bound.
     */
    public ChatActionListener listener;
    /** An answer is being requested or printed. */
    public Boolean thinking = false;
    /** A reply is streaming in. */
    public boolean thinkingFlag;
    /** The answer text is still being printed. */
    public Boolean streaming = false;
    /** Long clicks are ignored while set. */
    public boolean locked;

    public ChatThinkAdapter(FragmentActivity activity, ChatActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.handler = new Handler();
    }

    /** The reasoning text as shown: null becomes "" and leading and trailing line breaks go. */
    public final String formatThink(String think) {
        // A null reasoning text shows as empty.
        if (think == null) {
            return "";
        }
        // Only the ends are trimmed. For example "\n\nstep 1\nstep 2\r\n" becomes "step 1\nstep
        // 2", and inner line breaks stay.
        return think.replaceAll("^[\n\r]+|[\n\r]+$", "");
    }

    /**
     * Schedules the next printing step of the row: a ThinkPrintTask runs after PRINT_DELAY on the
     * adapter's handler and either finishes the row or calls this again.
     */
    public static void startPrint(AnimatorSet animator, ImageView imgCopy, ImageView likeShare, ImageView shareImage,
                                  LinearLayout itemThinkLl, TextView thinkContent, TextView thinkLabel, TextView accuracy,
                                  TextView tipsText, TextView tipsContent, ConstraintLayout spiteLine, ConstraintLayout clTips,
                                  Group groupLoading, BaseViewHolder holder, ChatDialogueEntity entity,
                                  DeepReadTextWidget answerWidget, ChatThinkAdapter adapter, DSMathView mathView) {
        // Each step waits 500 ms, so an answer printed in N steps takes about N times 500 ms.
        // Pending steps can be dropped with handler.removeCallbacksAndMessages, as
        // updateEmptyState does.
        adapter.handler.postDelayed(new ThinkPrintTask(animator, imgCopy, likeShare, shareImage, itemThinkLl, thinkLabel,
                accuracy, tipsText, tipsContent, thinkContent, clTips, spiteLine, groupLoading, holder, entity,
                answerWidget, adapter, mathView), PRINT_DELAY);
    }

    /**
     * Shows the recommendation that fits the finished answer (switching the model, AI drawing or
     * one-click PPT) and tells the listener which one; no match hides the tips.
     */
    public final void showThinkItem(ChatDialogueEntity entity, ConstraintLayout tipsLayout, TextView tipsText, TextView tipsButton) {
        String feature;
        // The first match wins, in this order: the answer is checked for the model switch, then
        // the question for AI drawing, then for PPT. A question matching both AI绘图 and 一键PPT shows
        // the drawing tip.
        if (UserManage.matchGuideWord("DeepSeek", entity.getAnswer())) {
            feature = "DeepSeek";
            tipsText.setText("我可以切换到" + UserManage.getAssistantName() + "大模型，要切换吗？");
            tipsButton.setText("切换到" + UserManage.getAssistantName());
        } else if (UserManage.matchGuideWord("AI绘图", entity.getQuestion())) {
            feature = "AI绘图";
            tipsText.setText("我们有更专业的，“AI绘图”功能，点击下方按钮跳转");
            tipsButton.setText("去AI绘图生成");
        } else if (UserManage.matchGuideWord("一键PPT", entity.getQuestion())) {
            feature = "一键PPT";
            tipsText.setText("我们有更专业的，“一键PPT”功能，点击下方按钮跳转");
            tipsButton.setText("去一键PPT生成");
        } else {
            // Returns before the listener call, so the listener is told only when a tip is shown.
            tipsLayout.setVisibility(View.GONE);
            return;
        }
        tipsLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFeatureRecommended(feature, entity);
        }
    }

    /** The dialogue whose file (picDetail of a chatType 2 question) has the entity's id, or null. */
    public final ChatDialogueEntity findDialogue(ChatFileEntity entity) {
        // Scans every item and returns the first match, so if two dialogues carry the same file
        // id, the earlier one is returned.
        for (Object item : items) {
            ChatDialogueEntity dialogue = (ChatDialogueEntity) item;
            if (dialogue.chatType == 2 && !TextUtils.isEmpty(dialogue.picDetail)) {
                // picDetail is parsed again on each call; an unparsable value yields null and is
                // skipped.
                ChatFileEntity file = JsonParser.fromJson(ChatFileEntity.class, dialogue.picDetail);
                // A file or entity whose id is null never matches.
                if (file != null && file.chatFileEntityID != null && file.chatFileEntityID.equals(entity.chatFileEntityID)) {
                    return dialogue;
                }
            }
        }
        return null;
    }

    /** After the list was emptied nothing is generating any more; the listener is told. */
    public final void updateEmptyState() {
        // Does nothing while any dialogue is left.
        if (items.isEmpty()) {
            thinking = false;
            thinkingFlag = false;
            streaming = false;
            // A null token removes every pending callback, including queued ThinkPrintTask steps.
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                // The same onResult(2, false) that bindItem sends once the newest answer is shown.
                listener.onResult(2, false);
            }
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ChatDialogueEntity ele, int position) {
        RelativeLayout answerFrame = holder.getView(R.id.fl_answer);
        ConstraintLayout thinkBlock = holder.getView(R.id.const_deep_think);
        Group loadingGroup = holder.getView(R.id.loadingGroup);
        TextView thinkLabel = holder.getView(R.id.text_deep_think_theme);
        ImageView loadingIcon = holder.getView(R.id.loadingIconSecond);
        TextView thinkText = holder.getView(R.id.text_deep_think_summary);
        HorizontalScrollView picScroll = holder.getView(R.id.hsv_root);
        LinearLayout picContainer = holder.getView(R.id.ll_pic_container);
        CardView singlePic = holder.getView(R.id.cv_photo_ask_single);
        ImageView singlePicView = holder.getView(R.id.iv_photo_ask_single);
        TextView tvQuestion = holder.getView(R.id.tv_question);
        DSMathView mathView = holder.getView(R.id.chat_answer_result);
        LinearLayout bottomBar = holder.getView(R.id.ly_bottom_bar);
        TextView answerText = holder.getView(R.id.tv_ans_content);
        DeepReadTextWidget readWidget = holder.getView(R.id.deepread_tts_answer);
        ImageView ivCopy = holder.getView(R.id.iv_copy);
        ImageView ivRefresh = holder.getView(R.id.iv_refresh);
        ImageView ivMore = holder.getView(R.id.iv_more);
        ConstraintLayout docCard = holder.getView(R.id.cl_doc_container);
        ImageView docLogo = holder.getView(R.id.iv_doc_logo);
        TextView docName = holder.getView(R.id.tv_doc_name);
        TextView docSize = holder.getView(R.id.tv_doc_size);
        TextView docStatus = holder.getView(R.id.tv_doc_status);
        ConstraintLayout tipsLayout = holder.getView(R.id.const_palette);
        TextView tipsText = holder.getView(R.id.textView4);
        TextView tipsButton = holder.getView(R.id.textView9);
        // The spinner of the previous binding is stored as a tag on the icon. A recycled row would
        // otherwise keep spinning for the dialogue it showed before, so it is cancelled first.
        Object oldSpinner = loadingIcon.getTag(R.id.loadingIconSecond);
        if (oldSpinner instanceof AnimatorSet) {
            ((AnimatorSet) oldSpinner).cancel();
            loadingIcon.setTag(R.id.loadingIconSecond, null);
        }

        // Each part is reset here because holders are reused. Only the parts that apply to this
        // dialogue are turned back on below.
        tvQuestion.setVisibility(TextUtils.isEmpty(ele.getQuestion()) ? View.GONE : View.VISIBLE);
        tvQuestion.setText(ele.getQuestion());
        docCard.setVisibility(View.GONE);
        picScroll.setVisibility(View.GONE);
        singlePic.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        // A file question: the card shows the audit state; a refused or failed file gets no answer.
        boolean fileWaiting = false;
        // chatType 2 reads picDetail as one ChatFileEntity and chatType 1 as a list of
        // ChatPicEntity. Any other type shows no attachment.
        if (ele.chatType == 2 && !TextUtils.isEmpty(ele.picDetail)) {
            ChatFileEntity file = JsonParser.fromJson(ChatFileEntity.class, ele.picDetail);
            if (file != null) {
                docCard.setVisibility(View.VISIBLE);
                docLogo.setImageResource(file.getFileIcon());
                docName.setText(file.getFileName());
                docSize.setText(file.getFormattedFileSize());
                docStatus.setVisibility(View.GONE);
                // A file whose audit has not passed keeps requestAnswer set. The row shows the
                // spinner but sends no request until a later bind finds isCheck true.
                if (!file.isCheck) {
                    fileWaiting = true;
                } else if (file.against == 1 || file.against == 2) {
                    docStatus.setVisibility(View.VISIBLE);
                    docStatus.setText(file.against == 1 ? "文件内容违规" : "上传失败请稍后重试");
                    ele.requestAnswer = false;
                }
            }
        } else if (ele.chatType == 1 && !TextUtils.isEmpty(ele.picDetail)) {
            // An anonymous TypeToken keeps the List element type for the parser.
            List<ChatPicEntity> pics = JsonParser.fromJson(ele.picDetail, new TypeToken<List<ChatPicEntity>>() {
            }.getType());
            // One picture shows as a single card, several as a horizontal strip, and none shows
            // nothing.
            if (pics != null && pics.size() == 1) {
                singlePic.setVisibility(View.VISIBLE);
                ImageLoader.load(AppLifecycleManager.getCurrentActivity(), singlePicView, pics.get(0).picPath, true);
                singlePic.setOnClickListener(new ChatActionClickListener(this, 4, pics.get(0)));
            } else if (pics != null && pics.size() > 1) {
                picScroll.setVisibility(View.VISIBLE);
                // Clears thumbnails left from a previous binding before adding this dialogue's
                // pictures.
                picContainer.removeAllViews();
                for (ChatPicEntity pic : pics) {
                    View picView = LayoutInflater.from(activity).inflate(R.layout.item_horizontal_image, picContainer, false);
                    ImageLoader.load(AppLifecycleManager.getCurrentActivity(), (ImageView) picView.findViewById(R.id.iv_photo_ask), pic.picPath, true);
                    picView.setOnClickListener(new ChatActionClickListener(this, 4, pic));
                    picContainer.addView(picView);
                }
            }
        }

        // A pending question shows only the loading state. The reasoning block, the rendered
        // answer and the tips stay hidden until the callback fills them.
        if (ele.requestAnswer) {
            answerFrame.setVisibility(View.VISIBLE);
            mathView.setVisibility(View.GONE);
            thinkBlock.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            thinkLabel.setText("思考中...");
            thinkText.setText(formatThink(ele.thinkContent));
            loadingGroup.setVisibility(View.VISIBLE);
            thinking = true;
            listener.onResult(2, true);
            // One full turn per 1000 ms, repeated with no end, until it is cancelled, for example
            // at the next bind of this holder.
            AnimatorSet spinner = new AnimatorSet();
            ObjectAnimator rotation = ObjectAnimator.ofFloat(loadingIcon, View.ROTATION, 0f, 360f);
            rotation.setDuration(1000L);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            spinner.play(rotation);
            spinner.start();
            loadingIcon.setTag(R.id.loadingIconSecond, spinner);
            // A waiting file skips the request, and requestAnswer stays true so a later bind can
            // still ask.
            if (!fileWaiting) {
                // Cleared before asking, so a rebind during the request does not ask again.
                ele.requestAnswer = false;
                mathView.prepare(ele, listener, null);
                // The callback receives the row's views and position, so the reply is written into
                // this holder.
                ChatSendUtils.answerQuestion(ele.model, ele, new ChatDialogueCallback(this, ele, thinkText, loadingGroup,
                        mathView, ivCopy, ivRefresh, ivMore, holder, spinner, thinkLabel, bottomBar, thinkBlock,
                        answerText, readWidget, tipsLayout, tipsText, tipsButton, position));
            }
        } else {
            loadingGroup.setVisibility(View.GONE);
            // A dialogue with no answer and no pending request shows only its question.
            if (TextUtils.isEmpty(ele.getAnswer())) {
                answerFrame.setVisibility(View.GONE);
            } else {
                answerFrame.setVisibility(View.VISIBLE);
                mathView.setVisibility(View.VISIBLE);
                // The reasoning block shows only for a thinking model that produced reasoning
                // text.
                boolean showThink = ele.isDouBaoThink() && !TextUtils.isEmpty(ele.thinkContent);
                thinkBlock.setVisibility(showThink ? View.VISIBLE : View.GONE);
                thinkText.setText(formatThink(ele.thinkContent));
                thinkLabel.setText("思考完成");
                mathView.bindAnswer(ele, listener);
                showThinkItem(ele, tipsLayout, tipsText, tipsButton);
            }
            // Only the newest answer gets copy, regenerate, more and read aloud.
            if (position == items.size() - 1 && !TextUtils.isEmpty(ele.getAnswer())) {
                bottomBar.setVisibility(View.VISIBLE);
                readWidget.setVisibility(View.VISIBLE);
                readWidget.setReadText(ele.getAnswer());
                listener.onResult(2, false);
            }
        }
        // Listeners are set on every bind, so they refer to this row's dialogue and position and
        // not to a recycled one.
        ivCopy.setOnClickListener(new ClickHandler(this, 2, ele));
        ivRefresh.setOnClickListener(new DialogueClickListener2(this, ivRefresh, ele, 1));
        tvQuestion.setOnLongClickListener(new ChatLongClickListener(this, position, ele));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.layout_chat_dialogue_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}

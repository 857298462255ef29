/*
 * Binds each ChatDialogueEntity of a chat list into one row layout that shows the question, an
 * optional file or picture attachment, and an answer in one of three states: waiting on a file,
 * requesting an answer, or finished. Rows still flagged requestAnswer start spinners, and non-file
 * rows call ChatSendUtils.answerQuestion, whose ChatAnswerCallback receives the row's views.
 * Finished rows show the answer, an optional deep-think panel, a feature recommendation and, on
 * the last row only, the copy/refresh/more/read bar. The adapter remembers each position's
 * read-aloud widget so stopLastRead can reach the newest answer, and its Handler serves
 * postDeepAnswerContent.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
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

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatItemActionListener2;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import app.AppLifecycleManager;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import chat.ChatActionListener;
import chatstate.ChatThinkState;
import app.cropper.adapter.ClickHandler;
import json.JsonParser;
import listeners.ItemActionClickListener;

import java.lang.reflect.Type;
import java.util.List;

public final class ChatDialogueAdapter4 extends BaseRecyclerAdapter {

    /**
     * Read-aloud widget last bound at each position; entries are added or replaced by bindItem and
     * never removed here, so a recycled widget can sit under several keys.
     */
    public final SparseArray<DeepReadTextWidget> mDeepReadWidgets;
    /**
     * Context for inflating picture thumbnails in the multi-picture strip.
     */
    public final Activity activity;
    /**
     * Controls whether the last row's rl_answer_ask area is shown; read on every bind, so a change
     * only appears after a rebind.
     */
    public Boolean showBottomBar = false;
    /**
     * Handler for delayed answer printing; the no-argument constructor ties it to the looper of
     * the thread that builds the adapter.
     */
    public final Handler handler;
    /**
     * Set to true whenever a row starts thinking; nothing in this class sets it back to false.
     */
    public Boolean thinking = false;

    /**
     * Receives feature recommendations and onResult(2, …) signals; bindItem calls onResult without
     * a null check, so it must be set before rows are bound.
     */
    public ChatActionListener listener;

    /**
     * The listener parameter is narrowed to ChatItemActionListener2 here but stored under the
     * wider ChatActionListener type.
     */
    public ChatDialogueAdapter4(FragmentActivity activity, ChatItemActionListener2 listener) {
        super(activity);
        this.handler = new Handler();
        this.listener = listener;
        // Whatever the helper returns is cast to Activity, so a non-Activity result throws
        // ClassCastException at construction.
        this.activity = (Activity) androidx.fragment.app.ActivityAndReportHelpers.asContext(activity);
        this.mDeepReadWidgets = new SparseArray<>();
    }

    /**
     * 延迟 500ms 后输出深度思考答案
     */
    public static void postDeepAnswerContent(
            AnimatorSet animatorSet,
            ImageView finalImageView,
            ImageView loadingIconSecond,
            ImageView loadingIconFirst,
            LinearLayout bottomLayout,
            TextView textView4,
            TextView textViewSummary,
            TextView textViewTheme,
            TextView loadingGroup,
            TextView loadingAnim,
            ConstraintLayout layoutPalette,
            ConstraintLayout switchLayout,
            Group viewGroup,
            BaseViewHolder holder,
            ChatDialogueEntity ele,
            final DeepReadTextWidget mDeepReadTextWidget,
            ChatDialogueAdapter4 chatDialogueAdapter, DSMathView chatAnswerResultMathView) {
        // Only the scheduling happens here; the views are updated later by AnswerPrintTask on the
        // adapter's handler.
        Log.d("chat_debug", "setDeepAnswerContent");


        // Arguments are passed in AnswerPrintTask's own order, which differs from this method's:
        // textView4 moves after loadingAnim and switchLayout comes before layoutPalette. Keep the
        // order in mind when changing either signature.
        chatDialogueAdapter.handler.postDelayed(
                new AnswerPrintTask(
                        animatorSet,
                        finalImageView,
                        loadingIconSecond,
                        loadingIconFirst,
                        bottomLayout,
                        textViewSummary,
                        textViewTheme,
                        loadingGroup,
                        loadingAnim,
                        textView4,
                        switchLayout,
                        layoutPalette,
                        viewGroup,
                        holder,
                        ele,
                        mDeepReadTextWidget,
                        chatDialogueAdapter,
                        chatAnswerResultMathView
                ),
                500);
    }

    /**
     * 去掉首尾换行
     */
    public final String trimNewlines(String text) {
        // Null becomes the empty string, so callers can pass thinkContent straight to setText.
        if (text == null) {
            return "";
        }
        // Only leading and trailing runs of \n and \r are removed, while inner newlines and spaces
        // stay; for example "\n\nabc\n" gives "abc", but " \nabc" is unchanged because its first
        // character is a space.
        return text.replaceAll("^[\n\r]+|[\n\r]+$", "");
    }

    /**
     * Cancels the spinner set kept on this view and keeps the given one (may be null) instead.
     */
    private static void swapSpin(View view, AnimatorSet animatorSet) {
        // The tag is keyed by the view's own id, so each view holds at most one spinner set and a
        // recycled view finds the set left by its earlier binding.
        Object previous = view.getTag(view.getId());
        // Skips cancelling when the same set is stored again, so re-storing a running set does not
        // stop it.
        if (previous instanceof AnimatorSet && previous != animatorSet) {
            ((AnimatorSet) previous).cancel();
        }
        // Storing null clears the slot after the cancel above, which is how bindItem stops stale
        // spinners.
        view.setTag(view.getId(), animatorSet);
    }

    /**
     * 停止最后一条答案的语音朗读
     */
    public final void stopLastRead() {
        // The newest answer is the last position; on an empty list the key is -1, and a position
        // that was never bound also returns null from the SparseArray.
        DeepReadTextWidget widget = mDeepReadWidgets.get(getItemCount() - 1);
        if (widget == null) {
            return;
        }
        // Resets the icon to the idle voice image before stopping playback.
        widget.setImageResource(com.tormetra.baselib.R.mipmap.home_voice);
        widget.speaker.stop();
    }

    /**
     * 根据问答内容显示功能推荐
     */
    public final void updateSwitchHint(ChatDialogueEntity ele, ConstraintLayout switchLayout, TextView hintView, TextView switchButton) {
        // Checks run in a fixed order and the first match wins. DeepSeek is matched against the
        // answer, and the two later features against the question; for example, a question
        // matching both AI绘图 and 一键PPT only gets the AI绘图 prompt.
        if (UserManage.matchesFeature("DeepSeek", ele.getAnswer())) {
            switchLayout.setVisibility(View.VISIBLE);
            hintView.setText("我可以切换到" + UserManage.getSwitchModelName()
                    + "大模型，要切换吗？");
            switchButton.setText("切换到" + UserManage.getSwitchModelName());
            // The listener is told which feature was recommended for this entity; a null listener
            // only skips the notice, and the prompt still shows.
            if (listener != null) {
                listener.onFeatureRecommended("DeepSeek", ele);
            }
        } else if (UserManage.matchesFeature("AI绘图", ele.getQuestion())) {
            hintView.setText("我们有更专业的，“AI绘图”功能，点击下方按钮跳转");
            switchLayout.setVisibility(View.VISIBLE);
            switchButton.setText("去AI绘图生成");
            if (listener != null) {
                listener.onFeatureRecommended("AI绘图", ele);
            }
        } else if (UserManage.matchesFeature("一键PPT", ele.getQuestion())) {
            switchLayout.setVisibility(View.VISIBLE);
            hintView.setText("我们有更专业的，“一键PPT”功能，点击下方按钮跳转");
            switchButton.setText("去一键PPT生成");
            if (listener != null) {
                listener.onFeatureRecommended("一键PPT", ele);
            }
        } else {
            // With no match the prompt is hidden, so a recycled row never keeps another row's
            // recommendation.
            switchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item,
                            final int position) {

        // Every item must be a ChatDialogueEntity or the cast throws.
        ChatDialogueEntity ele = (ChatDialogueEntity) item;

        RelativeLayout frameLayout = (RelativeLayout) holder.getView(R.id.fl_answer);
        ConstraintLayout bottomLayout = holder.getView(R.id.const_deep_think);  //深度思考布局
        ConstraintLayout titleLayout = holder.getView(R.id.const_deep_title);  //深度思考标题
        ImageView finalImageView = holder.getView(R.id.v_arrow);  //深度思考箭头
        Group viewGroup = holder.getView(R.id.group_deep_think);  //深度思考收起展开布局
        Group loadingGroup = holder.getView(R.id.loadingGroup);   //深度思考加载中布局
        TextView textViewTheme = holder.getView(R.id.text_deep_think_theme);    //深度思考主题
        ImageView loadingIconSecond = holder.getView(R.id.loadingIconSecond);    //深度思考loading
        TextView textViewSummary = holder.getView(R.id.text_deep_think_summary);       //深度思考总结
        HorizontalScrollView hsvRoot = holder.getView(R.id.hsv_root);
        LinearLayout ll = holder.getView(R.id.ll_pic_container);
        ImageView ivPhotoAskSingle = holder.getView(R.id.iv_photo_ask_single);
        CardView cvPhotoAskSingle = holder.getView(R.id.cv_photo_ask_single);
        Group groupDeleteSingle = holder.getView(R.id.group_delete_single);
        //问题
        TextView tvQuestion = holder.getView(R.id.tv_question);
        //答案
        DSMathView chatAnswerResultMathView = holder.getView(R.id.chat_answer_result);
        LinearLayout bottomBar = holder.getView(R.id.ly_bottom_bar);
        TextView tvAnswerContent = holder.getView(R.id.tv_ans_content);
        DeepReadTextWidget mDeepReadTextWidget = holder.getView(R.id.deepread_tts_answer);
        ImageView ivCopy = holder.getView(R.id.iv_copy);
        ImageView ivRefresh = holder.getView(R.id.iv_refresh);
        ImageView ivMore = holder.getView(R.id.iv_more);
        View answerBottomLayout = holder.getView(R.id.rl_answer_ask);
        ConstraintLayout constraintLayout = holder.getView(R.id.cl_doc_container);
        ImageView ivDocLogo = holder.getView(R.id.iv_doc_logo);

        TextView tvFileName = holder.getView(R.id.tv_doc_name);
        TextView tvDocSize = holder.getView(R.id.tv_doc_size);
        TextView tvDocStatus = holder.getView(R.id.tv_doc_status);
        Group groupDeleteFile = holder.getView(R.id.group_delete_file);
        ImageView loadingIconFirst = holder.getView(R.id.loadingIconFirst);  //深度思考loading
        ConstraintLayout layoutPalette = holder.getView(R.id.const_palette);  //强势推荐去使用
        TextView textView4 = holder.getView(R.id.textView4);
        TextView textView9 = holder.getView(R.id.textView9);

        // Records this position's widget so stopLastRead can later stop the newest answer's
        // reading.
        mDeepReadWidgets.put(position, mDeepReadTextWidget);
        //问题
        if (!TextUtils.isEmpty(ele.getQuestion())) {
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(ele.getQuestion());
        } else {
            tvQuestion.setVisibility(View.GONE);
        }
        // Rows are reused, so the bottom bar and answer text are hidden first and only shown again
        // by the finished-answer branch.
        bottomBar.setVisibility(View.GONE);
        tvAnswerContent.setVisibility(View.GONE);
        //默认不具备上传文档的属性
        boolean isCheckFail = false;
        boolean isNormalFile = false;
        // Both branches hide the document card, picture strip and single picture first. Only non-3
        // rows read picDetail as a ChatFileEntity, because type 3 stores a picture list there.
        if (ele.chatType == 3) {
            constraintLayout.setVisibility(View.GONE);
            hsvRoot.setVisibility(View.GONE);
            cvPhotoAskSingle.setVisibility(View.GONE);
        } else {
            constraintLayout.setVisibility(View.GONE);
            hsvRoot.setVisibility(View.GONE);
            cvPhotoAskSingle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ele.picDetail)) {
                // The type token tells the parser which object shape to build from the JSON.
                Type type1 = new ChatFileEntityTypeToken().getType();
                ChatFileEntity chatFileEntity = new JsonParser().fromJson(ele.picDetail, type1);
                if (chatFileEntity != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    // An unchecked file shows its size and delete group and counts as a normal
                    // file that is still waiting.
                    if (!chatFileEntity.isCheck) {
                        ivDocLogo.setImageResource(chatFileEntity.getFileIcon());
                        tvFileName.setText(chatFileEntity.getFileName());
                        tvDocSize.setVisibility(View.VISIBLE);
                        tvDocSize.setText(chatFileEntity.getFormattedFile());
                        groupDeleteFile.setVisibility(View.VISIBLE);
                        tvDocStatus.setVisibility(View.GONE);
                        isNormalFile = true;
                    } else {
                        // against 1 and 2 both mark failure and keep the size line's space with
                        // INVISIBLE while a status text takes its place; against 0 shows a passed
                        // file; any other value leaves the card's views as they were.
                        if (chatFileEntity.against == 1) {
                            //内容违规
                            isCheckFail = true;
                            ivDocLogo.setImageResource(chatFileEntity.getFileIcon());
                            tvFileName.setText(chatFileEntity.getFileName());
                            tvDocSize.setText(chatFileEntity.getFormattedFileSize());
                            tvDocSize.setVisibility(View.INVISIBLE);
                            tvDocStatus.setVisibility(View.VISIBLE);
                            tvDocStatus.setText("文件内容违规");
                            groupDeleteFile.setVisibility(View.GONE);
                        } else if (chatFileEntity.against == 0) {
                            //正常文档
                            ivDocLogo.setImageResource(chatFileEntity.getFileIcon());
                            tvFileName.setText(chatFileEntity.getFileName());
                            tvDocSize.setText(chatFileEntity.getFormattedFileSize());
                            tvDocSize.setVisibility(View.VISIBLE);
                            tvDocStatus.setVisibility(View.GONE);
                            groupDeleteFile.setVisibility(View.GONE);
                        } else if (chatFileEntity.against == 2) {
                            //上传失败，请稍后重试
                            isCheckFail = true;
                            ivDocLogo.setImageResource(chatFileEntity.getFileIcon());
                            tvFileName.setText(chatFileEntity.getFileName());
                            tvDocSize.setText(chatFileEntity.getFormattedFileSize());
                            tvDocSize.setVisibility(View.INVISIBLE);
                            tvDocStatus.setVisibility(View.VISIBLE);
                            tvDocStatus.setText("上传失败请稍后重试");
                            groupDeleteFile.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // A failed file never gets an answer requested; the flag is cleared on the entity itself,
        // so later binds see it too.
        if (isCheckFail) {
            ele.requestAnswer = false;
        }
        // Cancels any spinner a reused holder still runs from an earlier row before this row
        // decides whether to start new ones.
        swapSpin(loadingIconFirst, null);
        swapSpin(loadingIconSecond, null);
        //答案
        if (ele.requestAnswer) {
            layoutPalette.setVisibility(View.GONE);
            //显示思考中
            if (isNormalFile) {
                frameLayout.setVisibility(View.VISIBLE);
                chatAnswerResultMathView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                textViewSummary.setText(trimNewlines(ele.thinkContent));
                textViewTheme.setText("思考中...");
                chatAnswerResultMathView.prepare(ele, listener, null);
                thinking = true;
                answerBottomLayout.setVisibility(View.GONE);
                // Marks the shared ChatThinkState as thinking, then sends onResult(2, true), which
                // the finished last row later answers with onResult(2, false).
                ChatThinkState.getInstance().thinking = true;
                listener.onResult(2, true);
                // 旋转两个加载图标
                ButtonPulseAnimator loadingIconFirstAnimator = new ButtonPulseAnimator();
                loadingIconFirstAnimator.setContext(AppLifecycleManager.getCurrentActivity());
                loadingIconFirstAnimator.target = loadingIconFirst;
                loadingIconFirstAnimator.repeatCount = -1;
                loadingIconFirstAnimator.animators = android.support.v4.media.FormBodyHelper.addLinearRotation(loadingIconFirstAnimator, 1000, new float[]{0f, 360f});
                // The running set is stored on the icon so the next bind's swapSpin(…, null) can
                // cancel it.
                swapSpin(loadingIconFirst, loadingIconFirstAnimator.start(0));
                loadingGroup.setVisibility(View.VISIBLE);
                ButtonPulseAnimator loadingIconSecondAnimator = new ButtonPulseAnimator();
                loadingIconSecondAnimator.setContext(AppLifecycleManager.getCurrentActivity());
                loadingIconSecondAnimator.target = loadingIconSecond;
                loadingIconSecondAnimator.repeatCount = -1;
                loadingIconSecondAnimator.animators = android.support.v4.media.FormBodyHelper.addLinearRotation(loadingIconSecondAnimator, 1000, new float[]{0f, 360f});
                swapSpin(loadingIconSecond, loadingIconSecondAnimator.start(0));
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                chatAnswerResultMathView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                textViewSummary.setText(trimNewlines(ele.thinkContent));
                textViewTheme.setText("思考中...");
                chatAnswerResultMathView.prepare(ele, listener, null);
                // requestAnswer is cleared before the request, so rebinding this row while the
                // answer streams does not send it again.
                ele.requestAnswer = false;
                thinking = true;
                answerBottomLayout.setVisibility(View.GONE);
                ChatThinkState.getInstance().thinking = true;
                listener.onResult(2, true);
                loadingGroup.setVisibility(View.VISIBLE);
                ButtonPulseAnimator loadingIconSecondAnimator = new ButtonPulseAnimator();
                loadingIconSecondAnimator.setContext(AppLifecycleManager.getCurrentActivity());
                loadingIconSecondAnimator.target = loadingIconSecond;
                loadingIconSecondAnimator.repeatCount = -1;
                loadingIconSecondAnimator.animators = android.support.v4.media.FormBodyHelper.addLinearRotation(loadingIconSecondAnimator, 1000, new float[]{0f, 360f});
                // This set is handed to ChatAnswerCallback, not stored on the icon's tag, so
                // swapSpin on a later bind does not find it.
                AnimatorSet animatorSet = loadingIconSecondAnimator.start(0);
                // The callback gets this row's views and position to fill in the answer and bottom
                // controls when the reply arrives.
                ChatSendUtils.answerQuestion(
                        ele.model,
                        ele,
                        new ChatAnswerCallback(
                                ChatDialogueAdapter4.this,
                                ele,
                                textViewSummary,
                                loadingGroup,
                                chatAnswerResultMathView,
                                ivCopy,
                                ivMore,
                                ivRefresh,
                                holder,
                                animatorSet,
                                textViewTheme,
                                bottomBar,
                                bottomLayout,
                                tvAnswerContent,
                                mDeepReadTextWidget,
                                layoutPalette,
                                textView4,
                                textView9,
                                position
                        )
                );
            }
        } else {
            loadingGroup.setVisibility(View.GONE); //隐藏加载中
            // Finished rows always re-evaluate the recommendation prompt, using textView4 as the
            // hint and textView9 as the button.
            updateSwitchHint(ele, layoutPalette, textView4, textView9);
            // An empty answer hides the whole answer frame, including the deep-think panel.
            if (TextUtils.isEmpty(ele.getAnswer())) {
                frameLayout.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                chatAnswerResultMathView.setVisibility(View.VISIBLE);
                // The deep-think panel appears only for DouBao thinking answers that kept
                // non-empty thinkContent, and it is labelled as finished.
                if (ele.isDouBaoThink()) {
                    if (!TextUtils.isEmpty(ele.thinkContent)) {
                        Log.d("chat_debug", "显示深度思考");

                        bottomLayout.setVisibility(View.VISIBLE);
                        textViewSummary.setText(trimNewlines(ele.thinkContent));
                        textViewTheme.setText("思考完成");
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                // The entity's stored answer is replaced by the suffixed text before it is
                // rendered and later given to the read-aloud widget.
                ele.setAnswer(UserManage.appendSuffix(ele.getAnswer()));
                chatAnswerResultMathView.bindAnswer(ele, listener);
            }
            if (!TextUtils.isEmpty(ele.picDetail)) {
                // Type 3 rows hold a JSON list of pictures; other rows with picDetail show the
                // document card filled earlier.
                if (ele.chatType == 3) {
                    constraintLayout.setVisibility(View.GONE);
                    Type type = new ChatPicEntityListTypeToken().getType();
                    List<ChatPicEntity> chatPicEntities = new JsonParser().fromJson(ele.picDetail, type);
                    if (chatPicEntities != null) {
                        // With one picture the single-picture card shows it and the violation
                        // marker is toggled.
                        if (chatPicEntities.size() == 1) {
                            hsvRoot.setVisibility(View.GONE);
                            cvPhotoAskSingle.setVisibility(View.VISIBLE);
                            ImageLoader.load(
                                    AppLifecycleManager.getCurrentActivity(),
                                    ivPhotoAskSingle,
                                    chatPicEntities.get(0).picPath,
                                    true
                            );
                            if (chatPicEntities.get(0).against == 1) {
                                //显示
                                groupDeleteSingle.setVisibility(View.VISIBLE);
                            } else {
                                groupDeleteSingle.setVisibility(View.GONE);
                            }
                        } else if (chatPicEntities.size() > 1) {
                            hsvRoot.setVisibility(View.VISIBLE);
                            cvPhotoAskSingle.setVisibility(View.GONE);
                            // The strip is rebuilt from scratch on each bind, so rebinding never
                            // duplicates thumbnails.
                            ll.removeAllViews();
                            for (ChatPicEntity entity : chatPicEntities) {
                                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_horizontal_image, ll, false);
                                ImageView iv = itemView.findViewById(R.id.iv_photo_ask);
                                Group group = itemView.findViewById(R.id.group_delete_single);
                                if (entity.against == 1) {
                                    group.setVisibility(View.VISIBLE);
                                } else {
                                    group.setVisibility(View.GONE);
                                }
                                ImageLoader.load(
                                        AppLifecycleManager.getCurrentActivity(),
                                        iv,
                                        entity.picPath,
                                        true
                                );
                                // Each thumbnail's click carries its own picture entity, not the
                                // whole row.
                                itemView.setOnClickListener(new ChatActionClickListener(ChatDialogueAdapter4.this, 0, entity));
                                ll.addView(itemView);
                            }
                        } else {
                            hsvRoot.setVisibility(View.GONE);
                            cvPhotoAskSingle.setVisibility(View.GONE);
                        }
                    } else {
                        hsvRoot.setVisibility(View.GONE);
                        cvPhotoAskSingle.setVisibility(View.GONE);
                    }
                } else {
                    hsvRoot.setVisibility(View.GONE);
                    cvPhotoAskSingle.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.VISIBLE);
                }
            }
            // Only the last row whose file did not fail gets the action bar and read-aloud text;
            // earlier rows show just the answer text. For example, with 5 items only position 4
            // qualifies.
            if (position == items.size() - 1 && !isCheckFail) {//最后一个答案
                //显示复制，刷新，更多，语音按钮
                bottomBar.setVisibility(View.VISIBLE);
                tvAnswerContent.setVisibility(View.VISIBLE);
                ivCopy.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.VISIBLE);

                mDeepReadTextWidget.setVisibility(View.VISIBLE);
                mDeepReadTextWidget.setReadText(ele.getAnswer());
                answerBottomLayout.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
                listener.onResult(2, false);
            } else {
                tvAnswerContent.setVisibility(View.VISIBLE);
                answerBottomLayout.setVisibility(View.GONE);
            }
        }
        // Click handlers are reattached on every bind with this row's entity, so a recycled view
        // never acts on a previous item.
        textView9.setOnClickListener(
                new EditTextClickListener(
                        ChatDialogueAdapter4.this,
                        textView9,
                        ele
                )
        );
        ivCopy.setOnClickListener(new ClickHandler(ChatDialogueAdapter4.this, 1, ele));
        ivRefresh.setOnClickListener(new DialogueClickListener2(ChatDialogueAdapter4.this, ivRefresh, ele, 0));
        ivMore.setOnClickListener(new ItemActionClickListener(ChatDialogueAdapter4.this, 2, ele));
        tvQuestion.setOnLongClickListener(
                new DialogueLongClickListener(
                        ChatDialogueAdapter4.this, position, ele
                )
        );

        // Tapping the deep-think title toggles the panel group together with the arrow.
        titleLayout.setOnClickListener(new RotateToggleClickListener(finalImageView, viewGroup));
        cvPhotoAskSingle.setOnClickListener(new ChatPicClickListener(ChatDialogueAdapter4.this, ele));
    }

    /**
     * Returns the first type 4 row whose stored file JSON has the same chatFileEntityID as the
     * argument, or null. Each row's JSON is parsed again on every call, so the cost grows with the
     * list length.
     */
    public final ChatDialogueEntity findDialogueByFile(ChatFileEntity entity) {
        for (Object item : items) {
            ChatDialogueEntity e = (ChatDialogueEntity) item;
            if (e.chatType == 4 && !TextUtils.isEmpty(e.picDetail)) {
                ChatFileEntity entity1 = new JsonParser().parseObject(ChatFileEntity.class, e.picDetail);
                // The parsed entity's id is the receiver of equals, so the argument's id may be
                // null but a stored one may not.
                if (entity1 != null && entity1.chatFileEntityID.equals(entity.chatFileEntityID)) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(int position) {
        // Every position uses the same row layout; the row's state is chosen only by the
        // visibility changes in bindItem.
        return R.layout.layout_chat_dialogue_item;
    }

    @Override
    public final int[] getItemMargins() {
        // An empty array means no margins are requested from the base adapter.
        return new int[0];
    }
}

/*
 * Shows a chat conversation for one catalogue entry. It binds the layout, sets up a vertical
 * RecyclerView with ChatDialogueAdapter2, and then restores saved dialogue from the local
 * chat-record database, sends a question passed in the arguments, or loads suggestions into three
 * text views. initView must run before initData, because initData reads chatDao, chatAdapter and
 * the argument values that initView stores. Adapter events come back through an anonymous
 * ChatFragmentActionListener, and results from callbacks are posted to mainHandler as small
 * Runnable tasks. Every send in this class goes through sendMessage, which shows loading and
 * passes the question with a ChatCheckCallback to AliOssWarnCheckUtils.checkLongText.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopHistoryContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import app.boardchange.UiActionRunnable;
import adapter.BaseFragment;
import adapter.BaseViewHolder;
import app.ui.binding.ListItemBinding;
import kotlin.jvm.internal.Intrinsics;
import timeformat.TimeFormatter;
import app.ai.model.AiScene;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import app.media.ui.TaskRunnable;
import status.StatusRunnable;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment<BasePresenter> {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Built in inflateView and null until then, so every method that touches views depends on
     * inflateView having run.
     */
    public ListItemBinding views;
    /**
     * Read from the "tagquestion" argument; when it is non-empty, initData sends it at once
     * instead of loading history or suggestions.
     */
    public String tagQuestion;
    /**
     * Created on the first refresh-icon click and reused on later clicks.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Read from the "deployBean" argument; its chat ID selects the stored history, and each new
     * ChatDialogueEntity is created with it.
     */
    public ChatCatalogueEntity catalogue;
    /**
     * Holds ChatDialogueEntity items; it is replaced by the stored records when history exists,
     * and the listener callbacks read it by index, treating the last item as the one being
     * answered.
     */
    public ArrayList dialogueList = new ArrayList<>();
    public ChatDialogueAdapter2 chatAdapter;
    public AliOssWarnCheckUtils warnChecker;
    /**
     * Bound to the looper of the thread that creates the fragment; callbacks post their UI work
     * through it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Set in onAttach from the host context.
     */
    public OnDataPassListener dataPassListener;
    public ChatRecordDao chatDao;
    public PopIllegalReport reportPopup;

    /**
     * Created lazily on the first long-press callback and then reused.
     */
    public PopHistoryContextTool historyPopup;
    /**
     * Read from the "prekey" argument and sent together with tagQuestion.
     */
    public String preKey;

    public interface ChatEventListener {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ui_ai_home_node, container, false);
        // missingId always holds the ID currently being looked up, so if a lookup returns null the
        // exception names that view; each view that is found moves it on to the next ID.
        int missingId = 2131362993;
        ImageView iconImage = (ImageView) ViewFinder.findChildView(2131362993, view);
        if (iconImage != null) {
            missingId = 2131363315;
            LottieAnimationView overlayView = (LottieAnimationView) ViewFinder.findChildView(2131363315, view);
            if (overlayView != null) {
                missingId = 2131363683;
                RelativeLayout dividerView = (RelativeLayout) ViewFinder.findChildView(2131363683, view);
                if (dividerView != null) {
                    missingId = 2131363754;
                    RecyclerView footerView = (RecyclerView) ViewFinder.findChildView(2131363754, view);
                    if (footerView != null) {
                        missingId = 2131364167;
                        TextView titleText = (TextView) ViewFinder.findChildView(2131364167, view);
                        if (titleText != null) {
                            missingId = 2131364168;
                            TextView subtitleText = (TextView) ViewFinder.findChildView(2131364168, view);
                            if (subtitleText != null) {
                                missingId = 2131364169;
                                TextView captionText = (TextView) ViewFinder.findChildView(2131364169, view);
                                if (captionText != null) {
                                    missingId = 2131364173;
                                    if (((TextView) ViewFinder.findChildView(2131364173, view)) != null) {
                                        // All eight views were found. The root is cast to
                                        // LinearLayout, so the layout's root must be one. The last
                                        // view is required but is not kept in the binding.
                                        LinearLayout root = (LinearLayout) view;
                                        views = new ListItemBinding(root, iconImage, overlayView, dividerView, footerView,
                                                titleText, subtitleText, captionText);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // Arguments are optional, but catalogue must be supplied, because initData reads its chat
        // ID when no question is given.
        Bundle arguments = getArguments();
        if (arguments != null) {
            tagQuestion = arguments.getString("tagquestion");
            catalogue = (ChatCatalogueEntity) arguments.getSerializable("deployBean");
            preKey=arguments.getString("prekey");
        }

        // The DAO wraps the shared database from DatabaseManager, and initData reads history
        // through it.
        SQLiteDatabase db = DatabaseManager.getInstance(fragmentActivity).getDatabase();
        chatDao = new ChatRecordDao(db);
        // The fragment handles clicks on the refresh icon and on the three suggestion texts
        // itself; see onClick.
        views.iconImage.setOnClickListener(this);
        views.titleText.setOnClickListener(this);
        views.subtitleText.setOnClickListener(this);
        views.captionText.setOnClickListener(this);


        ((RecyclerView)views.footerView).setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
        chatAdapter = new ChatDialogueAdapter2(fragmentActivity, new ChatFragmentActionListener(ChatFragment.this) {

            @Override
            public void onShowMessage(String value) {
                // A value from the adapter is sent as a new question under the same catalogue.
                sendMessage(new ChatDialogueEntity(value, catalogue), null);
            }

            @Override
            public void onEditRequested(ChatDialogueEntity entity) {
                reportPopup = new PopIllegalReport(fragmentActivity);
                // The report target type is 3 for entities with chat category 1 and 1 for all
                // others, and the chat ID is passed as a string.
                reportPopup.setReportTarget(entity.getChatcategory() == 1 ? 3 : 1, entity.getChatId() + "");
                reportPopup.content = entity.getAnswer();
                reportPopup.showPopupWindow();
                reportPopup.setOnDismissListener(new PopupDismissCallback(ChatFragment.this));
            }

            @Override
            public void setStatus(int position, Boolean status) {
                try {
                    // Posting lets the adapter call this off the main thread; the StatusRunnable
                    // receives this listener, not the fragment.
                    mainHandler.post(new StatusRunnable(this, status, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemChanged(int position, ChatDialogueEntity entity) {
                // The popup is created only once; each call gives it a callback for this item and
                // replaces the content.
                if (historyPopup == null) {
                    historyPopup = new PopHistoryContextTool(fragmentActivity);
                }
                // The listener is replaced on every call so that it refers to the current
                // position.
                historyPopup.listener = new HistoryItemListener(ChatFragment.this, position);
                // The chat ID is taken from dialogueList at the given position, while the answer
                // comes from the passed entity, so position is expected to index dialogueList.
                historyPopup.setContent(3, ((ChatDialogueEntity) dialogueList.get(position)).getChatId() + "", entity.getAnswer());
                // The popup appears at the last touch-down point recorded by the host, which must
                // be a ChatToolsActivity or the cast fails.
                historyPopup.showAtPoint(((ChatToolsActivity) requireActivity()).touchDownX, ((ChatToolsActivity) requireActivity()).touchDownY);

            }

            @Override
            public void onRequestRefresh() {
                try {
                    mainHandler.post(new DeferredActionRunnable(8, this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnswerSelected(ChatDialogueEntity entity, int currentNode, String answer) {
                // The last index of dialogueList is sent as a string; for example, a list of 4
                // items sends "3".
                BasePresenter.reportChatFeedback(entity.getChatId() + "", answer, currentNode, (dialogueList.size() - 1) + "");
            }

            @Override
            public void onItemBound(ChatDialogueEntity entity, BaseViewHolder holder) {
                try {
                    ((ChatToolsActivity) getActivity()).updateToBottomButton(2, false);
                    ((ChatDialogueEntity) dialogueList.get(dialogueList.size() - 1)).setAnswer(entity.getAnswer());
                    // Then asks for follow-up suggestions in mode "1" for the same catalogue. A
                    // non-empty list is posted with the bound holder as task type 9, and an empty
                    // one is ignored.
                    ChatSendUtils.generateCatalogue(fragmentActivity, catalogue, "1", new ChatSendUtils.CatalogueCallback() {
                        @Override
                        public void onCatalogueResult(List<String> suggestions) {
                            if(suggestions.size()!=0) {
                                mainHandler.post(new TaskRunnable(ChatFragment.this, suggestions, holder, 9));
                            }
                        }

                        @Override
                        public void onCatalogueDone() {

                        }
                    });
                } catch (Exception e) {
                    // Any failure here, including a host that is not a ChatToolsActivity, is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAiStopped() {
                // When the AI stops, the suggestion texts are reloaded.
                loadSuggestions();
            }
        });
        ((RecyclerView) views.footerView).addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12),  getResources().getDimensionPixelSize(R.dimen.dp_12)));
        ((RecyclerView) views.footerView).setAdapter(chatAdapter);
    }

    @Override
    public final void initData() {
        warnChecker = TimeFormatter.create(ChatFragment.this);
        if(TextUtils.isEmpty(tagQuestion)){
            ArrayList allDataByChatId = chatDao.getByChatId(catalogue.getChatId());
            // Saved records for this chat ID replace dialogueList. Adapter actions and the
            // suggestion area are hidden, and no suggestions are loaded.
            if(allDataByChatId.size()!=0){
                dialogueList=allDataByChatId;
                chatAdapter.setShowActions(false);
                chatAdapter.setData(allDataByChatId);
                views.dividerView.setVisibility(View.GONE);
                return;
            }
            // With no saved history, starter suggestions are loaded instead.
            loadSuggestions();
        }else {
            // A question passed in the arguments hides the suggestion area and is sent immediately
            // together with preKey.
            views.dividerView.setVisibility(View.GONE);
            ChatDialogueEntity chatDialogueEntity =
                    new ChatDialogueEntity(preKey,tagQuestion,catalogue);
            sendMessage(chatDialogueEntity,null);
        }
    }

    public final void releaseAdapter() {
        // Does nothing if initView has not yet created the adapter.
        if (chatAdapter != null) {
            chatAdapter.setManualStopAiGenerating();
        }
    }

    /**
     * Shows the loading animation and clears the three suggestion texts before it requests a mode
     * "3" catalogue. Both the suggestions and the completion signal are applied on the main
     * handler.
     */
    public final void loadSuggestions() {
        ((LottieAnimationView) views.overlayView).setVisibility(View.VISIBLE);
        views.titleText.setText("");
        views.subtitleText.setText("");
        views.captionText.setText("");
        ChatSendUtils.generateCatalogue(fragmentActivity, catalogue, "3", new LoadingAnimCallback(this) {
            @Override
            public void onCatalogueResult(List<String> suggestions) {
                mainHandler.post(new SwitchDispatchRunnable(this, 2, suggestions));
            }

            @Override
            public void onCatalogueDone() {
                mainHandler.post(new UiActionRunnable(2, ChatFragment.this));
            }
        });
    }

    public final void sendMessage(ChatDialogueEntity chatEntity,ChatEventListener callback) {
        // Each guard drops the request without notice: while the adapter is still generating,
        // while playback is busy, or when hasPermission returns true for this entity.
        if (chatAdapter.generating) return;
        if (PlaybackStats.isPlaybackBusy()) return;
        if (chatAdapter.hasPermission(chatEntity)) return;
        // Loading is shown before the text check. ChatCheckCallback keeps the entity and the
        // caller's callback for the check result.
        showLoading();
        ChatCheckCallback checkCallback = new ChatCheckCallback(this, chatEntity, callback);
        String question = chatEntity.getQuestion();
        // The question text is checked under the AiTool scene ID.
        AliOssWarnCheckUtils.checkLongText(AiScene.AiTool.id, checkCallback, question);
    }

    @Override
    public final void onFragmentDestroy() {
    }


    public final boolean isBusy() {
        // Returns false before initView has created the adapter.
        return chatAdapter != null && chatAdapter.generating;
    }
        @Override
        public final void onVisibilityChanged(boolean isVisibleToUser) {
            // When the fragment becomes hidden, initView and initData run again: a new adapter and
            // item decoration are created, and history or suggestions load again.
            if (!isVisibleToUser) {
                initView();
                initData();
            }

        }

        public interface OnDataPassListener {

            void onDataPass();
        }

        @Override
        public final void onAttach (Context context){
            super.onAttach(context);
            try {
                // The host must implement OnDataPassListener; if it does not, attaching fails with
                // a message that names the context.
                dataPassListener = (OnDataPassListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnDataPassListener");
            }
        }

        /**
         * Adds topSpacing above every item and bottomSpacing below only the last adapter item;
         * both are 12dp here.
         */
        public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
            public final int topSpacing;
            public final int bottomSpacing;


            public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
                this.topSpacing = topSpacing;
                this.bottomSpacing = bottomSpacing;
            }

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = topSpacing;
                // 检查是否为最后一个 item
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = bottomSpacing;
                }

            }
        }

        @Override
        public final void onClick (View v){
            Intrinsics.checkNotNull(v, "v");
            // Rapid repeat clicks, as judged by ClickUtils, are ignored.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Tapping a suggestion hides the suggestion area and sends its trimmed text as a new
            // question.
            if (v == views.titleText || v == views.subtitleText || v == views.captionText) {
                TextView textView = (TextView) v;
                ((RelativeLayout) views.dividerView).setVisibility(View.GONE);
                sendMessage(new ChatDialogueEntity(textView.getText().toString().trim(), catalogue),null);
            } else if (v == views.iconImage) {
                // The animator is built only once and reused; each click restarts the spin and
                // then reloads suggestions.
                if (rotateAnimator == null) {
                    rotateAnimator = ObjectAnimator.ofFloat(views.iconImage, "rotation", 0f, 360f);
                    rotateAnimator.setDuration(500); // 设置旋转一周的持续时间
                    rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 设置无限重复动画
                }
                rotateAnimator.start();
                loadSuggestions();
            }
        }

    }

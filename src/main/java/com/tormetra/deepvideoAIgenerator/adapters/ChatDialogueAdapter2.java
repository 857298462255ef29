/*
 * Binds each question-and-answer row of a chat list: it renders the answer through MathView and
 * decides, row by row, whether to start a new request, show a loading animation, or show the
 * trailing suggestions and action icons. Fields hold the state that all rows share: the
 * generating, manual-stop and show-actions flags, the arrow-hiding flag, the suggestion list, and
 * the first and last answer indices that pick the arrow icons on the last row. Replies come back
 * through ChatHost after ChatSendUtils.sendQuestion. showSuggestions repeats the last-row layout
 * on an already bound holder once generation is no longer flagged.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

import app.AppContextHolder;
import adapter.ChatCataloguePresenter;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import chattooltypes.ToolType;
import listeners.PreKeyClickListener;
import sensitive.SensitiveWordChecker;
import sync.DataLock;
import app.dispatch.TipRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChatDialogueAdapter2 extends BaseRecyclerAdapter {
   public final Activity activity;
   /**
    * Replaced on every bindItem by that row's new TextLineAdapter, so it always refers to the most
    * recently bound row's suggestion list.
    */
   public TextLineAdapter answerAdapter;
   public ChatDialogueAdapter2.ChatActionListener actionListener;
   /**
    * When true, the last row hides both arrow icons unless its index matches firstAnswerIndex or
    * lastAnswerIndex.
    */
   public boolean hideArrows;
   /**
    * -1 means unset; when it equals the last row's index, only the expand icon shows, with its
    * alternate drawable.
    */
   public int firstAnswerIndex;
   public final Handler handler;
   /**
    * Set true when bindItem starts a send; while true, showSuggestions stores the list but leaves
    * the views alone.
    */
   public Boolean generating;
   public Boolean showActions;
   /**
    * -1 means unset; when it equals the last row's index, only the collapse icon shows, with its
    * alternate drawable.
    */
   public int lastAnswerIndex;
   /**
    * Reset to false at each send and set true by setManualStopAiGenerating; ChatErrorRunnable
    * reads it when it renders an error.
    */
   public Boolean manualStop;
   /**
    * Fixed at false and passed to MathView.showAnswer as its typing flag.
    */
   public final boolean showTyping;
   /**
    * Cleared at each send and replaced by showSuggestions; the last row shows it only when it is
    * non-empty.
    */
   public List<String> suggestions;

   public ChatDialogueAdapter2(Context context, ChatDialogueAdapter2.ChatActionListener listener) {
      super(context);
      Boolean initial = false;
      this.generating = initial;
      this.showActions = initial;
      this.manualStop = initial;
      this.suggestions = new ArrayList<>();
      this.handler = new Handler();
      this.firstAnswerIndex = -1;
      this.lastAnswerIndex = -1;
      this.hideArrows = false;
      this.actionListener = listener;
      // The activity is resolved from the given context and cast, so a context that does not
      // resolve to an Activity fails here with ClassCastException.
      this.activity = (Activity) android.support.v4.media.PhotoViewListener.getWeakContext(context);
      this.showTyping = false;
   }

    /**
     * Flags the stop locally and reports finish state 2 to ChatSendUtils.
     */
    public void setManualStopAiGenerating() {
        Log.d("chatdbg", "setManualStopAi_isAiGenerating");
        synchronized (DataLock.getLock()) {
        }
        this.manualStop = true;
        ChatSendUtils.setManualFinishState(2);
    }

    /**
     * Category 1 is checked against the AI_TOOL function id, and every other category against
     * AI_CHAT.
     */
    public boolean hasPermission(ChatDialogueEntity dialogueEntity) {
        Context activityContext = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(this.activity);
        if (dialogueEntity.getChatcategory() == 1) {
            return FuncAccessGate.checkFuncUsable(ToolType.AI_TOOL.id);
        }
        return FuncAccessGate.checkFuncUsable(ToolType.AI_CHAT.id);
    }

    @Override
    public void bindItem(BaseViewHolder ch, Object entityObj, int index) {
        ChatDialogueEntity dialogueEntity = (ChatDialogueEntity) entityObj;
        CheckBox checkBoxEdit = (CheckBox) ch.getView(R.id.cb_edit);
        CheckBox checkBoxDelete = (CheckBox) ch.getView(R.id.cb_delete);
        RelativeLayout preKeyLayout = (RelativeLayout)ch.getView(R.id.layout_pre_key_info);
        TextView tvQuestion = (TextView) ch.getView(R.id.tv_question);
        MathView mathView = (MathView) ch.getView(R.id.math_view);
        LottieAnimationView loadingView = (LottieAnimationView)ch.getView(R.id.lottie_ai_loading);
        RelativeLayout recommendLayout = (RelativeLayout) ch.getView(R.id.layout_recommend_info);
        TextView tvSuggestions = (TextView) ch.getView(R.id.tv_suggestions);
        ImageView ivCollapse = (ImageView)ch.getView(R.id.iv_collapse);
        ImageView ivExpand = (ImageView)ch.getView(R.id.iv_expand);
        ImageView iv1 = (ImageView)ch.getView(R.id.iv_one);
        ImageView iv2 = (ImageView)ch.getView(R.id.iv_two);
        ImageView ivThumbUp = (ImageView)ch.getView(R.id.iv_three);
        RecyclerView suggestionsRecyclerView = (RecyclerView) ch.getView(R.id.ry_suggestions);
        RelativeLayout actionsLayout = (RelativeLayout)ch.getView(R.id.layout_actions);
        // Orientation 0 gives a horizontal, non-reversed strip for the suggestions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, 0, false);
        suggestionsRecyclerView.setLayoutManager(layoutManager);
        Activity activity = this.activity;
        TextLineAdapter newAdapter = new TextLineAdapter(activity);
        // A fresh adapter is made per bind, so each row's suggestion strip owns its own adapter
        // instance.
        this.answerAdapter = newAdapter;
        suggestionsRecyclerView.setAdapter(newAdapter);
        tvQuestion.setText(dialogueEntity.getQuestion());
        // Each checkbox listener is given the other checkbox, but both boxes are hidden below on
        // every bind.
        DialogueCheckListener dialogueCheckListener = new DialogueCheckListener(this, dialogueEntity, checkBoxDelete);
        checkBoxEdit.setOnCheckedChangeListener(dialogueCheckListener);
        CheckChangeListener checkChangeListener = new CheckChangeListener(this, dialogueEntity, checkBoxEdit);
        checkBoxDelete.setOnCheckedChangeListener(checkChangeListener);
        checkBoxEdit.setVisibility(View.GONE);
        checkBoxDelete.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dialogueEntity.getAnswer())) {
            mathView.render(dialogueEntity.getAnswer(), null);
        } else {
            mathView.render("", null);
            SensitiveWordChecker wordChecker = SensitiveWordChecker.getInstance();
            String question = dialogueEntity.getQuestion();
            boolean forbidden = wordChecker.isForbidden(question);
            if (forbidden) {
                // A forbidden question gets a fixed reply stored on the entity and inserted into
                // the chat record table if absent, so the answer is non-empty and the send branch
                // below is skipped.
                dialogueEntity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                mathView.render(dialogueEntity.getAnswer(), null);
                Context applicationContext = AppContextHolder.getAppContext();
                DatabaseManager databaseProvider = DatabaseManager.getInstance(applicationContext);
                SQLiteDatabase rawDatabase = databaseProvider.getDatabase();
                AppContextHolder.getAppContext();
                ChatRecordDao chatDao = new ChatRecordDao(rawDatabase);
                chatDao.insertIfAbsent(dialogueEntity);
            }
        }
        String preKey = dialogueEntity.getPreKey();
        int preKeyVisibility;
        if (TextUtils.isEmpty(preKey)) {
            preKeyVisibility = View.GONE;
        } else {
            preKeyVisibility = View.VISIBLE;
        }
        preKeyLayout.setVisibility(preKeyVisibility);
        recommendLayout.setVisibility(View.GONE);
        // An empty answer here means the row still awaits a reply.
        if (TextUtils.isEmpty(dialogueEntity.getAnswer())) {
            synchronized (DataLock.getLock()) {
            }
            this.hideArrows = false;
            boolean permitted = hasPermission(dialogueEntity);
        // When hasPermission returns true the row only schedules a scroll; when it returns false
        // the branch below starts generation.
        if (permitted) {
            this.scrollToPosition(index);
        } else {
            // Clears the old suggestions, marks generation active, hides the actions and
            // suggestions, shows the loading animation and reports status (2, true) to the
            // listener.
            this.suggestions.clear();
            this.generating = true;
            this.manualStop = false;
            actionsLayout.setVisibility(View.GONE);
            suggestionsRecyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            this.actionListener.setStatus(2, true);
            List<ChatDialogueEntity> items = this.items;
            // ChatHost captures all of this row's views and its holder so the reply callback can
            // update this exact row.
            ChatHost chatReplyCallback = new ChatHost(this, recommendLayout, loadingView, mathView, dialogueEntity, ch, ivExpand, ivCollapse, iv1, ivThumbUp, iv2);
            // The whole items list is sent, not just this entity.
            ChatSendUtils.sendQuestion(this.activity, items, chatReplyCallback);
        }
        } else {
            loadingView.setVisibility(View.GONE);
            // Only the last row shows icons and suggestions; with 5 items, only index 4 takes this
            // branch.
            if (index == this.items.size() + -1) {
                // An empty suggestion list leaves the strip's visibility as it was.
                if (this.suggestions.size() != 0) {
                    suggestionsRecyclerView.setVisibility(View.VISIBLE);
                    this.answerAdapter.setData(this.suggestions);
                }
                recommendLayout.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.VISIBLE);
                ivThumbUp.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                int firstIndex = this.firstAnswerIndex;
                // Example: with firstAnswerIndex 4 and index 4, only expand shows; with
                // lastAnswerIndex 4, only collapse shows; otherwise both default drawables are set
                // and hideArrows decides their visibility.
                if (firstIndex != -1 && firstIndex == index) {
                    ivExpand.setVisibility(View.VISIBLE);
                    ivExpand.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755296));
                    ivCollapse.setVisibility(View.GONE);
                } else {
                    int lastIndex = this.lastAnswerIndex;
                    if (lastIndex != -1 && lastIndex == index) {
                        ivCollapse.setVisibility(View.VISIBLE);
                        ivCollapse.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755267));
                        ivExpand.setVisibility(View.GONE);
                    } else {
                        ivExpand.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755295));
                        ivCollapse.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755266));
                        if (this.hideArrows) {
                            ivExpand.setVisibility(View.GONE);
                            ivCollapse.setVisibility(View.GONE);
                        } else {
                            ivExpand.setVisibility(View.VISIBLE);
                            ivCollapse.setVisibility(View.VISIBLE);
                        }
                    }
                }
                actionsLayout.setVisibility(this.showActions ? View.VISIBLE : View.GONE);
                // Reports status (2, false) once the last row is bound with an answer.
                this.actionListener.setStatus(2, false);
            } else {
                // Earlier answered rows never show actions or suggestions.
                actionsLayout.setVisibility(View.GONE);
                suggestionsRecyclerView.setVisibility(View.GONE);
            }
        }
        // These listeners are attached on every bind, whatever the branch, each capturing this
        // row's index and entity.
        this.answerAdapter.itemClickListener = new ChatCallback(0, this);
        ivCollapse.setOnClickListener(new ItemSelectListener(index, ivCollapse, ivExpand, dialogueEntity, this));
        iv1.setOnClickListener(new ChatActionClickListener(this, 1, dialogueEntity));
        ivExpand.setOnClickListener(new ChatCataloguePresenter(index, ivExpand, ivCollapse, dialogueEntity, this));
        iv2.setOnClickListener(new QuestionRefreshClickListener(this, iv2, dialogueEntity));
        ivThumbUp.setOnClickListener(new ActionClickListener(this, 0, dialogueEntity));
        preKeyLayout.setOnClickListener(new PreKeyClickListener(3, this));
        mathView.setOnLongClickListener(new ChatDialogueLongClickListener(this, index, dialogueEntity));
    }

    /**
     * Removes only the first item whose answer is empty, found by its list position; if every item
     * has an answer, nothing changes.
     */
    public void removeUnansweredItem() {
        Iterator<ChatDialogueEntity> iterator = this.items.iterator();

        ChatDialogueEntity found;
        while(true) {
            if (iterator.hasNext()) {
                ChatDialogueEntity candidate = iterator.next();
                if (!TextUtils.isEmpty(candidate.getAnswer())) {
                    continue;
                }

                found = candidate;
                break;
            }

            found = null;
            break;
        }

        if (found != null) {
            int position = this.items.indexOf(found);
            this.removeItem(position);
        }

    }

    /**
     * Only the last row is refreshed, because only it shows the actions layout; an empty list
     * passes -1.
     */
    public void setShowActions(boolean show) {
        this.showActions = show;
        this.refreshItem(this.items.size() - 1);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses this one row layout.
        return R.layout.layout_qa_dialogue_bottom;
    }

    /**
     * Positions at or past the end are ignored; otherwise a TipRunnable is posted 500 ms later on
     * the handler created with the adapter.
     */
    public void scrollToPosition(int position) {
        if (this.items.size() > position) {
            Handler handler = this.handler;
            TipRunnable tipRunnable = new TipRunnable(position, this, 2);
            handler.postDelayed(tipRunnable, 500L);
        }

    }

    /**
     * The holder is taken to be the last row, so the arrow checks below compare against
     * items.size() - 1 rather than a bound index.
     */
    public void showSuggestions(List<String> list, BaseViewHolder holder) {
        // The list is stored even while generating, so a later bind of the last row can still show
        // it.
        this.suggestions = list;
        if (!this.generating) {
            LottieAnimationView loadingView = (LottieAnimationView)holder.getView(R.id.lottie_ai_loading);
            RelativeLayout recommendLayout = (RelativeLayout)holder.getView(R.id.layout_recommend_info);
            ImageView ivCollapse = (ImageView)holder.getView(R.id.iv_collapse);
            ImageView ivExpand = (ImageView)holder.getView(R.id.iv_expand);
            ImageView iv1 = (ImageView)holder.getView(R.id.iv_one);
            ImageView iv2 = (ImageView)holder.getView(R.id.iv_two);
            ImageView ivThumbUp = (ImageView)holder.getView(R.id.iv_three);
            RecyclerView suggestionsRecyclerView = (RecyclerView)holder.getView(R.id.ry_suggestions);
            RelativeLayout actionsLayout = (RelativeLayout)holder.getView(R.id.layout_actions);
            loadingView.setVisibility(View.GONE);
            if (list.size() != 0) {
                suggestionsRecyclerView.setVisibility(View.VISIBLE);
                ((TextLineAdapter) suggestionsRecyclerView.getAdapter()).setData(list);
                // Status (2, false) is reported only when there are suggestions to show.
                this.actionListener.setStatus(2, false);
            }

            recommendLayout.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            ivThumbUp.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            int firstIndex = this.firstAnswerIndex;
            if (firstIndex != -1 && firstIndex == this.items.size() - 1) {
                ivExpand.setVisibility(View.VISIBLE);
                ivExpand.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755296));
                ivCollapse.setVisibility(View.GONE);
            } else {
                int lastIndex = this.lastAnswerIndex;
                if (lastIndex != -1 && lastIndex == this.items.size() - 1) {
                    ivCollapse.setVisibility(View.VISIBLE);
                    ivCollapse.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755267));
                    ivExpand.setVisibility(View.GONE);
                } else {
                    ivExpand.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755295));
                    ivCollapse.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755266));
                    if (this.hideArrows) {
                        ivExpand.setVisibility(View.GONE);
                        ivCollapse.setVisibility(View.GONE);
                    } else {
                        ivExpand.setVisibility(View.VISIBLE);
                        ivCollapse.setVisibility(View.VISIBLE);
                    }
                }
            }

            actionsLayout.setVisibility(this.showActions ? View.VISIBLE : View.GONE);
        }
    }

   /**
    * Callbacks to the chat host; of these, this adapter itself calls only setStatus.
    */
   public interface ChatActionListener {
      void onShowMessage(String message);

      void setStatus(int type, Boolean status);

      void onItemBound(ChatDialogueEntity entity, BaseViewHolder holder);

      void onItemChanged(int position, ChatDialogueEntity entity);

      void onEditRequested(ChatDialogueEntity entity);

      void onAiStopped();

      void onAnswerSelected(ChatDialogueEntity entity, int position, String answer);

      void onRequestRefresh();
   }
}

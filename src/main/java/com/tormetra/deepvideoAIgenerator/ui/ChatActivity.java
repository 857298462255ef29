package com.tormetra.deepvideoAIgenerator.ui;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BaseViewHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import app.ui.binding.ChatPageBinding;
import app.ui.listeners.ItemViewHolder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.GuideDoubleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat page for one chat scene. The scene comes in the "catalogue" extra (a ChatCatalogueEntity),
 * from the chat catalogue and from a chat history record; a chat id of 0 starts a new chat. Mode 1
 * shows the scene's suggested first questions, mode 2 the dialogue. A question goes into
 * chatAdapter as a row without answer; the adapter sends it and draws the answer. The dialogue is
 * stored under the chat id when the page is left.
 */
public class ChatActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_INDEX = 0;

    public ChatCatalogueEntity catalogue;
    public ChatPageBinding binding;
    public ChatDialogueAdapter2 chatAdapter;
    public ArrayList<ChatDialogueEntity> chatList = new ArrayList<>();
    public ChatRecordDao chatRecordDao;
    public AliOssWarnCheckUtils aliOssWarnCheckUtils;
    public PopIllegalReport illegalReportPopup;
    public int mode = 1;
    /**
     * While the user has scrolled up by hand, new answer text does not pull the list down.
     */
    public boolean isScrollingUp = false;
    /** An animation run while suggestions load, if any; paused when they arrive (tasks2 DispatchRunnable 5). */
    public android.animation.Animator loadingAnimator;
    /** The chat's type as its records store it (ChatDialogueEntity.chatType); type 1 shows no suggestion row. */
    public int chatType;
    /** The guide overlay while it is shown (showGuide). */
    public GuideDoubleView guideView;

    @Override
    public final View createContentView() {
        binding = ChatPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        catalogue = (ChatCatalogueEntity) getIntent().getSerializableExtra("catalogue");
        // A new chat gets its id from the current time; a chat opened from the history keeps its
        // id, so its records are read back and stored again under it.
        if (catalogue.getChatId() == 0L) {
            catalogue.setChatId(System.currentTimeMillis());
        }
        SQLiteDatabase database = DatabaseManager.getInstance(this).getDatabase();
        chatRecordDao = new ChatRecordDao(database);
        aliOssWarnCheckUtils = new AliOssWarnCheckUtils(this);
        binding.titleBar.titleText.setText(catalogue.getTag());
        binding.titleBar.backButton.setOnClickListener(this);
        binding.titleBar.rightButtonOne.setOnClickListener(this);
        binding.titleBar.rightButtonTwo.setOnClickListener(this);
        binding.sendView.setOnClickListener(this);
        binding.chatScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // A drag by hand stops the list from following the answer until the next question.
                if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                    isScrollingUp = true;
                }
                return false;
            }
        });
        binding.chatListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatDialogueAdapter2(this, new ChatDialogueAdapter2.ChatActionListener() {
            @Override
            public void onShowMessage(String message) {
                // A tapped suggestion is asked as the next question.
                sendQuestion(message);
            }

            @Override
            public void setStatus(int type, Boolean status) {
                updateScrollButton(type, status);
            }

            @Override
            public void onItemBound(ChatDialogueEntity entity, BaseViewHolder holder) {
                // The answer of the last row is complete: it is kept in chatList, and the
                // follow-up questions for it are loaded under the row.
                chatList.get(chatList.size() - 1).setAnswer(entity.getAnswer());
                updateScrollButton(2, Boolean.FALSE);
                ChatSendUtils.generateCatalogue(ChatActivity.this, catalogue, "1", new ChatSendUtils.CatalogueCallback() {
                    @Override
                    public void onCatalogueResult(final List<String> catalogueList) {
                        if (catalogueList.size() != 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.showSuggestions(catalogueList, holder);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCatalogueDone() {
                    }
                });
            }

            @Override
            public void onItemChanged(int position, ChatDialogueEntity entity) {
                // A long press offers to delete the record.
                new ChatDeleteListener(ChatActivity.this, position).onAction();
            }

            @Override
            public void onEditRequested(ChatDialogueEntity entity) {
                // Reports the answer: category 1 maps to report target 3, any other to 1.
                illegalReportPopup = new PopIllegalReport(ChatActivity.this);
                illegalReportPopup.setReportTarget(entity.getChatcategory() == 1 ? 3 : 1, entity.getChatId() + "");
                illegalReportPopup.setOnDismissListener(new ChatPopupDismissListener(ChatActivity.this));
                illegalReportPopup.showPopupWindow();
            }

            @Override
            public void onAiStopped() {
                loadSuggestions();
            }

            @Override
            public void onAnswerSelected(ChatDialogueEntity entity, int position, String answer) {
                entity.setAnswer(answer);
                chatAdapter.refreshItem(position);
            }

            @Override
            public void onRequestRefresh() {
                chatAdapter.notifyDataChanged();
            }
        });
        binding.chatListView.setAdapter(chatAdapter);
    }

    @Override
    public final void initData() {
        ArrayList<ChatDialogueEntity> records = chatRecordDao.getByChatId(catalogue.getChatId());
        if (records.size() != 0) {
            chatList = records;
            chatAdapter.setData(chatList);
            mode = 2;
            updateModeViews();
            scrollToBottom();
        } else {
            mode = 1;
            updateModeViews();
            loadSuggestions();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view == binding.titleBar.backButton) {
            finish();
        } else if (view == binding.titleBar.rightButtonOne) {
            if (chatAdapter.generating) {
                Toast.makeText(this, "AI还在生成中，无法查看历史记录", Toast.LENGTH_SHORT).show();
                return;
            }
            HistoryActivity.start(this, 2);
        } else if (view == binding.titleBar.rightButtonTwo) {
            if (chatAdapter.generating) {
                Toast.makeText(this, "AI还在生成中，无法新建对话", Toast.LENGTH_SHORT).show();
                return;
            }
            if (chatList.size() == 0) {
                return;
            }
            PopupUtils.showReminderDialog(this, "是否新建对话", "新建", "取消", false, new PopupUtils.ResultCallback() {
                @Override
                public final void onResult(boolean z) {
                    if (z) {
                        startNewChat();
                    }
                }
            });
        } else if (view == binding.sendView) {
            String question = binding.textView.getText().toString().trim();
            if (TextUtils.isEmpty(question)) {
                Toast.makeText(this, "请输入您想要和我交流的问题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sendQuestion(question)) {
                binding.textView.setText("");
                PlaybackStats.hideKeyboard(binding.textView);
            }
        }
    }

    /**
     * Adds the question as a row without answer; the adapter sends it when the row is bound. Does
     * nothing while an answer is being generated, while playback is busy, or when the function
     * gate stops the user. Returns whether the question was added.
     */
    public final boolean sendQuestion(String question) {
        if (chatAdapter.generating || PlaybackStats.isPlaybackBusy()) {
            return false;
        }
        ChatDialogueEntity entity = new ChatDialogueEntity(question, catalogue);
        if (chatAdapter.hasPermission(entity)) {
            return false;
        }
        if (mode != 2) {
            mode = 2;
            updateModeViews();
        }
        isScrollingUp = false;
        chatList.add(entity);
        chatAdapter.setData(chatList);
        return true;
    }

    /**
     * Stores the dialogue so far and starts a new chat with its own id. Any scene other than "free"
     * goes back to its suggested questions.
     */
    public final void startNewChat() {
        saveChat();
        catalogue.setChatId(System.currentTimeMillis());
        chatList.clear();
        chatAdapter.setData(chatList);
        if (!catalogue.getSceneKey().equals("free")) {
            mode = 1;
            updateModeViews();
            loadSuggestions();
        }
    }

    /**
     * Mode 1 shows the suggested questions in place of the dialogue, mode 2 the dialogue.
     */
    public final void updateModeViews() {
        binding.chatListView.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        binding.wordsLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        if (mode == 2) {
            binding.emptyView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the dialogue down unless the user has scrolled up by hand: type 1 moves 46 dp, any
     * other type to the very bottom. The send button is off while an answer is generated.
     */
    public final void updateScrollButton(int type, Boolean generating) {
        binding.sendView.setEnabled(!generating);
        if (isScrollingUp) {
            return;
        }
        if (type == 1) {
            binding.chatScrollView.scrollBy(0, DimenUtils.dp(46));
        } else {
            scrollToBottom();
        }
    }

    /**
     * Scrolls to the end of the dialogue once the list has laid out its rows.
     */
    public final void scrollToBottom() {
        binding.chatScrollView.post(new Runnable() {
            @Override
            public void run() {
                binding.chatScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Loads the scene's suggested first questions; SuggestedQuestionsCallback shows them.
     */
    public final void loadSuggestions() {
        binding.wordsLayout.removeAllViews();
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.playAnimation();
        ChatSendUtils.generateCatalogue(this, catalogue, "3", new SuggestedQuestionsCallback(this));
    }

    /**
     * One line per suggested question; a tap asks it.
     */
    public final void showSuggestedWords(List<String> words) {
        binding.wordsLayout.removeAllViews();
        for (final String word : words) {
            TextView wordView = new TextView(this);
            wordView.setText(word);
            wordView.setPadding(DimenUtils.dp(12), DimenUtils.dp(8), DimenUtils.dp(12), DimenUtils.dp(8));
            wordView.setMinWidth(DimenUtils.dp(48));
            wordView.setMinHeight(DimenUtils.dp(48));
            wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendQuestion(word);
                }
            });
            binding.wordsLayout.addView(wordView);
            ((LinearLayout.LayoutParams) wordView.getLayoutParams()).topMargin = DimenUtils.dp(8);
        }
    }

    /**
     * Stores the dialogue under the chat id. A half-generated answer is not stored.
     */
    public final void saveChat() {
        if (chatList.size() != 0 && !chatAdapter.generating) {
            chatRecordDao.insertAll(chatList);
        }
    }

    /**
     * Guide over the history button, as ChatToolsActivity shows it on the tools page: the hint sits
     * YPosition dp below the top of the window and a tap on the overlay removes it. The chat page has
     * no assistant tabs, so step 1 is its only step and reads "我知道了".
     */
    public final void showGuide(final int step, int YPosition) {
        // 先嵌套一层View，再设置文字和阴影
        final View shadowView = View.inflate(ChatActivity.this, R.layout.view_shadow, null);
        ((TextView) shadowView.findViewById(R.id.tv_guide)).setText(getString(R.string.chatroom_quide_text5));
        ((TextView) shadowView.findViewById(R.id.tv_next_step)).setText("我知道了");
        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = binding.titleBar.rightButtonOne;   // 要给哪个组件添加引导提示
        holder.contentView = shadowView; //准备用来提示的view
        holder.rowIndex = YPosition;    // Y轴上的位置
        holder.columnIndex = 2;
        holder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发点击后，移除布局
                Log.i("GuideView", "hide step " + step);
                guideView.removeAllViews();
                guideView.decorLayout.removeView(guideView);
            }
        };
        // 将guideview放在最顶层
        guideView = new GuideDoubleView(ChatActivity.this);
        guideView.titleView = holder.titleView;
        guideView.iconView = holder.contentView;
        guideView.rowIndex = holder.rowIndex;
        guideView.maskColor = -870507492;
        guideView.columnIndex = holder.columnIndex;
        guideView.setOnClickListener(holder.clickListener);
        guideView.getTargetViewPosition();
        guideView.show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isFinishing()) {
            saveChat();
            chatAdapter.setManualStopAiGenerating();
        }
    }

    @Override
    public final void onRelease() {
        // Stops any streaming answer once the page is gone.
        ChatSendUtils.setManualFinishState(3);
    }
}

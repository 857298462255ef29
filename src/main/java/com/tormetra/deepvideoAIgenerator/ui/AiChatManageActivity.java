/*
 * Hosts the AI chat screen: a ChatHostFragment fills the main container, and a drawer lists past
 * chat sessions read from the local chat record database and grouped by date. initView must run
 * first, because it builds the DAO, adapter and both activity-scoped view models that the other
 * methods use. Picking a session, or tapping the first view, writes an index into
 * ChatHistoryViewModel and closes the drawer; pageParam changes from that model go to a
 * ChatCommandObserver. Touch-down and move events are copied into GestureViewModel while the chat
 * fragment is visible.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.annotation.SuppressLint;
import android.support.v4.media.EnumNameHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.mivovia.ChatHistoryViewModel;
import app.mivovia.GestureViewModel;
import app.AppLifecycleManager;
import app.ui.binding.DrawerCropBinding;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import app.ai.callback.AiViewModelFactory;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatSessionListEntity;
import com.tormetra.baselib.entities.ChatSessionTimeListEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatSessionAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.ChatSessionTimeAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopChatSessionListTool;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatHostFragment;

import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

@SuppressLint("NonConstantResourceId")
public class AiChatManageActivity extends BaseBindActivity<BasePresenter>
        implements ChatSessionAdapter.OnChatSessionActionListener {
    public static final int INITIAL_VALUE = 0;

    public GestureViewModel gestureViewModel;
    public ChatHistoryViewModel sessionViewModel;
    public ChatRecordDao chatRecordDao;
    public PopChatSessionListTool sessionListPopup;
    public ChatSessionTimeAdapter chatAdapter;

    public DrawerCropBinding binding;

    @Override
    public View createContentView() {
        binding = DrawerCropBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // The DAO is created before anything else, because groupSessionsByDate reads sessions
        // through it.
        chatRecordDao = new ChatRecordDao(DatabaseManager.getInstance(this).getDatabase());
        binding.firstView.setOnClickListener(this);
        ((DrawerLayout) binding.secondView).setScrimColor(getColor(R.color.translucent));
        ((DrawerLayout) binding.secondView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 禁止侧滑
        ((DrawerLayout) binding.secondView).addDrawerListener(new DrawerSlideListener(this));
        // The drawer is locked closed, so swiping cannot open it; it can only be opened or closed
        // from code, as closeDrawers does below.
        LinearLayoutManager chatSessionListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.containerView).setLayoutManager(chatSessionListManager);
        //设置适配器
        chatAdapter = new ChatSessionTimeAdapter(this, this);
        ((RecyclerView) binding.containerView).setAdapter(chatAdapter);
        // Both view models come from one provider scoped to this activity, so the hosted fragment
        // can obtain the same instances and share the session index and touch stream.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new AiViewModelFactory());
        gestureViewModel = viewModelProvider.get(GestureViewModel.class);
        sessionViewModel = viewModelProvider.get(ChatHistoryViewModel.class);
        sessionViewModel.pageParam.observe(this, new ChatCommandObserver(this));
        showFragmentOnManager(getSupportFragmentManager(), ChatHostFragment.class, binding.thirdView.getId());
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passes -1 rather than a session id, then closes the drawer, just as a session pick does.
        if (v == binding.firstView) {
            sessionViewModel.setIndex(-1);
            ((DrawerLayout) binding.secondView).closeDrawers();
        }
    }

    /**
     * Builds the drawer list from every stored session in one pass, keeping groups in the order
     * their first session appears in the DAO result. Each session goes to exactly one group: same
     * calendar day as today, else at most 30 days old by elapsed milliseconds, else a year-month
     * group. For example, a session from late yesterday fails the day check but passes the 30-day
     * check. The result replaces the adapter's items wholesale.
     */
    public static void groupSessionsByDate(AiChatManageActivity activity) {
        ArrayList<ChatSessionListEntity> sessions = new ArrayList<>();
        ArrayList<ChatDialogueEntity> chatList = activity.chatRecordDao.listContexts();
        activity.binding.firstView.setVisibility(View.VISIBLE);
        // 将会话记录按时间分组
        ArrayList<ChatSessionTimeListEntity> groupedSessions = new ArrayList<>(); // 创建一个装着分组时间的实体对象的集合
        // Dates are compared as whole days: both sides reduce to an integer day value, which makes
        // the time of day irrelevant for the "today" group.
        int todayInt = PlaybackStats.today();
        for (ChatDialogueEntity session : chatList) {
            String sessionDate = PlaybackStats.formatTime(session.getTimestamp(), "yyyyMMdd");
            int sessionDateInt = PlaybackStats.parseDay(sessionDate);
            if (todayInt == sessionDateInt) {
                ChatSessionListEntity chatSessionListState = new ChatSessionListEntity();
                chatSessionListState.id = session.id;
                chatSessionListState.contextId = session.contextId;
                chatSessionListState.firstAnswer = activity.getSessionTitle(session);
                chatSessionListState.chattag = session.getChatTag();
                chatSessionListState.chatcategory = session.getChatcategory();
                chatSessionListState.chatId = session.getChatId();
                activity.addSessionToGroup("今天", chatSessionListState, groupedSessions); // 今天的会话
            } else if (System.currentTimeMillis() - session.getTimestamp() <= 30L * 24 * 60 * 60 * 1000) {
                ChatSessionListEntity chatSessionListState = new ChatSessionListEntity();
                chatSessionListState.id = session.id;
                chatSessionListState.contextId = session.contextId;
                chatSessionListState.firstAnswer = activity.getSessionTitle(session);
                chatSessionListState.chattag = session.getChatTag();
                chatSessionListState.chatcategory = session.getChatcategory();
                chatSessionListState.chatId = session.getChatId();
                activity.addSessionToGroup("30天内", chatSessionListState, groupedSessions); // 30天内的会话
            } else {
                // 获取每个日期对应的“年月”作为键
                String sessionDateYearMonth = PlaybackStats.formatTime(session.getTimestamp(),
                        "yyyy" + "年" + "MM" + "月");
                ChatSessionListEntity chatSessionListState = new ChatSessionListEntity();
                chatSessionListState.id = session.id;
                chatSessionListState.contextId = session.contextId;
                chatSessionListState.firstAnswer = activity.getSessionTitle(session);
                chatSessionListState.chattag = session.getChatTag();
                chatSessionListState.chatcategory = session.getChatcategory();
                chatSessionListState.chatId = session.getChatId();
                activity.addSessionToGroup(sessionDateYearMonth, chatSessionListState, groupedSessions); // 月份分组
            }
        }
        // The label is shown only when there are no groups at all, which happens exactly when the
        // DAO returned no sessions.
        if (groupedSessions.size() == 0) {
            activity.binding.labelText.setVisibility(View.VISIBLE);
        } else {
            activity.binding.labelText.setVisibility(View.GONE);
        }
        activity.chatAdapter.items = groupedSessions;
        activity.chatAdapter.notifyDataChanged();
    }

    /**
     * Linear search by group label; the first group whose label matches gets the session, so
     * labels stay unique. Sessions are appended without checking for duplicates, and a group
     * created here goes at the end of the list.
     */
    public void addSessionToGroup(String date, ChatSessionListEntity session,
                                  ArrayList<ChatSessionTimeListEntity> groupedSessions) {
        // 查找是否存在给定日期的分组
        for (ChatSessionTimeListEntity entity : groupedSessions) {
            if (entity.time.equals(date)) {
                entity.chatSessionList.add(session);
                return;
            }
        }

        // 如果不存在该日期的分组，创建新的分组并添加到列表中
        ChatSessionTimeListEntity newEntity = new ChatSessionTimeListEntity(date);
        newEntity.chatSessionList.add(session);
        groupedSessions.add(newEntity);
    }

    /**
     * A non-empty question is returned whole. Otherwise the answer is cut to its first 10
     * characters, so a 25-character answer yields 10. When both are empty, the fixed fallback
     * title is used.
     */
    public String getSessionTitle(ChatDialogueEntity session) {
        String ques = session.getQuestion();
        if (TextUtils.isEmpty(ques)) {
            String answer = session.getAnswer();
            if (TextUtils.isEmpty(answer)) {
                return "会话";
            }
            if (answer.length() > 10) {
                answer = answer.substring(0, 10);
            }
            return answer;
        } else {
            return ques;
        }
    }

    @Override
    public void onItemClick(ChatSessionListEntity sessionData) {
        Log.d("wdc", "onChooseSession=" + sessionData.id);
        // The session's id becomes the index in the shared view model; other components react
        // through that model rather than through a direct call.
        sessionViewModel.setIndex(sessionData.id);
        ((DrawerLayout) binding.secondView).closeDrawers();
    }

    @Override
    public void onItemLongClick(ChatSessionListEntity sessionData, View view) {
        Log.d("wdc", "showHistoryContextTool");
        // The popup is anchored to the pressed row and receives a callback holding this activity
        // and the pressed session, so the action chosen later can target that session.
        sessionListPopup = new PopChatSessionListTool(
                AppLifecycleManager.getCurrentActivity());
        sessionListPopup.listener = new ActivityHandlerCallback(this, sessionData);
        sessionListPopup.bindData(1, EnumNameHelper.appendAndGet(new StringBuilder(),
                sessionData.contextId, ""), "");
        sessionListPopup.showPopupWindow(view);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and MOVE are forwarded, and only while the visible fragment is the chat host.
        // The null check covers touches that arrive before initView has created the view model.
        // super is always called afterwards, so normal touch dispatch is unchanged.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Fragment currentFragment = findVisibleFragment();
            if (currentFragment instanceof ChatHostFragment) {
                if (gestureViewModel != null) {
                    gestureViewModel.touchEvent.setValue(ev);
                }
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            Fragment currentFragment = findVisibleFragment();
            if (currentFragment instanceof ChatHostFragment) {
                if (gestureViewModel != null) {
                    gestureViewModel.touchEvent.setValue(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

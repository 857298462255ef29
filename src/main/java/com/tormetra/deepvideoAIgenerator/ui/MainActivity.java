/*
 * Runs the app's home screen. createContentView builds the binding from nine required child views.
 * initView wires a tab bar whose selection swaps fragments inside the content holder, along with a
 * locked side drawer that lists past chat sessions grouped by age. initData does startup
 * bookkeeping and reporting and copies one asset. onNewIntent, onActivityResult and the view-model
 * observers route later requests to the right tab or fragment. The shared Handler, DAO and view
 * models are assigned in initView and stay null before it, so any code that touches them,
 * postDelayedRefresh included, must run after initView.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatSessionListEntity;
import com.tormetra.baselib.entities.ChatSessionTimeListEntity;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopHistoryOnContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopServiceUpdate;
import com.tormetra.baselib.presenters.AppInstallReportPresenter;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ArrayUtils;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FragmentHolder;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.NoOpNetListener;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PostRunnable;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatSessionAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.ChatSessionTimeAdapter;
import com.tormetra.deepvideoAIgenerator.manage.FragmentTaskRunnable;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.pop.PopChatSessionListTool;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.widgets.AiMainPageTabLayout;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import adapter.BaseFragment;
import adapter.OldChatReportCallback;
import adapter.SignCallback;
import app.mivovia.QuateTorViewModel;
import app.mivovia.ChatHistoryViewModel;
import mivovia.MivoViaViewModel;
import app.mivovia.GestureViewModel;
import app.mivovia.LoginViewModel;
import app.AppLifecycleManager;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import common.BindingHelper;
import app.ui.binding.MainPageBinding2;
import app.ai.callback.AiViewModelFactory;
import app.AppHolder;
import listener.OnSimpleItemClickListener;
import app.ai.model.EnterSource;
import app.ai.model.HomeTab;
import network.NetLogger;
import runnable.ActivationRunnable;
import session.SessionState;
import app.tasks.DispatchTask;
import util.ToastUtils;

import eightbitlab.com.blurview.BlurView;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executors;

/**
 * Acts as the callback target for three roles: the presenter's user-info result, clicks on drawer
 * session rows, and long-press actions on those rows. The public fields below are state shared
 * between its lifecycle methods and the anonymous listeners.
 */
public class MainActivity extends BaseBindActivity implements Contact.UserInfoDataView, OnSimpleItemClickListener, ChatSessionAdapter.OnChatSessionActionListener {

    /**
     * Assigned from the binding in initView. onNewIntent uses it to switch tabs by tab id rather
     * than by position.
     */
    public AiMainPageTabLayout tabLayout;

    /**
     * It starts at 0, so the first back press is always more than 2000 ms after it and never
     * closes the page.
     */
    public long lastBackPressTime = 0;//上一次按下返回键的时间

    /**
     * Main-looper handler created in initView. It is null until then, so postDelayedRefresh and
     * the delayed dispatches in onNewIntent need initView to have run first.
     */
    public Handler handler;
    /**
     * Shared funnel reporter. It is used both when the drawing and fallback tabs are selected and
     * for the step-0 reports in onUserInfoResult.
     */
    public FunnelEventReporter itemVisibility;

    /**
     * Static flag that chooses between the guide and not-first-login pay entry in
     * onUserInfoResult. onActivityResult also reads it to gate the delayed refresh.
     * restartActivity resets it to false.
     */
    public static boolean fromGuide;

    /**
     * Set once inside createContentView. Every later view access goes through it.
     */
    public MainPageBinding2 binding;
    /**
     * Created in initView over the shared database. It serves loadChatSessions and the old-record
     * migration, and it is the lock object for the migration query.
     */
    public ChatRecordDao chatRecordDao;
    /**
     * Its items list is replaced as a whole by loadChatSessions on each reload instead of being
     * edited in place.
     */
    public ChatSessionTimeAdapter chatSessionAdapter;

    /**
     * The view-model fields are all fetched in initView from one provider scoped to this activity,
     * so fragments asking the same provider for the same class receive these instances.
     */
    public AiImgVideoBViewModel imgVideoViewModel;
    public ImgVideoTaskViewModel imgVideoSharedViewModel;
    public MivoViaViewModel drawingViewModel;
    public GestureViewModel chatViewModel;
    public LoginViewModel userViewModel;
    public ChatHistoryViewModel sessionViewModel;
    public QuateTorViewModel inspirationViewModel;

    /**
     * Replaced by a new popup on each long press. onActivityResult forwards a picked image to its
     * report popup only while the drawer is open.
     */
    public PopChatSessionListTool chatSessionTool;

    /**
     * Only VIP users take part. The sign-in and current timestamps are each reduced to a yyyyMMdd
     * date number, and a sign-in request is sent only when those two numbers differ.
     */
    public final void checkDailySignIn() {
        // User info is refreshed before the check, but the sign-in time compared below is read
        // from the locally stored user bean.
        AppInstallReportPresenter presenter = (AppInstallReportPresenter) getPresenter();
        presenter.refreshUserInfo();
        BasePresenter presenter1 = (AppInstallReportPresenter) getPresenter();
        if (UserManage.isVip()) {
            long signGivePointsTimeMillis = UserManage.getUserBean().signGivePointsTimeMillis;
            long currentTimeMillis = System.currentTimeMillis();
            // SimpleDateFormat uses the default time zone, so the day changes at local midnight.
            // Two timestamps one hour apart that straddle midnight give different day numbers and
            // trigger a request.
            String currentDay = new SimpleDateFormat("yyyyMMdd").format(new Date(currentTimeMillis));
            String signDay = new SimpleDateFormat("yyyyMMdd").format(new Date(signGivePointsTimeMillis));

            int currentDayInt = Integer.parseInt(currentDay);
            int signDayInt = Integer.parseInt(signDay);

            // Only the "yyyyMMdd" values are compared. For example, "20240505" and "20240605"
            // differ and a request is sent, while "20240505" and "20240505" send nothing.
            if (currentDayInt - signDayInt != 0) {//说明当前不在同一天
                // The encrypted context comes from whichever activity is currently in front, which
                // may not be this one.
                String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                Observable signGivePointsObservable = DataService.Companion.getInstanceDebug().signGivePoints("deepvideoai", encryptContextParams);
                SignCallback callBack2 = new SignCallback();
                // The response is handled by SignCallback through the presenter's subscription.
                // Nothing here updates signGivePointsTimeMillis.
                presenter1.subscribeTask(signGivePointsObservable, callBack2);
            }
        }
    }

    @Override
    public final View createContentView() {
        // The layout is inflated without a parent. The root is later passed to the binding as the
        // ConstraintLayout that becomes the content view.
        View view = getLayoutInflater().inflate(2131558531, null, false);
        // id always holds the ID of the view most recently looked up. When a lookup returns null,
        // the exception message names exactly that missing view.
        int id = 2131362044;
        BlurView headerView = (BlurView) BindingHelper.findChildViewById(2131362044, view);
        if (headerView != null) {
            id = 2131362108;
            ConstraintLayout bottomBar = (ConstraintLayout) BindingHelper.findChildViewById(2131362108, view);
            if (bottomBar != null) {
                id = 2131362499;
                DrawerLayout drawer = (DrawerLayout) BindingHelper.findChildViewById(2131362499, view);
                if (drawer != null) {
                    id = 2131362657;
                    FrameLayout contentHolder = (FrameLayout) BindingHelper.findChildViewById(2131362657, view);
                    if (contentHolder != null) {
                        id = 2131363725;
                        RecyclerView listView = (RecyclerView) BindingHelper.findChildViewById(2131363725, view);
                        if (listView != null) {
                            id = 2131363906;
                            AiMainPageTabLayout tabs = (AiMainPageTabLayout) BindingHelper.findChildViewById(2131363906, view);
                            if (tabs != null) {
                                id = 2131364293;
                                TextView statusView = (TextView) BindingHelper.findChildViewById(2131364293, view);
                                if (statusView != null) {
                                    id = 2131364496;
                                    TextView textView = (TextView) BindingHelper.findChildViewById(2131364496, view);
                                    if (textView != null) {
                                        id = 2131364845;
                                        View line = BindingHelper.findChildViewById(2131364845, view);
                                        if (line != null) {
                                            // Reached only when all nine lookups succeed. The
                                            // binding is stored in the field and its root is
                                            // returned as the activity's content.
                                            return (binding = new MainPageBinding2((ConstraintLayout) view, headerView, bottomBar,
                                                    drawer, contentHolder, listView, tabs, statusView, textView, line)).getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any one of the nested lookups returns null. Later views are not
        // looked up after the first missing one.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        // The rest of the class casts getPresenter() to AppInstallReportPresenter, which holds
        // only because this factory returns that type.
        return new AppInstallReportPresenter(this);
    }

    /**
     * Clears fromGuide so the next pay page started from user info uses the not-first-login entry.
     * It then opens a new MainActivity and finishes the caller.
     */
    public static void restartActivity(Activity currentActivity) {
        fromGuide = false;
        Intent intent = new Intent(currentActivity, MainActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.finish();
    }

    /**
     * Rebuilds the drawer list from the DAO. Each session lands in one of three buckets: same
     * calendar day, within the last 30 days measured back from now, or a per-month group for
     * anything older. Groups keep the order in which their first session appears in listContexts.
     */
    public static void loadChatSessions(MainActivity activity) {
        ArrayList<ChatSessionListEntity> list = new ArrayList<>();
        ArrayList<ChatDialogueEntity> contextLists = activity.chatRecordDao.listContexts();
        // The bottom bar is made visible on every reload, even when the list turns out empty.
        ConstraintLayout bottomBar = (ConstraintLayout) activity.binding.bottomBar;
        bottomBar.setVisibility(View.VISIBLE);
        ArrayList<ChatSessionTimeListEntity> listEntity = new ArrayList<>();//聊天列表数据按照时间分组
        // 30*24*60*60 is 2,592,000 as an int, and multiplying by 1000L widens the result to a long
        // of 2,592,000,000 ms, which would not fit in an int.
        long thirtyDaysInMillis = 30 * 24 * 60 * 60 * 1000L;//30天的毫秒值
        int todayDate = PlaybackStats.todayDayKey();//当天日期
        for (ChatDialogueEntity entity : contextLists) {
            // The timestamp is turned into a yyyyMMdd day key and compared with today's key, so
            // "today" means the same calendar day, not the last 24 hours.
            int convertTimestampToDate = PlaybackStats.parseDayKey(PlaybackStats.formatTimestamp(entity.getTimestamp(), "yyyyMMdd"));
            if (todayDate == convertTimestampToDate) {//说明是今天的
                ChatSessionListEntity listEntity2 = new ChatSessionListEntity();
                listEntity2.id = entity.id;
                listEntity2.contextId = entity.contextId;
                listEntity2.firstAnswer = activity.getSessionTitle(entity);
                listEntity2.chattag = entity.getChatTag();
                listEntity2.chatcategory = entity.getChatcategory();
                listEntity2.chatId = entity.getChatId();
                activity.addSessionToGroup("今天", listEntity2, listEntity);
            } else {//说明不是今天
                // This window counts back from the current instant. A session 29 days and 23 hours
                // old falls in the 30-day group, while one 31 days old falls to the month group.
                if (System.currentTimeMillis() - entity.getTimestamp() <= thirtyDaysInMillis) {//在30天内
                    ChatSessionListEntity listEntity2 = new ChatSessionListEntity();
                    listEntity2.id = entity.id;
                    listEntity2.contextId = entity.contextId;
                    listEntity2.firstAnswer = activity.getSessionTitle(entity);
                    listEntity2.chattag = entity.getChatTag();
                    listEntity2.chatcategory = entity.getChatcategory();
                    listEntity2.chatId = entity.getChatId();
                    activity.addSessionToGroup("30天内", listEntity2, listEntity);
                } else {
                    // Sessions older than 30 days are grouped by a year-and-month label. Two
                    // sessions from the same month share one group.
                    String time = PlaybackStats.formatTimestamp(entity.getTimestamp(), "yyyy年MM月");
                    ChatSessionListEntity listEntity2 = new ChatSessionListEntity();
                    listEntity2.id = entity.id;
                    listEntity2.contextId = entity.contextId;
                    listEntity2.firstAnswer = activity.getSessionTitle(entity);
                    listEntity2.chattag = entity.getChatTag();
                    listEntity2.chatcategory = entity.getChatcategory();
                    listEntity2.chatId = entity.getChatId();
                    activity.addSessionToGroup(time, listEntity2, listEntity);
                }
            }
        }
        // The status view appears only when no group was built, meaning the DAO returned no
        // sessions.
        if (listEntity.size() == 0) {
            ((TextView) activity.binding.statusView).setVisibility(View.VISIBLE);
        } else {
            ((TextView) activity.binding.statusView).setVisibility(View.GONE);
        }
        // The adapter's list is swapped for the new one and then refreshed, so groups from the
        // previous load are dropped.
        activity.chatSessionAdapter.items = listEntity;
        activity.chatSessionAdapter.notifyDataChanged();
    }

    /**
     * Does a linear search for a group whose label equals time and appends the session to the
     * first match. With no match it appends a new group at the end. For example, the labels today,
     * today, 30-day produce two groups, and the first holds two sessions.
     */
    public final void addSessionToGroup(String time, ChatSessionListEntity listContextEntity, ArrayList<ChatSessionTimeListEntity> listEntity) {
        for (ChatSessionTimeListEntity timeListEntity : listEntity) {
            if (timeListEntity.time.equals(time)) {
                timeListEntity.chatSessionList.add(listContextEntity); // 如果时间相同，添加到组中
                return;
            }
        }
        ChatSessionTimeListEntity timeListEntity = new ChatSessionTimeListEntity(time);
        timeListEntity.chatSessionList.add(listContextEntity); // 添加当前项到新组
        listEntity.add(timeListEntity); // 将新组添加到分组列表中
    }

    /**
     * A non-empty question is used as the title in full. Otherwise the answer is used, cut to its
     * first 10 chars: a 15-char answer yields chars 0 to 9, and a 7-char answer is kept whole.
     * When both are empty, a fixed fallback label is returned.
     */
    public final String getSessionTitle(ChatDialogueEntity entity) {
        if (TextUtils.isEmpty(entity.getQuestion())) {
            String answer = entity.getAnswer();
            if (TextUtils.isEmpty(answer)) {
                return "会话";
            } else {
                if (answer.length() > 10) {
                    return answer.substring(0, 10);
                }
                return answer;
            }
        } else {
            return entity.getQuestion();
        }
    }

    @Override
    public final void initData() {
        // Makes sure the CommentManager singleton exists. onRelease later sets its instance back
        // to null.
        CommentManager.getInstance();
        // The launch count is incremented and then persisted right away so the change survives a
        // crash later in startup.
        UserManage.getUserBean().appEnterCount += 1;//记录进入app的次数
        UserManage.saveUserBean();

        // This one-shot flag is consumed by onActivityResult, which clears it the first time it
        // triggers the delayed refresh.
        UserManage.appLoginFlag = true;

        ((AppInstallReportPresenter)getPresenter()).loadIncantations("19,2,34,41,42,43,46,48,49,57,58,68,131,153",null);
        ((AppInstallReportPresenter) getPresenter()).loadUserInfo(this, false);
        ((AppInstallReportPresenter)getPresenter()).loadAppInfo();
        // VIP users get the delayed refresh here. This call needs handler to be assigned already.
        if (UserManage.isVip()) {
            postDelayedRefresh();
        }

        // 未上报过激活时执行上报
        if (!ConfigPreferences.getPreferences().getBoolean("is_report_app", false)) {
            // The presenter's handler is passed to the activation runnable, which runs on a new
            // cached-pool thread rather than on the UI thread.
            Handler reportHandler = ((AppInstallReportPresenter) getPresenter()).reportHandler;

            Executors.newCachedThreadPool().execute(
                    new ActivationRunnable(this, 22, reportHandler));
        }

        AppInstallReportPresenter presenter = (AppInstallReportPresenter) getPresenter();
        BasePresenter.reportActivation(this,true);

        //记录首次进入的日期
        String time = ConfigPreferences.getPreferences().getString("REGISTERDAYTIME","");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if(TextUtils.isEmpty(time)){
            String dateString = df.format(new Date());
            ConfigPreferences.getPreferences().edit().putString("REGISTERDAYTIME",dateString).commit();
        }
        //激活时间 跟 当前时间相差几天
        int dayCount;
        // On the first launch, time still holds the empty string read above. Parsing it throws
        // ParseException, so dayCount falls to 0 through the catch.
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
            Calendar calendar = Calendar.getInstance(); // 获取Calendar的实例

            // 计算当前日期与注册日期之间的天数差
            calendar.setTime(df2.parse(today)); // 设置Calendar对象的时间为today
            long todayLong = calendar.getTimeInMillis(); // 获取今天的毫秒数

            calendar.setTime(df2.parse(time)); // 设置Calendar对象的时间为注册日期time
            long startLong = calendar.getTimeInMillis(); // 获取注册日期的毫秒数

            long dayTime = todayLong - startLong; // 计算日期差
            // Divides the millisecond gap between two local midnights by 86,400,000. For example,
            // a first-launch day two days back gives 172,800,000 / 86,400,000 = 2.
            String dayStr = String.valueOf(dayTime / (1000 * 60 * 60 * 24)); // 将日期差转换为天数
            dayCount = Integer.parseInt(dayStr); // 返回日期差的天数

        } catch (ParseException e) {
            e.printStackTrace();
            dayCount = 0;
        }
        // Any positive gap sends the report, so it is posted on every launch that falls on a later
        // day than the recorded first day, not only on the next day.
        if(dayCount > 0) {
            //针对次留的上报
            try {
                String url = "https://callback.appvendor.example/tracking/remain";
                NoOpNetListener listener = new NoOpNetListener();
                // The activation parameters are AES-encrypted to hex before being sent. Any
                // failure here is only logged and does not interrupt startup.
                NetLogger.postAsync(url, "param="
                        + AttributionManager.aesEncryptHex(AttributionManager.buildActivationParams(this).toString())
                        + "&appCode=deepvideoai", listener);
            } catch (Exception e) {
                Log.d("apptag","initConfigUrl=注册失败");
            }
        }

        // The bundled image asset is copied into the app's files directory only when no file
        // already exists at that path.
        String filePath = FileUtils.getAppFilesDir(this, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        if (!android.support.v4.media.PhotoViewListener.fileExists(filePath)) {
            File picFile = new File(filePath);
            try {
                InputStream inputStream = getAssets().open("effict_happynewyear.png");
                try {
                    FileOutputStream outputStream = new FileOutputStream(picFile);
                    try {
                        // Copies in 1024-byte chunks until read returns 0 or -1. Both finally
                        // blocks close the streams even when a write throws.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            picFile.getAbsolutePath();
        }
    }

    /**
     * Posts a PostRunnable built with the CommentManager instance and code 1 to the main handler,
     * to run 300 ms later.
     */
    public final void postDelayedRefresh() {
        WeakReference<MainActivity> reference = new WeakReference<>(MainActivity.this);
        MainActivity activity = reference.get();
        handler.postDelayed(new PostRunnable(CommentManager.getInstance(),1), 300);
    }

    @Override
    public final void initView() {
        // Created first because postDelayedRefresh, onNewIntent and the anonymous listeners all
        // post to it.
        handler = new Handler(Looper.getMainLooper());

        itemVisibility = FunnelEventReporter.getInstance();
        chatRecordDao = new ChatRecordDao(DatabaseManager.getInstance(new WeakReference<>(this).get()).getDatabase());
        // Three online-search flags are reset on every launch. The bean is saved after each
        // change, so each flag is persisted on its own.
        UserManage.setDeepOnlineSearch(false);
        UserManage.getUserBean().douBaoOnlineSearch = false;
        UserManage.saveUserBean();
        UserManage.getUserBean().aliOnlineSearch = false;
        UserManage.saveUserBean();

        ((ConstraintLayout) binding.bottomBar).setOnClickListener(this);
        // Three configuration lists are requested asynchronously, each with its own result handler
        // object. Nothing here waits for them.
        DataService.getEnqueue("https://app.appvendor.example/papp/appreplace/list", new ToastUtils());
        DataService.getEnqueue("https://app.appvendor.example".concat("/papp/word_to_fun/list"), new BindingHelper());
        DataService.getEnqueue("https://app.appvendor.example".concat("/papp/ai_box/chat_filter_words"),
                ArrayUtils.INSTANCE);

        DrawerLayout drawer = (DrawerLayout) binding.drawer;
        drawer.setScrimColor(getColor(2131099944));
        // Locked closed, the drawer cannot be opened by a swipe. Opening it is left to code.
        // DrawerOffsetListener follows its slide.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.addDrawerListener(new DrawerOffsetListener(this));

        // 初始化TabLayout
        tabLayout = (AiMainPageTabLayout) binding.tabLayout;

        // 定义Tab选中监听器，便于手动触发
        AiMainPageTabLayout.TabStyleUpdater tabListener = new AiMainPageTabLayout.TabStyleUpdater(this) {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                MainActivity.this.currentTabPosition = tab.getPosition();
                Log.d("apptag", "currentPosition=" + MainActivity.this.currentTabPosition);
                MainActivity activity = MainActivity.this;
                int currentTabID = activity.currentTabPosition;
                // The tab position is mapped to a tab id through mainPageTabs. The branches
                // compare ids, so changing the tab order does not change which fragment each tab
                // shows.
                int id = AiMainPageTabLayout.mainPageTabs.get(currentTabID).id;
                // Only position 1 gets zero elevation; every other position gets the 4 dp
                // dimension.
                activity.tabLayout.setElevation(activity.getResources()
                        .getDimensionPixelSize(currentTabID == 1 ? R.dimen.dp_0 : R.dimen.dp_4));
                FragmentManager fm = activity.getSupportFragmentManager();
                int containerId = ((FrameLayout) activity.binding.contentHolder).getId();
                // For non-VIP users, choosing the drawing tab reports steps 1 and 2 on two
                // funnels. This is the only tab shown by a fixed tag instead of
                // showFragmentOnManager.
                if (id == HomeTab.AI_DRAWING.id) {//绘图
                    if (!UserManage.isVip()) {
                        activity.itemVisibility.reportFunnelEvent(1, FunnelEventReporter.funnelId1938);
                        activity.itemVisibility.reportFunnelEvent(2, FunnelEventReporter.funnelId1938);

                        activity.itemVisibility.reportFunnelEvent(1, FunnelEventReporter.funnelId1939);
                        activity.itemVisibility.reportFunnelEvent(2, FunnelEventReporter.funnelId1939);
                    }
                    activity.showFragmentByTag(fm, AiDrawingFragment.class, containerId, null, "aiDrawFragment");
                } else if (id == HomeTab.AI_EXPLORE.id) {
                    activity.showFragmentOnManager(fm, AiExploreFragment.class, containerId);
                } else if (id == HomeTab.AI_IMG_VIDEO.id) {//视频
                    activity.showFragmentOnManager(fm, AiImgVideoBFragment.class, containerId);
                } else if (id == HomeTab.AI_CHAT.id) {//对话
                    activity.showFragmentOnManager(fm, ChatFragment.class, containerId);
                } else if (id == HomeTab.AI_INSPIRATION.id) {//灵感
                    activity.showFragmentOnManager(fm, InspirationFragment.class, containerId);
                } else {//我的
                    activity.itemVisibility.reportFunnelEvent(1, FunnelEventReporter.funnelId1941);
                    activity.showFragmentOnManager(fm, MivoViaFragment.class, containerId);
                }
            }
        };

        // 根据归因类型计算需要初始选中的Tab索引
        int adType = UserManage.getUserBean().attributionAdType;
        boolean isMoying = UserManage.isMoying();
        int targetIndex = 3;
        if (adType != 2 || !isMoying) {
            if (adType != 3 || !isMoying) {
                if (adType == 1 && isMoying) {
                    targetIndex = 1;
                } else if (adType != 0 && !UserManage.isPlayGuideEnabled()) {
                    targetIndex = 4;
                } else {
                    targetIndex = 0;
                }
            } else {
                targetIndex = 0;
            }
        }
        // The listener is added before the initial selection so that selectTab below reaches it.
        tabLayout.addOnTabSelectedListener(tabListener);

        // 兼容初始选中：避免重复触发，仅在需要切换时执行
        if (targetIndex == 0) {
            // 若目标为第0个，手动触发监听器模拟选中
            tabListener.onTabSelected(tabLayout.getTabAt(0));
        } else {
            // 若目标非第0个，直接选中（会自动触发监听器）
            tabLayout.selectTab(tabLayout.getTabAt(targetIndex), true);
        }

        // First press, or a press more than 2000 ms after the last one, only records the time and
        // runs UiActionRunnable2 with code 5. For example, presses at t and t+1500 ms finish the
        // page, while presses at t and t+2500 ms only record again.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Log.d("devtag","devtag_handleOnBackPressed");
                long currentTimeMillis = System.currentTimeMillis();
                MainActivity activity = MainActivity.this;
                if (currentTimeMillis - activity.lastBackPressTime > 2000) {
                    // 超过2秒，记录本次按下的时间
                    activity.lastBackPressTime = currentTimeMillis;
                    activity.runOnUiThread(new UiActionRunnable2(5, activity));
                    return;
                }
                // 关闭页面
                activity.finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        RecyclerView recyclerView = (RecyclerView) binding.listView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        chatSessionAdapter = new ChatSessionTimeAdapter(this, this);
        recyclerView.setAdapter(chatSessionAdapter);
        //开始执行老版本的数据转移，先取出每个会话的第一条记录
        ArrayList<ChatDialogueEntity> list;
        // The lock is the DAO instance itself. The outer query yields, per chatid, the smallest
        // row id, newest first. Each such id is then loaded as a full row. Try-with-resources
        // closes both cursors, and an exception keeps only the rows collected so far.
        synchronized (chatRecordDao) {
            list = new ArrayList<>();
            try {
                try (Cursor cursor = chatRecordDao.database.rawQuery("select chatid, min(id) as id from aichatrecord group by chatid order by id DESC ",
                        null)) {
                while (cursor.moveToNext()) {
                    try (Cursor recordCursor = chatRecordDao.database.rawQuery("select * from aichatrecord where id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))})) {
                    while (recordCursor.moveToNext()) {
                        list.add(new ChatDialogueEntity(recordCursor.getInt(recordCursor.getColumnIndex("id")),
                                recordCursor.getInt(recordCursor.getColumnIndex("chatcategory")),
                                recordCursor.getLong(recordCursor.getColumnIndex("chatid")),
                                recordCursor.getString(recordCursor.getColumnIndex("chattag")),
                                recordCursor.getString(recordCursor.getColumnIndex("chatscenekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("chaticon")),
                                recordCursor.getString(recordCursor.getColumnIndex("prekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("question")),
                                recordCursor.getString(recordCursor.getColumnIndex("answer")),
                                recordCursor.getLong(recordCursor.getColumnIndex("timestamp")),
                                recordCursor.getString(recordCursor.getColumnIndex("contextId")),
                                recordCursor.getInt(recordCursor.getColumnIndex("isThink")),
                                recordCursor.getInt(recordCursor.getColumnIndex("reportId"))));
                    }
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The migration flag is set to true in both branches, so the upload is attempted at most
        // once per install, even when no old rows exist.
        if (list.size() != 0 && !ConfigPreferences.getPreferences().getBoolean("UPDATE_OLD_CHAT_MESSAGE", false)) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<ChatDialogueEntity> oldChaList = chatRecordDao.getByChatId(list.get(i).getChatId());
                ArrayList<String> chatList = new ArrayList<>();
                for (int m = 0; m < oldChaList.size(); m++) {
                    // Each stored record becomes two JSON objects, user then system, carrying the
                    // question and the answer. put takes the value first and the key second here.
                    // The empty-string prefix turns a null question or answer into the text null.
                    json.JsonObjectWrapper user = new json.JsonObjectWrapper();
                    user.put("user", "role");
                    user.put("" + oldChaList.get(m).getQuestion(), "content");
                    json.JsonObjectWrapper system = new json.JsonObjectWrapper();
                    system.put("system", "role");
                    system.put("" + oldChaList.get(m).getAnswer(), "content");
                    chatList.add(user.toString());
                    chatList.add(system.toString());
                }
                BasePresenter presenter = (AppInstallReportPresenter) getPresenter();
                String sessionId = "" + list.get(i).getChatId();
                String category = list.get(i).getChatScenekey();
                // The whole list's toString form is encoded into one string, and one report is
                // sent per chat id.
                String messageList = PlaybackStats.encodeString(chatList.toString());
                String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                Observable observable = DataService.Companion.getInstance()
                        .reportOldChatMessageList(encryptContextParams, "deepvideoai", sessionId, category, messageList);
                presenter.subscribeTask(observable, new OldChatReportCallback(this));
            }
            // The flag is committed once all requests are queued, without waiting for their
            // results.
            ConfigPreferences.getPreferences().edit().putBoolean("UPDATE_OLD_CHAT_MESSAGE", true).commit();
        } else {
            ConfigPreferences.getPreferences().edit().putBoolean("UPDATE_OLD_CHAT_MESSAGE", true).commit();
        }
        //检查第一个有效的分镜任务，有状态为1的图片时重新生成
        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        // Only the first valid task is looked at, because the outer break runs whether or not a
        // matching picture is found. At most one queryModifySchedule call is made per launch.
        for (StoryboardModifyTaskEntity entity : DaoManager.daoSession.storyboardModifyTaskDao.loadAll()) {
            if (entity.isValid) {
                Iterator iterator = StoryboardModifyManager.listPicturesByTask(entity.taskId).iterator();
                while (iterator.hasNext()) {
                    if (((StoryboardPictureEntity) iterator.next()).status == 1) {
                        StoryboardModifyManager.queryModifySchedule(entity.taskId, null);
                        break;
                    }
                }
                break;
            }
        }
        UserBean bean = UserManage.getUserBean();
        // A non-empty stored music task id means a generation is still tracked, so its progress
        // polling is resumed.
        if (!TextUtils.isEmpty(bean.making_music_taskId)) {
            MusicProgressManage.resumeProgress(bean.making_music_taskId);
        }

        // 初始化ViewModel
        ViewModelProvider viewModel = new ViewModelProvider(this, new AiViewModelFactory());
        imgVideoSharedViewModel = viewModel.get(ImgVideoTaskViewModel.class);
        imgVideoViewModel = viewModel.get(AiImgVideoBViewModel.class);
        drawingViewModel = viewModel.get(MivoViaViewModel.class);
        inspirationViewModel = viewModel.get(QuateTorViewModel.class);
        chatViewModel = viewModel.get(GestureViewModel.class);
        Log.i("devtag","devtag 初次创建的 ViewModel = "+imgVideoSharedViewModel);
        userViewModel = viewModel.get(LoginViewModel.class);
        sessionViewModel = viewModel.get(ChatHistoryViewModel.class);
        // The three session LiveData fields and the VIP status drive tab and chat commands through
        // these observers while this activity is at least started.
        sessionViewModel.pageParam.observe(this, new MainChatCommandObserver(this));
        sessionViewModel.contextId.observe(this, new MainChatTabObserver(this));
        sessionViewModel.draftText.observe(this, new MainTabSelectObserver(this));
        userViewModel.vipStatus.observe(this, new VipDeviceCheckObserver(this));
        // Only non-VIP users whose state is normal trigger a status refresh. The VIP status
        // observer receives the result.
        if(!UserManage.isVip() && UserManage.isUserStateNormal()) {
            userViewModel.refresh();
        }

        // The header blur samples the content root and clears each frame with the window
        // background, at radius 16.
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        ((BlurView) binding.headerView).setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(16f);
        ConstraintLayout root = binding.getRoot();
        // Treats a gap of more than 20% of the screen height below the visible frame as an open
        // keyboard. For example, with a 2400 px screen, a visible bottom of 1500 gives a gap of
        // 900 px, which is over 480, so the tabs hide; a bottom of 2300 gives 100 px, so they
        // show. The Rect is allocated once and reused.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public Rect r;
            @Override
            public final void onGlobalLayout() {
                if (r == null) {
                    r = new Rect();
                }
                root.getWindowVisibleDisplayFrame(r);
                DisplayMetrics displayMetrics = MainActivity.this.getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > screenHeight * 0.2) {
                    // 软键盘可能被弹出
                    ((AiMainPageTabLayout) MainActivity.this.binding.tabLayout).setVisibility(View.GONE);
                } else {
                    // 软键盘可能被收起
                    ((AiMainPageTabLayout) MainActivity.this.binding.tabLayout).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * These intent extras are read in onNewIntent. Only KEY_DES is public, so other classes can
     * supply a description.
     */
    private static final String KEY_PAGE_TO = "KEY_PAGE_TO";
    private static final String KEY_SOFT_SHOW = "KEY_SOFT_SHOW";
    public static final String KEY_DES = "KEY_DES";
    private static final String KEY_PARAMS = "param";
    private static final String KEY_INSPIRATION_PARAMS = "inspirationParam";
    private static final String KEY_PAGE_ID = "pageId";

    /**
     * Starts MainActivity from the current foreground activity with the drawing tab id. show is
     * carried as the soft flag, which onNewIntent turns into a preview trigger.
     */
    public static void startDrawingPage(boolean show) {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        // 跳转到 MainActivity 切换到绘图tab
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtra(KEY_PAGE_TO, HomeTab.AI_DRAWING.id);
        intent.putExtra(KEY_SOFT_SHOW, show);
        currentActivity.startActivity(intent);
    }

    /**
     * Like startDrawingPage, but targets the chat tab and sets no soft flag.
     */
    public static void startChatPage() {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        // 跳转到 MainActivity 切换到对话tab
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtra(KEY_PAGE_TO, HomeTab.AI_CHAT.id);
        currentActivity.startActivity(intent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && findVisibleFragment() instanceof ChatFragment) {
            GestureViewModel viewModel = chatViewModel;
            if (viewModel != null) {
                viewModel.touchEvent.setValue(event);
            }
        }
        if (action == MotionEvent.ACTION_MOVE && findVisibleFragment() instanceof ChatFragment) {
            GestureViewModel viewModel = chatViewModel;
            if (viewModel != null) {
                viewModel.touchEvent.setValue(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. Code 1000 comes from the pay page opened in onUserInfoResult,
        // and code 1001 is an image pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MivoViaFragment.class.getName());
                if (fragment instanceof MivoViaFragment && fragment.isAdded()) {
                    // The fragment that is refreshed is the one held by FragmentHolder, not the
                    // instance found by tag above. The lookup by tag only decides whether to
                    // refresh.
                    MivoViaFragment mineFragment = (MivoViaFragment) FragmentHolder.getInstance().fragment;
                    mineFragment.fragmentActivity.runOnUiThread(new FragmentTaskRunnable(11, mineFragment));
                }
                // Runs only while appLoginFlag is still set, so at most once per initData. The
                // flag is cleared before posting.
                if (!fromGuide && !UserManage.isSubOn() && UserManage.appLoginFlag) {
                    UserManage.appLoginFlag = false;
                    postDelayedRefresh();
                }
            } else if (requestCode == 1001) {
                BaseFragment<?> currentFragment = findVisibleFragment();
                if (currentFragment instanceof AiDrawingFragment) {
                    Log.d("apptag", "aiDrawFragment_getReportPhoto");
                    PopHistoryOnContextTool historyTool = ((AiDrawingFragment) currentFragment).contextToolPop;
                    if (historyTool != null) {
                        PopIllegalReport report = historyTool.illegalReportPop;
                        if (report != null) {
                            report.handleImagePicked(intent);
                        }
                    }
                } else if (currentFragment instanceof ChatFragment) {
                    // An image picked while the drawer is open goes to the session popup's report.
                    // Otherwise its file path goes to the chat view model. A null URI or an empty
                    // path is ignored.
                    if (((DrawerLayout) binding.drawer).isDrawerOpen(GravityCompat.START)) {
                        PopChatSessionListTool tool = chatSessionTool;
                        if (tool != null) {
                            tool.reportPopup.handleImagePicked(intent);
                        }
                    } else {
                        Log.d("apptag", "ChatFragment_pictureUploaded");
                        Uri data = intent.getData();
                        if (data == null) {
                            return;
                        }
                        String path = FileUtils.getPathFromUri(this, data);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        chatViewModel.textResult.setValue(path);
                    }
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 解析参数
        int targetTab = intent.getIntExtra(KEY_PAGE_TO, 0);
        boolean softShow = intent.getBooleanExtra(KEY_SOFT_SHOW, false);
        String description = intent.getStringExtra(KEY_DES);
        String params = intent.getStringExtra(KEY_PARAMS);
        String inspirationParams = intent.getStringExtra(KEY_INSPIRATION_PARAMS);
        int inspirationPageId = intent.getIntExtra(KEY_PAGE_ID,-1);
        // 获取当前可见的Fragment
        BaseFragment<?> currentFragment = findVisibleFragment();
        //视频灵感的选择
        if(!TextUtils.isEmpty(params)) {
            if(!(currentFragment instanceof AiImgVideoBFragment)) {
                tabLayout.selectTabById(HomeTab.AI_IMG_VIDEO.id);
            }
            // The tab switch happens only when another fragment is visible, but the params are
            // pushed either way.
            imgVideoViewModel.paramsResult.setValue(params);
        } else if (inspirationPageId != -1) {
            // The inspiration context id is cleared before the dispatch runs, which is posted 200
            // ms later with the fragment that was visible at arrival.
            inspirationViewModel.contextIdResult.setValue("");
            handler.postDelayed(new app.tasks2.DispatchRunnable(this, currentFragment, description, 6), 200);
        } else if (!TextUtils.isEmpty(inspirationParams)) {
            if(!(currentFragment instanceof AiDrawingFragment)) {
                tabLayout.selectTabById(HomeTab.AI_DRAWING.id);
            }
            handler.postDelayed(new DispatchTask(this, 27, inspirationParams), 200);
        }

        if (targetTab == HomeTab.AI_CHAT.id) {
            tabLayout.selectTabById(HomeTab.AI_CHAT.id);
            // The chat tab is still selected while an answer is generating. The message only warns
            // the user.
            if (SessionState.getCurrent().generating) {
                ToastUtils.show(AppLifecycleManager.getCurrentActivity(), "答案生成中，请完成后再切换模型");
            }
        }
        if (targetTab == HomeTab.AI_DRAWING.id) {
            tabLayout.selectTabById(HomeTab.AI_DRAWING.id);
            // Only with the soft flag set is the drawing preview LiveData fed an empty string.
            if(softShow) {
                drawingViewModel.previewLiveData.setValue("");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The shared holder receives this activity on every resume.
        AppHolder.mainActivity = new WeakReference<>(this).get();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public int currentTabPosition;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Index -1 clears the selected session, then the drawer closes.
        if (v == binding.bottomBar) {
            sessionViewModel.setIndex(-1);
            ((DrawerLayout) binding.drawer).closeDrawers();
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity entity, String message, int code, int type) {
        Log.d("devtag", "onUserInfoResult 主页面用户信息接口回调 code = " + code);
        // Code 0 ends the method, showing the message in a popup only when type is 1. All funnel
        // reports and pay checks need a nonzero code.
        if (code == 0) {
            if (type == 1) {
                PopServiceUpdate update = new PopServiceUpdate(this);
                update.remindMsgView.setText(message);
                update.showPopupWindow();
            }
            return;
        }
        int subOnOff = entity.pUserQuateTorExpVO.subOnOff;
        boolean isVip = UserManage.isVip();
        int remainPoints = UserManage.getUserPoints();
        FunnelEventReporter reporter = itemVisibility;
        // Step 0 is reported for the general funnels every time. VIP status then selects one of
        // two further sets of funnels.
        reporter.reportFunnelEvent(0, FunnelEventReporter.entryFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.startupFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.funnelId1938);
        reporter.reportFunnelEvent(0, FunnelEventReporter.launchFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.openFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.visitFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.activeFunnel);
        reporter.reportFunnelEvent(0, FunnelEventReporter.sessionFunnel);
        reporter.reportFunnelStep(0, FunnelEventReporter.userInfoFunnel);
        if (isVip) {
            FunnelEventReporter vipReporter = itemVisibility;
            vipReporter.reportFunnelEvent(0, FunnelEventReporter.vipEntryFunnel);
            // The upgrade step is skipped when the stored VIP type is 5.
            if (ConfigPreferences.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0) != 5) {
                vipReporter.reportFunnelStep(0, FunnelEventReporter.vipUpgradeFunnel);
            }
            vipReporter.reportFunnelStep(0, FunnelEventReporter.vipActiveFunnel);
            vipReporter.reportFunnelStep(0, FunnelEventReporter.vipSessionFunnel);
        } else {
            int refundCount = UserManage.getUserBean().refundCount;
            FunnelEventReporter nonVipReporter = itemVisibility;
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipEntryFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipStartupFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipLaunchFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipOpenFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.funnelId1939);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.funnelId1941);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipVisitFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipActiveFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipSessionFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipGuideFunnel);
            nonVipReporter.reportFunnelEvent(0, FunnelEventReporter.nonVipTrialFunnel);
            nonVipReporter.reportFunnelStep(0, FunnelEventReporter.nonVipUserInfoFunnel);
            nonVipReporter.reportFunnelStep(0, FunnelEventReporter.nonVipHomeFunnel);
            if (UserManage.isPlayGuideEnabled()) {
                nonVipReporter.reportFunnelStep(0, FunnelEventReporter.playGuideFunnel);
            }
            nonVipReporter.reportFunnelStep(0, FunnelEventReporter.nonVipRefundFunnel);
        }
        // A non-VIP user with no points is sent to the pay page with request code 1000. The entry
        // source depends on fromGuide. In that case the shutdown tip is not shown this time.
        if (!isVip && remainPoints <= 0) {
            if (fromGuide) {
                VipPayV2Activity.isNewPayFlow = true;
                Intent intent = new Intent(this, VipPayV2Activity.class);
                UserManage.setFrontTag(EnterSource.GUIDE_ENTER.fromType);
                startActivityForResult(intent, 1000);
            } else {
                VipPayV2Activity.isNewPayFlow = false;
                Intent intent = new Intent(this, VipPayV2Activity.class);
                UserManage.setFrontTag(EnterSource.NOT_FIRST_LOGIN_ENTER.fromType);
                startActivityForResult(intent, 1000);
            }
        } else if (UserManage.getUserBean().show_shut_down_tip
                && UserManage.getUserBean().show_service_shut_down_date != PlaybackStats.todayDayKey()) {
            // 每天只提示一次停服信息
            UserManage.getUserBean().show_service_shut_down_date = PlaybackStats.todayDayKey();
            UserManage.saveUserBean();
            String shutDownTip = UserManage.getUserBean().shut_down_tip;
            PopServiceUpdate update = new PopServiceUpdate(this);
            update.remindMsgView.setText(shutDownTip);
            update.showPopupWindow();
        }
    }

    @Override
    public final void onRelease() {
        // Nulling the instance makes the next getInstance call build a fresh CommentManager.
        CommentManager.getInstance();
        CommentManager.instance = null;
    }

    @Override
    public final void onItemClick(ChatSessionListEntity entity) {
        Log.d("apptag","onChooseSession=" + entity.id);
        // The selected session's id is passed as the index, and the drawer closes.
        sessionViewModel.setIndex(entity.id);
        ((DrawerLayout) binding.drawer).closeDrawers();
    }

    @Override
    public final void onItemLongClick(ChatSessionListEntity listContextEntity,View view) {
        // 显示会话操作工具
        Log.d("apptag","showHistoryContextTool");
        // Each long press builds a fresh popup and replaces the stored one, so onActivityResult
        // always reaches the latest popup.
        chatSessionTool = new PopChatSessionListTool(AppLifecycleManager.getCurrentActivity());
        chatSessionTool.listener = new MainActivityHandlerCallback(this, listContextEntity);

        // Type 1 is bound with the session's context id as a string; a null contextId becomes the
        // text null.
        chatSessionTool.bindData(1,listContextEntity.contextId + "","");
        chatSessionTool.showPopupWindow(view);
    }
}

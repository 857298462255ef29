/*
 * Runs the VIP purchase screen. A horizontal row of feature tabs is tied by position to preview
 * videos or still images, and the tabs rotate on their own while a barrage overlay runs; the goods
 * list below lets the user pick a plan and pay. Goods and orders go through an AddOrderPresenter2,
 * order results go to PayOrderManager for the chosen pay channel, and a successful payment
 * triggers a user-info reload. If that reload does not confirm VIP status, checkPaymentAgain runs
 * up to three more checks behind a correction popup, then shows an error popup. A shared
 * main-thread Handler carries the tab rotation and retry runnables, and back presses are
 * intercepted to report funnel steps and possibly show a countdown retention popup.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import anim.AnimatorEndAdapter;
import callbacks.AnimatorEndListenerBase;
import listener.OnGoodsSelectListener;
import app.ui.binding.GoodsVideoBinding;
import app.dispatch.ActivityUpdateTask;
import app.ai.model.EnterSource;
import app.ai.model.HomeTab;
import app.ai.model.PayTrackEvent;
import payment.PayOrderManager;
import app.tasks.TaskRunner;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VipPayVideoEntity;
import com.tormetra.baselib.entities.VipPayVideoTabEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.AddOrderPresenter;
import com.tormetra.baselib.presenters.AddOrderPresenter2;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PayVideoTabAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopCountLimitRemind;
import com.tormetra.deepvideoAIgenerator.pop.PopPayVipCountDown;
import com.tormetra.deepvideoAIgenerator.utils.PayPopupManager;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for order, goods-list and user-info results, and as the pay-order listener,
 * agreement-dialog callback, animation-end callback and tab click listener, so most public methods
 * are entered from those collaborators rather than from this class's own code.
 */
public class VipPayActivity extends BaseBindActivity implements Contact.AddOrderDataView, Contact.GoodsListDataView, PopupUtils.ResultCallback, PayOrderManager.PayOrderListener, Contact.UserInfoDataView, AnimatorEndListenerBase, OnGoodsSelectListener, BaseViewHolder.ItemClickListener {
    public FunnelEventReporter eventTracker;
    public Handler handler;
    /**
     * Home-tab id from the KEY_PAGE_FROM extra, default 0; it selects which funnel steps are
     * reported on entry, back, pay click and pay success.
     */
    public int pageFrom;
    public String pageTitle;
    public boolean isSubscribe;
    /**
     * Starts muted; each newly prepared preview player is set to silent or full volume from this
     * flag, so the choice carries across tab changes.
     */
    public boolean isMuted = true;
    public PayVideoTabAdapter tabAdapter;
    /**
     * Preview entries matched to the tab adapter's rows by position: selectTab reads both lists
     * with the same index, so their order and length must line up.
     */
    public ArrayList<VipPayVideoEntity> videoEntities;
    /**
     * Created in initData and posted on handler to advance to the next tab after a still-image tab
     * has shown for 3000 ms or a video completes.
     */
    public TabRotateTask tabSwitcher;
    /**
     * Number of user-info checks made after payment without VIP status; it climbs to 4 and is then
     * reset to 0 when the error popup is shown.
     */
    public int correctCount;
    /**
     * Created on first use in checkPaymentAgain and reused, so removeCallbacks can cancel the same
     * instance that was posted.
     */
    public RetryPayTask retryTask;
    /**
     * When true, the closing price pulse in playVipAnimation is skipped.
     */
    public boolean isPageActive;

    public GoodsVideoBinding binding;

    /**
     * Player handed over in onPrepared; cleared at the start of each selectTab so the volume
     * button does not act on the previous video's player.
     */
    public MediaPlayer mediaPlayer;
    public VideoView videoView;
    public ImageView closeButton;

    public TextView payButton;

    public QuateTorProtocol protocolWidget;
    public ImageView volumeButton;
    public QuateTorBarrageWidget barrageWidget;
    public RecyclerView tabList;

    public PopCountLimitRemind countLimitPop;
    /**
     * Retention popup built on the first back press that needs it, then reused for later ones.
     */
    public PopPayVipCountDown countDownPop;
    public boolean isSubscribeFromIntent;

    @Override
    public void onAddOrderResult(String pnly, String payType, boolean showVip, int status) {
        // A status of 0 stops here and no pay channel is opened; any other status passes the order
        // key on to PayOrderManager.
        if(status == 0) {
            return;
        }

        PayOrderManager payManager = PayOrderManager.getInstance();
        // Orders of the wechat type clear the manager's wechatFlag before that channel starts;
        // every other type goes to payByOther with the received showVip flag. Both calls report
        // back to this activity as the PayOrderListener.
        if(payType.equals("wechat")) {
            payManager.wechatFlag = false;
            payManager.payByWechat(VipPayActivity.this,pnly,VipPayActivity.this);
        } else {
            payManager.payByOther(VipPayActivity.this,showVip,false,pnly,VipPayActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The click is reported first. When showAgreementDialog returns true, payment stops here;
        // onResult later starts it if it receives true.
        if (view == payButton) {
            UserManage.reportPayment(PayTrackEvent.CLICK_PAY.eventId);
            if(protocolWidget.showAgreementDialog(this)){
                return;
            }
            startPayment();
        } else if (view == closeButton) {
            // Goes through the dispatcher so the back callback registered in initView runs its
            // reporting and retention logic for the close button too.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == volumeButton) {
            // The flag flips even while no player is prepared; in that case the icon and volume
            // follow it at the next onPrepared.
            isMuted = !isMuted;
            if (mediaPlayer != null) {
                if (isMuted) {
                    mediaPlayer.setVolume(0, 0);
                    volumeButton.setImageResource(R.mipmap.ic_ai_mute);
                } else {
                    mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(R.mipmap.ic_ai_unmute);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared reference only if it still points here, so destroying an older pay
        // page does not clear a newer one that registered itself.
        if (UserManage.channelCache == this) {
            UserManage.channelCache = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGoodResult(List<GoodsEntity> list, boolean result, String msg, int code) {
        hideLoading();
        // An error code of 0 or an empty goods list ends here: TaskRunner runs with 25 and the
        // message, and the failure is reported as a page event.
        if(code == 0 || list.isEmpty()){
            runOnUiThread(new TaskRunner(VipPayActivity.this, 25,msg));
            UserManage.reportPageEvent(VipPayActivity.this,"goods_list_not_callback_code_0","&message="+msg);
            return;
        }

        int listSize = list.size();
        int subPosition = -1;
        boolean hasSubGoods = false;
        // Only the first goods entry with an agreement flag of 1 is taken: its price is saved in
        // the user cache and it is removed from the list handed on. Example: entries A (0), B (1),
        // C (1) save B's price and pass on A and C.
        for(int i = 0; i<listSize; i++){
            GoodsEntity entity = list.get(i);
            if(entity.isAgreement == 1){
                subPosition = i;
                hasSubGoods = true;
                // 存储订阅商品价格
                UserManage.getUserCache().subGoodsPrice = entity.price;
                UserManage.saveUserCache();
                break;
            }
        }
        if(subPosition>-1){
            list.remove(subPosition);
        }

        // Update task 2 receives whether a subscription entry existed. The remaining goods are
        // then loaded by GoodsLoadTask, and both run on the UI thread in that order.
        runOnUiThread(new ActivityUpdateTask(2, this, hasSubGoods));
        UserManage.checkRetainPopShown();
        runOnUiThread(new GoodsLoadTask(this, result, list));
    }

    @Override
    public void onExitRequested(){
        // Marks a pending function use and returns RESULT_OK to the caller before closing; the
        // back callback's exit paths all end here.
        FuncAccessGate.funcUsePending = true;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Forwards to the top-level GoodsLoadTask in this package. The fully qualified name is needed
     * because inside this class the simple name resolves to this nested class, which would then
     * call itself without end.
     */
    private static final class GoodsLoadTask implements Runnable {
        private final VipPayActivity activity;
        private final List list;
        private final boolean result;

        public GoodsLoadTask(VipPayActivity activity, boolean result, List list) {
            this.activity = activity;
            this.result = result;
            this.list = list;
        }

        public void run() {
           new com.tormetra.deepvideoAIgenerator.ui.GoodsLoadTask(activity, result, list).run();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts preview playback each time the page returns to the foreground, then closes the
        // page if the user manager says the pay page should finish.
        restorePlayback();

        if(UserManage.shouldFinishPayPage()){
            finish();
        }
    }

    /**
     * The payment-check error popup was closed: tab playback and rotation, stopped while the
     * correction popup was up, start again.
     */
    public void handlePopupDismiss() {
        restorePlayback();
    }

    /**
     * Acts only when previews are allowed. A playing video restarts the currently selected tab
     * through selectTab; otherwise the adapter picks its default tab and that tab is loaded.
     */
    public void restorePlayback() {
        if (UserManage.canPlayPreviewVideo()) {
            if (binding.videoView.isPlaying()) {
                selectTab(tabAdapter.selectedIndex);
            } else {
                if (tabAdapter != null) {
                    selectTab(tabAdapter.selectDefaultTab());
                }
            }
        }
    }

    @Override
    public void onUserInfoResult(UserInfoEntity result, String msg, int code, int correctPayStatus) {
        // A non-zero code with isVip of 1 confirms the payment: the correction popup closes,
        // VipPayResultTask runs with 0 and the page finishes. A non-zero code without VIP, or a
        // code of 0, leads to another check.
        if(code != 0){
            PayPopupManager instance = PayPopupManager.getInstance(this);
            String clientId = UserManage.getClientId();
            if(result.isVip==1){
                UserManage.reportClientEvent("correct_pay_succeed",clientId,"&correctCount="+correctCount);
                instance.dismissCorrectPopup();
                runOnUiThread(new VipPayResultTask(this, 0));
                finish();
                return;
            }

            checkPaymentAgain();

            return;
        }

        checkPaymentAgain();
    }

    /**
     * Each call counts one more check and shows the correction popup. At count 1 user info is
     * reloaded at once, at 2 and 3 after 3000 ms, and at 4 the failure is reported, the count
     * resets to 0 and the error popup is shown instead of another retry. Pending rotation and
     * retry posts are removed first, so the tabs stop moving and at most one retry is queued.
     */
    public void checkPaymentAgain() {
        PayPopupManager instance = PayPopupManager.getInstance(this);
        String clientId = UserManage.getClientId();
        if (retryTask == null) {
            retryTask = new RetryPayTask(this);
        }
        handler.removeCallbacks(tabSwitcher);
        handler.removeCallbacks(retryTask);

        correctCount++;

        instance.showCorrectPopup();


        UserManage.reportClientEvent("correct_pay", clientId, "&correctCount=" + correctCount);
        if (correctCount == 1) {
            handler.post(retryTask);
        } else {
            if (correctCount < 4) {

                handler.postDelayed(retryTask, 3000);
            } else {
                UserManage.reportClientEvent("correct_pay_failed", clientId, "&correctCount=" + correctCount);

                correctCount = 0;

                PayPopupManager pm = PayPopupManager.getInstance(this);
                pm.showErrorPopup(new VipPayDismissListener(this));
            }
        }
    }

    /**
     * Asks the activity's presenter to reload user info; this activity's onUserInfoResult is the
     * UserInfoDataView callback for that data.
     */
    public static final class RetryPayTask implements Runnable {
        public final VipPayActivity activity;

        public RetryPayTask(VipPayActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void run() {
            AddOrderPresenter2 presenter = (AddOrderPresenter2) this.activity.getPresenter();
            presenter.loadUserInfoForView(activity);
        }
    }

    @Override
    public void initView() {
        // Main-looper handler shared by the tab rotation and retry runnables, so both run on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        eventTracker = FunnelEventReporter.getInstance();
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("PAY_PAGE_TITLE");
        pageFrom = intent.getIntExtra("KEY_PAGE_FROM",0);
        int pageFromExtra = intent.getIntExtra("PAGE_FROM", 0);
        isSubscribeFromIntent = intent.getBooleanExtra("KEY_IS_SUBSCRIBE",false);
        ScreenUtils.hideStatusBar(this);
        getWindow().setNavigationBarColor(getColor(R.color.translucent));

        // The close icon variant depends on the audit check for HWVipClose.
        if(UserManage.shouldShowAudit(AuditWay.HWVipClose)){
            binding.iconImage2.setImageResource(R.mipmap.ic_back_close_pay0);
        }else{
            binding.iconImage2.setImageResource(R.mipmap.ic_back_close_pay);
        }

        // Entries are appended in display order. Each conditional entry shifts every later index,
        // and entries with an empty URL show only a still image and are rotated past after 3000
        // ms.
        this.videoEntities = new ArrayList<>();
        if (UserManage.isSpringFestivalOpen()) {
            this.addVideoEntity("春节同款", R.mipmap.ic_chunjie_2,
                "https://media.example/quatetor/DeepAI_Video/VIP/vip_chunwan.mp4");
        }
        this.addVideoEntity("视频生成", R.mipmap.ic_ai_video,
            "https://media.example/quatetor/DeepAI_Video/VIP/i2v.mp4");
        videoEntities.add(new VipPayVideoEntity("商品宣传片", R.mipmap.ic_ai_goods_trailer,
               "https://media.example/quatetor/DeepAI_Video/VIP/vip_good.mp4"));
        // Added only when photo animation is on and both the configured video URL and cover URL
        // are non-empty; this entry uses a remote cover instead of a drawable resource.
        if(UserManage.isDynamicPhotoEnabled()){
            if(!TextUtils.isEmpty(UserManage.getAppConfig().paymentVideoUrl) && !TextUtils.isEmpty(UserManage.getAppConfig().paymentVideoCoverUrl)){
                videoEntities.add(new VipPayVideoEntity("照片动起来", UserManage.getAppConfig().paymentVideoCoverUrl,
                        UserManage.getAppConfig().paymentVideoUrl));
            }
        }

        // Exactly one assistant entry is added, with its label and icon chosen by the mode flags;
        // its URL is empty, so it shows a still image.
        if (UserManage.isDeepAssistantMode()) {
            this.addVideoEntity("Deep助手", R.mipmap.ic_ai_deepseek_both, "");
        } else {
            if (UserManage.useAltDeepSeekIcon()) {
                this.addVideoEntity("DeepSeek", R.mipmap.ic_deepseek_r1, "");
            } else {
                this.addVideoEntity("DeepSeek", R.mipmap.ic_ai_deepseek_both, "");
            }
        }
        this.addVideoEntity("AI绘图", R.mipmap.ic_ai_draw_both,
            "https://media.example/quatetor/DeepAI/VIP/T2I.mp4");
        // Plays a video bundled in the app's raw resources through an android.resource URI, so it
        // needs no download.
        videoEntities.add(new VipPayVideoEntity("一键成片", R.mipmap.ic_ai_net2video,
            "android.resource://" + this.getPackageName() + "/raw/" + R.raw.video_dreamcoke_2));
        this.addVideoEntity("照片跳舞", R.mipmap.ic_ai_imgdance,
            "https://media.example/quatetor/DeepAI/VIP/Dance.mp4");
        this.addVideoEntity("一键成曲", R.mipmap.ic_ai_mlist,
            "https://media.example/quatetor/DeepAI/VIP/AIMUsic.mp4");
        this.addVideoEntity("口播视频", R.mipmap.ic_ai_bobao,
            "https://media.example/quatetor/DeepAI/VIP/avatar.mp4");
        this.addVideoEntity("照片唱歌", R.mipmap.ic_ai_sing,
            "https://media.example/quatetor/DeepAI/VIP/Sing.mp4");
        this.addVideoEntity("局部重绘", R.mipmap.ic_ai_jubuhuitu,
            "https://res.example/quatetor/VIP_%20Pixelate.mp4");
        this.addVideoEntity("一键PPT", R.mipmap.ic_ai_ppt, "");
        videoEntities.add(new VipPayVideoEntity(UserManage.getGreetingTabName(), R.mipmap.ic_praydraw,
            "https://media.example/quatetor/DeepAI_Video/VIP/vip_greeting.mp4"));
        videoView = binding.videoView;
        closeButton = binding.iconImage2;
        payButton = binding.badgeText;
        tabList = binding.listView;
        protocolWidget = binding.protocolWidget;
        volumeButton = binding.coverImage;
        barrageWidget = binding.barrageWidget;
        binding.goodsWidget.payTypeContainer.bottomBar.bottomLayout.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payButton.setEnabled(false);

        // Registers this instance as the shared pay page; onDestroy clears the registration only
        // if it still matches.
        UserManage.channelCache = this;

        this.tabAdapter = new PayVideoTabAdapter(this);
        this.tabAdapter.setItemClickListener(this);
        this.tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.tabList.setAdapter(this.tabAdapter);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Registered as enabled, so it takes every back press, including those from the close
        // button. After the source tab's funnel step and the back click are reported, the page
        // closes for paid users, when there is no forever goods entry, or when checkRetainPopShown
        // returns true; otherwise the countdown popup offers the forever goods.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(pageFrom == HomeTab.AI_DRAWING.id) {
                    eventTracker.reportFunnelEvent(9,FunnelEventReporter.funnelId1939);
                }else if(pageFrom == HomeTab.AI_CHAT.id) {
                    eventTracker.reportFunnelEvent(8, FunnelEventReporter.funnelId1935);
                } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                    eventTracker.reportFunnelEvent(9, FunnelEventReporter.funnelId1941);
                }

                UserManage.reportPayment(PayTrackEvent.CLICK_BACK.eventId);
                GoodsEntity entity = binding.goodsWidget.getForeverGoodsEntity();
                if(UserManage.isPaidUser()) {
                    onExitRequested();
                    return;
                }
                if(entity == null){
                    onExitRequested();
                    return;
                }
                if(UserManage.checkRetainPopShown()) {
                    onExitRequested();
                } else {

                    if(UserManage.isPaidUser()) {
                        onExitRequested();
                    } else {
                        if(countDownPop == null){
                            countDownPop = new PopPayVipCountDown(VipPayActivity.this);
                        }
                        countDownPop.showGoods(entity);
                        countDownPop.showPopupWindow();
                    }
                }
            }
        };
        dispatcher.addCallback(callback);

        // Resets MainActivity's static fromGuide flag, then reports step 1 of two funnels on every
        // entry.
        MainActivity.fromGuide = false;
        eventTracker.reportFunnelEvent(1,FunnelEventReporter.funnelId1932);
        eventTracker.reportFunnelEvent(1,FunnelEventReporter.funnelId1933);

        // Only the first matching branch reports its entry step. The AI-draw check uses the stored
        // enter type rather than pageFrom, so it is reached only when pageFrom matches none of the
        // branches above it.
        if (pageFrom == HomeTab.AI_PERSON.id) {
            eventTracker.reportFunnelEvent(9, FunnelEventReporter.funnelId1943);
        } else if (EnterSource.isAiDrawEnter(UserManage.getEnterFromType())) {
            eventTracker.reportFunnelEvent(6, FunnelEventReporter.funnelId1939);
        } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
            eventTracker.reportFunnelEvent(5, FunnelEventReporter.funnelId1945);
        } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
            eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1937);
        } else if (pageFrom == HomeTab.AI_CHAT.id) {
            eventTracker.reportFunnelEvent(5, FunnelEventReporter.funnelId1935);
        } else if (pageFrom == HomeTab.AI_GOODS_TRAILER.id) {
            eventTracker.reportFunnelEvent(5, FunnelEventReporter.funnelId2063);
        } else if (pageFrom == HomeTab.AI_VIDEO.id){
            eventTracker.reportFunnelEvent(6, FunnelEventReporter.funnelId1941);
        } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2091);
        }
    }

    @Override
    public void onPaySuccess(boolean showkipAddress) {
        if(showkipAddress){
            UserManage.reportPayment(PayTrackEvent.POP_PAY_SUCCESS.eventId);
        }else{
            UserManage.reportPayment(PayTrackEvent.PAY_SUCCESS.eventId);
        }
        eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1932);
        // Each source page reaches one branch. Several also report step 10 of a shared funnel and,
        // when photo animation is on, of a second one. The three funcId branches report nothing,
        // but they keep the later AI-draw check from firing for those pages.
        if (pageFrom == HomeTab.AI_MUSIC.id) {
            eventTracker.reportFunnelEvent(11, FunnelEventReporter.funnelId1949);
        } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
            eventTracker.reportFunnelEvent(5, FunnelEventReporter.funnelId1937);
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
            eventTracker.reportFunnelEvent(7, FunnelEventReporter.funnelId1945);
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == HomeTab.AI_PERSON.id) {
            eventTracker.reportFunnelStep(11, FunnelEventReporter.funnelId1943);
        }else if(pageFrom == HomeTab.AI_CHAT.id) {
            eventTracker.reportFunnelEvent(7, FunnelEventReporter.funnelId1935);
        }else if(pageFrom == HomeTab.AI_GOODS_TRAILER.id) {
            eventTracker.reportFunnelEvent(7, FunnelEventReporter.funnelId2063);
        } else if (pageFrom == HomeTab.AI_PIC_SING.id){
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1947);
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == UserManage.funcIdA) {
            // no funnel step for this page
        } else if (pageFrom == UserManage.funcIdB) {
            // no funnel step for this page
        } else if (EnterSource.isAiDrawEnter(UserManage.getEnterFromType())) {
            eventTracker.reportFunnelEvent(8, FunnelEventReporter.funnelId1939);
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
            }
        } else if(pageFrom == HomeTab.AI_VIDEO.id){
            eventTracker.reportFunnelEvent(8, FunnelEventReporter.funnelId1941);
        } else if (pageFrom == UserManage.funcIdC) {
            // no funnel step for this page
        } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2091);
        } else if (pageFrom == HomeTab.AI_GAME_PLAY.id) {
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
            }
        }

        if (UserManage.getEnterFromType() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            int personalFromType = EnterSource.PERSONAL_ENTER.fromType;
        }
        AddOrderPresenter2 presenter = (AddOrderPresenter2) getPresenter();
        BasePresenter.loadUserInfoDefault(presenter, this, 2);
    }

    /**
     * Reports the pay-click funnel steps for the source page, then orders the goods currently
     * selected in the goods widget with the widget's pay type. The price is sent as its float
     * string, so 98.0 goes out as "98.0".
     */
    public void startPayment() {
        eventTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1932);
        if (pageFrom == HomeTab.AI_MUSIC.id) {
            eventTracker.reportFunnelEvent(10, FunnelEventReporter.funnelId1949);
        } else if(pageFrom == HomeTab.AI_IMG_VIDEO.id) {
            eventTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1937);
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == HomeTab.AI_PERSON.id){
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId1943);
        } else if(pageFrom == HomeTab.AI_CHAT.id){
            eventTracker.reportFunnelEvent(6, FunnelEventReporter.funnelId1935);
        } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
            eventTracker.reportFunnelEvent(6, FunnelEventReporter.funnelId1945);
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
            }
        }else if(pageFrom == HomeTab.AI_GOODS_TRAILER.id){
            eventTracker.reportFunnelEvent(6, FunnelEventReporter.funnelId2063);
        } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1947);
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
            }
        } else if (EnterSource.isAiDrawEnter(UserManage.getEnterFromType())) {
            eventTracker.reportFunnelEvent(7, FunnelEventReporter.funnelId1939);
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == HomeTab.AI_VIDEO.id) {
            eventTracker.reportFunnelEvent(7, FunnelEventReporter.funnelId1941);
        } else if (pageFrom == HomeTab.AI_GAME_PLAY.id) {
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
            if(UserManage.isDynamicPhotoEnabled()) {
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
            }
        } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2091);
        }

        if (UserManage.getEnterFromType() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            int personalFromType = EnterSource.PERSONAL_ENTER.fromType;
        }
        // Requires a selected goods entry. The false argument here contrasts with true in
        // onPaySelected, which always orders the forever goods.
        GoodsEntity selectedGoodsEntity = binding.goodsWidget.getSelectedGoodsEntity();
        int goodsGroupId = selectedGoodsEntity.goodsgroupId;
        int isAgreement = selectedGoodsEntity.isAgreement;
        float price = selectedGoodsEntity.price;
        String payType = binding.goodsWidget.getVipPayType();
        ((AddOrderPresenter2) getPresenter()).startPay(goodsGroupId, payType, String.valueOf(price), false,isAgreement);

    }

    @Override
    public BasePresenter createPresenter() {
        return new AddOrderPresenter2(this);
    }

    @Override
    public void initData() {
        // Prepares the presenter, reports the page show, and loads the goods list under a loading
        // indicator that onGoodResult hides.
        AddOrderPresenter2 presenter = (AddOrderPresenter2) this.getPresenter();
        BasePresenter.prepare(VipPayActivity.this,false);
        UserManage.reportPayment(PayTrackEvent.SHOW.eventId);
        showLoading();
        ((AddOrderPresenter2) this.getPresenter()).loadGoodsList(this);

        this.tabSwitcher = new TabRotateTask(this);
    }

    private void addVideoEntity(String name, int imageRes, String videoUrl) {
        this.videoEntities.add(new VipPayVideoEntity(name, imageRes, videoUrl));
    }

    @Override
    public void onItemClick(BaseViewHolder holder, View view, Object item, int position) {
        VipPayVideoTabEntity tabEntity = (VipPayVideoTabEntity) item;
        handler.removeCallbacks(tabSwitcher);
        tabAdapter.selectedIndex = position;
        tabAdapter.notifyDataSetChanged();
        selectTab(position);
    }

    /**
     * Loads the tab at tabIndex: the adapter row supplies the name and audio flag, and
     * videoEntities at the same index supplies the media. Still-image tabs schedule the next
     * rotation after 3000 ms, and video tabs schedule it on completion.
     */
    public void selectTab(int tabIndex) {
        mediaPlayer = null;
        VipPayVideoTabEntity currentTab = null;

        for (int i = 0; i < tabAdapter.datas.size(); i++) {
            VipPayVideoTabEntity tab = tabAdapter.datas.get(i);
            if (tabIndex == i) {
                currentTab = tab;
                break;
            }
        }

        String tabName = currentTab.tabName;

        // The barrage restarts for each tab with the tab name as its source: three lines, a new
        // item every 3.5 to 6.2 s, each crossing in 15 s.
        barrageWidget.reset();
        barrageWidget.setOnItemFactory(new VipPayBarrageViewFactory(this), tabName);
        barrageWidget.setDisplayLines(3);
        barrageWidget.setMinIntervalTime(3500L);
        barrageWidget.setMaxIntervalTime(6200L);
        barrageWidget.setAnimationTime(15000L);
        barrageWidget.start();

        // Clearing the URI and stopping playback drops the previous video before the next source
        // is set.
        videoView.setVideoURI(null);
        videoView.stopPlayback();
        tabList.scrollToPosition(tabIndex);

        boolean isPlaying = videoView.isPlaying();
        VipPayVideoEntity videoEntity = this.videoEntities.get(tabIndex);
        String videoUrl = videoEntity.videoUrl;

        if (TextUtils.isEmpty(videoUrl)) {
            // A remote cover is loaded only when the entry has no drawable resource and a cover
            // URL exists; otherwise the drawable is shown.
            if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
                ImageLoader.downloadAsync(this, binding.iconImage5, videoEntity.videoCover, true);
            } else {
                binding.iconImage5.setImageResource(videoEntity.imgDrawableRes);
            }
            binding.iconImage5.setVisibility(View.VISIBLE);
            volumeButton.setVisibility(View.GONE);
            // Storing the index lets the rotation task step to the following tab; earlier pending
            // posts are removed so only this 3000 ms step is queued.
            tabSwitcher.tabIndex = tabIndex;

            handler.removeCallbacks(tabSwitcher);
            handler.postDelayed(tabSwitcher, 3000);
            return;
        }

        if (isPlaying) {
            videoView.pause();
        }

        // A cached copy is looked for in the download_resources folder under the URL's short key.
        // When UserChecker accepts that path, the local file plays; otherwise the URL is streamed.
        // Non-http sources, such as the bundled raw video, play as given.
        String resourceDir = FileUtils.getAppFilesDir(this, "download_resources");
        String shortKey = FileUtils.getShortPathKey(videoUrl);
        File destFile = new File(resourceDir, shortKey);
        try {
            if (videoUrl.startsWith("http") || videoUrl.startsWith("https")) {
                if (UserChecker.isValid(destFile.getPath())) {
                    videoView.setVideoPath(destFile.getPath());
                } else {
                    if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
                        UserChecker.getInstance();
                        FileUtils.getShortPathKey(videoUrl);
                    }
                    videoView.setVideoPath(videoUrl);
                }
            } else {
                videoView.setVideoPath(videoUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The volume button shows only for tabs flagged as having audio.
        if (currentTab.isHadAudio) {
            volumeButton.setVisibility(View.VISIBLE);
            volumeButton.setImageResource(R.mipmap.ic_ai_unmute);
        } else {
            volumeButton.setVisibility(View.GONE);
        }

        if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
            ImageLoader.downloadAsync(this, binding.iconImage5, videoEntity.videoCover, true);
        } else {
            binding.iconImage5.setImageResource(videoEntity.imgDrawableRes);
        }
        binding.iconImage5.setVisibility(View.VISIBLE);

        // When a video ends, the next tab loads at once instead of the video looping.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                tabSwitcher.tabIndex = tabIndex;
                handler.removeCallbacks(tabSwitcher);
                handler.post(tabSwitcher);
            }
        });
        videoView.start();
        // The prepared player is kept for the volume button, deferred action 4 is posted 400 ms
        // later, and the current mute flag is applied to the player and icon.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                handler.postDelayed(
                    new DeferredActionRunnable(4, VipPayActivity.this), 400);

                if(isMuted) {
                    mediaPlayer.setVolume(0, 0);
                    volumeButton.setImageResource(R.mipmap.ic_ai_mute);
                }else{
                    mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(R.mipmap.ic_ai_unmute);
                }
            }
        });
    }

    @Override
    public View createContentView() {
        // The binding is stored here, and initView reads every view through it.
        GoodsVideoBinding inflated = GoodsVideoBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void onRelease() {
        handler.removeCallbacks(tabSwitcher);
        barrageWidget.reset();
    }

    public static final int initialIndex = 0;

    /**
     * Moves the selection forward by one each time it runs. Past the last tab it sets the index to
     * -1 and reposts itself, so the next run lands on 0. With 13 tabs, index 12 becomes 13, is set
     * to -1, and the repost shows tab 0.
     */
    public static final class TabRotateTask implements Runnable {
        public final VipPayActivity activity;
        public final Handler handler;
        public final PayVideoTabAdapter tabAdapter;
        public int tabIndex = 0;

        /**
         * Keeps handler and tabAdapter as they are at construction, so both must already be set on
         * the activity when this is created.
         */
        public TabRotateTask(VipPayActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.handler = this.activity.handler;
            this.tabAdapter = this.activity.tabAdapter;
        }

        @Override
        public void run() {
            ++tabIndex;
            // past the last tab: restart from the first one
            if (tabIndex == tabAdapter.getItemCount()) {
                tabIndex = -1;
                handler.post(this);
                return;
            }
            // The highlighted row is updated before loading, so the row and the preview stay on
            // the same index.
            tabAdapter.selectedIndex = tabIndex;
            tabAdapter.notifyDataSetChanged();
            this.activity.selectTab(tabIndex);
        }
    }

    @Override
    public void onGoodsSelected(GoodsEntity goodsEntity) {
        // An agreement flag of 1 switches the protocol widget and the button text to the
        // subscription wording. The saving shown is the original price minus the price, truncated:
        // 198.0 and 98.5 show 99.
        isSubscribe = goodsEntity.isAgreement == 1;
        protocolWidget.setIsSubscribeType(isSubscribe);
        if(isSubscribe){
            payButton.setText("立即订阅");
        }else{
            payButton.setText("立即开通");
        }

        int disCount = (int)(goodsEntity.oPrice - goodsEntity.price);
        binding.descText.setText("已优惠"+disCount+"元");

    }

    public void startButtonPulse() {
        // Repeats without end (repeat count -1), scaling the pay button through 1.0, 1.1, 1.0, 0.9
        // and back to 1.0 in each 2000 ms cycle.
        new ButtonPulseAnimator().attach(this).setTarget(payButton).setRepeatCount(-1).setScaleSequence(2000, 1.0f, 1.1f, 1.0f, 0.9f, 1.0f).setInterpolator(new LinearInterpolator()).start(0);
    }

    public void playVipAnimation() {
        // The forever goods price is truncated to whole units for the rolling text, so 99.9 shows
        // as 99.
        GoodsEntity foreverGoods = binding.goodsWidget.getForeverGoodsEntity();
        int foreverPrice = (int)foreverGoods.price;

        final ImageView targetView = (ImageView) binding.innerBinding.secondImage;
        // The end point lies a third of the way down secondImage. Over 800 ms the inner layout
        // moves 300 px left, moves by the gap between the overlay's top and that point, and
        // shrinks to nothing.
        int halfHeight = targetView.getHeight()/3;
        int topHeight = (int) binding.overlayLayout.getY();
        int targetY = (int) targetView.getY() + halfHeight;

        ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "translationX", 0f, -300);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "translationY", 0f, topHeight - targetY);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "scaleY", 1.0f, 0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX);
        animatorSet.playTogether(translationY);
        animatorSet.playTogether(scaleX);
        animatorSet.playTogether(scaleY);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorEndAdapter() {
            // When the fly-out ends, the inner layout is hidden and the first goods item's price
            // rolls, digit by digit scrolling down, to the forever price over 1500 ms. The
            // animation is then marked as seen in the saved user cache and playback restarts.
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.innerBinding.getRoot().setVisibility(View.GONE);
                RollingTextView rollingText = (RollingTextView) binding.goodsWidget.getFirstGoodHolder().findViewById(R.id.payPriceText);
                rollingText.setAnimationDuration(1500L);
                rollingText.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
                rollingText.addCharOrder(CharOrder.Number);
                rollingText.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                rollingText.setText(String.valueOf(foreverPrice));
                rollingText.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the page is not marked active, the price then pulses up to 1.4 times
                        // its size and back, three times in all (repeat count 2), and
                        // VipPayAnimationEndListener is told when it ends.
                        super.onAnimationEnd(animation);
                        if(!isPageActive) {
                            final AnimatorSet animatorSet = new AnimatorSet();
                            final ValueAnimator objectAnimators1 =
                                ObjectAnimator.ofFloat(rollingText, "scaleX", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f,
                                    1.2f, 1.1f, 1.0f);
                            final ValueAnimator objectAnimators2 =
                                ObjectAnimator.ofFloat(rollingText, "scaleY", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f,
                                    1.2f, 1.1f, 1.0f);
                            objectAnimators2.setRepeatCount(2);
                            objectAnimators1.setRepeatCount(2);
                            animatorSet.playTogether(objectAnimators1);
                            animatorSet.playTogether(objectAnimators2);
                            animatorSet.addListener(new VipPayAnimationEndListener(VipPayActivity.this));
                            animatorSet.setDuration(800L);
                            animatorSet.start();
                        }
                    }
                });
                UserManage.getUserCache().hadVipPageAnim = true;
                UserManage.saveUserCache();
                restorePlayback();
            }
        });
        animatorSet.start();

    }

    @Override
    public void onPaySelected(String payType) {
        // Orders the forever goods with the given pay type and the flag set to true, then reports
        // only the pay-click step of the main funnel.
        GoodsEntity foreverGoods = binding.goodsWidget.getForeverGoodsEntity();
        AddOrderPresenter presenter = (AddOrderPresenter2) getPresenter();
        presenter.startPay(foreverGoods.goodsgroupId, payType, String.valueOf(foreverGoods.price), true, foreverGoods.isAgreement);

        eventTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1932);
        if (UserManage.getEnterFromType() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            int personalFromType = EnterSource.PERSONAL_ENTER.fromType;
        }
    }

    @Override
    public void onResult(boolean result) {
        if(result){
            startPayment();;
        }
        protocolWidget.setCbChecked(result);
    }
}

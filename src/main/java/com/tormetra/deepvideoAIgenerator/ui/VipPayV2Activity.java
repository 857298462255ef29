/*
 * Runs the VIP purchase screen: it loads the goods list, shows the price and discount of the
 * chosen goods, and starts an order through AddOrderPresenter2 with the goods group id, pay type
 * and price. Above the goods, a horizontal tab strip plays one intro video or still image per
 * feature. TabCycleTask moves it to the next tab when a video ends or, for image-only tabs, after
 * three seconds. After a successful payment it reloads user info; while the account is not yet
 * VIP, CorrectPayRetryTask retries up to three times before an error popup shows. The static
 * isNewPayFlow flag picks which funnel events fire at page show, submit, success and back press,
 * and how back behaves. initData relies on trackHelper, handler and tabAdapter, all set in
 * initView, so initView has to have run first.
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

import app.ai.model.EnterSource;
import app.ai.model.HomeTab;
import app.ai.model.PayTrackEvent;
import app.dispatch.PreviewUpdateTask;
import app.tasks.DispatchTask;
import app.ui.binding.VipPurchaseBinding;
import anim.AnimatorEndAdapter;
import callbacks.AnimatorEndListenerBase;
import listener.OnGoodsSelectListener;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import adapter.BaseViewHolder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VipPayVideoEntity;
import com.tormetra.baselib.entities.VipPayVideoTabEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.AddOrderPresenter2;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.baselib.widgets.AiPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PayVideoTabAdapter;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.pop.PopCountLimitRemind;
import com.tormetra.deepvideoAIgenerator.pop.PopPayVipCountDown;
import com.tormetra.deepvideoAIgenerator.utils.PayPopupManager;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import payment.PayOrderManager;

/**
 * Implements several callbacks at once: presenter views for orders, goods and user info, the
 * agreement dialog result, payment results, goods selection and tab clicks; each of them feeds
 * back into the same fields below.
 */
public class VipPayV2Activity extends BaseBindActivity<AddOrderPresenter2> implements Contact.AddOrderDataView, Contact.GoodsListDataView, PopupUtils.ResultCallback, PayOrderManager.PayOrderListener, Contact.UserInfoDataView, AnimatorEndListenerBase, OnGoodsSelectListener, BaseViewHolder.ItemClickListener<VipPayVideoTabEntity> {

    /**
     * Bound to binding.originalPriceText in initView; onGoodsSelected switches its label between
     * the subscribe and open texts.
     */
    public TextView payButton;
    /**
     * Bound to binding.ribbonImage; a click goes through the back-press dispatcher, so it runs the
     * same callback as the system back key.
     */
    public ImageView backButton;


    public VideoView videoView;
    public String payPageTitle;
    /**
     * Built in initView in tab order; playTabVideo reads it by the same position as the adapter
     * list, so the two have to stay in the same order.
     */
    public ArrayList<VipPayVideoEntity> videoEntities;
    public PayVideoTabAdapter tabAdapter;
    public RecyclerView recyclerView;
    /**
     * Player of the currently prepared video; it is null from the start of playTabVideo until
     * onPrepared sets it, so a mute click in between only flips muted.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Starts muted; onPrepared applies this flag to each newly prepared player, so the choice
     * carries over from tab to tab.
     */
    public boolean muted = true;
    public Handler handler;
    /**
     * Posted on handler to move to the next tab; removed whenever a tab is clicked, a correction
     * check starts or the page is released.
     */
    public TabCycleTask tabCycleTask;
    public ImageView muteButton;
    public QuateTorProtocol protocolView;
    public AiPayTypeContainerV2 payTypeContainer;
    public QuateTorBarrageWidget barrageWidget;
    public boolean isSubscribeType;
    /**
     * When true, the price pulse after the rolling number animation is skipped.
     */
    public boolean payInProgress;
    public FunnelEventReporter trackHelper;
    public int pageFrom;
    public PopCountLimitRemind countLimitPop;
    public PopPayVipCountDown countDownPop;
    /**
     * Attempt number in the current correction round: attempt 1 runs at once, attempts 2 and 3
     * after 3000 ms, and the next call reports failure and resets it to 0.
     */
    public int correctCount;
    public CorrectPayRetryTask correctPayRetryTask;
    public boolean isSubscribe;
    public VipPurchaseBinding binding;
    /**
     * Static, so one value holds for every instance of this page; it selects the funnel events
     * throughout and decides whether back shows the countdown popup regardless of the subscription
     * switch.
     */
    public static boolean isNewPayFlow;

    @Override
    public AddOrderPresenter2 createPresenter() {
        return new AddOrderPresenter2(this);
    }

    @Override
    public View createContentView() {
        // initView and the later callbacks take their views from this binding.
        binding = VipPurchaseBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        AddOrderPresenter2 presenter = getPresenter();
        presenter.reportActivation(this, false);
        if (isNewPayFlow) {
            // In the new flow, builds the list of funnel items not yet sent, starting from an
            // empty list, and sends them in one batch.
            FunnelEventReporter.reportEventBatch(trackHelper.buildUnreportedIds(new ArrayList<>()));
        }
        UserManage.reportPayment(PayTrackEvent.SHOW.eventId);
        // The loading state set here is cleared in onGoodResult on both its failure and success
        // paths.
        showLoading();
        getPresenter().loadGoodsList(this);
        // The constructor copies handler and tabAdapter from the activity, so both have to be set
        // by this point.
        tabCycleTask = new TabCycleTask(this);
    }

    @Override
    public void initView() {
        // Main-looper handler: tab changes, video timers and correction retries are all posted
        // here, so they run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        trackHelper = FunnelEventReporter.getInstance();
        Intent intent = getIntent();

        payPageTitle = intent.getStringExtra("PAY_PAGE_TITLE");
        pageFrom = intent.getIntExtra("KEY_PAGE_FROM", 0);
        intent.getIntExtra("PAGE_FROM", 0);
        isSubscribe = intent.getBooleanExtra("KEY_IS_SUBSCRIBE", false);
        ScreenUtils.makeImmersive(this);
        getWindow().setNavigationBarColor(getColor(R.color.white));

        // The ribbon image depends on the audit switch; the same view serves as backButton below.
        if (UserManage.shouldShowAudit(AuditWay.HWVipClose)) {
            binding.ribbonImage.setImageResource(R.mipmap.ic_vip_audit_icon);
        } else {
            binding.ribbonImage.setImageResource(R.mipmap.ic_vip_icon);
        }

        // Tabs are added in a fixed order. The first entry appears only under isHsGameplay, and
        // the photo entry only when the play guide is on and both its video and cover URLs are
        // non-empty. Entries with an empty video URL are image-only tabs: playTabVideo shows their
        // image and moves on after 3 s.
        videoEntities = new ArrayList<>();

        if (UserManage.isHsGameplay()) {
            videoEntities.add(new VipPayVideoEntity("春节同款", R.mipmap.ic_vip_pank, "https://media.example/quatetor/DeepAI_Video/VIP/vip_chunwan.mp4"));
        }

        videoEntities.add(new VipPayVideoEntity("视频生成", R.mipmap.ic_tab_dance, "https://media.example/quatetor/DeepAI_Video/VIP/i2v.mp4"));

        videoEntities.add(new VipPayVideoEntity(HomeTab.AI_GOODS_TRAILER.name, R.mipmap.ic_tab_fruit, "https://media.example/quatetor/DeepAI_Video/VIP/vip_good.mp4"));
        if (UserManage.isPlayGuideEnabled() && !TextUtils.isEmpty(UserManage.getPlayGuideData().paymentVideoUrl) && !TextUtils.isEmpty(UserManage.getPlayGuideData().paymentVideoCoverUrl)) {
            // Uses the constructor that takes a cover URL in place of a drawable; playTabVideo
            // loads videoCover through ImageLoader only when imgDrawableRes is 0 and the cover is
            // non-empty.
            videoEntities.add(new VipPayVideoEntity(
                    "照片动起来",
                    UserManage.getPlayGuideData().paymentVideoCoverUrl,
                    UserManage.getPlayGuideData().paymentVideoUrl)
            );
        }
        // Exactly one chat entry is added, with the label and icon of the first switch that holds.
        if (UserManage.isAttributedOrToutiao()) {
            videoEntities.add(new VipPayVideoEntity("Deep助手", R.mipmap.ic_tab_ai_chat, ""));
        } else if (UserManage.isDeepSeekV4On()) {
            videoEntities.add(new VipPayVideoEntity("DeepSeek", R.mipmap.ic_tab_deep_v4, ""));
        } else {
            videoEntities.add(new VipPayVideoEntity("DeepSeek", R.mipmap.ic_tab_ai_chat, ""));
        }

        videoEntities.add(new VipPayVideoEntity("AI绘图", R.mipmap.ic_tab_ai_draw, "https://media.example/quatetor/DeepAI/VIP/T2I.mp4"));


        // Points at a raw resource in the app package, not a web URL; playTabVideo plays any
        // non-http URL directly, with no cache lookup.
        videoEntities.add(new VipPayVideoEntity("一键成片", R.mipmap.ic_tab_ai_clip, "android.resource://" + getPackageName() + "/raw/" + R.raw.vip_one_key_make));
        videoEntities.add(new VipPayVideoEntity("照片跳舞", R.mipmap.ic_tab_pic_dance, "https://media.example/quatetor/DeepAI/VIP/Dance.mp4"));


        videoEntities.add(new VipPayVideoEntity("一键成曲", R.mipmap.ic_tab_ai_music, "https://media.example/quatetor/DeepAI/VIP/AIMUsic.mp4"));
        videoEntities.add(new VipPayVideoEntity(HomeTab.AI_PERSON.name, R.mipmap.ic_tab_person, "https://media.example/quatetor/DeepAI/VIP/avatar.mp4"));

        videoEntities.add(new VipPayVideoEntity("照片唱歌", R.mipmap.ic_tab_pic_sing, "https://media.example/quatetor/DeepAI/VIP/Sing.mp4"));

        videoEntities.add(new VipPayVideoEntity("局部重绘", R.mipmap.ic_partial_redraw, "https://assets.example/" + "quatetor/" + "VIP_%20Pixelate.mp4"));
        videoEntities.add(new VipPayVideoEntity("一键PPT", R.mipmap.ic_tab_ai_ppt, ""));

        videoEntities.add(new VipPayVideoEntity(UserManage.getFestivalTitle(), R.mipmap.ic_vip_year, "https://media.example/quatetor/DeepAI_Video/VIP/vip_greeting.mp4"));


        // These fields are aliases for binding views; onClick compares against them to tell which
        // view was tapped.
        videoView = binding.introVideo;
        backButton = binding.ribbonImage;
        payButton = binding.originalPriceText;
        recyclerView = binding.recyclerList;
        protocolView = binding.protocolView;
        muteButton = binding.coverImage;
        barrageWidget = binding.barrageWidget;

        payTypeContainer = binding.payContainer;
        payTypeContainer.disableNextBtnCheckRedDot();
        payTypeContainer.showLine();

        backButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payButton.setEnabled(false);
        // Static reference to this page; onDestroy clears it only while it still points here.
        UserManage.channelCache = this;

        tabAdapter = new PayVideoTabAdapter(this);
        tabAdapter.setItemClickListener(this);
        // Horizontal strip; playTabVideo scrolls it so the tab being played stays in view.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(tabAdapter);

        // 注册返回键回调
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so it replaces the default back action. The page finishes only
        // through onExitRequested; on the other paths it stays open and shows the countdown popup.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 处理返回键逻辑
                if (pageFrom == HomeTab.AI_DRAWING.id) {
                    // Only the first matching entry reports. Each back step is one past the
                    // success step onPaySuccess uses for the same funnel; for example,
                    // funnelId1935 succeeds at 7 and backs out at 8.
                    trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId1939);
                } else if (pageFrom == HomeTab.AI_CHAT.id) {
                    trackHelper.reportFunnelEvent(8, FunnelEventReporter.funnelId1935);
                } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                    trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId1941);
                }

                if (isNewPayFlow) {
                    // Closes any countdown popup before the decision below, which may show it
                    // again.
                    getCountDownPop().dismiss();
                }
                UserManage.reportPayment(PayTrackEvent.CLICK_BACK.eventId);
                // Without a forever goods entry the countdown popup has nothing to offer, so the
                // page exits.
                GoodsEntity forCountDownPop = binding.goodsWidget.getForeverGoodsEntity();
                // The vendor check exits straight away, before the null check and before either
                // flow branch.
                if (UserManage.isHuawei()) {
                    onExitRequested();
                    return;
                }
                if (forCountDownPop == null) {
                    onExitRequested();
                    return;
                }
                boolean isSubOn = UserManage.isSubOn();
                // The new flow shows the countdown popup with the forever goods whatever isSubOn
                // returns.
                if (isNewPayFlow) {
                    getCountDownPop().dismiss();
                    if (UserManage.isHuawei()) {
                        onExitRequested();
                    } else {
                        getCountDownPop().showGoods(forCountDownPop);
                        getCountDownPop().showPopupWindow();
                    }
                    return;
                }
                // Old flow: with the subscription switch on the page exits; otherwise the
                // countdown popup offers the forever goods.
                if (isSubOn) {
                    onExitRequested();
                } else {
                    if (UserManage.isHuawei()) {
                        onExitRequested();
                    } else {
                        getCountDownPop().showGoods(forCountDownPop);
                        getCountDownPop().showPopupWindow();
                    }
                }
            }
        };
        dispatcher.addCallback(callback);

        // Page-shown events. For each funnel id, the step argument rises by one from shown to
        // submit to success. For example, funnelId1931 goes 8, 9, 10 across initView,
        // submitPayOrder and onPaySuccess, and funnelId1937 goes 3, 4, 5.
        if (isNewPayFlow) {
            trackHelper.reportFunnelEvent(8, FunnelEventReporter.funnelId1931);
            trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId2061);
            if (UserManage.isAttributed()) {
                // Attribution ad types 15 and 16 each report to their own funnel; any other type
                // reports to neither.
                if (UserManage.getUserBean().attributionAdType == 15) {
                    trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId2062);
                } else if (UserManage.getUserBean().attributionAdType == 16) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2090);
                }
            }
            if (UserManage.isVivo()) {
                trackHelper.reportFunnelEvent(10, FunnelEventReporter.funnelId2024);
            }
            if (UserManage.isPlayGuideEnabled()) {
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2093);
            }
        } else {
            // The old flow clears MainActivity.fromGuide as the page shows.
            MainActivity.fromGuide = false;
            trackHelper.reportFunnelEvent(1, FunnelEventReporter.funnelId1932);
            trackHelper.reportFunnelEvent(1, FunnelEventReporter.funnelId1933);
            // Else-if chain: only the first match reports. AI_PERSON is tested before the
            // draw-entry tag, so a page that matches both counts only as AI_PERSON.
            if (pageFrom == HomeTab.AI_PERSON.id) {
                trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId1943);
            } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
                trackHelper.reportFunnelEvent(6, FunnelEventReporter.funnelId1939);
            } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                trackHelper.reportFunnelEvent(5, FunnelEventReporter.funnelId1945);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                trackHelper.reportFunnelEvent(3, FunnelEventReporter.funnelId1937);
            } else if (pageFrom == HomeTab.AI_CHAT.id) {
                trackHelper.reportFunnelEvent(5, FunnelEventReporter.funnelId1935);
            } else if (pageFrom == HomeTab.AI_GOODS_TRAILER.id) {
                trackHelper.reportFunnelEvent(5, FunnelEventReporter.funnelId2063);
            } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                trackHelper.reportFunnelEvent(6, FunnelEventReporter.funnelId1941);
            } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
                trackHelper.reportFunnelStep(5, FunnelEventReporter.funnelId2091);
            }
        }

    }

    /**
     * Creates the countdown popup on first use and reuses it, so the dismiss and show calls in the
     * back callback act on one instance.
     */
    public PopPayVipCountDown getCountDownPop() {
        if (countDownPop == null) {
            countDownPop = new PopPayVipCountDown(this);
        }
        return countDownPop;
    }

    @Override
    public void onPaySelected(String selectedPtType) {
        // Pays for the forever goods, not the selected one, with the given pay type; the fourth
        // argument is true here and false in submitPayOrder.
        GoodsEntity forCountDownPop = binding.goodsWidget.getForeverGoodsEntity();
        getPresenter().startPay(forCountDownPop.goodsgroupId, selectedPtType, String.valueOf(forCountDownPop.price), true, forCountDownPop.isAgreement);
        if (isNewPayFlow) {
            ArrayList<FunnelEventReporter.FunnelItem> arrayList = new ArrayList<>();
            // The new flow sends every not-yet-reported funnel item in one batch instead of a
            // single step.
            FunnelEventReporter.reportEventBatch(trackHelper.buildUnreportedIds(arrayList));
        } else {
            trackHelper.reportFunnelEvent(2, FunnelEventReporter.funnelId1932);
        }
        if (UserManage.getFrontTag() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            int fromType = EnterSource.PERSONAL_ENTER.fromType;
        }
    }

    public void startPayButtonPulse() {
        // Scales payButton through 1.0, 1.1, 1.0, 0.9, 1.0 at linear speed, with repeat count -1.
        new ButtonPulseAnimator().attach(this).setTarget(payButton).setRepeatCount(-1).setScaleSequence(2000, 1.0f, 1.1f, 1.0f, 0.9f, 1.0f).setInterpolator(new LinearInterpolator()).start(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == payButton) {
            UserManage.reportPayment(PayTrackEvent.CLICK_PAY.eventId);
            // A true return stops here. The dialog gets this activity as its callback, and
            // onResult submits once the user allows.
            if (protocolView.showAgreementDialog(this)) {
                return;
            }
            submitPayOrder();
        } else if (v == backButton) {
            // Routed through the dispatcher so the tap runs the registered back callback.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == muteButton) {
            muted = !muted;
            // With no prepared player yet, only the flag changes; onPrepared applies it later.
            if (mediaPlayer != null) {
                if (muted) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    muteButton.setImageResource(R.mipmap.iv_mute_btn);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    muteButton.setImageResource(R.mipmap.iv_unmute_btn);
                }
            }
        }
    }

    public void submitPayOrder() {
        // Reports the submit step first. The order then uses the selected goods and
        // payTypeContainer's pay type, which onGoodsSelected fixes to "ali" for subscription
        // goods.
        if (isNewPayFlow) {
            trackHelper.reportFunnelEvent(9, FunnelEventReporter.funnelId1931);
            trackHelper.reportFunnelEvent(10, FunnelEventReporter.funnelId2061);
            if (UserManage.isAttributed()) {
                if (UserManage.getUserBean().attributionAdType == 15) {
                    trackHelper.reportFunnelEvent(10, FunnelEventReporter.funnelId2062);
                } else if (UserManage.getUserBean().attributionAdType == 16) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2090);
                }
            }
            if (UserManage.isVivo()) {
                trackHelper.reportFunnelEvent(11, FunnelEventReporter.funnelId2024);
            }
            if (UserManage.isPlayGuideEnabled()) {
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2093);
            }
        } else {
            trackHelper.reportFunnelEvent(2, FunnelEventReporter.funnelId1932);
            // Only the first matching branch reports. The fixed pageFrom values are tested before
            // the draw-entry tag, except AI_VIDEO, AI_WISH_HAPPY and AI_GAME_PLAY, which come
            // after it.
            if (pageFrom == HomeTab.AI_GOODS_VCR.id) {
                trackHelper.reportFunnelStep(7, FunnelEventReporter.funnelId2101);
            } else if (pageFrom == HomeTab.AI_MUSIC.id) {
                trackHelper.reportFunnelEvent(10, FunnelEventReporter.funnelId1949);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                trackHelper.reportFunnelEvent(4, FunnelEventReporter.funnelId1937);
                // Several entries also report step 9 of funnelId2066, plus funnelId2094 when the
                // play guide is on; onPaySuccess reports step 10 of the same two.
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_PERSON.id) {
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId1943);
            } else if (pageFrom == HomeTab.AI_CHAT.id) {
                trackHelper.reportFunnelEvent(6, FunnelEventReporter.funnelId1935);
            } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                trackHelper.reportFunnelEvent(6, FunnelEventReporter.funnelId1945);
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_GOODS_TRAILER.id) {
                trackHelper.reportFunnelEvent(6, FunnelEventReporter.funnelId2063);
            } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
                trackHelper.reportFunnelStep(6, FunnelEventReporter.funnelId1947);
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
                }
            } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
                trackHelper.reportFunnelEvent(7, FunnelEventReporter.funnelId1939);
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                trackHelper.reportFunnelEvent(7, FunnelEventReporter.funnelId1941);
            } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
                trackHelper.reportFunnelStep(6, FunnelEventReporter.funnelId2091);
            } else if (pageFrom == HomeTab.AI_GAME_PLAY.id) {
                trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(9, FunnelEventReporter.funnelId2094);
                }
            }
        }

        if (UserManage.getFrontTag() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            int fromType = EnterSource.PERSONAL_ENTER.fromType;
        }

        // Uses the selected goods, whereas onPaySelected uses the forever goods.
        GoodsEntity selectedGoodsEntity = binding.goodsWidget.getSelectedGoodsEntity();
        getPresenter().startPay(selectedGoodsEntity.goodsgroupId, payTypeContainer.getPayType(), String.valueOf(selectedGoodsEntity.price), false, selectedGoodsEntity.isAgreement);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, View childView, VipPayVideoTabEntity data, int position) {
        // Removes the pending auto-advance first, so a timer queued for the old tab cannot jump
        // away from the tab just clicked.
        handler.removeCallbacks(tabCycleTask);
        tabAdapter.selectedIndex = position;
        tabAdapter.notifyDataChanged();
        playTabVideo(position);
    }

    /**
     * position has to index both tabAdapter's list and videoEntities. The tab entity supplies the
     * name and the audio flag; the video entity supplies the URL and images.
     */
    public void playTabVideo(int position) {
        // Cleared so that mute clicks during loading leave the previous player alone; onPrepared
        // sets the new one.
        mediaPlayer = null;
        VipPayVideoTabEntity videoTabEntity = null;
        for (int i = 0; i < tabAdapter.getDataList().size(); i++) {
            if (position == i) {
                videoTabEntity = tabAdapter.getDataList().get(i);
                break;
            }
        }
        String selectedTabName = videoTabEntity.tabName;
        // Restarts the barrage for this tab's name: 3 lines, 3500 to 6200 ms between items,
        // animation time 15000 ms.
        barrageWidget.reset();
        barrageWidget.setOnItemFactory(new VipBarrageItemFactory(this), selectedTabName);
        barrageWidget.setDisplayLines(3);
        barrageWidget.setMinIntervalTime(3500);
        barrageWidget.setMaxIntervalTime(6200);
        barrageWidget.setAnimationTime(15000);
        barrageWidget.start();
        // Clears the old source before a new path is set below.
        videoView.setVideoURI(null);
        videoView.stopPlayback();
        recyclerView.smoothScrollToPosition(position);

        boolean isPlaying = videoView.isPlaying();
        VipPayVideoEntity videoEntity = this.videoEntities.get(position);
        String videoUrl = videoEntity.videoUrl;
        // Image-only tab: shows its image, hides mute and schedules the next tab after 3000 ms,
        // since no completion event will come.
        if (TextUtils.isEmpty(videoUrl)) {
            // The cover URL is used only when no drawable is set; otherwise imgDrawableRes is
            // applied as it is.
            if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
                ImageLoader.loadImage(this, binding.emblemImage, videoEntity.videoCover, true);
            } else {
                binding.emblemImage.setImageResource(videoEntity.imgDrawableRes);
            }
            binding.emblemImage.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.GONE);
            tabCycleTask.tabIndex = position;
            // Removing before posting leaves at most one advance pending.
            handler.removeCallbacks(tabCycleTask);
            handler.postDelayed(tabCycleTask, 3 * 1000);
            return;
        }
        if (isPlaying) {
            videoView.pause();
        }
        // Downloaded copies live in the app's download_resources folder under a short key made
        // from the URL; a valid local file is played instead of streaming.
        String spPath = FileUtils.getAppFilesDir(this, "download_resources");
        String shortPathKey = FileUtils.getShortPathKey(videoUrl);
        File shortFile = new File(spPath, shortPathKey);
        try {
            // startsWith("http") already covers https URLs; anything else, such as the
            // android.resource URI, is played as given.
            if (videoUrl.startsWith("http") || videoUrl.startsWith("https")) {
                if (UserChecker.isValid(shortFile.getPath())) {
                    videoView.setVideoPath(shortFile.getPath());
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

        // The mute button shows only for tabs marked as having audio.
        if (videoTabEntity.isHadAudio) {
            muteButton.setVisibility(View.VISIBLE);
            muteButton.setImageResource(R.mipmap.iv_unmute_btn);
        } else {
            muteButton.setVisibility(View.GONE);
        }
        if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
            ImageLoader.loadImage(this, binding.emblemImage, videoEntity.videoCover, true);
        } else {
            binding.emblemImage.setImageResource(videoEntity.imgDrawableRes);
        }
        binding.emblemImage.setVisibility(View.VISIBLE);
        // When the video ends, the next tab plays at once.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // TabCycleTask adds one to tabIndex before playing, so setting it to position
                // makes the following tab play.
                tabCycleTask.tabIndex = position;
                handler.removeCallbacks(tabCycleTask);
                handler.post(tabCycleTask);
            }
        });

        videoView.start();
        // On prepare, keeps the player, posts UiActionRunnable 9 after 400 ms, and applies the
        // muted flag to the new player and the button icon.
        videoView.setOnPreparedListener(new VipPayIntroPreparedListener(VipPayV2Activity.this) {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                handler.postDelayed(new UiActionRunnable(9, this), 400);

                if (muted) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    muteButton.setImageResource(R.mipmap.iv_mute_btn);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    muteButton.setImageResource(R.mipmap.iv_unmute_btn);
                }
            }
        });
    }

    @Override
    public void onResult(boolean allowed) {
        if (allowed) {
            submitPayOrder();
        }
        protocolView.setCbChecked(allowed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes first; a user who is already VIP then leaves the page.
        resumeCurrentTabVideo();
        if (UserManage.isVip()) {
            finish();
        }
    }

    /**
     * The payment-check error popup was closed: tab playback and rotation, stopped while the
     * correction popup was up, start again.
     */
    public void onCouponPopupDismiss() {
        resumeCurrentTabVideo();
    }

    public void resumeCurrentTabVideo() {
        // Nothing plays until the VIP page animation counts as seen; playForeverGoodsFlyAnimation
        // sets that mark and then calls this method.
        if (UserManage.hasSeenVipPageAnim()) {
            // If the intro video is still playing, the selected tab restarts; otherwise the
            // adapter picks its default tab and that index is played.
            if (binding.introVideo.isPlaying()) {
                playTabVideo(tabAdapter.selectedIndex);
            } else {
                if (tabAdapter != null) {
                    int position = tabAdapter.selectDefaultTab();
                    playTabVideo(position);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRelease() {
        // Stops pending tab advances and clears the barrage.
        handler.removeCallbacks(tabCycleTask);
        barrageWidget.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer page has replaced it.
        if (UserManage.channelCache == this) {
            UserManage.channelCache = null;
        }
    }

    @Override
    public void onExitRequested() {
        // The old flow sets FuncAccessGate's pending flag; both flows return RESULT_OK to the
        // caller.
        if (!isNewPayFlow) {
            FuncAccessGate.funcUsePending = true;
        }
        setResult(RESULT_OK);
        finish();
    }

    //==========以下为支付操作逻辑=====================================
    @Override
    public void onAddOrderResult(String orderId, String payWay, boolean actionForLotVip, int errCode) {
        // Here errCode 0 means the call failed, so no payment starts; onGoodResult and
        // onUserInfoResult follow the same convention.
        if (errCode == 0) {
            return;
        }
        PayOrderManager payOrderManager = PayOrderManager.getInstance();
        // The "wechat" pay way resets wechatFlag first; every other pay way goes to payByOther
        // with actionForLotVip. Both receive this activity as the listener for the payment result.
        if (payWay.equals("wechat")) {
            payOrderManager.wechatFlag = false;
            payOrderManager.payByWechat(this, orderId, this);
        } else {
            payOrderManager.payByOther(this, actionForLotVip, false, orderId, this);
        }
    }

    @Override
    public void onGoodResult(List<GoodsEntity> goodsList, boolean foreverSub, String msg, int errCode) {
        hideLoading();
        // A failed call or an empty list shows the message through DispatchTask 28 and logs it;
        // the goods views are left unfilled.
        if (errCode == 0 || goodsList.isEmpty()) {
            runOnUiThread(new DispatchTask(this, 28, msg));
            UserManage.reportAction(this, "goods_list_not_callback_code_0", "&message=" + msg);
            return;
        }
        int size = goodsList.size();
        int defaultPos = -1;
        // Finds the first subscription goods (isAgreement 1), stores its price and original price
        // in the user bean, saves the bean and remembers the index; any later subscription entries
        // stay in the list.
        for (int i = 0; i < size; i++) {
            GoodsEntity g = goodsList.get(i);
            boolean isSubscribeType;
            if (g.isAgreement == 1) {
                isSubscribeType = true;
            } else {
                isSubscribeType = false;
            }
            if (isSubscribeType) {
                UserManage.getUserBean().subGoodsPrice = g.price;
                UserManage.getUserBean().subOGoodsPrice = g.oPrice;
                UserManage.saveUserBean();
                defaultPos = i;
                break;
            }
        }
        // The subscription goods is taken out, so the goods views get only the rest. For example,
        // agreement flags [0, 1, 0] give defaultPos 1, allowAlipaySub true and two goods left.
        boolean allowAlipaySub = defaultPos > -1;
        if (allowAlipaySub) {
            goodsList.remove(defaultPos);
        }
        // Both updates go through runOnUiThread, so views are touched on the main thread whatever
        // thread delivers this callback.
        runOnUiThread(new PreviewUpdateTask(3, this, allowAlipaySub));
        if (!isNewPayFlow) {
            UserManage.isSubOn();
        }
        runOnUiThread(new VipPayGoodsUpdateTask(this, foreverSub, goodsList));
    }

    @Override
    public void onPaySuccess(boolean isForeverVip) {
        // Forever-VIP payments count as the popup success event; all others count as the page
        // success event.
        if (isForeverVip) {
            UserManage.reportPayment(PayTrackEvent.POP_PAY_SUCCESS.eventId);
        } else {
            UserManage.reportPayment(PayTrackEvent.PAY_SUCCESS.eventId);
        }

        if (isNewPayFlow) {
            trackHelper.reportFunnelEvent(10, FunnelEventReporter.funnelId1931);
            trackHelper.reportFunnelEvent(11, FunnelEventReporter.funnelId2061);
            if (UserManage.isAttributed()) {
                if (UserManage.getUserBean().attributionAdType == 15) {
                    trackHelper.reportFunnelEvent(11, FunnelEventReporter.funnelId2062);
                } else if (UserManage.getUserBean().attributionAdType == 16) {
                    trackHelper.reportFunnelStep(11, FunnelEventReporter.funnelId2090);
                }
            }
            if (UserManage.isVivo()) {
                trackHelper.reportFunnelEvent(12, FunnelEventReporter.funnelId2024);
            }

            if (UserManage.isPlayGuideEnabled()) {
                trackHelper.reportFunnelStep(11, FunnelEventReporter.funnelId2093);
            }
        } else {
            trackHelper.reportFunnelEvent(3, FunnelEventReporter.funnelId1932);
            if (pageFrom == HomeTab.AI_GOODS_VCR.id) {
                trackHelper.reportFunnelStep(8, FunnelEventReporter.funnelId2101);
            } else if (pageFrom == HomeTab.AI_MUSIC.id) {
                trackHelper.reportFunnelEvent(11, FunnelEventReporter.funnelId1949);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                trackHelper.reportFunnelEvent(5, FunnelEventReporter.funnelId1937);
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                trackHelper.reportFunnelEvent(7, FunnelEventReporter.funnelId1945);
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_PERSON.id) {
                trackHelper.reportFunnelStep(11, FunnelEventReporter.funnelId1943);
            } else if (pageFrom == HomeTab.AI_CHAT.id) {
                trackHelper.reportFunnelEvent(7, FunnelEventReporter.funnelId1935);
            } else if (pageFrom == HomeTab.AI_GOODS_TRAILER.id) {
                trackHelper.reportFunnelEvent(7, FunnelEventReporter.funnelId2063);
            } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
                trackHelper.reportFunnelStep(7, FunnelEventReporter.funnelId1947);
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == UserManage.funcIdA || pageFrom == UserManage.funcIdB) {
                // no funnel event for these entries
            } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
                trackHelper.reportFunnelEvent(8, FunnelEventReporter.funnelId1939);
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
                }
            } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                trackHelper.reportFunnelEvent(8, FunnelEventReporter.funnelId1941);
            } else if (pageFrom == UserManage.funcIdC) {
                // no funnel event for this entry
            } else if (pageFrom == HomeTab.AI_WISH_HAPPY.id) {
                trackHelper.reportFunnelStep(7, FunnelEventReporter.funnelId2091);
            } else if (pageFrom == HomeTab.AI_GAME_PLAY.id) {
                trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    trackHelper.reportFunnelStep(10, FunnelEventReporter.funnelId2094);
                }
            }
            if (UserManage.getFrontTag() != EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
                int fromType = EnterSource.PERSONAL_ENTER.fromType;
            }
        }
        // Success is confirmed by reloading user info; this activity is passed as the
        // UserInfoDataView, and onUserInfoResult handles the answer.
        getPresenter().loadUserInfo(this);
    }

    //==========以下纠正支付操作逻辑=====================================
    @Override
    public void onUserInfoResult(UserInfoEntity userInfo, String msg, int errCode, int isFirst) {
        // A failed load counts as not yet VIP and goes into the retry schedule.
        if (errCode == 0) {
            scheduleCorrectPayCheck();
            return;
        }
        PayPopupManager payPopupManager = PayPopupManager.getInstance(this);
        String userCode = UserManage.getUserCode();
        // Once VIP, the round ends: the success log carries the attempt count, the correction
        // popup closes, VipPayResultRunnable runs with 0 and the page finishes.
        if (userInfo.isVip == 1) {
            UserManage.reportActionLog("correct_pay_succeed", userCode, "&correctCount=" + correctCount);
            payPopupManager.dismissCorrectPopup();
            runOnUiThread(new VipPayResultRunnable(this, 0));
            finish();
            return;
        }
        scheduleCorrectPayCheck();
    }

    /**
     * Each call is one attempt: it stops tab cycling, drops any queued retry, increments
     * correctCount and shows the correction popup. Counts 1, 2 and 3 queue a reload, the first at
     * once and the next two after 3000 ms. Count 4 logs failure, resets the count to 0 and shows
     * the error popup with VipPayV2DismissListener.
     */
    public void scheduleCorrectPayCheck() {
        PayPopupManager popupManager = PayPopupManager.getInstance(this);
        String str = UserManage.getUserCode();
        if (correctPayRetryTask == null) {
            correctPayRetryTask = new CorrectPayRetryTask(this);
        }
        handler.removeCallbacks(tabCycleTask);
        // Clearing before posting keeps a single retry pending even when two results arrive close
        // together.
        handler.removeCallbacks(correctPayRetryTask);
        correctCount += 1;
        popupManager.showCorrectPopup();
        UserManage.reportActionLog("correct_pay", str, "&correctCount=" + correctCount);
        switch (correctCount) {
            case 1:
                handler.post(correctPayRetryTask);
                break;
            case 2:
            case 3:
                handler.postDelayed(correctPayRetryTask, 3000);
                break;
            default:
                UserManage.reportActionLog("correct_pay_failed", str, "&correctCount=" + correctCount);
                correctCount = 0;
                PayPopupManager.getInstance(this).showErrorPopup(new VipPayV2DismissListener(this));
        }
    }

    public void playForeverGoodsFlyAnimation() {
        // The cast drops any fraction, so a price of 29.9 rolls as 29.
        final int price = (int) binding.goodsWidget.getForeverGoodsEntity().price;
        ImageView iconImage = (ImageView) binding.innerBinding.secondImage;
        // The target point is one third of the icon's height below its top.
        int h = iconImage.getHeight() / 3;

        // View的位置
        int initWid = (int) binding.vipGoodsView.getY();
        // translationY ends at vipGoodsView's Y minus this point. For example, a goods view at Y
        // 1200 and an icon at Y 300 with height 90 give h 30, initHet 330 and an end offset of 870
        // px.
        int initHet = (int) iconImage.getY() + h;

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "translationX", 0f, -300f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "translationY", 0f, initWid - initHet);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "scaleX", 1f, 0);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(binding.innerBinding.getRoot(), "scaleY", 1f, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each playTogether call adds one animator; all four run together for 800 ms while moving
        // 300 px left and shrinking to nothing.
        animatorSet.playTogether(objectAnimator1);
        animatorSet.playTogether(objectAnimator2);
        animatorSet.playTogether(objectAnimator3);
        animatorSet.playTogether(objectAnimator4);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fly, the inner view is hidden and the forever price rolls down to the
                // new number over 1500 ms.
                binding.innerBinding.getRoot().setVisibility(View.GONE);
                // 数字滚动
                RollingTextView rollingTextView = binding.goodsWidget.getForeverGoodsRollingView();
                rollingTextView.setAnimationDuration(1500L);
                rollingTextView.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
                rollingTextView.addCharOrder(CharOrder.Number);
                rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                rollingTextView.setText(String.valueOf(price));
                rollingTextView.addAnimatorListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // No pulse while a payment is in progress.
                        if (payInProgress) {
                            return;
                        }
                        ValueAnimator animatorX = ObjectAnimator.ofFloat(rollingTextView, "scaleX", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f);
                        ValueAnimator animatorY = ObjectAnimator.ofFloat(rollingTextView, "scaleY", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f);
                        // Repeat count 2 plays each scale wave three times; setDuration on the set
                        // gives each animator 800 ms per run, 2400 ms in all.
                        animatorX.setRepeatCount(2);
                        animatorY.setRepeatCount(2);

                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(animatorX);
                        set.playTogether(animatorY);
                        set.addListener(new VipPayAnimEndListener(VipPayV2Activity.this));
                        set.setDuration(800);
                        set.start();
                    }
                });
                // The mark is set and saved before resuming, since resumeCurrentTabVideo plays
                // nothing until hasSeenVipPageAnim holds.
                UserManage.getUserBean().hadVipPageAnim = true;
                UserManage.saveUserBean();
                resumeCurrentTabVideo();
            }
        });
        animatorSet.start();

    }

    @Override
    public void onGoodsSelected(GoodsEntity entity) {
        // Subscription goods hide the pay-type choice and fix it to "ali", which submitPayOrder
        // then reads; other goods show the choice again and refresh it.
        isSubscribeType = entity.isAgreement == 1;
        protocolView.setIsSubscribeType(isSubscribeType);
        if (isSubscribeType) {
            payButton.setText("立即订阅");
            payTypeContainer.setVisibility(View.GONE);
            payTypeContainer.setPayType("ali");  // 订阅支付方式
        } else {
            payButton.setText("立即开通");
            payTypeContainer.setVisibility(View.VISIBLE);
            payTypeContainer.refreshPayType();
        }
        // 优惠折扣
        float curPs = entity.price;
        float oldPs = entity.oPrice;
        // Ten times price over original price, rounded: price 18 and original 30 give 6, shown as
        // "6折优惠". An original price of 0 makes the ratio Infinity (NaN if both are 0), which
        // Math.round turns into Integer.MAX_VALUE (or 0).
        int double1 = Math.round((curPs / oldPs) * 10); // 折扣
        binding.priceText.setText(double1 + "折优惠");

        // periodType 4 picks the first slogan; every other period type gets the second.
        if (entity.periodType == 4) {
            payTypeContainer.setZSSYText("一次购买，终身受益");
        } else {
            payTypeContainer.setZSSYText("一顿饭钱，追逐新潮");
        }
    }

    /**
     * Advances the tab strip by one on each run. When the index passes the last tab it becomes -1
     * and the task posts itself, so the next run lands on tab 0: with 12 tabs, index 11 becomes
     * 12, equals the count, and wraps. The constructor copies the activity's handler and adapter
     * once, so both have to exist by then.
     */
    public static final class TabCycleTask implements Runnable {
        public final VipPayV2Activity activity;
        public final PayVideoTabAdapter adapter;
        public final Handler handler;
        /**
         * Index of the tab last played; callers set it to the current position before posting.
         */
        public int tabIndex = 0;

        public TabCycleTask(VipPayV2Activity activity) {
            this.activity = new WeakReference<>(activity).get();
            handler = this.activity.handler;
            adapter = this.activity.tabAdapter;
        }

        @Override
        public void run() {
            tabIndex += 1;
            if (tabIndex == adapter.getItemCount()) {
                tabIndex = -1;
                handler.post(this);
                return;
            }
            adapter.selectedIndex = tabIndex;
            adapter.notifyDataChanged();
            activity.playTabVideo(this.tabIndex);
        }
    }

    /**
     * One correction attempt: asks the presenter to reload user info for this activity;
     * scheduleCorrectPayCheck decides when it is posted.
     */
    public static final class CorrectPayRetryTask implements Runnable {
        public final VipPayV2Activity activity;

        public CorrectPayRetryTask(VipPayV2Activity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void run() {
            activity.getPresenter().loadUserInfoForView(activity);
        }
    }

}

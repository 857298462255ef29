/*
 * Builds the explore screen: a list held in topRecycler, a two-column grid of feature tiles in
 * gridRecycler, a third list in bottomRecycler and two icon buttons, and sends taps on them to
 * other screens. inflateView creates the binding, and initView takes the three lists and two icons
 * from it, registers click handling, reports funnel events and creates the view models. initData
 * then fills the lists and starts a background task with the fragment-scoped view model. initData
 * reads the list fields and viewModel, so initView must run before it, and both need the binding
 * from inflateView. The grid's tile order depends on the user's attribution ad type, and taps from
 * the grid and third-list adapters both arrive at onItemSelected.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.media.DatabaseHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ExternalDirs;
import androidx.fragment.app.AcsParams;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mivovia.ChatHistoryViewModel;
import app.mivovia.ContextIdViewModel;
import app.callback.ResultDispatcher;
import app.ui.binding.TabbedLayoutBinding;
import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import app.tasks.ActionCallback;
import app.ai.callback.AiViewModelFactory;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VipPopHelper;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.AiExploreAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.AiExploreFunctionAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiChatManageActivity;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaimusic.QuateTorMusicActivity;
import com.tormetra.libaiperson.pop.PopDallaVoGuide;
import com.tormetra.libaipicenhance.SyroLinActivity;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaippt.AiPowerPointActivity;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Acts as the item-select listener for both AiExploreAdapter instances and as the click handler
 * for the two icons in the binding, so every user action on this screen arrives at onItemSelected
 * or onClick.
 */
public class AiExploreFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.ItemSelectListener {

    /**
     * Set only by inflateView, and only after every required child view was found, so initView and
     * onClick can read its fields without null checks once inflation has succeeded.
     */
    public TabbedLayoutBinding binding;
    public AiExploreFunctionAdapter bannerAdapter;
    public AiExploreAdapter gridAdapter;
    public AiExploreAdapter bottomAdapter;
    /**
     * The three list fields are copied out of the binding in initView and used by initData, which
     * attaches the adapters, layout managers and item decorations to them.
     */
    public RecyclerView topRecycler;
    public RecyclerView gridRecycler;
    public RecyclerView bottomRecycler;
    /**
     * Shared by initView, which reports the opening funnel events, and onItemSelected, which
     * reports more events on the same instance before showing the guide pop.
     */
    public FunnelEventReporter trackManager;
    /**
     * Created in initView and handed to the background task that initData starts, so it must be
     * non-null by the time initData runs.
     */
    public ContextIdViewModel viewModel;
    public boolean initialized;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    @Override
    public final BasePresenter createPresenter() {
        // Returns a new presenter bound to this fragment on each call; the fragment keeps no
        // reference to it here.
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot means the parent only supplies layout parameters, and the
        // caller decides where the returned root goes.
        View view = inflater.inflate(2131558657, parent, false);
        //逐个查找必需的子视图，缺失时抛出异常
        int id = 2131362890;
        // Each lookup runs only if every earlier one succeeded, which gives fail-fast order. For
        // example, if both icons are found but the first RecyclerView is missing, id still holds
        // the third ID when control leaves the nested checks.
        ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(2131362890, view);
        if (firstIcon != null) {
            id = 2131362894;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(2131362894, view);
            if (secondIcon != null) {
                id = 2131363586;
                RecyclerView firstList = (RecyclerView) ViewFinder.findChildViewById(2131363586, view);
                if (firstList != null) {
                    id = 2131363594;
                    RecyclerView secondList = (RecyclerView) ViewFinder.findChildViewById(2131363594, view);
                    if (secondList != null) {
                        id = 2131363757;
                        RecyclerView thirdList = (RecyclerView) ViewFinder.findChildViewById(2131363757, view);
                        if (thirdList != null) {
                            id = 2131364070;
                            TextView titleView = (TextView) ViewFinder.findChildViewById(2131364070, view);
                            if (titleView != null) {
                                id = 2131364979;
                                // This seventh view is only checked for presence; it is not passed
                                // to the binding.
                                if (ViewFinder.findChildViewById(2131364979, view) != null) {
                                    // The root is cast to ConstraintLayout, so a layout whose root
                                    // is any other type fails here with a ClassCastException and
                                    // not with the missing-view message.
                                    binding = new TabbedLayoutBinding((ConstraintLayout) view, firstIcon, secondIcon,
                                            firstList, secondList, thirdList, titleView, 2);
                                    // getRoot returns the same view that was inflated above, now
                                    // owned by the binding.
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed ID into a readable name for the message; an ID not
        // defined in the app's resources would make this call throw Resources.NotFoundException.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The binding's field names do not match the roles given to them here; each cast throws a
        // ClassCastException if the bound view is not a RecyclerView.
        gridRecycler = (RecyclerView) binding.tabLayout;
        topRecycler = (RecyclerView) binding.recyclerView;
        bottomRecycler = (RecyclerView) binding.frameView;
        ((ImageView) binding.listContainer).setOnClickListener(this);
        ((ImageView) binding.topBarView).setOnClickListener(this);
        //初始化埋点上报工具类
        trackManager = FunnelEventReporter.getInstance();
        // Every report in this method passes 1 as the first argument. onItemSelected later reports
        // funnel 1943 again with 2 and then 3 when the guide pop is shown.
        trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1943);
        trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1944);
        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId1945);
        trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1946);
        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId1947);
        trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1948);

        trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1949);

        // Exactly one of the two funnel ids is reported, chosen by VIP status at the moment the
        // view is initialized. A later change in status does not add the other report.
        if (UserManage.isVip()) {
            trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId2064);
        } else {
            trackManager.reportFunnelEvent(1, FunnelEventReporter.funnelId2063);
        }

        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId2091);
        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId2092);
        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId2101);
        trackManager.reportFunnelStep(1, FunnelEventReporter.funnelId2102);

        // Scoped to this fragment, so a new fragment instance gets its own ContextIdViewModel. It
        // is built through AiViewModelFactory, not the default factory.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(ContextIdViewModel.class);
        // Registers with this fragment as lifecycle owner, so the observer is tied to the
        // fragment's lifecycle and not kept beyond it.
        viewModel.contextIdResult.observe(this, new ResultDispatcher(1, this));
        // Scoped to the hosting activity, so any fragment of the same activity that asks for
        // ChatHistoryViewModel gets this same instance.
        ChatHistoryViewModel chatViewModel = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(ChatHistoryViewModel.class);
    }

    public final void markInitialized() {
        // Only sets the flag to true; nothing in this class sets it back to false.
        initialized = true;
    }

    @Override
    public final void onClick(View v) {
        // The comparison is by reference, so only the exact icon views from the binding match; any
        // other view passed in falls through both branches and does nothing.
        if (v == (ImageView) binding.listContainer) {
            AppNavigator.getInstance().openPersonalCenter();
        } else if (v == (ImageView) binding.topBarView) {
            // When no page id was ever saved, the lookup yields the empty-string default, not
            // null.
            String cacheId = ConfigPreferences.getPreferences().getString("lastHistoryPagerId", "");
            int lastPageId = PlaybackStats.parseIndex(cacheId);
            // A parsed value of 0 is treated as no usable saved page, and the AI video tab id is
            // used instead; any nonzero value is passed on unchanged.
            if (lastPageId == 0){
                lastPageId = HomeTab.AI_VIDEO.id;
            }
            AppNavigator.getInstance().openPageFrom(lastPageId);
        }
    }

    @Override
    public final void initData() {
        //判断应该展示哪些图标
        bannerAdapter = new AiExploreFunctionAdapter(fragmentActivity);
        // The top list and the third list get their layout from the same helper, with a first
        // argument of 0 here and 1 for the third list.
        ExternalDirs.setLinearLayout(0, topRecycler);
        topRecycler.setAdapter(bannerAdapter);
        topRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state
            ) {
                // The base implementation clears outRect first, so every item other than the first
                // keeps zero offsets.
                super.getItemOffsets(outRect, view, parent, state);
                int itemPos = parent.getChildAdapterPosition(view);
                // Only adapter position 0 gets the dp_16 left inset. A view that is being removed
                // reports RecyclerView.NO_POSITION (-1), which never matches, so it gets no inset.
                if (itemPos == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
            }
        });
        bannerAdapter.listener = new ActionCallback(11, this);
        gridAdapter = new AiExploreAdapter(fragmentActivity);
        // Holds the grid tiles. Every branch below adds all 13 tiles built here exactly once, 12
        // through addExploreEntities and the HD video tile last through list.add, so only their
        // order differs.
        ArrayList<QuateTorExploreEntity> list = new ArrayList<>();
        QuateTorExploreEntity systemPersonEntity = new QuateTorExploreEntity();
        systemPersonEntity.funcId = HomeTab.AI_PERSON.id;
        systemPersonEntity.projectName = HomeTab.AI_PERSON.name;
        systemPersonEntity.funcName = "生成视频";
        systemPersonEntity.explainMessage = "";
        systemPersonEntity.videoFirstFrame = R.drawable.ic_explore_ai_person;
        systemPersonEntity.funcVideoPath = "";

        QuateTorExploreEntity dancePengJiEntity = new QuateTorExploreEntity();
        dancePengJiEntity.funcId = HomeTab.AI_PIC_DANCE.id;
        dancePengJiEntity.projectName = HomeTab.AI_PIC_DANCE.name;
        dancePengJiEntity.funcName = "生成视频";
        dancePengJiEntity.explainMessage = "一键让照片跳热舞";
        // The dance and sing tiles swap to festival artwork when UserManage.isSpringFestival() is
        // true at the time the list is built.
        dancePengJiEntity.videoFirstFrame = UserManage.isSpringFestival()?R.drawable.ic_explore_ai_pic_dance_spring_festival:R.drawable.ic_explore_ai_pic_dance;
        dancePengJiEntity.funcVideoPath = "";

        QuateTorExploreEntity singEntity = new QuateTorExploreEntity();
        singEntity.funcId = HomeTab.AI_PIC_SING.id;
        singEntity.projectName = HomeTab.AI_PIC_SING.name;
        singEntity.funcName = "生成视频";
        // The sing tile's explanation text depends on two user checks: either one being true
        // selects the shorter text.
        singEntity.explainMessage = (UserManage.isAttributedOrToutiao()|| UserManage.isTestDevice())?"萌宠开口唱歌":"宠物萌娃开口唱歌";
        singEntity.videoFirstFrame = UserManage.isSpringFestival()?R.drawable.ic_explore_ai_sing_spring_festival:R.drawable.ic_explore_ai_sing;
        singEntity.funcVideoPath = "";

        QuateTorExploreEntity musicEntity = new QuateTorExploreEntity();
        musicEntity.funcId = HomeTab.AI_MUSIC.id;
        musicEntity.projectName = HomeTab.AI_MUSIC.name;
        musicEntity.funcName = "开始写歌";
        musicEntity.explainMessage = "一行灵感生成原创歌曲";
        musicEntity.videoFirstFrame = R.drawable.ic_explore_music;
        musicEntity.funcVideoPath = "";

        QuateTorExploreEntity singleMakePicEntity = new QuateTorExploreEntity();
        singleMakePicEntity.funcId = HomeTab.AI_PIC_MOSAIC.id;
        singleMakePicEntity.projectName = HomeTab.AI_PIC_MOSAIC.name;
        singleMakePicEntity.funcName = "生成图片";
        singleMakePicEntity.explainMessage = "";
        singleMakePicEntity.videoFirstFrame = R.drawable.ic_explore_single_make_pic;
        singleMakePicEntity.funcVideoPath = "";

        QuateTorExploreEntity singleEnhancePicEntity = new QuateTorExploreEntity();
        singleEnhancePicEntity.funcId = HomeTab.AI_PIC_ENHANCE.id;
        singleEnhancePicEntity.projectName = HomeTab.AI_PIC_ENHANCE.name;
        singleEnhancePicEntity.funcName = "生成图片";
        singleEnhancePicEntity.explainMessage = "让任何照片细节清晰可见";
        singleEnhancePicEntity.videoFirstFrame = 0;
        singleEnhancePicEntity.funcVideoPath = "";

        QuateTorExploreEntity aiFileEntity = new QuateTorExploreEntity();
        aiFileEntity.funcId = HomeTab.AI_PPT_FILE.id;
        aiFileEntity.projectName = HomeTab.AI_PPT_FILE.name;
        aiFileEntity.funcName = "开始生成";
        aiFileEntity.explainMessage = "一键生成动态PPT";
        aiFileEntity.videoFirstFrame = R.drawable.ic_explore_ai_ppt;
        aiFileEntity.funcVideoPath = "";

        QuateTorExploreEntity aiChatEntity = new QuateTorExploreEntity();
        aiChatEntity.funcId = HomeTab.AI_ASSISTANT.id;
        // Both the assistant title and its explanation switch on the same attribution check, and
        // the explanation is left empty when the check is true.
        aiChatEntity.projectName = UserManage.isAttributedOrToutiao()?"Deep深度推理助手":HomeTab.AI_ASSISTANT.name;
        aiChatEntity.funcName = "开始使用";
        aiChatEntity.explainMessage = UserManage.isAttributedOrToutiao()?"":"性能对标GPT4o正式版";
        aiChatEntity.videoFirstFrame = R.drawable.ic_ai_assistant;
        aiChatEntity.funcVideoPath = "";

        QuateTorExploreEntity aiPicVideoEntity = new QuateTorExploreEntity();
        aiPicVideoEntity.funcId = HomeTab.AI_TRAILER.id;
        aiPicVideoEntity.projectName = HomeTab.AI_TRAILER.name;
        aiPicVideoEntity.funcName = "生成视频";
        aiPicVideoEntity.videoFirstFrame = R.drawable.ic_explore_ai_pic_video;
        aiPicVideoEntity.funcVideoPath = "";

        QuateTorExploreEntity aiGoodsMakeLiveEntity = new QuateTorExploreEntity();
        aiGoodsMakeLiveEntity.funcId = HomeTab.AI_GOODS_TRAILER.id;
        aiGoodsMakeLiveEntity.projectName = HomeTab.AI_GOODS_TRAILER.name;
        aiGoodsMakeLiveEntity.funcName = "生成视频";
        aiGoodsMakeLiveEntity.videoFirstFrame = R.drawable.ic_explore_ai_goods_live;
        aiGoodsMakeLiveEntity.funcVideoPath = "";

        QuateTorExploreEntity aiFestivalWishEntity = new QuateTorExploreEntity();
        aiFestivalWishEntity.funcId = HomeTab.AI_WISH_HAPPY.id;
        // Unlike the other tiles, the festival tile's title comes from
        // UserManage.getFestivalTitle() and not from its HomeTab name.
        aiFestivalWishEntity.projectName = UserManage.getFestivalTitle();
        aiFestivalWishEntity.funcName = "生成视频";
        aiFestivalWishEntity.videoFirstFrame = R.drawable.ic_festival_music;
        aiFestivalWishEntity.funcVideoPath = "";

        QuateTorExploreEntity aiMakeHdVideoEntity = new QuateTorExploreEntity();
        aiMakeHdVideoEntity.funcId = HomeTab.AI_GOODS_VCR.id;
        aiMakeHdVideoEntity.projectName = HomeTab.AI_GOODS_VCR.name;
        aiMakeHdVideoEntity.funcName = "生成视频";
        aiMakeHdVideoEntity.videoFirstFrame = R.drawable.ic_explore_ai_goods_vcr;
        aiMakeHdVideoEntity.funcVideoPath = "";

        QuateTorExploreEntity aiMakeMainXcpEntity = new QuateTorExploreEntity();
        aiMakeMainXcpEntity.funcId = HomeTab.AI_MAIN_XUANCHUANPIAN.id;
        aiMakeMainXcpEntity.projectName = HomeTab.AI_MAIN_XUANCHUANPIAN.name;
        aiMakeMainXcpEntity.funcName = "生成视频";
        aiMakeMainXcpEntity.videoFirstFrame = R.drawable.ic_explore_ai_main_xcp;
        aiMakeMainXcpEntity.funcVideoPath = "";

        // Both values are read once here, so every branch test below sees the same snapshot of the
        // user data.
        int adType = UserManage.getUserBean().attributionAdType;
        boolean isAttribution = UserManage.isAttributed();
        // A branch is taken only when the ad type matches and the user is attributed. For example,
        // adType 9 with isAttribution true puts the dance tile first, while adType 9 with
        // isAttribution false, or any type not listed such as 13, falls to the default order with
        // the main promo tile first.
        if (adType == 4 && isAttribution) {
            // In every attributed branch one tile is moved to the front and the main promo tile
            // comes second, and the HD video tile is always last.
            DatabaseHelper.addExploreEntities(list, systemPersonEntity, aiMakeMainXcpEntity, musicEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 5 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, musicEntity, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 6 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, aiFileEntity, aiMakeMainXcpEntity, systemPersonEntity, musicEntity);
            DatabaseHelper.addExploreEntities(list, dancePengJiEntity, singEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 7 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiMakeMainXcpEntity, systemPersonEntity, musicEntity);
            DatabaseHelper.addExploreEntities(list, dancePengJiEntity, singEntity, aiFileEntity, singleMakePicEntity);
            DatabaseHelper.addExploreEntities(list, singleEnhancePicEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 8 && isAttribution) {
            // Type 8 uses exactly the same order as type 4.
            DatabaseHelper.addExploreEntities(list, systemPersonEntity, aiMakeMainXcpEntity, musicEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 9 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, dancePengJiEntity, aiMakeMainXcpEntity, singEntity, systemPersonEntity);
            DatabaseHelper.addExploreEntities(list, musicEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 10 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, systemPersonEntity, aiMakeMainXcpEntity, dancePengJiEntity, singEntity);
            DatabaseHelper.addExploreEntities(list, musicEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 11 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, singleMakePicEntity, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, musicEntity, aiFileEntity,singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 12 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, singEntity, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, musicEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 15 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, aiGoodsMakeLiveEntity, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, musicEntity, aiFileEntity, singleMakePicEntity);
            DatabaseHelper.addExploreEntities(list, singleEnhancePicEntity, aiChatEntity, aiPicVideoEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        } else if (adType == 16 && isAttribution) {
            DatabaseHelper.addExploreEntities(list, aiFestivalWishEntity, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity);
            DatabaseHelper.addExploreEntities(list, singEntity, musicEntity, aiFileEntity, singleMakePicEntity);
            DatabaseHelper.addExploreEntities(list, singleEnhancePicEntity, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity);
            list.add(aiMakeHdVideoEntity);
        }else {
            // Default order, used for unattributed users and for any ad type without its own
            // branch.
            DatabaseHelper.addExploreEntities(list, aiMakeMainXcpEntity, systemPersonEntity, dancePengJiEntity, singEntity);
            DatabaseHelper.addExploreEntities(list, musicEntity, aiFileEntity, singleMakePicEntity, singleEnhancePicEntity);
            DatabaseHelper.addExploreEntities(list, aiChatEntity, aiPicVideoEntity, aiGoodsMakeLiveEntity, aiFestivalWishEntity);
            list.add(aiMakeHdVideoEntity);
        }
        // The list is given to the adapter before the listener is set and before the adapter is
        // attached at the end of the grid setup, so the first layout already has all 13 tiles.
        gridAdapter.setData(list);
        gridAdapter.itemClickListener = this;
        // Two spans, vertical and not reversed; the grid decoration below reads the span count
        // back from this manager, so changing it here also changes the margins.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state
            ) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPos = parent.getChildAdapterPosition(view);
                //如果itemPos =-1，则跳出
                if (itemPos == RecyclerView.NO_POSITION) return;
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                int spanCount = gridLayoutManager.getSpanCount();
                // Even positions are the left column and get the wide dp_16 on the outer left and
                // dp_6 toward the middle; odd positions mirror this. For example, position 4 is
                // left and position 5 is right.
                if (itemPos % spanCount == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_16);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_6);
                } else {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_6);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
                RecyclerView.Adapter<?> adapter = parent.getAdapter();
                int allItemCount = adapter.getItemCount();
                // Row count is a ceiling division. With 13 tiles and 2 spans, (13 + 2 - 1) / 2 = 7
                // rows; position 12 is in row 12 / 2 + 1 = 7, the last row, and gets the dp_66
                // bottom, while position 11 is in row 6 and gets dp_12.
                int allRowCount = (allItemCount + spanCount - 1) / spanCount;
                int currentRow = itemPos / spanCount + 1;
                // Both items in a full last row get the larger bottom. With an odd count only the
                // single last item does, since the row is computed and not the position.
                if (currentRow == allRowCount) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_66);
                } else {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });
        gridRecycler.setAdapter(gridAdapter);
        bottomAdapter = new AiExploreAdapter(fragmentActivity);
        // Taps on the third list reach the same onItemSelected as grid taps, so its items must
        // also be QuateTorExploreEntity objects.
        bottomAdapter.itemClickListener = this;
        ExternalDirs.setLinearLayout(1, bottomRecycler);
        bottomRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state
            ) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPos = parent.getChildAdapterPosition(view);
                if (itemPos == RecyclerView.NO_POSITION) return;
                // The last adapter position gets the larger dp_66 bottom and all others dp_12. An
                // empty adapter has no child views, so this is never called with a count of 0.
                if (itemPos == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_66);
                } else {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });
        bottomRecycler.setAdapter(bottomAdapter);
        // The loading indicator is shown on the main thread before the background work is handed
        // off.
        showLoading();
        // Runs the deferred action on a pooled background thread with the view model created in
        // initView; if initView had not run, null would be passed here.
        Executors.newCachedThreadPool().execute(new DeferredActionRunnable(21, viewModel));
    }

    @Override
    public final void onFragmentDestroy() {

    }


    /**
     * 广场tab条目点击事件
     */
    @Override
    public final void onItemSelected(BaseViewHolder view, Object obj, int position) {
        // Both adapters deliver their item here, so obj must be an QuateTorExploreEntity or the cast
        // throws. Entries are matched by funcId against HomeTab ids. An id with no branch does
        // nothing.
        QuateTorExploreEntity exploreEntity = (QuateTorExploreEntity) obj;
        // When showVipCopyrightPop returns true, the music screen is not opened and this tap does
        // nothing further here.
        if (exploreEntity.funcId == HomeTab.AI_MUSIC.id) {
            if (!VipPopHelper.showVipCopyrightPop()){
                //跳转写歌页
                fragmentActivity.startActivity(new Intent(fragmentActivity, QuateTorMusicActivity.class));
            }
        } else if (exploreEntity.funcId == HomeTab.AI_PIC_DANCE.id) {
            //单图舞蹈页
            AiZaltaRelMakeActivity.start();
        } else if (exploreEntity.funcId == HomeTab.AI_PERSON.id) {
            // Users with the character flag set go straight to the generation screen. Everyone
            // else gets the two funnel reports and the guide pop instead, and no screen is opened
            // directly.
            if (UserManage.getUserBean().isHadDallaVoCharacter) {
                AIXCPActivity.start(HomeTab.AI_PERSON);
            } else {
                trackManager.reportFunnelEvent(2, FunnelEventReporter.funnelId1943);
                trackManager.reportFunnelEvent(3, FunnelEventReporter.funnelId1943);
                PopDallaVoGuide popDallaVoGuide = new PopDallaVoGuide(fragmentActivity);
                // The callback is attached before show so it is already in place when the pop is
                // displayed.
                popDallaVoGuide.callback = new DallaVoGuideCallback();
                popDallaVoGuide.show();
            }
        } else if (exploreEntity.funcId == HomeTab.AI_PIC_SING.id) {
            CalnoVikMakeActivity.start();
        } else if (exploreEntity.funcId == HomeTab.AI_PPT_FILE.id) {
            //跳转ppt编辑页面
            fragmentActivity.startActivity(new Intent(fragmentActivity, AiPowerPointActivity.class));
        } else if (exploreEntity.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            //照片超清
            AcsParams.launchActivity(AppLifecycleManager.getCurrentActivity(), SyroLinActivity.class);
        } else if (exploreEntity.funcId == HomeTab.AI_PIC_MOSAIC.id) {
            // These launches go through the activity that AppLifecycleManager reports as current
            // and not through fragmentActivity, unlike the intent-based branches.
            AcsParams.launchActivity(AppLifecycleManager.getCurrentActivity(), AiPicMosaicActivity.class);
        } else if (exploreEntity.funcId == HomeTab.AI_ASSISTANT.id) {
            // Opened with a plain explicit intent from the hosting activity, with no extras.
            fragmentActivity.startActivity(new Intent(fragmentActivity,AiChatManageActivity.class));
        } else if (exploreEntity.funcId == HomeTab.AI_TRAILER.id) {
            // Five tiles, including the character branch above, share AIXCPActivity; the HomeTab
            // passed in is the only thing that tells them apart.
            AIXCPActivity.start(HomeTab.AI_TRAILER);
        } else if (exploreEntity.funcId == HomeTab.AI_GOODS_TRAILER.id) {
            AIXCPActivity.start(HomeTab.AI_GOODS_TRAILER);
        } else if (exploreEntity.funcId == HomeTab.AI_WISH_HAPPY.id) {
            // The festival wish tile opens its own page through a static launcher that takes no
            // arguments.
            AiCalsaRixMakeActivity.launchPage();
        } else if (exploreEntity.funcId == HomeTab.AI_MAIN_XUANCHUANPIAN.id) {
            AIXCPActivity.start(HomeTab.AI_MAIN_XUANCHUANPIAN);
        } else if (exploreEntity.funcId == HomeTab.AI_GOODS_VCR.id) {
            // The HD video tile, which is always last in the grid, opens the shared screen with
            // the goods VCR tab.
            AIXCPActivity.start(HomeTab.AI_GOODS_VCR);
        }
    }


}

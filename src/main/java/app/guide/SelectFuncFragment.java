/*
 * Runs an onboarding screen where the user picks AI features from a three-column grid, previews
 * each feature's clip in a shared video view, and sees a live count of picked items. inflateView
 * builds the ListStateBinding, and every other method reads views through it. initView sets up
 * funnel reporting, the grid adapter, the reveal animation and click handling. initData fills the
 * list by the user's attribution ad type, swaps remote clips for valid local copies, and starts
 * the first clip. The lifecycle callbacks pause or resume that video as the fragment stops, hides
 * or shows.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.guide.AiSelectFuncEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.SelectFuncAdapter;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import callbacks.ClickCallback;
import app.ui.binding.ListStateBinding;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid taps come back to this fragment through BaseViewHolder.ItemClickListener, handled in
 * onItemClick, while plain view clicks go to onClick.
 */
public class SelectFuncFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.ItemClickListener {
    /**
     * Assigned only in inflateView, and read by every later method, so it is null until inflation
     * succeeds.
     */
    public ListStateBinding binding;
    /**
     * Holds the FunnelEventReporter singleton, fetched again in both initView and initData.
     */
    public FunnelEventReporter configurator;
    public static final int INITIAL_STATE = 0;
    /**
     * Holds the feature entities, and their isSelect flags are what updateSelectedCount totals.
     */
    public SelectFuncAdapter adapter;
    /**
     * Same view as binding.mainList, stored as a field by initView.
     */
    public RecyclerView recyclerView;
    /**
     * Same view as binding.emptyText, stored by initView; it shows the selected-count text and
     * also acts as a clickable button.
     */
    public TextView countText;

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNull(v, "v");
        // Repeated taps within ClickUtils' fast-click window are dropped, so a double tap cannot
        // fire the store callback twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // The count text and the footer lead to the same action, the static UserManage.userStore
        // callback, and clicks on any other view do nothing.
        if (v == countText) {
            ClickCallback clickCallback = UserManage.userStore;
            // userStore is a static field that may not be set, so a null callback makes the tap a
            // no-op instead of a crash.
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        } else if (v == binding.footerView) {
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // A plain BasePresenter bound to this fragment, with no screen-specific presenter logic.
        return new BasePresenter(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned view is not added to container here.
        View rootView = inflater.inflate(R.layout.layout_list_state, container, false);
        // id always holds the ID of the view being looked up, so if a lookup fails the error
        // message can name that exact view.
        int id = R.id.emptyView;

        // Each missing view breaks out of this labeled block to the throw below, so the binding is
        // built only when all seven child views are found.
        missingId:
        {
            QuateTorPrinterEditText emptyView = (QuateTorPrinterEditText) ViewFinder.findView(id, rootView);
            if (emptyView == null) {
                break missingId;
            }

            // The video view's ID is written as a raw resource number and is not looked up through
            // R.
            id = 2131362010;
            QuateTorVideoView videoView = (QuateTorVideoView) ViewFinder.findView(id, rootView);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.listContainer;
            CardView listContainer = (CardView) ViewFinder.findView(id, rootView);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.extraContent;
            LottieAnimationView extraContent = (LottieAnimationView) ViewFinder.findView(id, rootView);
            if (extraContent == null) {
                break missingId;
            }

            id = R.id.mainList;
            RecyclerView mainList = (RecyclerView) ViewFinder.findView(id, rootView);
            if (mainList == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = (TextView) ViewFinder.findView(id, rootView);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.footerView;
            TextView footerView = (TextView) ViewFinder.findView(id, rootView);
            if (footerView == null) {
                break missingId;
            }

            // The layout root is cast to ConstraintLayout, so a layout with a different root type
            // would fail here with a ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new ListStateBinding(root, emptyView, videoView, listContainer, extraContent, mainList, emptyText, footerView);
            return rootView;
        }

        // getResourceName turns the failing numeric ID into its resource name, so the exception
        // names the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void initView() {
        // These aliases must be set before the click listeners and updateSelectedCount use them.
        recyclerView = binding.mainList;
        countText = binding.emptyText;
        // Funnel steps 5 and 6 are sent for funnels 1931 and 2061 each time the view is set up,
        // whatever the user state.
        configurator = FunnelEventReporter.getInstance();
        configurator.reportFunnelEvent(5, FunnelEventReporter.funnelId1931);
        configurator.reportFunnelEvent(6, FunnelEventReporter.funnelId1931);
        configurator.reportFunnelEvent(5, FunnelEventReporter.funnelId2061);
        configurator.reportFunnelEvent(6, FunnelEventReporter.funnelId2061);

        // Extra steps 4, 5 and 6 on funnel 2093 are sent only when UserManage.isPlayGuideEnabled()
        // is true.
        if (UserManage.isPlayGuideEnabled()) {
            configurator.reportFunnelStep(4, FunnelEventReporter.funnelId2093);
            configurator.reportFunnelStep(5, FunnelEventReporter.funnelId2093);
            configurator.reportFunnelStep(6, FunnelEventReporter.funnelId2093);
        }
        // For attributed users, ad type 15 sends events 5 and 6 on funnel 2062, ad type 16 sends
        // step 6 on funnel 2090, and any other type sends nothing.
        if (UserManage.isAttributed()) {
            if (UserManage.getUserBean().attributionAdType == 15) {
                configurator.reportFunnelEvent(5, FunnelEventReporter.funnelId2062);
                configurator.reportFunnelEvent(6, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                configurator.reportFunnelStep(6, FunnelEventReporter.funnelId2090);
            }
        }
        // When UserManage.isVivo() is true, events 7 and 8 go to funnel 2024.
        if (UserManage.isVivo()) {
            configurator.reportFunnelEvent(7, FunnelEventReporter.funnelId2024);
            configurator.reportFunnelEvent(8, FunnelEventReporter.funnelId2024);
        }
        adapter = new SelectFuncAdapter(fragmentActivity);
        // The fragment is stored in the adapter's itemLongClickListener field, which is the only
        // listener registration made on the adapter.
        adapter.itemLongClickListener = this;
        // Three spans, orientation 1 (RecyclerView.VERTICAL) and not reversed, so items fill rows
        // of three from top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 3, 1, false));
        recyclerView.setAdapter(adapter);
        // The list area starts out hidden in favour of this printing text view, and its completion
        // callback is what reveals the list.
        QuateTorPrinterEditText customView = (QuateTorPrinterEditText) binding.emptyView;
        customView.setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {
                ((CardView) binding.listContainer).setVisibility(View.VISIBLE);
                binding.mainList.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.VISIBLE);
                ((TextView) binding.footerView).setVisibility(View.VISIBLE);
                // One shared animation fades all four views from alpha 0 to 1 over 1500 ms, and
                // fillAfter keeps them fully opaque when it ends.
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1500L);
                alphaAnimation.setFillAfter(true);
                ((CardView) binding.listContainer).startAnimation(alphaAnimation);
                binding.mainList.startAnimation(alphaAnimation);
                binding.emptyText.startAnimation(alphaAnimation);
                ((TextView) binding.footerView).startAnimation(alphaAnimation);

            }
        });
        ((LottieAnimationView) binding.extraContent).postDelayed(new UiActionRunnable(18, this), 1500L);
        // Both views route clicks into onClick, which passes them on to UserManage.userStore.
        countText.setOnClickListener(this);
        ((TextView) binding.footerView).setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, View view, Object obj, int i) {
        AiSelectFuncEntity aiSelectFuncEntity = (AiSelectFuncEntity) obj;
        // The addBtn, iv_tag and iv_select views are looked up in the tapped cell's own holder, so
        // only that cell is restyled.
        ImageView viewById = (ImageView) viewHolder.findView(R.id.addBtn);
        View ivTag = viewHolder.findView(R.id.iv_tag);
        ImageView ivSelect = (ImageView) viewHolder.findView(R.id.iv_select);

        // A tap on the add button only previews the feature's clip and cover, then returns before
        // the selection toggle, so the count is unchanged.
        if (view == viewById) {
            ((QuateTorVideoView) binding.videoView).play(aiSelectFuncEntity.videoUrl);
            ((QuateTorVideoView) binding.videoView).loadCover(aiSelectFuncEntity.frameUrl);
            return;
        }
        // Any other tap in the cell flips the entity's selection. A selected cell shows its tag
        // and the check_s icon, and an unselected one hides the tag and shows check_n.
        aiSelectFuncEntity.setSelect(!aiSelectFuncEntity.isSelect);
        if (aiSelectFuncEntity.isSelect()) {
            ivTag.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(R.drawable.check_s);
        } else {
            ivTag.setVisibility(View.GONE);
            ivSelect.setImageResource(R.drawable.check_n);
        }
        // The count is recomputed from all items, not adjusted by one; for example, with two items
        // selected, picking a third shows 3.
        updateSelectedCount();

    }

    /**
     * 更新选中数量
     */
    public final void updateSelectedCount() {
        // Counts every adapter item whose isSelect is true, so an empty list yields 0.
        int selectCount = 0;
        BaseRecyclerAdapter<AiSelectFuncEntity> baseRecyclerAdapter = adapter;
        for (int i = 0; i < baseRecyclerAdapter.items.size(); i++) {
            AiSelectFuncEntity entity = baseRecyclerAdapter.items.get(i);
            if (entity.isSelect) {
                selectCount++;
            }
        }
        // eff_num is formatted with the count as its single argument, so getString fills it in as
        // a format value.
        countText.setText(getString(R.string.eff_num, new Object[]{selectCount}));
    }

    @Override
    public void onFragmentDestroy() {
        ((QuateTorVideoView) binding.videoView).clearVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((QuateTorVideoView) binding.videoView).getVideoView().pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding pauses playback here; showing the fragment again does not restart it in this
        // method.
        if (hidden) {
            ((QuateTorVideoView) binding.videoView).getVideoView().pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback resumes on start only while the fragment is visible, matching the pause done
        // when it is hidden.
        if (!isHidden()) {
            ((QuateTorVideoView) binding.videoView).resumeVideo();
        }
    }

    @Override
    public void initData() {
        // beforeInitData and the activation report run before the list is built.
        beforeInitData();
        BasePresenter.reportActivation(fragmentActivity, true);
        ArrayList<AiSelectFuncEntity> data = new ArrayList<>();
        configurator = FunnelEventReporter.getInstance();

        // This entry is built every time but added only for users where UserManage.isHsGameplay()
        // is true, further below.
        AiSelectFuncEntity entity = new AiSelectFuncEntity("春节同款", "https://media.example/quatetor/DeepAI_Video/VIP/intro_chunwan.mp4", R.drawable.select_chunwan);

        // Attribution state and ad type are read once, and each list below applies only when the
        // user is attributed and the type matches.
        boolean attribute = UserManage.isAttributed();
        int attributionAdType = UserManage.getUserBean().attributionAdType;
        if (attributionAdType == 5 && attribute) {

            // Ad type 5 gets eight features, every standard one except the music-generation entry.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 3 && attribute) {
            // Ad type 3 gets the shortest list, six entries, with none of the three image-to-video
            // variants.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 4 && attribute) {
            // Ad type 4 gets all nine standard features, the same list as types 6, 11 and 13.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));

            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 6 && attribute) {
            // Ad type 6 gets the same nine features in the same order as type 4.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));

            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 2 && attribute) {
            // Ad type 2 gets eight features, every standard one except the AI drawing entry.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));

            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
        } else if (attributionAdType == 9 && attribute) {
            // Ad type 9 gets eight features, with the photo-dance entry left out, so its list
            // starts with single-image video.
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 10 && attribute) {
            // Ad type 10 gets eight features, with the HomeTab.AI_PERSON entry left out.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 11 && attribute) {
            // Ad type 11 gets the full nine-feature list.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 12 && attribute) {
            // Ad type 12 gets eight features, with the photo-singing entry left out.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else if (attributionAdType == 13 && attribute) {
            // Ad type 13 gets the full nine-feature list.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity("一键成片", "https://media.example/quatetor/inrto_video/intro_list/t2v.mp4", R.drawable.select_vedio_top));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        } else {
            // Unattributed users, and attributed users of any other ad type, get eight features,
            // with the one-click film entry left out.
            data.add(new AiSelectFuncEntity("照片跳舞", "https://media.example/quatetor/inrto_video/intro_list/dance.mp4", R.drawable.select_dance));
            data.add(new AiSelectFuncEntity("图生视频", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.drawable.select_t2v));
            data.add(new AiSelectFuncEntity("图生视频-双图", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.drawable.select_i2vs));
            data.add(new AiSelectFuncEntity("图生视频-三图", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.drawable.select_pin));
            data.add(new AiSelectFuncEntity(HomeTab.AI_PERSON.name, "https://media.example/quatetor/inrto_video/intro_list/avatar.mp4", R.drawable.select_liveplay));
            data.add(new AiSelectFuncEntity("照片唱歌", "https://media.example/quatetor/inrto_video/intro_list/lip.mp4", R.drawable.oto_lip));
            data.add(new AiSelectFuncEntity("一键成曲", "https://media.example/quatetor/inrto_video/intro_list/music.mp4", R.drawable.select_music));
            data.add(new AiSelectFuncEntity("AI绘图", "https://media.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.drawable.select_t2i));
        }
        // Inserting at index 0 makes the extra entry the first grid cell and the clip that starts
        // playing at the end of this method.
        if (UserManage.isHsGameplay()) {
            data.add(0, entity);
        }
        // Cached clips are looked up in the "download_resources" folder under the app's files
        // directory, resolved through the current activity.
        String localCacheDir = FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "download_resources");

        // Use the locally cached copy of a remote video when it is already downloaded
        for (AiSelectFuncEntity funcEntity : data) {
            // Only entries whose videoUrl starts with http are checked, so an entry that already
            // holds a local path is left as it is.
            if (funcEntity.videoUrl.startsWith("https") || funcEntity.videoUrl.startsWith("http")) {
                // The cache file name comes from FileUtils.getShortPathKey of the remote URL, so a
                // clip is found only if it was saved under that same key.
                String key = FileUtils.getShortPathKey(funcEntity.videoUrl);
                File cacheFile = new File(localCacheDir, key);
                // When UserChecker.isValid accepts the cached path, the entry's videoUrl is
                // rewritten to that local file, so previews play from disk.
                if (UserChecker.isValid(cacheFile.getPath())) {
                    funcEntity.videoUrl = cacheFile.getPath();
                } else {
                    UserChecker userChecker = UserChecker.getInstance();
                    FileUtils.getShortPathKey(funcEntity.videoUrl);
                    userChecker.getClass();
                }
            }

        }


        // The list is handed to the adapter before counting, so the count text matches the new
        // items' flags from the start.
        adapter.setData(data);
        updateSelectedCount();
        // Every branch adds at least six entries, so index 0 always exists; that first entry's
        // clip and cover are shown as the preview when the screen opens.
        AiSelectFuncEntity funcEntity1 = data.get(0);

        ((QuateTorVideoView) binding.videoView).play(funcEntity1.videoUrl);
        ((QuateTorVideoView) binding.videoView).loadCover(funcEntity1.frameUrl);
    }
}

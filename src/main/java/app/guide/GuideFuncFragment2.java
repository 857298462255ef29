/*
 * Shows a horizontal, checkable list of three guide features beside a muted, looping preview
 * video, and hands control to the user store when the next or start button is tapped. initView
 * sets up the main-thread handler, reports funnel events and chains the intro. When the first
 * printer text finishes, the video view fades in and the first item plays, then the second input
 * fades in, then a delayed runnable gets one more fade. initData builds the items and the adapter,
 * whose checkedStates array is shared with the fragment: item clicks and the select-all button
 * both write it and keep allSelected in step. playVideo prefers a cached copy in the
 * ai_guide_video directory and otherwise streams while a background download runs.
 */
package app.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.GuideFuncEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ai.tasks.UiTaskRunnable;
import listeners.AnimationEndListener;
import app.ui.binding.VideoPlayerBinding2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GuideFuncFragment2 extends BaseFragment<BasePresenter> implements BaseViewHolder.ItemClickListener {


    public static final int INITIAL_POSITION = 0;

    /**
     * Bound to the main looper in initView; every delayed intro step is posted on it, so
     * onFragmentDestroy can cancel them all at once.
     */
    public Handler handler;
    // Set once the intro video has been started.
    public boolean hasStarted;

    public GuideFuncAdapter adapter;
    public VideoPlayerBinding2 binding;

    public ArrayList<GuideFuncEntity> guideItems;
    public RecyclerView recyclerView;
    public TextView selectAllButton;
    public TextView nextButton;
    public TextView startButton;
    /**
     * Starts true to match GuideFuncAdapter.setData, which marks every item checked.
     */
    public boolean allSelected = true;//全选按钮选中状态


    public FunnelEventReporter eventTracker;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = VideoPlayerBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        eventTracker = FunnelEventReporter.getInstance();
        eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
        eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
        if (UserManage.isVivo()) {
            eventTracker.reportFunnelEvent(5, FunnelEventReporter.funnelId2024);
        }

        // The binding's generic view names are reused here: the list view is the feature list, and
        // the title, subtitle and animation views act as the select-all, next and start buttons.
        recyclerView = (RecyclerView) binding.listView;
        selectAllButton = binding.titleText;
        nextButton = binding.subtitleText;
        startButton = (TextView) binding.animationView;

        // All three route to onClick, which tells them apart by identity.
        selectAllButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        ((QuateTorPrinterEditText) binding.inputOne).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {
                // First stage: the video view fades in over 1000 ms, and the first guide video
                // starts playing at once without waiting for the fade.
                AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
                fadeInAnim.setDuration(1000);
                fadeInAnim.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Second stage, run when the video fade ends: a 600 ms fade for inputTwo.
                        // This local shadows the outer fadeInAnim, so the startAnimation call
                        // below uses the 600 ms one.
                        final AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
                        fadeInAnim.setDuration(600);
                        fadeInAnim.setAnimationListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Third stage: a 1000 ms fade handed to DelayedFadeInRunnable,
                                // posted 300 ms after inputTwo's fade ends, so it runs about 1000
                                // + 600 + 300 = 1900 ms after the print completes.
                                final AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
                                fadeInAnim.setDuration(1000);
                                // Here "this" would be the anonymous AnimationEndListener, so
                                // the fragment is named.
                                handler.postDelayed(new DelayedFadeInRunnable(GuideFuncFragment2.this, 0, fadeInAnim), 300);
                            }
                        });
                        binding.inputTwo.setVisibility(View.VISIBLE);
                        binding.inputTwo.startAnimation(fadeInAnim);

                    }
                });

                binding.videoView.setVisibility(View.VISIBLE);
                binding.videoView.startAnimation(fadeInAnim);
                // The fixed fallback URL covers guideItems still being null.
                playVideo(guideItems == null ? "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4" : guideItems.get(0).videoUrl);

            }
        });
        // Posted 1.5 s after setup on the shared handler, so onFragmentDestroy cancels it if the
        // fragment is destroyed first.
        handler.postDelayed(new UiActionRunnable3(5, this), 1500);

    }

    @Override
    public final void onClick(View v) {
        // Next and start share one path: flush the collected funnel events as a batch, then hand
        // control to the user store. With no user store, the tap does nothing.
        if (v == nextButton || v == startButton) {
            if (UserManage.userStore != null) {


                // collectEvents is given a fresh empty list to fill.
                ArrayList unReportedEvents = new ArrayList<>();
                FunnelEventReporter.reportEventBatch(eventTracker.collectEvents(unReportedEvents));

                UserManage.userStore.onAction();

            }
        } else if (v == selectAllButton) {
            // Select-all flips the flag and writes it to every index. For example, from the
            // initial true, one tap unchecks all three items and gives the button the btn_unenable
            // background.
            allSelected = !allSelected;
            for (int i = 0; i < adapter.checkedStates.size(); i++) {
                adapter.checkedStates.put(i, allSelected);
            }
            adapter.notifyDataChanged();


            if (allSelected) {
                selectAllButton.setBackgroundResource(R.drawable.btn_enable);
            } else {
                selectAllButton.setBackgroundResource(R.drawable.btn_unenable);
            }
        }
    }


    @Override
    public final void initData() {
        // Three fixed entries, each with an image resource, two texts and a preview video URL;
        // item 0's URL is the one startVideo and the print callback play first.
        guideItems = new ArrayList<>();
        guideItems.add(new GuideFuncEntity(R.mipmap.guide_func1, "双图互动", "Context-Diff模组\n使两张照片互动", "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4"));
        guideItems.add(new GuideFuncEntity(R.mipmap.guide_func2, "单图动起来", "Ebsynth-Utility插件\n让图活起来", "https://media.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4"));
        guideItems.add(new GuideFuncEntity(R.mipmap.guide_func3, "多图融合", "Time Attention组件\n让多图自然融合", "https://media.example/quatetor/inrto_video/intro_list/i2v_triple.mp4"));

        adapter = new GuideFuncAdapter(fragmentActivity);
        // The fragment receives item clicks through this listener field and handles them in
        // onItemClick.
        adapter.itemLongClickListener = this;
        // setData fills checkedStates with one entry per index, which the select-all loop and the
        // all-checked scan depend on.
        adapter.setData(guideItems);
        TextAndListHelpers.setLinearLayout(LinearLayoutManager.HORIZONTAL, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object item, int position) {

        GuideFuncEntity entity = (GuideFuncEntity) item;

        // Both views are looked up from the clicked holder so the click target can be compared by
        // identity.
        View layoutCheckbox = holder.getView(R.id.rl_checkbox);
        CardView layoutItem = (CardView) holder.getView(R.id.card_view);

        if (view == layoutCheckbox) {
            boolean currentCheckedState = adapter.checkedStates.get(position, false);
            adapter.checkedStates.put(position, !currentCheckedState); // 切换选中状态
            adapter.notifyDataChanged(); // 通知适配器数据变化

            boolean currentSelected = true;//检查是否所有复选框都被选中
            // The scan reads keys 0 to size-1 without a default, which is safe only because
            // setData created each one. For example, with three items all checked, unchecking
            // index 1 stops the scan there, allSelected becomes false and the button turns
            // btn_unenable.
            for (int i = 0; i < adapter.checkedStates.size(); i++) {
                if (!adapter.checkedStates.get(i)) {
                    currentSelected = false;
                    break;
                }
            }
            allSelected = currentSelected;

            if (allSelected) {
                selectAllButton.setBackgroundResource(R.drawable.btn_enable);
            } else {
                selectAllButton.setBackgroundResource(R.drawable.btn_unenable);
            }
        } else if (view == layoutItem) {
            // Tapping a card switches the preview to that item's video and leaves its checked
            // state unchanged.
            playVideo(entity.videoUrl);
        }

    }

    /**
     * Loads url into the video view, then in every branch disables audio, turns on looping and
     * starts playback.
     */
    public final void playVideo(String url) {
        // Any string starting with http is treated as remote; anything else goes straight to the
        // player.
        if (url.startsWith("https") || url.startsWith("http")) {
            // The cache file is named by the URL's short key inside the ai_guide_video app
            // directory, the same key passed to the download below, so a later call looks for the
            // downloaded file at that path.
            String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
            String cacheKey = FileUtils.getShortPathKey(url);
            final File cacheFile = new File(cacheDir, cacheKey);
            VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
            // A new single-thread executor per call runs UiTaskRunnable; calling shutdown right
            // after submit still lets that task finish but accepts no further tasks.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new UiTaskRunnable(this, videoProcessManage, url, 5));
            executor.shutdown();
            // On a cache hit the local file plays. On a miss the video streams from the URL while
            // a download to the same cache path starts in the background.
            if (cacheFile.exists()) {
                ((QuateTorControlVideoView) binding.videoView).loadVideo(cacheFile.getPath());
            } else {
                FileUtils.downloadAsync(url, cacheDir, FileUtils.getShortPathKey(url), null);
                ((QuateTorControlVideoView) binding.videoView).loadVideo(url);
            }
        } else {
            ((QuateTorControlVideoView) binding.videoView).loadVideo(url);
        }

        ((QuateTorControlVideoView) binding.videoView).setAudioEnabled(false);
        ((QuateTorControlVideoView) binding.videoView).setLooping(true);
        ((QuateTorControlVideoView) binding.videoView).startPlayback();

    }

    /**
     * Marks hasStarted, then plays the first guide video unless the video is already playing or
     * the footer view is already visible.
     */
    public final void startVideo() {
        hasStarted=true;
        if (((QuateTorControlVideoView) binding.videoView).getIsVideoPlay()) {
            return;
        }

        if (binding.footerView.getVisibility() == View.VISIBLE) {
            return;
        }
        playVideo(guideItems == null ? "https://media.example/quatetor/inrto_video/intro_list/double_i2v.mp4" : guideItems.get(0).videoUrl);
    }


    /**
     * Binds GuideFuncEntity items to item_guide_function cards and keeps a per-position checked
     * flag in checkedStates, which the fragment reads and writes directly.
     */
    public static final class GuideFuncAdapter extends BaseRecyclerAdapter<GuideFuncEntity> {
        public final Context context;
        public SparseBooleanArray checkedStates; // 存储每个项的选中状态

        public GuideFuncAdapter(Activity activity) {
            super(activity);
            context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
            checkedStates = new SparseBooleanArray();
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.item_guide_function;
        }

        @Override
        public final void bindItem(BaseViewHolder holder, GuideFuncEntity item, int position) {
            CheckBox checkbox = (CheckBox) holder.getView(R.id.cb_function);
            CardView itemView = (CardView) holder.getView(R.id.card_view);

            ImageView imageView = (ImageView) holder.getView(R.id.img_func);
            TextView textName = (TextView) holder.getView(R.id.text_name);
            TextView textDesc = (TextView) holder.getView(R.id.text_desc);

            View rlCheckbox = holder.getView(R.id.rl_checkbox);


            checkbox.setChecked(checkedStates.get(position, false)); // 设置初始选中状态
            ImageLoader.display(context, imageView, item.imgRes, true);
            textName.setText(item.funcName);
            textDesc.setText(item.funcDesc);


            // The checkbox area and the whole card both report clicks with the same item and
            // position; onItemClick tells them apart by view.
            setItemClick(holder, rlCheckbox, item, position);
            setItemClick(holder, itemView, item, position);

        }


        @Override
        public final int[] getItemMargins() {
            return new int[]{0, 0, getDimensionPx(R.dimen.dp_8)};
        }

        @Override
        public final void setData(List<? extends GuideFuncEntity> data) {
            // 初始化每个项的选中状态为 true
            for (int i = 0; i < data.size(); i++) {
                checkedStates.put(i, true);
            }
            // Flags are written before super.setData, so the first bind already sees every item
            // checked.
            super.setData(data);
        }
    }

    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            ((QuateTorControlVideoView) binding.videoView).pauseVideo();
        } else {
            ((QuateTorControlVideoView) binding.videoView).startPlayback();
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // Drops every pending intro step posted on the handler, delayed runnables included, so
        // none runs after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

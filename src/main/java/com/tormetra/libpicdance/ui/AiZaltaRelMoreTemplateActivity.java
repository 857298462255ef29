/*
 * Full-page browser of dance style templates: a horizontal tab strip of categories above a
 * two-column grid of styles whose preview videos autoplay. initView builds the adapters and
 * layouts; initData then parses the JSON category config from the "params" intent extra, selects
 * the tab at "position" and fills the grid. Autoplay runs 500 ms after setup and again whenever a
 * scroll comes to rest. Every started player goes into playingViews, and onRelease pauses and
 * releases them. When the preview popup reports "make same", the selected style is sent back to
 * the caller as the activity result.
 */
package com.tormetra.libpicdance.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltarel.list.DanceStyleAdapter;
import app.zaltarel.list.DanceTabAdapter;
import app.ui.binding.RecyclerPanelBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

import zaltarel.listeners.TemplateEdgeSpacingDecoration;
import zaltarel.listeners.TemplateGridSpacingDecoration;

import java.util.ArrayList;
import java.util.TimeZone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import views.ViewFinder;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 照片跳舞更多模板页面
 */
public class AiZaltaRelMoreTemplateActivity extends BaseBindActivity<BasePresenter> implements PopCornerVideoPreview.MakeSameListener, DanceTabAdapter.OnTabSelectedListener, DanceStyleAdapter.OnStyleClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stops playVisibleVideos from starting again while a pass is running; it is set at the start
     * of the loop and cleared at the end.
     */
    public boolean isAutoPlaying;
    /**
     * Collects each video view started by playVisibleVideos until releaseVideos empties it.
     */
    public final ArrayList<BaseVideoView> playingViews =  new ArrayList<>();     // 播放中列表
    public RecyclerPanelBinding binding; // ViewBinding对象

    public DanceStyleNewConfigEntity templateConfig;       // 模板数据
    public DanceTabAdapter tabAdapter;
    public DanceStyleAdapter templateAdapter;
    public PopCornerVideoPreview previewPopup;         // 视频预览弹窗
    public DanceStyleConfigEntity selectedStyle;       // 选中的同款配置项
    @Override
    public final void initData() {
        String data = getIntent().getStringExtra("params");
        int position = getIntent().getIntExtra("position", 0);
        TimeZone timeZone = JSON.defaultTimeZone;
        ParserConfig config = ParserConfig.global;
        int features = JSON.DEFAULT_PARSER_FEATURE;
        Object parsed = null;
        if (data != null) {
            // Parses with fastjson's global ParserConfig and default features; handleResovleTask
            // runs before close so any pending references in the parsed object are resolved.
            DefaultJSONParser decoder = new DefaultJSONParser(data, config, features);
            parsed = decoder.parseObject(DanceStyleNewConfigEntity.class, null);
            decoder.handleResovleTask(parsed);
            decoder.close();
        }
        templateConfig = (DanceStyleNewConfigEntity) parsed;
        tabAdapter.setData(templateConfig.getResult());
        // The same index picks the highlighted tab and the grid contents, so it must lie inside
        // result; position 2 shows the third category's styles.
        tabAdapter.selectedPosition = position;
        tabAdapter.notifyDataChanged();
        templateAdapter.setData(templateConfig.getResult().get(position).getStyleVOList());
        // The delay gives the grid time to lay out its children; before layout, getChildCount
        // would find nothing to play.
        binding.listView.postDelayed(this::playVisibleVideos, 500);
        // Plays again only when scrolling settles, so cards that scroll into full view start and
        // clipped ones are stopped.
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos(); // 滚动停止时触发
                }
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() { return new BasePresenter(this); }
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_more_template, null, false);
        int missingId = R.id.ai_top_bar;
        QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChildViewById(missingId, view);
        if (topBar != null) {
            missingId = R.id.recycler_template_list;
            RecyclerView templateList = (RecyclerView) ViewFinder.findChildViewById(missingId, view);
            if (templateList != null) {
                missingId = R.id.recycler_template_tab;
                RecyclerView templateTab = (RecyclerView) ViewFinder.findChildViewById(missingId, view);
                if (templateTab != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new RecyclerPanelBinding(root, topBar, templateList, templateTab, 1);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        tabAdapter = new DanceTabAdapter(this);
        tabAdapter.listener = this;
        // binding.footerView holds the tab strip; binding.listView below holds the style grid.
        TextAndListHelpers.setLinearLayout(0, (RecyclerView) binding.footerView);
        ((RecyclerView) binding.footerView).addItemDecoration(new TemplateEdgeSpacingDecoration(this));
        ((RecyclerView) binding.footerView).setAdapter(tabAdapter);
        templateAdapter = new DanceStyleAdapter(this);
        templateAdapter.listener = this;
        // Two columns, orientation 1 (GridLayoutManager.VERTICAL), not reversed.
        binding.listView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        binding.listView.addItemDecoration(new TemplateGridSpacingDecoration(this));
        // With no item animator, replacing the data when a tab changes redraws the grid without
        // item animations.
        binding.listView.setItemAnimator(null);
        binding.listView.setAdapter(templateAdapter);
    }

    @Override
    public final void onRelease() {
        // Pauses and releases every player started by autoplay when the page is released.
        releaseVideos();
    }

    /** Shows the styles of the tab the user picked. */
    @Override
    public final void onTabSelected(int position) {
        templateAdapter.setData(templateConfig.getResult().get(position).getStyleVOList());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Walks the grid's attached children from index 0 to getChildCount() - 1 and reads each holder
     * from the view tag, skipping children without one. A card plays only when its local visible
     * rect spans its full height: for a card 300 px tall, top 0 and bottom 300 plays, while bottom
     * 180 (clipped) pauses and releases it. A playing card gets a new controller, the url of the
     * item at holder.position, scale type 5, muted looping playback, and is added to playingViews.
     */
    public final void playVisibleVideos() {
        if (isAutoPlaying) {
            return;
        }
        int firstVisible = 0;
        int lastVisible = binding.listView.getChildCount();
        isAutoPlaying = true;
        for (int i = firstVisible; i < lastVisible; i++) {
            View child = binding.listView.getChildAt(i);
            if (child != null) {
                DanceStyleAdapter.StyleViewHolder holder = (DanceStyleAdapter.StyleViewHolder) child.getTag();
                if (holder == null)
                    continue;
                Rect visibleRect = new Rect();
                holder.cardView.getLocalVisibleRect(visibleRect);
                int height = holder.cardView.getHeight();
                if (visibleRect.top == 0 && visibleRect.bottom == height) {
                    // 如果可视范围内，则播放
                    BaseVideoView videoView = holder.videoView;
                    StandardVideoController controller = new StandardVideoController(this);
                    videoView.setVideoController(controller);
                    videoView.setUrl(((DanceStyleConfigEntity) templateAdapter.items.get(holder.position)).url);
                    controller.addControlComponent(holder.playerView, true);
                    videoView.setScreenScaleType(5);
                    videoView.setMute(true);
                    videoView.setLooping(true);
                    videoView.start();
                    playingViews.add(videoView);
                } else {
                    // 否则关闭播放
                    holder.videoView.pause();
                    holder.videoView.release();
                }
            }
        }
        isAutoPlaying = false;
    }

    /**
     * Casts each entry to VideoView, pauses and releases it, then clears the list so the next
     * release finds nothing.
     */
    public final void releaseVideos() {
        if (playingViews == null || playingViews.isEmpty()) {
            return;
        }
        for(int i = 0; i < playingViews.size(); i++) {
            ((VideoView) playingViews.get(i)).pause();
            ((VideoView) playingViews.get(i)).release();
        }
        playingViews.clear();
    }

    @Override
    public final void onMakeSame() {
        previewPopup.dismiss();
        Intent intent = new Intent();
        intent.putExtra("KEY_DANCE_STYLE_DATA", selectedStyle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

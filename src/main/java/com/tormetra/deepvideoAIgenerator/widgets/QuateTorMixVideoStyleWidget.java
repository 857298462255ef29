/*
 * Lets the user pick a mix-video style from a row of tabs and a list of sub-tags, and preview a
 * sub-tag's sample videos in a popup. The constructor inflates and checks the layout, then points
 * SubTagAdapter's listener at onItemChildClick, which either records the chosen sub-tag or opens
 * the preview. selectedTab, selectedSubTag and the adapter's selectedPosition together hold the
 * current choice: reset and selectTabAndSubTag rewrite them and rebind the list, and
 * getMixStyleTagArr reads them back as a pair of tag strings. selectTabAndSubTag may be called
 * before tabList is filled, so it defers itself once through the handler.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatCallback;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.binding.ItemBinding;
import app.binding.PagerBinding;

import app.ui.listeners.MixVideoScrollListener;

import views.ViewLookup;

import java.util.List;
import java.util.Locale;

public class QuateTorMixVideoStyleWidget extends FrameLayout implements BaseViewHolder.ItemChildClickListener {

    public final Context context;

    public PagerBinding binding;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public LottieAnimationView loadingView;

    public MixTabSelectListener callback;
    public SubTagAdapter subTagAdapter;

    /**
     * The sub-tag that getMixStyleTagArr returns; null means no sub-tag, which comes out there as
     * an empty string.
     */
    public AiMixVideoTabEntity.SubTagListDTO selectedSubTag;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the widget; selectTabAndSubTag uses it for its delayed retry.
     */
    public Handler handler;
    public int retryCount = 0;
    /**
     * Set while a delayed selectTabAndSubTag call is pending, and cleared only when that method
     * finds tabList filled.
     */
    public boolean waitingForTabs = false;

    /**
     * Kept so that a second preview click can dismiss the popup already showing before it opens a
     * new one.
     */
    public PopSelectCornerVideoPreview videoPreviewPopup;

    public QuateTorMixVideoStyleWidget(Context context) {
        this(context, null);
    }

    public QuateTorMixVideoStyleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorMixVideoStyleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        handler = new Handler();

        // Inflated without attaching, so the root is added with addView only after every required
        // child has been found.
        View view = LayoutInflater.from(this.context).inflate(2131558922, this, false);
        // missingId is set to each id just before its lookup, so the exception at the end names
        // the first view that was not found.
        int missingId = 2131362934;
        LottieAnimationView lottieView = (LottieAnimationView) ViewLookup.findChildById(2131362934, view);
        if (lottieView != null) {
            missingId = 2131363124;
            View emptyView = ViewLookup.findChildById(2131363124, view);
            if (emptyView != null) {
                // The empty-state image and text are looked up inside the empty container, so a
                // miss there is reported through that container's resources.
                int emptyMissingId = 2131362985;
                ImageView emptyImage = (ImageView) ViewLookup.findChildById(2131362985, emptyView);
                if (emptyImage != null) {
                    emptyMissingId = 2131364456;
                    TextView emptyText = (TextView) ViewLookup.findChildById(2131364456, emptyView);
                    if (emptyText != null) {
                        // The empty container, image and text form the nested binding that
                        // showEmptyState later makes visible.
                        ItemBinding emptyBinding = new ItemBinding((ConstraintLayout) emptyView, emptyImage, emptyText, 3);
                        missingId = 2131363602;
                        RecyclerView listView = (RecyclerView) ViewLookup.findChildById(2131363602, view);
                        if (listView != null) {
                            missingId = 2131363908;
                            TabLayout tabs = (TabLayout) ViewLookup.findChildById(2131363908, view);
                            if (tabs != null) {
                                // Reached only when all six lookups have succeeded.
                                binding = new PagerBinding((ConstraintLayout) view, lottieView, emptyBinding, listView, tabs, 3);

                                // 初始化控件
                                tabLayout = tabs;
                                recyclerView = listView;
                                loadingView = lottieView;

                                // 初始化状态
                                waitingForTabs = false;

                                // 配置二级标签RecyclerView
                                SubTagAdapter adapter = new SubTagAdapter(this.context);
                                subTagAdapter = adapter;
                                // The adapter's listener field points at onItemChildClick, which
                                // tells a row's container from its materialTV text by comparing
                                // views.
                                adapter.itemLongClickListener = this::onItemChildClick;
                                recyclerView.setAdapter(adapter);
                                TextAndListHelpers.setLinearLayout(0, recyclerView);
                                recyclerView.addOnScrollListener(new MixVideoScrollListener(this));
                                addView(binding.getRoot());
                                // Returning here skips the throw statements below, which only
                                // failed lookups fall through to.
                                return;
                            }
                        }
                        // Reached when the empty-state text was found but the list or the tab row
                        // is missing; missingId names whichever one failed.
                        String resourceName = view.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                // Reached when the empty-state image or text is missing.
                String resourceName = emptyView.getResources().getResourceName(emptyMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when the loading animation or the empty container is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns {first-level tag, second-level tag}, with an empty string as the second when
     * selectedSubTag is null; for example, a tab tagged A with no chosen sub-tag gives {A, ""}.
     * selectedTab must already be set, because its tag is read without a null check.
     */
    public String[] getMixStyleTagArr() {
        String subTag = selectedSubTag != null ? selectedSubTag.tag : "";
        String.format(Locale.CHINA, "选中的一级标签=%s；二级标签=%s", selectedTab.tag, subTag);
        return new String[]{selectedTab.tag, subTag};
    }

    public List<AiMixVideoTabEntity> tabList;
    public AiMixVideoTabEntity selectedTab;

    /**
     * Back to the default style: the first tab with its first sub-tag, as when the tabs first
     * load. Before the tabs have loaded there is nothing to reset.
     */
    public final void reset() {
        if (tabList == null || tabList.isEmpty()) {
            return;
        }
        // TabLayout does not fire onTabSelected for a tab that is already selected, so in that
        // case the code falls through and resets the fields directly.
        TabLayout.Tab first = tabLayout.getTabAt(0);
        if (first != null && !first.isSelected()) {
            // MixTabSelectListener shows the first tab's sub-tags and picks the first one.
            first.select();
            return;
        }
        selectedTab = tabList.get(0);
        List<AiMixVideoTabEntity.SubTagListDTO> subTags = selectedTab.subTagList;
        // No sub-tag is stored when the tab's note is "随机" or the tab has no sub-tags; otherwise
        // the first one is chosen.
        selectedSubTag = "随机".equals(selectedTab.tagNote) || subTags == null || subTags.isEmpty() ? null : subTags.get(0);
        // Row 0 is highlighted to match, and notifyDataChanged rebinds the rows so that bindItem
        // redraws the check marks.
        subTagAdapter.selectedPosition = 0;
        subTagAdapter.notifyDataChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Used when a tab has no sub-tag list: the list and the loading animation are hidden, and the
     * empty-state layout from the nested ItemBinding is shown.
     */
    public final void showEmptyState() {
        recyclerView.setVisibility(GONE);
        ((ItemBinding) binding.imageView).getRoot().setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Selects the tab whose tag equals tagName and the sub-tag whose tag equals subTagName, and
     * falls back to index 0 when a name matches nothing. Example: with tabs [a, b], tagName "b",
     * subTagName "z" and sub-tags [x, y], tab 1 and row 0 are selected.
     */
    public final void selectTabAndSubTag(final String tagName, final String subTagName) {
        if (tabList == null) {
            // Tab 数据未就绪，2秒后重试一次
            if (!waitingForTabs) {
                waitingForTabs = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        selectTabAndSubTag(tagName, subTagName);
                    }
                }, 2000L);
            }
            return;
        }

        // 数据已就绪，重置等待状态
        waitingForTabs = false;

        // Defaults to the first tab when no tag matches, so tabList must not be empty at this
        // point.
        int idx = 0;
        for (int i = 0; i < tabList.size(); i++) {
            // The search stops at the first tab whose tag is equal.
            if (tabList.get(i).tag.equals(tagName)) {
                idx = i;
                break;
            }
        }

        List<AiMixVideoTabEntity.SubTagListDTO> data = tabList.get(idx).subTagList;
        // A null sub-tag list goes straight to the empty state and leaves selectedSubTag and the
        // adapter unchanged.
        if (data == null) {
            // 选中目标tab并显示空态
            tabLayout.getTabAt(idx).select();
            showEmptyState();
            return;
        }

        int idx2 = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).tag.equals(subTagName)) {
                idx2 = i;
                break;
            }
        }

        // 获取目标tab并选中
        tabLayout.getTabAt(idx).select();

        SubTagAdapter adapter = subTagAdapter;
        // The stored sub-tag follows the highlighted row, so getMixStyleTagArr matches it.
        selectedSubTag = "随机".equals(tabList.get(idx).tagNote) || data.isEmpty() ? null : data.get(idx2);
        adapter.selectedPosition = idx2;
        adapter.notifyDataChanged();
    }

    /**
     * Handles both clickable views of a sub-tag row. Clicking the container makes the row the
     * current sub-tag. Clicking the materialTV text opens a preview of the row's sample videos;
     * this is skipped when either fast-click check reports a repeat, and a toast is shown instead
     * when the row has no videos.
     */
    @Override
    public final void onItemChildClick(BaseViewHolder holder, View view, Object o, int position) {
        AiMixVideoTabEntity.SubTagListDTO entity = (AiMixVideoTabEntity.SubTagListDTO) o;
        View container = holder.findView(R.id.container);
        TextView textView = (TextView) holder.findView(R.id.materialTV);
        // The clicked view is compared with this row's own container and text view to tell the two
        // actions apart.
        if (view == container) {
            // 点击 二级标签(Tag) 切换选中状态
            SubTagAdapter adapter = subTagAdapter;
            adapter.selectedPosition = position;
            adapter.notifyDataChanged();
            selectedSubTag = entity;
        } else if(view == textView) {
            // 判断是否快速点击
            if (PlaybackStats.isFastClick() || ClickUtils.isFastClick(view)) {
                return;
            }

            List<String> videos = entity.videoList;
            if (videos != null && !videos.isEmpty()) {
                // 如果已有弹窗在显示，先关闭
                if (videoPreviewPopup != null) {
                    // Dismissing the old popup first keeps only one preview open at a time.
                    videoPreviewPopup.dismiss();
                }

                // 创建视频预览弹窗
                videoPreviewPopup = new PopSelectCornerVideoPreview(context);

                // 设置风格切换回调
                videoPreviewPopup.styleListener = new ChatCallback(position, this);

                // 显示弹窗并加载视频列表
                videoPreviewPopup.showPopupWindow();
                // The popup is shown before its video list and player are filled in; playback
                // starts at the first URL, and styleIndex is set to 0 to match.
                PopSelectCornerVideoPreview preview = videoPreviewPopup;
                List list = preview.urls = entity.videoList;
                preview.styleIndex = 0;
                // Index 0 exists because the list was checked to be non-empty above.
                String firstUrl = (String) list.get(0);
                // The first frame of the first video is loaded as a cover image before the player
                // is prepared.
                Bitmap cover = VideoProcessManage.getInstance().getFirstFrame(firstUrl);
                ImageLoader.loadBitmap(preview.context, preview.videoFrameView, cover, true);
                // A failure while creating or starting the player is printed and swallowed, and
                // the popup stays open showing the cover image.
                try {
                    preview.mediaPlayer = new MediaPlayer();
                    preview.initPlayer();
                    preview.playVideo(firstUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "暂无视频可查看", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 更新tab样式的统一方法
    public static void updateTabStyle(QuateTorMixVideoStyleWidget widget, boolean isSelected, TabLayout.Tab tab) {
        // Styles one tab's custom view for the selected or unselected state; a tab with no custom
        // view is left unchanged. The widget is passed in only so its context can resolve the
        // colours.
        View customView = tab.getCustomView();
        if (customView != null) {
            // The label is looked up by id inside the tab's custom view.
            TextView textView = (TextView) customView.findViewById(2131364457);
            if (isSelected) {
                // 选中状态：白色文字，fill11背景
                textView.setTextColor(widget.context.getColor(R.color.white_reverse));
                textView.setBackgroundTintList(ColorStateList.valueOf(widget.context.getColor(R.color.fill11)));
            } else {
                // 未选中状态：黑色文字，fill12背景
                textView.setTextColor(widget.context.getColor(R.color.fg1));
                textView.setBackgroundTintList(ColorStateList.valueOf(widget.context.getColor(R.color.fill12)));
            }
        }
    }

    /**
     * Adapter for the sub-tag rows; it draws the check marks from selectedPosition, which the
     * widget writes before rebinding with notifyDataChanged.
     */
    public static final class SubTagAdapter extends BaseRecyclerAdapter {
        public final Context appContext;

        public SubTagAdapter(Context context) {
            super(context);
            appContext = (Context) PhotoViewListener.getWeakContext(context);
        }

        /**
         * Starts at 0, so the first row shows as checked before any selection is made.
         */
        public int selectedPosition;

        @Override
        public final void bindItem(BaseViewHolder holder, Object o, int i) {
            AiMixVideoTabEntity.SubTagListDTO dto = (AiMixVideoTabEntity.SubTagListDTO) o;
            CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
            View container = holder.findView(R.id.container);
            ImageView checkIcon = (ImageView) holder.findView(R.id.check_iv);
            TextView materialTV = (TextView) holder.findView(R.id.materialTV);
            ImageView subTagIV = (ImageView) holder.findView(R.id.sub_tag_iv);
            TextView tagNoteTV = (TextView) holder.findView(R.id.title_tv); // 注意：title_tv在这里是用来显示二级标签说明的

            // 加载二级标签图标
            ImageLoader.load(appContext, subTagIV, dto.iconUrl, true);

            // Both the materialTV text and the container are registered for item clicks, which
            // gives onItemChildClick its two cases.
            setItemClick(holder, materialTV, dto, i);
            // The check box and the check icon both follow selectedPosition == i, so a rebind
            // after selectedPosition changes moves both marks together.
            if (selectedPosition == i) {
              checkBox.setChecked(true); // 根据选中位置来决定是否选中
            } else {
              checkBox.setChecked(false); // 未选中项
            }
            if (selectedPosition == i) {
                checkIcon.setVisibility(VISIBLE);
            } else {
                checkIcon.setVisibility(GONE);
            }

            // 显示二级标签说明
            tagNoteTV.setText(dto.tagNote);

            setItemClick(holder, container, dto, i);
        }

        @Override
        public final int getLayoutId(int i) {
            return R.layout.item_ai_tag_list;
        }

        @Override
        public final int[] getItemMargins() {
            // Three margin values, read in pixels from dimension resources.
            return new int[]{0, getDimensionPx(R.dimen.dp_0), getDimensionPx(R.dimen.dp_2)};
        }
    }
}

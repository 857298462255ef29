/*
 * Lists background music choices, with row 0 as a no-music entry and every later row carrying a
 * preview player. Selection state (selectedIndex, hasSelection) and preview state (playingIndex
 * and each entity's isPlay) live in one adapter, and hasSelection decides which of the two
 * bindItem draws. A checkbox tap or selectByDescription records the choice and pushes the entity
 * into the PopCalsaRixBgmSelector host, enabling its continue button. A play tap toggles the
 * entity, drives that row's widget, resets the other cached widgets and rebinds the list.
 */
package calsarix.ui;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libaiwishhappy.pop.PopCalsaRixBgmSelector;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * 选择AI背景音乐适配器
 */
public final class BgmSelectAdapter extends BaseRecyclerAdapter implements BaseViewHolder.ItemClickListener {

    /**
     * Empty marker type, but every host assigned to selectorHost is cast to
     * PopCalsaRixBgmSelector, so any other implementation fails with a ClassCastException on
     * selection.
     */
    public interface BgmSelectorHost {

    }

    /**
     * Obtained in the constructor from the passed Activity; DragPlayListener uses it to reach the
     * main-thread executor.
     */
    public final Context activityContext;
    /**
     * -1 means nothing is chosen yet; only a checkbox tap or selectByDescription changes it.
     */
    public int selectedIndex = -1; // 当前选中背景音乐位置
    public int playingIndex = -1;  // 当前正在播放背景音乐位置
    /**
     * Keys are adapter positions, and row 0 maps to null. SparseArray keeps keys sorted, so
     * keyAt(i) in onItemClick walks positions in ascending order.
     */
    public SparseArray<QuateTorDragListenWidget> widgetCache;
    /**
     * Four track images, picked in bindItem by position modulo the list size.
     */
    public ArrayList trackImages; //音轨

    /**
     * True after a checkbox selection and false after any play tap; bindItem draws preview state
     * only while it is false.
     */
    public boolean hasSelection; //是否有选中项
    public BgmSelectorHost selectorHost; //选择结果访问者

    public BgmSelectAdapter(Activity context) {
        super(context);
        this.activityContext = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(context);

        //仅用于保存和重用播放器组件
        widgetCache = new SparseArray<>();
        trackImages = new ArrayList<>();
        // Order matters because bindItem picks index position % 4: position 1 gets audio_track_3,
        // and position 4 gets audio_track_1.
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_1);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_3);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_4);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_2);
        this.itemLongClickListener = this;
    }

    /**
     * Selects the first item whose description equals the given one. Every item's description must
     * be non-null, because equals is called on it. With no match, the selection and the host stay
     * unchanged.
     */
    public void selectByDescription(BgmDetailEntity bgmDetailEntity) {
        for (int i = 0; i < items.size(); i++) {
            BgmDetailEntity data = (BgmDetailEntity) items.get(i);
            if (data.description.equals(bgmDetailEntity.description)) {
                selectedIndex = i;
                hasSelection = true;
                // Rebinds every row, so only the new index shows checked.
                notifyDataChanged();
                if (selectorHost != null) {
                    PopCalsaRixBgmSelector selector = (PopCalsaRixBgmSelector) selectorHost;
                    selector.selectedBgm = data;
                    selector.continueText.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Row 0 is the only row with view type 0, so it alone gets the no-music layout; bindItem
        // reads player views only for positions above 0.
        if (viewType == 0) {
            return R.layout.ai_wish_happy_item_select_no_bgm_layout;
        } else {
            return R.layout.ai_wish_happy_item_select_bgm_layout;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so row 0 gets the layout without music.
        return position;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object dataItem, int position) {
        BgmDetailEntity bgmDetailEntity = (BgmDetailEntity) dataItem;
        CheckBox checkBox = holder.getView(R.id.cb_bgm_select);
        // Set in both modes, so a row bound after a play tap still shows whether it is selected.
        checkBox.setChecked(position == selectedIndex);

        if (position > 0) {
            TextView durationText = holder.getView(R.id.tv_bgm_duration);
            TextView descText = holder.getView(R.id.tv_bgm_name);
            TextView informText = holder.getView(R.id.tv_bgm_desc);
            FrameLayout playContainer = holder.getView(R.id.frame_play_area);
            ImageView playBtn = holder.getView(R.id.img_listen_bgm);
            QuateTorDragListenWidget boxDragListenWidget = holder.getView(R.id.ai_box_drag_listen);
            Group audioPlayGroup = holder.getView(R.id.group_drag_listen);
            // Written on every bind, so the entry for a position holds the widget of the view last
            // bound there.
            widgetCache.put(position, boxDragListenWidget);
            // Example: position 6 gives 6 % 4 = 2, which is audio_track_4. A 300-second track at
            // that position gets audio_track_2 instead.
            int idx = position % trackImages.size();
            int trackImage = (int) trackImages.get(idx);
            if (bgmDetailEntity.duration > 240) { //时长超过240秒时使用固定音轨图片
                trackImage = com.tormetra.baselib.R.mipmap.audio_track_2;
            }
            boxDragListenWidget.setAudioTrackImgRes(trackImage);

            descText.setText(bgmDetailEntity.description);
            informText.setText(bgmDetailEntity.briefIntroduction);
            // duration is in seconds, and multiplying by 1000 gives milliseconds, so 95 becomes
            // 95000.
            durationText.setText(CommonUtils.formatDuration(bgmDetailEntity.duration * 1000));
            // In selection mode only the checkbox is updated; the play icon and the player group
            // keep whatever state the view already had.
            if (hasSelection) {
                checkBox.setChecked(position == selectedIndex);
            } else if (playingIndex == position) { //当前正在聆听背景音乐
                // isPlay picks the icon: listen_timeout while playing and listen_play once paused.
                // The player group stays visible in both cases.
                if (bgmDetailEntity.isPlay) {
                    playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);
                } else {
                    playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                }
                audioPlayGroup.setVisibility(View.VISIBLE);
            } else {
                playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                audioPlayGroup.setVisibility(View.GONE);
            }
            setItemClick(holder, playContainer, bgmDetailEntity, position);
            setItemClick(holder, playBtn, bgmDetailEntity, position);
        } else {
            // Row 0 gets a null entry so that its key exists in widgetCache; the pause path checks
            // the widget for null before using it.
            widgetCache.put(position, null);
        }
        // Registered for every row, including row 0, so choosing no music goes through the same
        // checkbox path.
        setItemClick(holder, checkBox, bgmDetailEntity, position);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, View childView, Object dataItem, int position) {
        BgmDetailEntity bgmDetailEntity = (BgmDetailEntity) dataItem;
        CheckBox checkBox = holder.getView(R.id.cb_bgm_select);
        // The checkbox is compared by reference with the view looked up from the same holder.
        if (childView == checkBox) {
            selectedIndex = position;
            hasSelection = true;
            // Setting hasSelection to true switches bindItem to drawing only checkbox state.
            notifyDataChanged();
            if (selectorHost != null) {
                PopCalsaRixBgmSelector selector = (PopCalsaRixBgmSelector) selectorHost;
                selector.selectedBgm = bgmDetailEntity;
                selector.continueText.setEnabled(true);
            }
        } else if (position > 0) {
            FrameLayout playContainer = holder.getView(R.id.frame_play_area);
            Group audioPlayGroup = holder.getView(R.id.group_drag_listen);
            ImageView playBtn = holder.getView(R.id.img_listen_bgm);
            QuateTorDragListenWidget boxDragListenWidget = holder.getView(R.id.ai_box_drag_listen);
            // isFastClick filters repeated taps on the same view. Row 0 never reaches this point
            // because of the position check above.
            if ((childView == playContainer || childView == playBtn) && !ClickUtils.isFastClick(childView)) {
                int duration = bgmDetailEntity.duration * 1000;
                // Toggled first, so the branches below see the new state: true means this tap
                // starts playback, false means it pauses.
                bgmDetailEntity.isPlay = !bgmDetailEntity.isPlay;
                playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);
                // playAudio runs on every tap, both when starting and when pausing, and each tap
                // installs a fresh DragPlayListener bound to this entity and button.
                boxDragListenWidget.playAudio(duration, bgmDetailEntity.audioUrl);
                boxDragListenWidget.setOnDragPlayListener(new DragPlayListener(this, bgmDetailEntity, playBtn));
                if (!bgmDetailEntity.isPlay) { //设置成暂停播放
                    // Finds the cache entry keyed by this position and pauses its widget.
                    // playingIndex stays on this row, so bindItem keeps the player visible with
                    // the play icon.
                    for (int i = 0; i < items.size(); i++) {
                        if (widgetCache.keyAt(i) == position) {
                            QuateTorDragListenWidget widget = widgetCache.valueAt(i);
                            playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                            if (widget != null) {
                                widget.pausePlayback();
                            }
                            playingIndex = position;
                            hasSelection = false;
                            notifyDataChanged();
                            break;
                        }
                    }
                } else { //切换成播放
                    // Resets every cached widget whose key is not this position, so only the
                    // tapped row keeps playing.
                    for (int i = 0; i < items.size(); i++) {
                        if (widgetCache.size() > i && widgetCache.keyAt(i) != position) {
                            QuateTorDragListenWidget widget = widgetCache.valueAt(i);
                            playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                            if (widget != null) {
                                widget.reset();
                            }
                        }
                    }
                    // Clears isPlay on every other entity, so those rows show the play icon when
                    // they rebind.
                    for (int i = 0; i < items.size(); i++) {
                        BgmDetailEntity data = (BgmDetailEntity) items.get(i);
                        if (i != position) {
                            data.isPlay = false;
                        }
                    }
                    // With playingIndex set and hasSelection false, bindItem shows the player
                    // group on this row only.
                    playingIndex = position;
                    hasSelection = false;
                    notifyDataChanged();
                }
            }
        }
    }
}

/*
 * Lists background tracks under a header row at position 0. Each track row can play a preview or
 * be picked with a checkbox. A tap on the checkbox or the play control reaches onItemClick, which
 * updates shared state and redraws every row. bindItem then draws each row from that state:
 * selectedIndex with hasUserSelection for the checkbox, playingIndex with each entity's isPlay for
 * the play control. When one track starts, the drag widgets cached per position are used to reset
 * the others, so only one preview plays at a time. Picking a track also passes it to the selector
 * popup and enables its confirm button.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopBgmSelector;

import java.util.ArrayList;

import json.JsonParser;

public final class BgmVoiceAdapter2 extends BaseRecyclerAdapter
        implements BaseViewHolder.ItemClickListener {
    public final Context appContext;
    /**
     * Drag-listen widget last bound at each row position. It is filled in bindItem and read in
     * onItemClick to reset or pause other rows.
     */
    public SparseArray<QuateTorDragListenWidget> dragWidgets;
    /**
     * Four track-strip images, cycled by row position.
     */
    public ArrayList trackIconResIds;
    /**
     * Row whose checkbox the user last ticked; -1 until a pick is made.
     */
    public int selectedIndex = -1;
    /**
     * Row whose play controls are shown; -1 until a track is played.
     */
    public int playingIndex = -1;
    /**
     * Tells bindItem to draw checkbox state; a play or pause tap clears it, so bindItem then draws
     * play state instead.
     */
    public boolean hasUserSelection;
    public BgmVoiceAdapter2.OnBgmSelectListener selectionListener;

    public BgmVoiceAdapter2(Context context) {
        super(context);
        this.appContext = (Context) PhotoViewListener.getWeakContext(context);
        this.dragWidgets = new SparseArray<>();
        this.trackIconResIds = new ArrayList<>();
        this.trackIconResIds.add(R.drawable.music_ic);
        this.trackIconResIds.add(R.drawable.music_ic2);
        this.trackIconResIds.add(R.drawable.music_ic3);
        this.trackIconResIds.add(R.drawable.music_ic4);
        // Stores this adapter, as its own ItemClickListener, in the base class's listener field,
        // so the base class can call back its onItemClick.
        this.itemLongClickListener = this;
    }

    @Override
    public final int getLayoutId(int viewType) {
        // getItemViewType returns the position, so only row 0 gets the header layout and every
        // other row uses the track layout.
        return viewType == 0 ? R.layout.item_agent_bgm_header : R.layout.item_bgm_list;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        BgmVoiceEntity item = (BgmVoiceEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
        // Ticking a checkbox records the pick and redraws all rows, so only the chosen row stays
        // checked.
        if (view == checkBox) {
            this.selectedIndex = position;
            this.hasUserSelection = true;
            this.notifyDataSetChanged();
            BgmVoiceAdapter2.OnBgmSelectListener listener = this.selectionListener;
            if (listener != null) {
                // The listener must be a PopBgmSelector, or this cast throws; the chosen entity is
                // written straight into its field.
                PopBgmSelector selector = (PopBgmSelector) listener;
                selector.selectedBgm = item;
                selector.confirmButton.setEnabled(true);
            }
        } else if (position > 0) {
            FrameLayout contentLayout = (FrameLayout) holder.getView(R.id.rl_group_voice);
            Group playMusicGroup = (Group) holder.getView(R.id.iv_group_play_music);
            ImageView controlIcon = (ImageView) holder.getView(R.id.iv_control);
            QuateTorDragListenWidget dragWidget = (QuateTorDragListenWidget) holder.getView(R.id.drag_music_listen);
            // Both the row body and the play icon toggle playback, and a fast second tap is
            // ignored.
            if ((view == contentLayout || view == controlIcon) && !ClickUtils.isFastDoubleClick(view)) {
                // Durations are stored in seconds; a 30-second track gives 30000 ms for the
                // widget.
                int durationMs = item.duration * 1000;
                // XOR with true flips the flag, turning play into pause and back.
                item.isPlay ^= true;
                if (item.isPlay) {
                    controlIcon.setImageResource(R.drawable.pause_ic_bgm2);
                    dragWidget.playAudio(durationMs, item.audioUrl);
                    dragWidget.setOnDragPlayListener(new BgmDragCallback(this, item, controlIcon));
                }

                if (item.isPlay) {
                    // Index 1 onward skips the header. Any other row whose widget has been bound
                    // is reset, so only the tapped track keeps playing.
                    for (int i = 1; i < items.size(); ++i) {
                        if (i != position) {
                            QuateTorDragListenWidget dragListenWidget = dragWidgets.get(i);
                            BgmVoiceEntity otherItem = (BgmVoiceEntity) items.get(i);
                            if (dragListenWidget != null) {
                                dragListenWidget.reset();
                            }
                        }
                    }

                    // Clears isPlay on every other track, so after the redraw their icons show
                    // play.
                    for (int i = 1; i < items.size(); ++i) {
                        BgmVoiceEntity otherItem = (BgmVoiceEntity) items.get(i);
                        if (i != position) {
                            otherItem.isPlay = false;
                        }
                    }

                    // Records which row shows its controls and switches binding to play state;
                    // notifyDataSetChanged then redraws every row from these fields.
                    playingIndex = position;
                    hasUserSelection = false;
                    notifyDataSetChanged();
                } else {
                    // Pausing keeps playingIndex on this row, so its controls stay visible with
                    // the play icon.
                    QuateTorDragListenWidget playingWidget = dragWidgets.get(position);
                    controlIcon.setImageResource(R.drawable.play_ic_bgm);
                    if (playingWidget != null) {
                        playingWidget.pausePlayback();
                    }
                    playingIndex = position;
                    hasUserSelection = false;
                    notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        BgmVoiceEntity item = (BgmVoiceEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
        // When hasUserSelection is false, the checkbox is left as it was and not forced off.
        if (hasUserSelection) {
            checkBox.setChecked(position == selectedIndex);
        }

        if (position > 0) {
            ImageView tagImage = (ImageView) holder.getView(R.id.tagImageView);
            TextView bgmTimeText = (TextView) holder.getView(R.id.tv_bgm_time);
            TextView nameText = (TextView) holder.getView(R.id.tvName);
            TextView descText = (TextView) holder.getView(R.id.des);
            FrameLayout contentLayout = (FrameLayout) holder.getView(R.id.rl_group_voice);
            ImageView controlIcon = (ImageView) holder.getView(R.id.iv_control);
            QuateTorDragListenWidget dragWidget = (QuateTorDragListenWidget) holder.getView(R.id.drag_music_listen);
            Group playMusicGroup = (Group) holder.getView(R.id.iv_group_play_music);
            // Caches this row's widget by position so later taps on other rows can reach it.
            dragWidgets.put(position, dragWidget);
            // Cycles the four strip images by position; for example, position 5 gives 5 % 4 = 1,
            // which is music_ic2.
            int resIndex = position % trackIconResIds.size();
            Integer currentResId = (Integer) trackIconResIds.get(resIndex);
            // Tracks longer than 240 seconds always use music_ic4, whatever their position.
            dragWidget.setAudioTrackImgRes(item.duration > 240 ? R.drawable.music_ic4 : currentResId);

            nameText.setText(item.description);
            descText.setText(item.briefIntroduction);
            // Seconds are converted to milliseconds before formatting.
            bgmTimeText.setText(PlaybackStats.formatDuration(item.duration * 1000));
            if (item.getIsTagRecommend()) {
                tagImage.setVisibility(View.VISIBLE);
                tagImage.setImageResource(R.drawable.icon_hot);
            } else {
                tagImage.setVisibility(View.GONE);
            }

            // The last saved video task is parsed again on every row bind. If its bgm id matches
            // this track, the tag becomes the make-new badge, even when the hot tag was set just
            // above.
            String lastTaskJson = ConfigPreferences.getLastVideoTaskSet();
            if(!TextUtils.isEmpty(lastTaskJson)) {
                LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, lastTaskJson);
                if(lastVideoSetEntity.getBgmId() == item.getId()) {
                    tagImage.setVisibility(View.VISIBLE);
                    tagImage.setImageResource(R.drawable.make_new_small);
                }
            }

            // Checkbox state wins while a pick is active; otherwise only the playingIndex row
            // shows its play group, with its icon taken from isPlay.
            if (hasUserSelection) {
                checkBox.setChecked(position == selectedIndex);
            } else if (playingIndex == position) {
                if (item.isPlay) {
                    controlIcon.setImageResource(R.drawable.pause_ic_bgm2);
                } else {
                    controlIcon.setImageResource(R.drawable.play_ic_bgm);
                }

                playMusicGroup.setVisibility(View.VISIBLE);
            } else {
                controlIcon.setImageResource(R.drawable.play_ic_bgm);
                playMusicGroup.setVisibility(View.GONE);
            }

            // The row body and the play icon are both wired to onItemClick, which tells them apart
            // by comparing the clicked view.
            setItemClick(holder, contentLayout, item, position);
            setItemClick(holder, controlIcon, item, position);
        }

        // The checkbox is wired on every row, the header included.
        setItemClick(holder, checkBox, item, position);
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Declares no methods, so onItemClick casts the listener to PopBgmSelector and sets its fields
     * directly.
     */
    public static interface OnBgmSelectListener {

    }
}

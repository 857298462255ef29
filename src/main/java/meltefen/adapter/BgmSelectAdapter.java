/*
 * Shows a list of background-music rows. Row 0 uses its own layout; every later row can be
 * selected with a checkbox or previewed through a drag-to-listen player. A checkbox tap records
 * checkedPosition, turns on check mode and hands the chosen entity to the PopTrailerBgmSelector
 * held as listener. A play tap flips the entity's isPlay flag, drives that row's player, resets
 * the others and records playingPosition. Both paths redraw the whole list, and bindItem then
 * draws each checkbox, play icon and player group from checkedPosition, checkMode, playingPosition
 * and isPlay. Players are cached by position in dragWidgets as rows bind, so only rows already
 * bound can be reset.
 */
package meltefen.adapter;

import android.content.Context;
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
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;

import java.util.ArrayList;

import adapter.BaseViewAdapter;
import adapter.BaseViewHolder;
import android.support.v4.media.PhotoViewListener;
import json.JsonParser;

/**
 * 背景音乐选择适配器（支持单选模式和试听模式）
 *
 * <p>功能特性：
 * <ul>
 *   <li>支持单选模式（选择BGM）和试听模式（播放/暂停预览）</li>
 *   <li>管理音频播放进度条拖动动画</li>
 *   <li>支持推荐标签和背景音轨图</li>
 * </ul>
 */
public final class BgmSelectAdapter extends BaseViewAdapter implements BaseViewHolder.ItemClickListener {

    /**
     * 当前选中项位置（单选模式）
     */
    public int checkedPosition = -1;

    /**
     * 背景音乐选择监听器
     */
    public BgmSelectListener listener;

    /**
     * 存储每个BGM项的拖动试听播放器View
     */
    public SparseArray<QuateTorDragListenWidget> dragWidgets;

    /**
     * 音轨背景图资源ID
     */
    public ArrayList<Integer> audioTrackResIds;

    /**
     * 当前播放项位置
     */
    public int playingPosition = -1;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 是否为选择模式，false：试听模式
     */
    public boolean checkMode;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BgmSelectAdapter(Context context) {
        super(context);
        this.context = (Context) PhotoViewListener.getWeakContext(context);

        // 初始化拖动试听播放器Map
        dragWidgets = new SparseArray<>();

        // 初始化音轨背景图资源列表
        audioTrackResIds = new ArrayList<>();
        // Four track images that bindItem cycles through by position, in the order added here: 1,
        // 3, 4, 2.
        audioTrackResIds.add(com.tormetra.baselib.R.mipmap.audio_track_1);
        audioTrackResIds.add(com.tormetra.baselib.R.mipmap.audio_track_3);
        audioTrackResIds.add(com.tormetra.baselib.R.mipmap.audio_track_4);
        audioTrackResIds.add(com.tormetra.baselib.R.mipmap.audio_track_2);

        // Stores the adapter in the inherited itemLongClickListener field; the handler it supplies
        // is onItemClick below.
        itemLongClickListener = this;
    }

    /**
     * 子View点击事件回调
     *
     * @param holder   ViewHolder对象
     * @param child    被点击的子view
     * @param entity   数据实体
     * @param position 位置
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, View child, Object entity, int position) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) entity;

        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.cb_bgm_select);
        // A checkbox tap selects the row and turns on check mode, in which bindItem refreshes only
        // the checkbox and leaves the play icon and player group as they were.
        if (child == checkBox) {
            checkedPosition = position;
            checkMode = true;
            this.notifyDataChanged();

            // The listener must be a PopTrailerBgmSelector or the cast throws; selecting any row,
            // including row 0, stores its entity there and enables the continue button.
            if (null != listener) {
                // 设置选中标记
                PopTrailerBgmSelector popTrailerBgmSelector = (PopTrailerBgmSelector) listener;
                popTrailerBgmSelector.selectedBgm = bgmVoiceEntity;
                popTrailerBgmSelector.continueButton.setEnabled(true);
            }

        } else {

            // Play taps are handled only for rows after row 0.
            if (position > 0) {
                FrameLayout flPlayArea = (FrameLayout) holder.findViewById(R.id.frame_play_area);
                Group groupDragListen = (Group) holder.findViewById(R.id.group_drag_listen);
                ImageView imgListen = (ImageView) holder.findViewById(R.id.img_listen_bgm);
                QuateTorDragListenWidget dragListenWidget = (QuateTorDragListenWidget) holder.findViewById(R.id.ai_box_drag_listen);

                if (child == flPlayArea || child == imgListen) {

                    // Taps that ClickUtils reports as too fast return before isPlay is flipped, so
                    // they do not toggle the state.
                    if (ClickUtils.isFastClick(child)) return;

                    // Duration is held in seconds and the player takes milliseconds, e.g. 95 s
                    // becomes 95000.
                    int totalMilliSeconds = bgmVoiceEntity.duration * 1000;
                    bgmVoiceEntity.isPlay = !bgmVoiceEntity.isPlay;

                    // 播放，更新试听状态
                    imgListen.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);
                    // The player is started and given a new drag listener before the branch below,
                    // on both a play tap and a pause tap; the pause branch then pauses the widget
                    // cached for this position.
                    dragListenWidget.playAudio(totalMilliSeconds, bgmVoiceEntity.audioUrl);
                    dragListenWidget.setOnDragPlayListener(new BgmVoiceDragListener(this, bgmVoiceEntity, imgListen));

                    if (bgmVoiceEntity.isPlay) {

                        // 重置其他项的试听播放器
                        for (int i = 1; i < items.size(); i++) {

                            // dragWidgets holds only rows that bindItem has already bound, so a
                            // position with no cached widget is skipped.
                            if (i != position) {
                                QuateTorDragListenWidget plyWidget = dragWidgets.get(i);
                                BgmVoiceEntity voiceEntity = (BgmVoiceEntity) items.get(i);

                                if (plyWidget != null) {
                                    plyWidget.reset();
                                }
                            }
                        }

                        // 更新其他项的播放状态
                        for (int i = 1; i < items.size(); i++) {
                            BgmVoiceEntity ent = (BgmVoiceEntity) items.get(i);

                            if (i == position) {
                                continue;
                            } else {
                                // Every other entity's isPlay is cleared, so the next redraw shows
                                // the play icon on those rows.
                                ent.isPlay = false;
                            }
                        }

                        // playingPosition selects the row whose player group bindItem shows; it is
                        // also set on pause, so a paused row keeps its player visible with the
                        // play icon.
                        playingPosition = position;
                        // Leaving check mode makes bindItem draw the play state as well.
                        checkMode = false;
                        this.notifyDataChanged();

                    } else {
                        // 暂停当前播放
                        QuateTorDragListenWidget plyWidget = dragWidgets.get(position);
                        // This replaces the pause icon set above with the play icon.
                        imgListen.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                        if (plyWidget != null) {
                            plyWidget.pausePlayback();
                        }

                        playingPosition = position;
                        checkMode = false;
                        this.notifyDataChanged();
                    }
                }
            }
        }
    }

    /**
     * 设置子View的布局，注意，第一个参数为 position，而不是 viewType
     */
    @Override
    public final int getLayoutId(int position) {
        // Layout is picked by position, which works because getItemViewType returns the position
        // itself.
        if (position == 0)
            return R.layout.item_trailer_select_no_bgm_layout;
        else
            return R.layout.item_trailer_select_bgm_layout;
    }

    /**
     * 绑定数据
     */
    @Override
    public final void bindItem(BaseViewHolder holder, Object object, int position) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) object;

        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.cb_bgm_select);

        // In both modes every row, including position 0, is checked only when it equals
        // checkedPosition.
        checkBox.setChecked(position == checkedPosition);

        if (position > 0) {

            ImageView imgRecommendTag = (ImageView) holder.findViewById(R.id.img_recommend_tag);
            TextView tvDuration = (TextView) holder.findViewById(R.id.tv_bgm_duration);
            TextView tvBgName = (TextView) holder.findViewById(R.id.tv_bgm_name);
            TextView tvSoundEffect = (TextView) holder.findViewById(R.id.tv_bgm_desc);
            FrameLayout flPlayArea = (FrameLayout) holder.findViewById(R.id.frame_play_area);
            ImageView imgListen = (ImageView) holder.findViewById(R.id.img_listen_bgm);
            QuateTorDragListenWidget dragListenWidget = (QuateTorDragListenWidget) holder.findViewById(R.id.ai_box_drag_listen);
            // Each bind stores this row's player in dragWidgets under its position for
            // onItemClick. It then picks a track image: tracks over 240 s get audio_track_2,
            // others cycle by position modulo 4, e.g. position 5 takes index 1, audio_track_3.
            Group groupDragListen = (Group) holder.findViewById(R.id.group_drag_listen);

            // 缓存拖动试听播放器
            dragWidgets.put(position, dragListenWidget);
            // 轮流显示音轨图
            dragListenWidget.setAudioTrackImgRes(bgmVoiceEntity.duration > 4 * 60 ? com.tormetra.baselib.R.mipmap.audio_track_2 : this.audioTrackResIds.get(position % this.audioTrackResIds.size()));

            tvBgName.setText(bgmVoiceEntity.description);
            tvSoundEffect.setText(bgmVoiceEntity.briefIntroduction);

            // Seconds are turned into milliseconds for formatDuration.
            String durationStr = PlaybackStats.formatDuration(bgmVoiceEntity.duration * 1000);
            tvDuration.setText(durationStr);

            // 设置音乐样式标签
            boolean recommend = bgmVoiceEntity.getIsTagRecommend();
            // The tag is hidden first so a reused row does not keep the previous entity's tag.
            imgRecommendTag.setVisibility(View.GONE);

            if (recommend) {
                imgRecommendTag.setVisibility(View.VISIBLE);
                imgRecommendTag.setImageResource(com.tormetra.baselib.R.mipmap.recommended_tips);
            }

            // 该BGM被上次视频任务所使用
            String lastVideoTaskSetStr = ConfigPreferences.getLastVideoTaskSet();

            // The last task's settings are read and parsed again on every bind. A matching BGM id
            // sets the last-used image, and because this runs after the check above it replaces
            // the recommended image.
            if (!TextUtils.isEmpty(lastVideoTaskSetStr)) {

                LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());

                if (lastVideoSetEntity.getBgmId() == bgmVoiceEntity.getId()) {
                    imgRecommendTag.setVisibility(View.VISIBLE);
                    imgRecommendTag.setImageResource(com.tormetra.baselib.R.mipmap.adjustable_scsy);
                }
            }

            // In check mode only the checkbox is refreshed. Otherwise the playing row shows its
            // player group with an icon chosen from isPlay, and every other row shows the play
            // icon with the group hidden.
            if (checkMode) {
                checkBox.setChecked(position == checkedPosition);

            } else if (playingPosition == position) {

                if (bgmVoiceEntity.isPlay) {
                    imgListen.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);

                } else {
                    imgListen.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                }

                groupDragListen.setVisibility(View.VISIBLE);

            } else {
                imgListen.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                groupDragListen.setVisibility(View.GONE);
            }

            // 设置子项点击事件
            setItemClick(holder, flPlayArea, bgmVoiceEntity, position);
            setItemClick(holder, imgListen, bgmVoiceEntity, position);
        }

        // 设置子项点击事件
        setItemClick(holder, checkBox, bgmVoiceEntity, position);
    }

    /**
     * 每个位置使用各自的类型，类型即位置
     */
    @Override
    public final int getItemViewType(int position) {
        // Every position is its own view type, so a row's view is reused only for the same
        // position, and the widget cached under a position stays with that row.
        return position;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * 背景音乐选择监听接口
     * <p>
     * 用于通知外部背景音乐被选中
     */
    public interface BgmSelectListener {
    }
}

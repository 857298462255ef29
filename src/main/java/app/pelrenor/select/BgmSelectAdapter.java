/*
 * Lists background-music tracks. Row 0 has only a checkbox; every later row also has a listen
 * button and a drag-listen widget that plays the track's audio. Two states drive each rebind:
 * selectedPosition for the checkbox choice, and playingPosition plus each entity's isPlay for
 * preview playback. selectionActive decides whether bindItem also redraws play icons and drag
 * groups. Selections are pushed to the callback, which is cast to PopPelreNorBgmSelector.
 */
package app.pelrenor.select;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.libaigoodsvcr.R;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorBgmSelector;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class BgmSelectAdapter extends BaseRecyclerAdapter implements BaseViewHolder.ItemClickListener {
    public final Context context;
    /**
     * Maps each bound row position to its drag-listen widget, filled by bindItem, with position 0
     * mapped to null. onItemClick walks it to pause or reset players.
     */
    public SparseArray<QuateTorDragListenWidget> widgetMap;
    /**
     * Four track-strip images, picked per row by position modulo the list size.
     */
    public ArrayList trackImages;

    /**
     * -1 means no row is chosen yet, so no checkbox is checked.
     */
    public int selectedPosition = -1;

    public BgmSelectCallback callback;

    /**
     * Row whose drag group is shown when selectionActive is false; -1 means none.
     */
    public int playingPosition = -1;

    /**
     * 限制选中动作生效范围
     */
    public boolean selectionActive;

    public BgmSelectAdapter(Activity activity) {
        super(activity);
        context = (Context) DatabaseHelper.getActivityRef(activity);
        widgetMap = new SparseArray<>();
        trackImages = new ArrayList();
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_1);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_3);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_4);
        trackImages.add(com.tormetra.baselib.R.mipmap.audio_track_2);
        itemLongClickListener = this;
    }

    /**
     * Selects the first row whose description equals the given entity's. If no row matches,
     * nothing changes. A match also stores that row's entity on the selector and enables its
     * continue button.
     */
    public final void selectByEntity(PelreNorBgmDetailEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            PelreNorBgmDetailEntity detailEntity = (PelreNorBgmDetailEntity) items.get(i);
            if (detailEntity.description.equals(entity.description)) {
                selectedPosition = i;
                selectionActive = true;
                //刷新布局
                notifyDataChanged();
                if (callback != null) {
                    PopPelreNorBgmSelector selector = (PopPelreNorBgmSelector) callback;
                    selector.selectedEntity = detailEntity;
                    selector.continueButton.setEnabled(true);
                }
                break;
            }
        }
    }


    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        PelreNorBgmDetailEntity bgmDetailEntity = (PelreNorBgmDetailEntity) data;

        CheckBox checkBox = holder.findView(R.id.cb_bgm_select);
        if (view == checkBox) {
            selectedPosition = position;
            selectionActive = true;
            notifyDataChanged();
            if (callback != null) {
                PopPelreNorBgmSelector selector = (PopPelreNorBgmSelector) callback;
                selector.selectedEntity = bgmDetailEntity;
                selector.continueButton.setEnabled(true);
            }
            return;
        }

        // Row 0 has no play controls, so only its checkbox tap does anything.
        if (position <= 0) {
            return;
        }

        FrameLayout layCl = holder.findView(R.id.frame_play_area);
        Group groupDragListen = holder.findView(R.id.group_drag_listen);
        ImageView bgmListenView = holder.findView(R.id.img_listen_bgm);
        QuateTorDragListenWidget dragListenWidget = holder.findView(R.id.ai_box_drag_listen);

        if (view == bgmListenView || view == layCl) {
            // Taps that ClickUtils.isFastDoubleClick flags are dropped, so a double tap does not
            // toggle play twice.
            if (!ClickUtils.isFastDoubleClick(view)) {
                // The entity duration is in seconds; for example, 95 becomes 95000 ms for the
                // widget.
                int playDuration = bgmDetailEntity.duration * 1000;
                bgmDetailEntity.isPlay = !bgmDetailEntity.isPlay;//点击即改变播放状态
                bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);
                dragListenWidget.playAudio(playDuration, bgmDetailEntity.audioUrl);
                // A new listener is attached on each tap, so the widget's state changes reset this
                // entity and this row's icon.
                dragListenWidget.setOnDragPlayListener(new BgmDragPlayListener(this, bgmDetailEntity, bgmListenView));

                // isPlay was just flipped, so false here means the row was playing and this tap
                // pauses it.
                if (!bgmDetailEntity.isPlay) {
                    // 重复点击则暂停播放
                    for (int i = 0; i < items.size(); i++) {
                        int key = widgetMap.keyAt(i);
                        if (key == position) {
                            QuateTorDragListenWidget dragListen = widgetMap.valueAt(i);
                            bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                            if (dragListen != null) {
                                dragListen.pausePlayback();
                            }
                            // playingPosition stays on this row, so the rebind keeps its drag
                            // group visible with the play icon.
                            playingPosition = position;
                            // Turning selectionActive off makes the rebind update play icons and
                            // drag groups as well.
                            selectionActive = false;
                            notifyDataChanged();
                            return;
                        }
                    }
                    return;
                } else {
                    // 点击当前item则播放状态切换，点击其他item，则保留单item播放其余暂停播放
                    for (int i = 0; i < items.size(); i++) {
                        // Other rows' players are reset so only the tapped row keeps playing.
                        if (widgetMap.size() > i) {
                            if (widgetMap.keyAt(i) != position) {
                                QuateTorDragListenWidget dragListen = widgetMap.valueAt(i);
                                bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                                if (dragListen != null) {
                                    dragListen.reset();
                                }
                            }
                        }
                    }
                }

                // Clearing isPlay elsewhere makes bindItem show the listen_timeout icon on this
                // row alone.
                for (int i = 0; i < items.size(); i++) {
                    PelreNorBgmDetailEntity entity = (PelreNorBgmDetailEntity) items.get(i);
                    if (i != position) {
                        entity.isPlay = false;
                    }
                }
                playingPosition = position;
                // Leaving selection mode lets bindItem redraw play icons and show this row's drag
                // group.
                selectionActive = false;
                notifyDataChanged();
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so getLayoutId can give row 0 a different layout.
        return position;
    }

    @Override
    public final int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.ai_goods_vcr_item_select_no_bgm_layout;
        }
        return R.layout.ai_goods_vcr_item_select_bgm_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        PelreNorBgmDetailEntity bgmDetailEntity = (PelreNorBgmDetailEntity) data;

        CheckBox checkBox = holder.findView(R.id.cb_bgm_select);

        // Set in both modes, so a row bound after a play tap still shows whether it is selected.
        checkBox.setChecked(position == selectedPosition);

        if (position > 0) {
            TextView tvBgmDuration = holder.findView(R.id.tv_bgm_duration);
            TextView tvBgmName = holder.findView(R.id.tv_bgm_name);
            TextView tvBgmDesc = holder.findView(R.id.tv_bgm_desc);
            FrameLayout layCl = holder.findView(R.id.frame_play_area);
            ImageView bgmListenView = holder.findView(R.id.img_listen_bgm);
            QuateTorDragListenWidget dragListenWidget = holder.findView(R.id.ai_box_drag_listen);
            Group groupDragListen = holder.findView(R.id.group_drag_listen);
            // Stores this row's widget so later taps on other rows can pause or reset it.
            widgetMap.put(position, dragListenWidget);
            // The track image cycles through four entries; for example, position 5 gives index 1,
            // audio_track_3. Tracks longer than 240 seconds always use audio_track_2.
            int trackImageRes = (int) trackImages.get(position % trackImages.size());
            if (bgmDetailEntity.duration > 240) {
                trackImageRes = com.tormetra.baselib.R.mipmap.audio_track_2;
            }
            dragListenWidget.setAudioTrackImgRes(trackImageRes);
            tvBgmName.setText(bgmDetailEntity.description);
            tvBgmDesc.setText(bgmDetailEntity.briefIntroduction);
            int sec = bgmDetailEntity.duration;
            int ms = sec * 1000;
            tvBgmDuration.setText(PlaybackStats.formatDuration(ms));

            // In selection mode only the checkbox is refreshed, and play icons and group
            // visibility keep what the view last showed.
            if (selectionActive) {
                checkBox.setChecked(position == selectedPosition);
            } else {
                // Outside selection mode, only the playing row shows its drag group. It shows the
                // listen_timeout icon while isPlay is set and the play icon once paused. Every
                // other row is collapsed with the play icon.
                if (playingPosition == position) {
                    if (bgmDetailEntity.isPlay) {
                        bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout);
                    } else {
                        bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                    }
                    groupDragListen.setVisibility(View.VISIBLE);
                } else {
                    bgmListenView.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
                    groupDragListen.setVisibility(View.GONE);
                }
            }

            setItemClick(holder, layCl, bgmDetailEntity, position);
            setItemClick(holder, bgmListenView, bgmDetailEntity, position);
        } else {
            // Row 0 has no widget, so a null keeps its key in widgetMap.
            widgetMap.put(position, null);
        }
        setItemClick(holder, checkBox, bgmDetailEntity, position);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Marker type; onItemClick and selectByEntity cast it to PopPelreNorBgmSelector.
     */
    public interface BgmSelectCallback {
    }
}

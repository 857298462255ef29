/*
 * Runs when voice playback stops, clearing the entity's play flag and writing it back into the
 * list at its position. It then records that position as `clickedPosition` and toggles the owner's
 * selection before refreshing. The same position clears the selection to -1, and any other
 * position becomes the selection.
 */
package app.cropper.adapter;

import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;

import java.util.List;

public final class PlayVoiceCallback extends AudioRecordUtils.AudioRecordListener {
    public final TimbreSelector owner;
    public final AiGamePlayVoiceEntity entity;
    public final List list;
    public final int position;

    public PlayVoiceCallback(TimbreSelector owner, AiGamePlayVoiceEntity entity, List list, int position) {
        super();
        this.owner = owner;
        this.entity = entity;
        this.list = list;
        this.position = position;
    }

    /**
     * 播放停止时调用
     */
    @Override
    public final void onPlayStop(int typePosition) {
        entity.isPlay = false;
        this.list.set(this.position, this.entity);
         this.owner.clickedPosition = this.position;
        int currentSelected = this.owner.selectedPosition;
        int clicked = this.position;
        // For example, with selection 2, a stop for position 2 sets the selection to -1, while a
        // stop for position 4 sets it to 4.
        if (currentSelected == clicked) {
            this.owner.selectedPosition = -1;
        } else {
            this.owner.selectedPosition = clicked;
        }
        this.owner.refreshList();
    }
}

/*
 * Toggles the selection of one history item and, when the host fragment has its adapter, starts an
 * async fetch of the item's video for upload. The click flips the entity's checked flag and the
 * checkbox together. It then looks up an upload listener through EventDispatcher and hands the
 * entity to VideoCacheHelper.fetchAsync. The result comes back through a PicSingUploadCallback
 * built with the fragment, entity, listener and position.
 */
package meltefen.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import adapter.BaseFragment;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.libaitrailer.ui.PicSingUploadCallback;
import com.tormetra.libaitrailer.ui.PicSingWorksFragment;

import cache.VideoCacheHelper;

import upload.UploadVideoList;

public final class CalnoVikCheckListener implements View.OnClickListener {
    public final PicSingHistoryAdapter adapter;
    public final CheckBox checkBox;
    public final CalnoVikHistoryItemEntity entity;
    public final int position;

    public CalnoVikCheckListener(PicSingHistoryAdapter adapter, CheckBox checkBox, CalnoVikHistoryItemEntity entity, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.entity = entity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A disabled checkbox means the pick is refused: only a short toast is shown, and neither
        // the entity nor the view changes.
        if (!this.checkBox.isEnabled()) {
            Toast.makeText(this.adapter.context, "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
            return;
        }
        // The entity flag is flipped first and the checkbox is set from it, so both always agree;
        // for example, checked false becomes true in both.
        boolean z = !this.entity.checked;
        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = this.entity;
        calnoVikHistoryItemEntity.checked = z;
        this.checkBox.setChecked(z);
        PicSingHistoryAdapter.PicSingListener picSingListener = this.adapter.listener;
        if (picSingListener != null) {
            CalnoVikHistoryItemEntity entity = this.entity;
            int itemId = this.position;
            // The listener must be a PicSingWorksFragment; any other implementation throws
            // ClassCastException here.
            PicSingWorksFragment picSingWorksFragment = (PicSingWorksFragment) picSingListener;
            // Until the fragment's adapter exists, the toggle stays local and no fetch starts.
            if (picSingWorksFragment.adapter != null) {
                EventDispatcher eventDispatcher = EventDispatcher.getInstance();
                // The upload listener is whatever EventDispatcher has registered under
                // BaseFragment, cast to UploadVideoList.
                UploadVideoList uploadCallback = (UploadVideoList) eventDispatcher.findListener(BaseFragment.class);
                // fetchAsync reports back through onUploadResult, which holds the row position
                // captured when this listener was bound.
                VideoCacheHelper.fetchAsync(entity, new PicSingUploadCallback(picSingWorksFragment, entity, uploadCallback, itemId)::onUploadResult);
            }
        }
    }
}

/*
 * Toggles the selection of one works-list item and, when the host fragment has its adapter,
 * downloads the item's video through ZaltaRelManager. The click flips the entity's checked flag
 * and the checkbox together. It then looks up the upload listener through EventDispatcher.
 * Fragment, entity, listener and position go into a ZaltaRelUploadCallback that receives the
 * download result.
 */
package meltefen.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import adapter.BaseFragment;

import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.libaitrailer.ui.MelteFenListFragment;
import com.tormetra.libaitrailer.ui.ZaltaRelUploadCallback;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import zaltarel.ZaltaRelManager;

import upload.UploadVideoList;

public final class ZaltaRelCheckListener implements View.OnClickListener {
    public final ZaltaRelHistoryEntity entity;
    public final CheckBox itemView;
    public final ZaltaRelWorksAdapter owner;
    public final int position;

    public ZaltaRelCheckListener(ZaltaRelWorksAdapter zaltaRelWorksAdapter, CheckBox checkBox, ZaltaRelHistoryEntity entity, int position) {
        this.owner = zaltaRelWorksAdapter;
        this.itemView = checkBox;
        this.entity = entity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A disabled checkbox refuses the pick: only a short toast appears, and the checked state
        // stays as it was.
        if (!this.itemView.isEnabled()) {
            Toast.makeText(this.owner.context, "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is flipped on the entity first and the checkbox follows it, so a checked item
        // becomes unchecked in both.
        boolean z = !this.entity.checked;
        ZaltaRelHistoryEntity zaltaRelHistoryEntity = this.entity;
        zaltaRelHistoryEntity.checked = z;
        this.itemView.setChecked(z);
        // With no callback the toggle stays local and nothing downloads.
        ZaltaRelWorksAdapter.WorksCallback worksCallback = this.owner.callback;
        if (worksCallback != null) {
            ZaltaRelHistoryEntity entity = this.entity;
            int itemId = this.position;
            // The callback must be an MelteFenListFragment; any other implementation throws
            // ClassCastException here.
            MelteFenListFragment fragment = (MelteFenListFragment) worksCallback;
            // The download starts only once the fragment's adapter exists. Before that, the
            // selection change is kept but nothing else happens.
            if (fragment.adapter != null) {
                EventDispatcher eventDispatcher = EventDispatcher.getInstance();
                // The upload listener is the one EventDispatcher holds under BaseFragment, cast to
                // UploadVideoList.
                UploadVideoList uploadCallback = (UploadVideoList) eventDispatcher.findListener(BaseFragment.class);
                // The callback gets the row position captured when this listener was bound,
                // together with the fragment, entity and upload listener.
                ZaltaRelManager.downloadVideo(entity, new ZaltaRelUploadCallback(fragment, entity, uploadCallback, itemId));
            }
        }
    }
}

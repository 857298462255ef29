/*
 * On click, saves a trailer history video to the phone, after making it the host fragment's
 * videoDetail and creating a task for it when none exists.
 */
package meltefen.adapter;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;

public final class SetTrailerClickListener implements View.OnClickListener {
    public final TrailerHistoryAdapter holder;
    public final VideoDetailEntity entity;

    public SetTrailerClickListener(TrailerHistoryAdapter adapter, VideoDetailEntity videoDetailEntity) {
        this.holder = adapter;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        // Ignored in edit mode or without a callback, and the callback must be a
        // TrailerHistoryItemCallback for the cast.
        if (!this.holder.editMode && this.holder.callback != null) {
            TrailerHistoryItemCallback fragmentCallback = (TrailerHistoryItemCallback) this.holder.callback;
            fragmentCallback.host.videoDetail = this.entity;
            // A task is created from the detail only when UserManage has none under this taskId,
            // so repeated clicks do not add another.
            if (UserManage.getTrailerTaskById(this.entity.taskId) == null) {
                TrailerManage.createTaskFromDetail(this.entity);
            }
            TrailerHistoryFragment.saveVideoToPhone(fragmentCallback.host, this.entity);
        }
    }
}

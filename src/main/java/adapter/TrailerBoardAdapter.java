package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.ui.MelteFenBoardFragment;
import com.tormetra.libaitrailer.ui.VideoUploadCallback;

import java.util.List;

import upload.UploadVideoList;

/**
 * The digital-person works offered as trailer materials, in the same rows as the other works
 * lists: cover, date and a check box. Checking a work fetches its video and hands it to the shared
 * material list (VideoUploadCallback); tapping the cover previews it.
 */
public final class TrailerBoardAdapter extends BaseRecyclerAdapter<DallaVoHistoryItemEntity> {

    public final BoardCallback callback;

    public TrailerBoardAdapter(FragmentActivity activity, BoardCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pic_dance_works_record;
    }

    @Override
    public void bindItem(BaseViewHolder holder, DallaVoHistoryItemEntity entity, int position) {
        ImageView cover = (ImageView) holder.findView(R.id.img_normal_pic);
        View showArea = holder.findView(R.id.view_show_area);
        View selectArea = holder.findView(R.id.view_check_area);
        TextView dateText = (TextView) holder.findView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_img_video_edit);

        ImageLoader.load(context, cover, entity.pic_url, true);
        dateText.setText(entity.addTime);
        // Checked works stay enabled so they can be unchecked; others are locked while the user
        // has a video that cannot be uploaded.
        checkBox.setChecked(entity.checked);
        checkBox.setEnabled(entity.checked || !UserManage.getUserBean().hasVideoCannotUpload);

        selectArea.setOnClickListener(v -> {
            if (!checkBox.isEnabled()) {
                Toast.makeText(context, "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
                return;
            }
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);
            UploadVideoList materials = (UploadVideoList) EventDispatcher.getInstance().findListener(BaseFragment.class);
            if (materials != null && callback instanceof MelteFenBoardFragment) {
                VideoTaskManager.downloadVideo(entity,
                        new VideoUploadCallback((MelteFenBoardFragment) callback, entity, materials, position));
            }
        });
        showArea.setOnClickListener(v -> PopupUtils.showSelectVideoMaterial(context, entity.videoUrl, position,
                new PopSelectVideoMaterial.VideoSelectListener() {
                    @Override
                    public void onVideoSelected(int index) {
                        // Choosing the previewed video checks the work unless it already is.
                        if (!entity.checked) {
                            selectArea.performClick();
                        }
                    }
                }));
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /** Replaces the works shown. */
    public final void setItems(List<DallaVoHistoryItemEntity> works) {
        items.clear();
        items.addAll(works);
    }

    /** Redraws after a further page was appended to items. */
    public final void notifyAppended() {
        notifyDataChanged();
    }

    /** The page showing this list. */
    public interface BoardCallback {
    }
}

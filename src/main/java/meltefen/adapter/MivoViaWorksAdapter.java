/*
 * Binds rows of generated image-to-video works, each showing a cover, a label for one, two or
 * three source images, a music tag, the date and an edit checkbox. The checkbox state lives in
 * checkedStates, keyed by position. Clicks on the show area, the checkbox and the check area all
 * go through setItemClick.
 */
package meltefen.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;

import java.util.HashMap;

import app.tasks.SwitchTask;

public final class MivoViaWorksAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public MivoViaWorksAdapter(FragmentActivity activity) {
        super(activity);
        context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(activity);
        // Keys are adapter positions: a value above 0 means checked, and a missing key counts as
        // unchecked.
        checkedStates = new HashMap<>();
        new HashMap<>();
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_img_video_works_layout;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public HashMap<Integer, Integer> checkedStates;

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        AiImgVideoHistoryEntity.ListDTO item = (AiImgVideoHistoryEntity.ListDTO) obj;
        ImageView imgVideoBg = holder.findViewById(R.id.img_normal_pic);
        TextView tvVideoTpye = holder.findViewById(R.id.tv_video_tpye);
        View layoutScrollLongPic = holder.findViewById(R.id.view_show_area);
        View viewCheckArea = holder.findViewById(R.id.view_check_area);
        CheckBox cbEdit = holder.findViewById(R.id.cb_img_video_edit);
        TextView tvVideoDateTime = holder.findViewById(R.id.tv_video_date_time);
        TextView tvAddMusicType = holder.findViewById(R.id.tv_add_music_type);
        // Reset to hidden before the music check, so a rebound row does not keep a stale tag.
        tvAddMusicType.setVisibility(View.GONE);
        boolean isRealFileAdress = item.getIsBornSuccess();
        String coverUrl = item.cover;
        if (!TextUtils.isEmpty(coverUrl)) {
            // Covers of successfully generated works go through SwitchTask posted on the main
            // handler, and other covers get ImageLoader's default-background display. An empty
            // cover URL skips both.
            if (isRealFileAdress) {
                handler.post(new SwitchTask(this, imgVideoBg, coverUrl, 10));
            } else {
                ImageLoader.displayDefaultBg(context, imgVideoBg, coverUrl);
            }
        }
        tvVideoTpye.setVisibility(View.VISIBLE);
        int videoType = item.videoType;
        switch (videoType) {
            case 1:
                tvVideoTpye.setText("单图");
                break;
            case 2:
                tvVideoTpye.setText("双图");
                break;
            case 3:
                tvVideoTpye.setText("三图");
                break;
            default:
                tvVideoTpye.setVisibility(View.GONE);
                break;
        }
        if (item.getHaveMusic()) {
            tvAddMusicType.setVisibility(View.VISIBLE);
        }
        tvVideoDateTime.setText(item.addTime);
        setItemClick(holder, layoutScrollLongPic, item, position);
        setItemClick(holder, cbEdit, item, position);
        setItemClick(holder, viewCheckArea, item, position);

        Integer checked = checkedStates.get(position);
        cbEdit.setChecked((checked != null ? checked : 0) > 0); // 设置选中状态

        // Enabled is reset first, and only an unchecked box can be disabled, when the user has
        // hasVideoCannotUpload set. A checked box can therefore always be unchecked.
        cbEdit.setEnabled(true);
        // 正常选择，取消或者选择，如果当前是未选中，则判断该视频是否能上传
        if (!cbEdit.isChecked()) {
            cbEdit.setEnabled(!UserManage.getUserBean().hasVideoCannotUpload);
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is not reused at another position.
        // getLayoutId ignores the type and inflates the same layout for all of them.
        return position;
    }
}

/*
 * Binds history records of picture dance works, each row showing a cover image, a date taken from
 * retryTime and a check box. The cover comes from the matching record's local image if that file
 * is ready. Failing that, it comes from the style's video cover, and as a last resort from a
 * background task on a shared pool. Clicks on the show area and the check area go to listeners
 * that receive this adapter, the entity and the position. setData hands the new items to a
 * UiDispatchTask instead of applying them directly.
 */
package meltefen.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.boardchange.UiDispatchTask;
import dispatch.DispatchRunnable;
import zaltarel.ZaltaRelManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明: pic dance item record show
 **/
public final class ZaltaRelWorksAdapter extends BaseRecyclerAdapter<ZaltaRelHistoryEntity> {
    /**
     * Static, so all instances share one cached pool for background cover loads.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Set from the constructor, whose parameter is marked non-null.
     */
    public WorksCallback callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZaltaRelWorksAdapter(@NonNull FragmentActivity activity,@NonNull WorksCallback worksCallback) {
        super(activity);
        callback=worksCallback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pic_dance_works_record;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ZaltaRelHistoryEntity zaltaRelHistoryEntity, int i) {
        ImageView showPicImg = (ImageView) holder.findView(R.id.img_normal_pic);
        View showBigPicArea = holder.findView(R.id.view_show_area);
        View selectArea = holder.findView(R.id.view_check_area);
        TextView videoDateText = (TextView) holder.findView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_img_video_edit);
        videoDateText.setText(zaltaRelHistoryEntity.retryTime);
        checkBox.setChecked(zaltaRelHistoryEntity.checked);
        // Checked rows always stay enabled so they can be unchecked. Unchecked rows are disabled
        // while the user has a video that cannot upload.
        checkBox.setEnabled(true);
        if (!zaltaRelHistoryEntity.checked) {
            checkBox.setEnabled(!UserManage.getUserBean().hasVideoCannotUpload);
        }

        // Returns null when no record exists for this taskId, which sends the cover to the
        // fallbacks below.
        ZaltaRelRecordEntity zaltaRelRecord = ZaltaRelManager.findRecordByTaskId(zaltaRelHistoryEntity.taskId);
        // Images load against the current foreground activity, not the activity given to the
        // constructor.
        final Activity context=AppLifecycleManager.getCurrentActivity();
        if (zaltaRelRecord != null && FileUtils.isFileReady(zaltaRelRecord.localImgPath)) {
            //历史记录中，的本地图片
            ImageLoader.load(context, showPicImg, zaltaRelRecord.localImgPath, true);
        } else {
            //本地图片不可用，加载对应的视频封面
            DanceStyleConfigEntity zaltaRelStyle = ZaltaRelManager.getStyleById(zaltaRelHistoryEntity.style_id);
            if(zaltaRelStyle!=null){
                //优先使用模板视频的封面
                ImageLoader.load(context,showPicImg,zaltaRelStyle.videoCover,true);
            }else{
                // Neither a ready local file nor a known style exists, so the entity, view and
                // activity go to a task on the shared pool.
                COVER_EXECUTOR.submit(new DispatchRunnable(zaltaRelHistoryEntity,showPicImg,context,15));
            }
        }

        // Both listeners are made on every bind and capture position i as of that bind.
        showBigPicArea.setOnClickListener(new MaterialSelectClickListener(this,zaltaRelHistoryEntity,i,selectArea));
        selectArea.setOnClickListener(new ZaltaRelCheckListener(this,checkBox,zaltaRelHistoryEntity,i));
    }

    @Override
    public void setData(List<? extends ZaltaRelHistoryEntity> items) {
        // Each call builds a new cached pool and submits a UiDispatchTask carrying this adapter
        // and the items; super.setData is not called here.
        Executors.newCachedThreadPool().submit(new UiDispatchTask(this,10,items));
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Declares no methods; the adapter only stores the instance passed to its constructor.
     */
    public interface WorksCallback {
    }
}

/*
 * Shows AI cover history records, each with a cover image, retry time and a selection checkbox.
 * Taps on the show area go to VideoSelectClickListener and taps on the check area go to
 * CalnoVikCheckListener; both get the adapter, entity and position. setData does not fill the list
 * itself but hands it to a UiActionRunnable on a background thread.
 */
package meltefen.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;

import java.util.List;
import java.util.concurrent.Executors;

import adapter.BaseViewAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.ui.listeners.UiActionRunnable;

/**
 * AI翻唱历史记录适配器
 * <p>
 * 负责展示和管理AI翻唱任务的历史记录列表，支持多选、点击查看等功能
 * </p>
 */
public final class PicSingHistoryAdapter extends BaseViewAdapter {

    /** 图片视频数据监听器 */
    public PicSingListener listener;

    /** 主线程Handler */
    public final Handler mainHandler;

    /**
     * 图片视频数据监听接口
     */
    public interface PicSingListener {
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param listener 数据监听器
     */
    public PicSingHistoryAdapter(FragmentActivity context, PicSingListener listener) {
        super(context);
        this.listener = listener;
        // Bound to the main looper, so anything posted through it runs on the UI thread, whichever
        // thread builds the adapter.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取Item布局ID
     *
     * @param position 列表位置
     * @return 布局资源ID
     */
    @Override
    public final int getLayoutId(int position) {
        return R.layout.item_pic_sing_works_record;
    }

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder     ViewHolder实例
     * @param object     数据对象
     * @param position   列表位置
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void bindItem(BaseViewHolder holder, Object object, int position) {
        CalnoVikHistoryItemEntity articleEntity = (CalnoVikHistoryItemEntity) object;

        ImageView imgNormalPic = (ImageView) holder.findViewById(R.id.img_normal_pic);//封面图
        View viewShowArea = holder.findViewById(R.id.view_show_area);
        View viewCheckArea = holder.findViewById(R.id.view_check_area);
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_video_date_time);
        CheckBox cbImgVideoEdit = (CheckBox) holder.findViewById(R.id.cb_img_video_edit);//选择

        // A null or empty retry time shows as an empty label.
        String time = TextUtils.isEmpty(articleEntity.retryTime) ? "" : articleEntity.retryTime;
        tvTime.setText(time);

        // A checked row stays enabled so it can be unchecked; an unchecked row is disabled while
        // the user's hasVideoCannotUpload flag is true.
        cbImgVideoEdit.setChecked(articleEntity.checked);
        cbImgVideoEdit.setEnabled(true);
        if (!articleEntity.checked) {
            //disable选择，问题视频，不可选择
            cbImgVideoEdit.setEnabled(!UserManage.getUserBean().hasVideoCannotUpload);
        }


        // Loads with the current activity instead of a context stored by the adapter.
        ImageLoader.loadImage(AppLifecycleManager.getCurrentActivity(), imgNormalPic, articleEntity.pic_url, true);

        // 绑定点击监听器
        viewShowArea.setOnClickListener(new VideoSelectClickListener(this, articleEntity, position, viewCheckArea));
        // The check area, not the checkbox, takes the tap; the listener gets the checkbox so it
        // can update it.
        viewCheckArea.setOnClickListener(new CalnoVikCheckListener(this, cbImgVideoEdit, articleEntity, position));
    }

    /**
     * 设置数据列表
     *
     * @param list 待设置的数据列表
     */
    @Override
    public final void setData(List list) {
        // Each call submits a UiActionRunnable (given this adapter, 14 and the list) to a new
        // cached thread pool and returns at once, so the items have not changed yet when setData
        // returns.
        Executors.newCachedThreadPool().submit(new UiActionRunnable(this, 14, list));
    }

    /**
     * 获取Item间距
     *
     * @return 间距数组
     */
    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }

}

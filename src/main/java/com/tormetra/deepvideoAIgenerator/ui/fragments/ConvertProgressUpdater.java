/*
 * A Runnable that redraws one in-progress video card in the history fragment from a TaskEntity
 * snapshot. It sets the title and time, the status text, the progress bar, and either the cover or
 * a placeholder animation, and it syncs any progress popup the bar holds. It works on the holder's
 * binding and fragmentActivity, so it has to run where Android allows view updates.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopWatchProgressWindow;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import java.math.RoundingMode;

public final class ConvertProgressUpdater implements Runnable {
    public final MivoViaHistoryFragment holder;
    public final VideoDetailEntity video;
    public final TaskEntity task;

    /**
     * 工作中视频状态更新逻辑，更新标题/时间/状态文本/进度条/封面/进度弹窗
     * @param videoDetailEntity 当前视频实体
     * @param convertId 任务实体
     */
    public ConvertProgressUpdater(MivoViaHistoryFragment holder, VideoDetailEntity videoDetailEntity, TaskEntity convertId) {
        this.holder = holder;
        this.video = videoDetailEntity;
        this.task = convertId;
    }

    @Override
    public void run() {
        // 普通item状态更新逻辑
        QuateTorConvertProgressBar progressBar = (QuateTorConvertProgressBar) holder.binding.convertProgressBar;
        LottieAnimationView lottieView = (LottieAnimationView) holder.binding.rightSpacerView;
        holder.binding.clTitle.setVisibility(View.VISIBLE);
        holder.binding.tvLargeFooter.setText(video.title);
        holder.binding.tvLargeContent.setText(video.addTime);
        // The bar's maximum is maxVideoSize times 100. Because schedule is multiplied by
        // maxVideoSize below, a schedule of 100 fills the bar.
        progressBar.setMaxProgress(UserManage.maxVideoSize*100);

        // 设置状态文本和进度
        progressBar.setLinearCheckInfoState(task);
        progressBar.setTvProgressInfo(MivoViaHistoryFragment.getStatusText(holder, task));
        // 更新进度，非慢速小数点模式下按整数倍向下取整
        int progress = PlaybackStats.toDecimal(task.schedule)
                .multiply(PlaybackStats.toDecimal(Integer.valueOf(UserManage.maxVideoSize))).intValue();
        progressBar.updateProgress(task,
                !task.slowDecimalPoint ? PlaybackStats.toDecimal(Integer.valueOf(progress))
                        .divide(PlaybackStats.toDecimal(Integer.valueOf(UserManage.maxVideoSize)), 0, RoundingMode.DOWN)
                        .intValue() * UserManage.maxVideoSize : progress
                                , UserManage.maxVideoSize);
        // 设置封面
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            // 没有封面时显示动画
            lottieView.setVisibility(View.VISIBLE);
            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
            holder.binding.ivLargeTitle.setImageResource(0);
        } else {
            // 停止动画并隐藏
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);

            // 圆角弧度为8dp
            float borderRadius = holder.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.load(holder.fragmentActivity, holder.binding.ivLargeTitle, task.scheduleImgUrl, borderRadius);
        }

        // 同步进度弹窗
        PopWatchProgressWindow window = progressBar.progressWindow;
        // The popup is refreshed only when the progress bar currently holds one.
        if (window != null) {
            window.refreshProgress(task);
        }
    }
}

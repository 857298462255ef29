/*
 * Binds history video records into rows that show each task's state: failed, expired, or finished
 * with duration, edit options and like/dislike feedback. bindItem first resets the widgets that
 * only some states set. It then runs at most one state branch, then formats the title and sets
 * cover, download overlay and watermark. Last, it attaches fresh click listeners that receive the
 * adapter and the entity. Selection lives both in each entity's checked flag and in the
 * isAllChecked and inSelectMode fields read on every bind. setAllChecked and updateDownloadState
 * change entities, then trigger a redraw. guideListener, when set, is cast to
 * MivoViaHistoryFragment to scroll its list and start the first-time guide.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoListAdapter2 extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * inSelectMode shows the checkbox and click overlay on every row. isAllChecked, while true,
     * forces each row bound in select mode to checked.
     */
    public boolean isAllChecked, inSelectMode;
    /**
     * May stay null; bindItem casts a non-null value to MivoViaHistoryFragment, so any other
     * implementation throws ClassCastException there.
     */
    public VideoListAdapter2.OnGuideListener guideListener;
    public final VideoListAdapter2.OnVideoActionListener actionListener;

    public VideoListAdapter2(FragmentActivity context, VideoListAdapter2.OnVideoActionListener actionListener) {
        super(context);
        this.context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(context);
        this.actionListener = actionListener;
    }

    public interface OnVideoActionListener {
    }

    public interface OnGuideListener{
        /** The history guide was shown to its end. */
        void finishGuide();

        /** Feedback on a video: action 2 asks to regenerate it, any other action is a plain report. */
        void reportVideoAction(int action, VideoDetailEntity entity, String value);
    }

    // 更新下载完成或失败状态的方法
    public void updateDownloadState(VideoDetailEntity detailEntity,boolean downloadSuccess) {
        // The entity is updated even when it is not in the list. indexOf matches by equals, and
        // only a found position is redrawn.
        if (downloadSuccess) {
            detailEntity.setDownLoadSuccess();
        }else {
            detailEntity.setDownLoadFail();
        }
        int position = items.indexOf(detailEntity);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    // 更新全选状态
    public void setAllChecked(boolean isChecked) {
        // Returns early when the value is unchanged. Otherwise every entity's checked flag is
        // overwritten to the new value before the whole list redraws.
        if (isChecked == this.isAllChecked) return;
        if (!isChecked) {
            this.isAllChecked = false;
            for (VideoDetailEntity entity : (List<VideoDetailEntity>) items) {
                entity.checked = false;
            }
        }else {
            for (VideoDetailEntity entity : (List<VideoDetailEntity>) items) {
                entity.checked = true;
            }
        }
        this.isAllChecked = isChecked;
        notifyDataChanged();
    }

    // 获取条目布局ID
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fragment_history_video2;
    }

    // 绑定条目数据和点击事件
    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        VideoDetailEntity videoDetailEntity = (VideoDetailEntity) data;
        // 控件绑定
        ImageView img_play_cover = holder.findView(R.id.img_play_cover);

        FrameLayout fl_image = holder.findView(R.id.fl_image);

        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_add_time = holder.findView(R.id.tv_add_time);
        ImageView img_option = holder.findView(R.id.img_option);
        TextView img_fail = holder.findView(R.id.img_fail);
        ImageView img_share = holder.findView(R.id.img_share);
        TextView tv_video_duration = holder.findView(R.id.tv_video_duration);

        LinearLayout ll_success = holder.findView(R.id.ll_success);
        LinearLayout ll_fail = holder.findView(R.id.ll_fail);

        TextView tv_failure_description = holder.findView(R.id.tv_failure_description);
        TextView tv_editor = holder.findView(R.id.tv_editor);
        TextView tv_success = holder.findView(R.id.tv_success);
        TextView tv_reFabricate = holder.findView(R.id.tv_reFabricate);

        RelativeLayout rl_feedback_bottom = holder.findView(R.id.rl_feedback_bottom);
        ImageView img_video_like = holder.findView(R.id.img_video_like);
        ImageView img_video_dislike = holder.findView(R.id.img_video_dislike);

        CheckBox checkBox = holder.findView(R.id.cb_select_status);
        View item_fragment_history_video_click_view_02 = holder.findView(R.id.item_fragment_history_video_click_view_02);

        // 调整
        TextView tv_conceal_shot_view_text = holder.findView(R.id.tv_conceal_shot_view_text);
        View img_adjust_button = holder.findView(R.id.img_adjust_button);
            // 进度
        QuateTorConvertProgressBar pbNum = holder.findView(R.id.pb_num);
        // 任务状态失败
        ConstraintLayout clTaskFailedVideo = holder.findView(R.id.cl_task_failed_video);
        // 下载中
        ConstraintLayout clDownloading = holder.findView(R.id.cl_downloading);
        TextView tvDownloading = holder.findView(R.id.tv_downloading);
        // 下载进度条
        ProgressBar pb = holder.findView(R.id.pb_download);

        TextView tvErrDownload = holder.findView(R.id.tv_error_download);

        //水印
        ConstraintLayout cLWatehrMark = holder.findView(R.id.cl_watermark);

        // 默认隐藏控件
        ll_fail.setVisibility(View.GONE);
        // Reset before the state branches because holders are reused. Only the success branch
        // writes a duration, and only success with isOpenAdjust 1 shows the adjust controls, so a
        // recycled row would otherwise keep another video's values.
        tv_video_duration.setText("");
        img_adjust_button.setVisibility(View.GONE);  // 隐藏调整纽扣
        tv_conceal_shot_view_text.setVisibility(View.GONE);  // 隐藏调整纽扣旁边标签

        if (inSelectMode) {
            item_fragment_history_video_click_view_02.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // isAllChecked overrides the entity and is written back into checked, so the data
            // matches what the box shows.
            if (isAllChecked || videoDetailEntity.checked) {
                videoDetailEntity.checked = true;
                checkBox.setChecked(true);
            } else {
                videoDetailEntity.checked = false;
                checkBox.setChecked(false);
            }
        } else {
            item_fragment_history_video_click_view_02.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // Checked first, so failure wins. Status 101 takes this branch even for an unavailable
        // video. Status 100 with an unavailable video shows the expired state, and status 100
        // otherwise shows success. Values below 100 skip all three branches.
        if (videoDetailEntity.taskStatus > 100) {  // 任务失败的优先级最高
            // 任务失败
            img_share.setVisibility(View.INVISIBLE);
            ll_fail.setVisibility(View.VISIBLE);
            pbNum.setMaxProgress(100);
            pbNum.showFailure(100, videoDetailEntity.failReason, true);
            ll_success.setVisibility(View.GONE);
            img_fail.setVisibility(View.VISIBLE);
            rl_feedback_bottom.setVisibility(View.GONE);
            // Remake is offered only when canRetry is exactly 1.
            if (videoDetailEntity.canRetry == 1){
                tv_reFabricate.setVisibility(View.VISIBLE);
            }else {
                tv_reFabricate.setVisibility(View.GONE);
            }
        } else if (UserManage.isVideoUnavailable(videoDetailEntity)) {
            img_share.setVisibility(View.INVISIBLE);
            ll_fail.setVisibility(View.VISIBLE);
            //视频失效
            pbNum.setMaxProgress(100);
            pbNum.setExpireProgress(100);
            ll_success.setVisibility(View.GONE);
            img_fail.setVisibility(View.GONE);
            if (videoDetailEntity.canRetry == 1){
                tv_reFabricate.setVisibility(View.VISIBLE);
            }else {
                tv_reFabricate.setVisibility(View.GONE);
            }
            rl_feedback_bottom.setVisibility(View.GONE);
        } else if (videoDetailEntity.taskStatus == 100) {
            //成功状态
            img_share.setVisibility(View.VISIBLE);
            pbNum.setMaxProgress(100);
            pbNum.setProgress(100);
            ll_success.setVisibility(View.VISIBLE);
            img_fail.setVisibility(View.GONE);
            tv_success.setVisibility(View.VISIBLE);
            // The duration goes through getDurationSeconds, then is multiplied by 1000 so
            // formatMillis gets milliseconds.
            tv_video_duration.setText(PlaybackStats.formatMillis(PlaybackStats.getDurationSeconds(videoDetailEntity.duration) * 1000L));
            tv_editor.setVisibility(View.VISIBLE);
            if (videoDetailEntity.isOpenAdjust == 1) {
                img_adjust_button.setVisibility(View.VISIBLE);  // 显示调整纽扣
                tv_conceal_shot_view_text.setVisibility(View.VISIBLE);  // 显示标签
            }
            // Feedback is shown only for tasks recorded in the VIDEOWATCHSTATE preference.
            boolean isHistoryUpdate = false;
            // 判断记录中是否存在当前任务ID
            String videoId = videoDetailEntity.taskId + "";
            // 获取存储的历史记录
            String historyGuide = ConfigPreferences.getPreferences().getString("VIDEOWATCHSTATE", "");
            // 分割字符串,查看历史记录中是否存在当前的videoId
            String[] split = historyGuide.split("\\|");
            // The stored value is task ids joined by '|'. For example, '12|57|803' with taskId 57
            // sets the flag, and the loop stops at the first match.
            for (String s : split) {
                if(s.equals(videoId)){
                    isHistoryUpdate = true;
                    break;
                }
            }
           // 存在历史记录时按点赞状态显示反馈栏
            if (isHistoryUpdate){
                // videoLikeOrDislike 1 shows only the highlighted like icon, 0 shows both plain
                // icons, and 2 shows only the highlighted dislike icon. Any other value hides the
                // feedback bar.
                if (videoDetailEntity.videoLikeOrDislike == 1) {  // 点赞
                    rl_feedback_bottom.setVisibility(View.VISIBLE);
                    img_video_like.setImageDrawable(context.getDrawable(R.mipmap.images_like_click));
                    img_video_like.setVisibility(View.VISIBLE);
                    img_video_dislike.setImageDrawable(context.getDrawable(R.mipmap.images_dislike));
                    img_video_dislike.setVisibility(View.GONE);
                } else {
                    if (videoDetailEntity.videoLikeOrDislike == 0) {  // 显示点赞图片
                        rl_feedback_bottom.setVisibility(View.VISIBLE);
                        img_video_like.setImageDrawable(context.getDrawable(R.mipmap.images_like));
                        img_video_like.setVisibility(View.VISIBLE);
                        img_video_dislike.setImageDrawable(context.getDrawable(R.mipmap.images_dislike));
                        img_video_dislike.setVisibility(View.VISIBLE);
                        // The guide starts only with a listener set and GUIDEVIDEOHISTORY still
                        // false. It scrolls the fragment's list to this row and posts
                        // SwitchRunnable with 8 to run after 500 ms.
                        if (guideListener != null
                                && !ConfigPreferences.getPreferences().getBoolean("GUIDEVIDEOHISTORY", false)) {
                            // 未展示过历史引导时，滚动到当前条目并延时处理
                            MivoViaHistoryFragment fragment = (MivoViaHistoryFragment) guideListener;
                            if (!ConfigPreferences.getPreferences().getBoolean("GUIDEVIDEOHISTORY", false)) {
                                fragment.binding.rvList.smoothScrollToPosition(position);
                                fragment.binding.rvList
                                        .postDelayed(new SwitchRunnable(8, fragment), 500L);
                            }
                        }
                    } else if (videoDetailEntity.videoLikeOrDislike == 2) {  // 不喜欢
                        rl_feedback_bottom.setVisibility(View.VISIBLE);
                        img_video_like.setImageDrawable(context.getDrawable(R.mipmap.images_like));
                        img_video_like.setVisibility(View.GONE);
                        img_video_dislike.setImageDrawable(context.getDrawable(R.mipmap.images_dislike_click));
                        img_video_dislike.setVisibility(View.VISIBLE);
                    } else {
                        rl_feedback_bottom.setVisibility(View.GONE);
                    }
                }
            }else {  // 没有历史记录时不显示反馈栏
                rl_feedback_bottom.setVisibility(View.GONE);
            }
            // Runs only in the success branch, after the feedback views are set.
            pbNum.markComplete();
        }
        // Every '#' is removed from the title before display.
        String addTask = videoDetailEntity.title;
        if (addTask.contains("#")){
            addTask = addTask.replace("#", "");
        }
        // 标题中《》或**包裹的文字统一以《》包裹显示，长度限制为10
        if (videoDetailEntity.title.contains("\u300a") && videoDetailEntity.title.contains("\u300b")) {
            try {
                // Non-greedy, so only the first pair counts. For example, '#新《星河》与《海》' becomes
                // '新《星河》与《海》' and then truncateTitle(10, '《星河》').
                Matcher matcher = Pattern.compile("\u300a(.*?)\u300b").matcher(addTask);
                if (matcher.find()) {
                    addTask = PlaybackStats.truncateTitle(10, "\u300a" + matcher.group(1) + "\u300b");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title test uses the raw title, but matching runs on addTask. After a 《》 match, only
        // ** pairs inside that bracket text can be found. A title such as 'a**Moon**b' becomes
        // truncateTitle(10, '《Moon》').
        if (videoDetailEntity.title.contains("**") ) {
            try {
                Matcher matcher = Pattern.compile("\\*\\*(.*?)\\*\\*").matcher(addTask);
                if (matcher.find()) {
                    addTask = PlaybackStats.truncateTitle(10, "\u300a" + matcher.group(1) + "\u300b");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_name.setText(addTask);
        tv_add_time.setText(PlaybackStats.formatAddTime(videoDetailEntity.addTime));
        // A null or empty cover falls back to the bundled default image.
        if (!TextUtils.isEmpty(videoDetailEntity.videoCover)) {
            ImageLoader.loadImage(context, img_play_cover, videoDetailEntity.videoCover, true);
        } else {
            ImageLoader.loadImage(context, img_play_cover, R.mipmap.images_video_default, true);
        }
        //显示正在储存的蒙版
        if(videoDetailEntity.isDownLoading()){
            // The progress number feeds both label and bar; a downloadProgress of 45 shows '45%
            // 下载中...' and sets the bar to 45.
            clDownloading.setVisibility(View.VISIBLE);
            clTaskFailedVideo.setVisibility(View.GONE);
            tvDownloading.setText(videoDetailEntity.downloadProgress+"% 下载中...");
            pb.setProgress(videoDetailEntity.downloadProgress);
            tvErrDownload.setVisibility(View.GONE);
            tvErrDownload.setSelected(false);
        }else {
            if (videoDetailEntity.isDownLoadFail()){
                clDownloading.setVisibility(View.GONE);
                clTaskFailedVideo.setVisibility(View.VISIBLE);
                tvErrDownload.setVisibility(View.VISIBLE);
                // The fail label is selected through SelectTextRunnable, posted to run after the
                // current pass. The other two states call setSelected(false) directly so a reused
                // row drops it.
                tvErrDownload.post(new SelectTextRunnable(tvErrDownload));
            }else {
                tvErrDownload.setSelected(false);
                clDownloading.setVisibility(View.GONE);
                clTaskFailedVideo.setVisibility(View.VISIBLE);
                tvErrDownload.setVisibility(View.GONE);
            }
        }
        // 免费水印
        if (UserManage.shouldShowWaterMark()){
            // The watermark layout is hidden when shouldShowWaterMark returns true and shown when
            // it returns false.
            cLWatehrMark.setVisibility(View.GONE);
        }else {
            cLWatehrMark.setVisibility(View.VISIBLE);
        }
        // 多选条目操作
        item_fragment_history_video_click_view_02.setOnClickListener(new VideoCheckClickListener2(this, videoDetailEntity,checkBox));
        tv_editor.setOnClickListener(new VideoTaskClickListenerCopy(this, videoDetailEntity));
        tv_failure_description.setOnClickListener(new VideoShareClickListener2(this, videoDetailEntity));
        img_option.setOnClickListener(new VideoDetailClickListener2(this, videoDetailEntity));
        tv_success.setOnClickListener(new VideoRetryClickListener(this,videoDetailEntity));
        tv_reFabricate.setOnClickListener(new OpenBoardClickListener(this, videoDetailEntity));
        tv_conceal_shot_view_text.setOnClickListener(new ScheduleClickListener(this,videoDetailEntity));
        fl_image.setOnClickListener(new VideoTaskClickListener(this, videoDetailEntity));
        img_fail.setOnClickListener(new VideoFailClickListener(this, videoDetailEntity));
        // 喜欢
        img_video_like.setOnClickListener(new VideoToggleListener(this,img_video_dislike,videoDetailEntity,img_video_like));
        // 不喜欢
        img_video_dislike.setOnClickListener(new FeedbackClickListener(position,img_video_like,img_video_dislike,videoDetailEntity, this));

    }

    // 不使用外边距
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

}

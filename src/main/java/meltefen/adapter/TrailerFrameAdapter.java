/*
 * Shows the trailer's scene frames, one row per TrailerFrameEntity. Each row has a checkbox for
 * selectedPosition and a scene label. Its body is a loading widget, a failure animation, an
 * illegal marker, a loaded image or an image filled by a background task. Lookups return the first
 * frame that is illegal or still being generated, or that matches a video task id or a position.
 * refreshItem(frame) swaps a frame in by scene number and redraws only that row.
 */
package meltefen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.libaitrailer.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.BaseViewAdapter;
import adapter.BaseViewHolder;
import android.support.v4.media.PhotoViewListener;
import app.tasks.SwitchTask;

/**
 * Ai预告画面列表
 */
public final class TrailerFrameAdapter extends BaseViewAdapter {

    public final Context context;
    /**
     * Starts at 0, so the first row is checked until this changes and the list is redrawn.
     */
    public int selectedPosition = 0;

    /**
     * The adapter's own item list seen as frames: setData refills this same list, so both names
     * always show the rows on screen.
     */
    @SuppressWarnings("unchecked")
    public final List<TrailerFrameEntity> dataList = (List<TrailerFrameEntity>) (List<?>) items;
    /**
     * Same list object as dataList and items.
     */
    public final List<TrailerFrameEntity> frameList = dataList;

    public TrailerFrameAdapter(Context context) {
        super(context);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
    }

    /**
     * The first frame the server marked illegal, or null when none is.
     */
    public final TrailerFrameEntity findIllegalFrame() {
        for (TrailerFrameEntity frame : dataList) {
            if (frame.getIsIllegal()) {
                return frame;
            }
        }
        return null;
    }

    /**
     * The frame whose upload/generation task has this video task id, or null.
     */
    public final TrailerFrameEntity findFrameEntityForResult(String videoTaskId) {
        // A null id returns null at once, rather than matching a frame whose task id is null.
        if (videoTaskId == null) {
            return null;
        }
        for (TrailerFrameEntity frame : dataList) {
            if (videoTaskId.equals(frame.getVideoTaskId())) {
                return frame;
            }
        }
        return null;
    }

    /**
     * The frame at position, or null when the position is outside the list.
     */
    public final TrailerFrameEntity findVideoFrame(int position) {
        // Example: with 3 frames, positions 0 to 2 return a frame and 3 or −1 return null.
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    /** Redraws the row at position after its frame was replaced in dataList. */
    public final void notifyItem(int position) {
        refreshItem(position);
    }

    /**
     * Puts an updated frame in place of the row with the same scene number (sort) and redraws
     * that row only.
     */
    public final void refreshItem(TrailerFrameEntity frame) {
        if (frame == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Matches on scene number, not index. A frame with sort 2 replaces the first row whose
            // sort is 2, wherever it sits; if no row matches, nothing changes or redraws.
            if (dataList.get(i).sort == frame.sort) {
                dataList.set(i, frame);
                refreshItem(i);
                return;
            }
        }
    }

    /**
     * 查找正在生成中的画面
     */
    public final TrailerFrameEntity findBornFrame() {
        // Returns the first frame in list order that is still being generated, or null.
        for (int i = 0; i < items.size(); i++) {
            TrailerFrameEntity trailerFrame = (TrailerFrameEntity) items.get(i);
            // 查找正在生成的画面任务
            if (trailerFrame.getIsBorn()) {
                return trailerFrame;
            }
        }

        return null;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_trailer_board_frame_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object object, int position) {
        TrailerFrameEntity trailerFrameEntity = (TrailerFrameEntity) object;
        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.cb_check);

        ImageView imageView = (ImageView) holder.findViewById(R.id.img_board_frame);
        TextView textBoardNum = (TextView) holder.findViewById(R.id.tv_board_num);

        QuateTorCircleBallLoadWidget bornLoad = (QuateTorCircleBallLoadWidget) holder.findViewById(R.id.ai_born_load);
        ImageView imgIllegal = (ImageView) holder.findViewById(R.id.img_illegal);
        LottieAnimationView lottieFailed = (LottieAnimationView) holder.findViewById(R.id.lottie_failed);//失败状态动画

        View clickCheckArea = holder.findViewById(R.id.view_click_check);

        // 设置选中框
        checkBox.setChecked(selectedPosition == position);
        // The label shows the frame's sort value, so scene numbers stay with frames regardless of
        // row position.
        textBoardNum.setText(String.format(Locale.CHINA, "第%s幕", trailerFrameEntity.sort));
        //设置点击事件
        this.setItemClick(holder, clickCheckArea, trailerFrameEntity, position);


        // 重置各状态视图
        bornLoad.setVisibility(View.GONE);
        // Every overlay is reset before the state check because rows are reused; otherwise a row
        // could keep the previous frame's loader or failure marker.
        imgIllegal.setVisibility(View.GONE);
        lottieFailed.setVisibility(View.GONE);

        imageView.setVisibility(View.VISIBLE);

        boolean born = trailerFrameEntity.getIsBorn();
        boolean failed = trailerFrameEntity.getIsFailed();
        boolean illegal = trailerFrameEntity.getIsIllegal();
        // States are checked in this order: generating, failed, illegal, image, other. A frame
        // that is both failed and illegal shows only the failure animation.
        if (born) {
            bornLoad.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

        } else if (failed) {
            lottieFailed.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

        } else if (illegal) {
            imgIllegal.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

        } else if (trailerFrameEntity.getIsImageType()) {
            ImageLoader.loadImage(context, imageView, trailerFrameEntity.url, true);

        } else {
            // 非图片类型的画面在子线程中处理
            ExecutorService pool = Executors.newCachedThreadPool();
            // Non-image frames hand the ImageView to a SwitchTask (given 11) on a new pool for
            // each bind, so the image is filled after bindItem returns.
            pool.submit(new SwitchTask(this, trailerFrameEntity, imageView, 11));
            // shutdown lets the submitted task finish and then lets the pool's thread end; it does
            // not cancel the task.
            pool.shutdown();
        }

    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_14), getDimensionPx(com.tormetra.baselib.R.dimen.dp_4)};
    }

}

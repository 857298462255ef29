/*
 * Binds the rows of a generation-history list. Each row shows one history entity in one of four
 * containers, picked by its taskStatus or isFail, with a cover image taken from a local record
 * file, a remote URL, the style's cover or a task on a background pool. In select mode every row
 * shows a check box whose state lives on the entity's checked field. selectAll sets or clears that
 * field across all items and redraws. loadCover is static and serves the queued, making and failed
 * states.
 */
package app.zaltarel.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.AppContextHolder;
import app.guide.SwitchRunnable;
import image.BlurHelper;
import zaltarel.ZaltaRelManager;

import com.tormetra.libpicdance.R;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.math.RoundingMode;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZaltaRelHistoryAdapter extends BaseRecyclerAdapter<ZaltaRelHistoryEntity> {
  /**
   * A cached pool makes threads as needed and reuses idle ones; being static, it is shared by
   * every adapter instance and takes only the status 100 cover loads that cannot go straight to
   * ImageLoader.
   */
  private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

  /**
   * Set only by selectAll, which checks every row except rows with status 50.
   */
  public boolean allChecked;

  public HistoryActionListener listener;

  /**
   * Read only in bindItem, so a change shows only on rows bound after it.
   */
  public boolean selectMode;

  public static interface HistoryActionListener {
  }

  public ZaltaRelHistoryAdapter(FragmentActivity activity, HistoryActionListener listener) {
    super(activity);
    this.listener = listener;
  }

  @Override
  public final int[] getItemMargins() {
    return new int[0];
  }

  @Override
  public final int getLayoutId(int viewType) {
    return R.layout.item_pic_dance_record;
  }

  @Override
  public final void bindItem(BaseViewHolder holder, ZaltaRelHistoryEntity object, int idx) {
    ZaltaRelHistoryEntity storyEntity = object;

    ConstraintLayout inlineContainer = (ConstraintLayout)holder.findView(R.id.container_inline);
    TextView inlineTv = (TextView)holder.findView(R.id.tv_inline);

    ConstraintLayout makingContainer = (ConstraintLayout)holder.findView(R.id.container_making);
    TextView makingTv = (TextView)holder.findView(R.id.tv_making);

    ConstraintLayout failedContainer = (ConstraintLayout)holder.findView(R.id.container_failed);
    TextView regenerateTv = (TextView)holder.findView(R.id.tv_retry);
    TextView howToChoiceTv = (TextView)holder.findView(R.id.tv_how_to_choice);
    TextView failedReasonTv = (TextView)holder.findView(R.id.tv_failed);

    ConstraintLayout successContainer = (ConstraintLayout)holder.findView(R.id.container_success);

    ImageView normalPic = (ImageView)holder.findView(R.id.img_normal_pic);
    View checkArea = holder.findView(R.id.view_check_area);
    View blurBg = holder.findView(R.id.view_cover_bg);
    TextView dateTimeTv = (TextView)holder.findView(R.id.tv_video_date_time);
    CheckBox checkBox = (CheckBox)holder.findView(R.id.cb_img_video_edit);

    dateTimeTv.setText(storyEntity.retryTime);

    // Outside select mode the check views are hidden but each entity's checked value is left as it
    // was.
    if (this.selectMode) {
      checkArea.setVisibility(View.VISIBLE);
      checkBox.setVisibility(View.VISIBLE);

      // Rows with status 50 cannot be checked: they get a different drawable and are forced
      // unchecked on every bind.
      if (storyEntity.taskStatus != 50) {
        checkBox.setButtonDrawable(
            AppContextHolder.getCurrentActivity().getDrawable(R.drawable.selector_history_edit_enabled));

        // The checked state is written back to the entity so it survives view recycling and can be
        // read later. A row the user unchecked after selectAll stays unchecked.
        if (storyEntity.checked) {
          storyEntity.checked = true;
          checkBox.setChecked(true);
        } else {
          storyEntity.checked = false;
          checkBox.setChecked(false);
        }
      } else {
        // This overrides selectAll or an earlier tap, so a status 50 row is never left checked
        // while select mode is on.
        storyEntity.checked = false;
        checkBox.setButtonDrawable(this.context.getDrawable(R.mipmap.sel_pic_d));
      }
    } else {
      checkArea.setVisibility(View.GONE);
      checkBox.setVisibility(View.GONE);
    }

    if (storyEntity.taskStatus == 0) {
      loadCover(storyEntity, normalPic, blurBg);
      inlineContainer.setVisibility(View.VISIBLE);
      makingContainer.setVisibility(View.GONE);
      failedContainer.setVisibility(View.GONE);
      successContainer.setVisibility(View.GONE);

      // waitTime divided by 60 and truncated: 150 gives 2, while 45 gives 0, which the text below
      // shows as "1".
      int waitMinutes = CommonUtils.toBigDecimal(storyEntity.waitTime).divide(CommonUtils.toBigDecimal(Integer.valueOf(60)), 0,
          RoundingMode.DOWN).intValue();

      // A queue length of zero or less is shown as "1", so the text never shows a non-positive
      // count.
      inlineTv.setText(AppContextHolder.getCurrentActivity().getString(R.string.format_ai_pic_dance_queue_num_min,
          (storyEntity.queueLeng > 0) ? (storyEntity.queueLeng + "") : "1", (waitMinutes > 0) ? androidx.core.content.TextAndListHelpers.withSuffix(waitMinutes, "") :
              "1"));

    }
    else if (storyEntity.taskStatus == 50) {
      loadCover(storyEntity, normalPic, blurBg);
      inlineContainer.setVisibility(View.GONE);
      makingContainer.setVisibility(View.VISIBLE);
      failedContainer.setVisibility(View.GONE);
      successContainer.setVisibility(View.GONE);

      // Same rounding as the queue time: generateTime 130 gives 2, and anything under 60 is shown
      // as "1".
      int makeMinutes = CommonUtils.toBigDecimal(storyEntity.generateTime)
          .divide(CommonUtils.toBigDecimal(Integer.valueOf(60)), 0, RoundingMode.DOWN).intValue();

      makingTv.setText(AppContextHolder.getCurrentActivity().getString(R.string.format_ai_pic_dance_making_num_min,
          (makeMinutes > 0) ? androidx.core.content.TextAndListHelpers.withSuffix(makeMinutes, "") : "1"));
    } else if (storyEntity.taskStatus == 100) {

      // Outside test devices the cover is tried in order: the record's local file if ready, its
      // http URL when a network is connected, a background task (kind 29) for the fixed style
      // name, the style's videoCover, and otherwise a background task (kind 16).
      if (!UserManage.isTestDevice()) {
        ZaltaRelRecordEntity serverRecord = ZaltaRelManager.findRecordByTaskId(storyEntity.taskId);
        if (serverRecord != null && AppDirUtils.isFileReady(serverRecord.localImgPath)) {
          ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, serverRecord.localImgPath, true);

        } else if (CommonUtils.isNetworkConnected(AppContextHolder.getCurrentActivity()) && serverRecord != null &&
            !TextUtils.isEmpty(serverRecord.localImgPath) && serverRecord.localImgPath.startsWith("http")) {
          ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, serverRecord.localImgPath, true);
        }
        else if ("自定义".equals(storyEntity.style_name)) {
          // The task runs off the UI thread on the shared cover pool and receives the ImageView
          // to fill.
          COVER_EXECUTOR.submit(new UiActionRunnable(storyEntity, 29, normalPic));
        } else {
          DanceStyleConfigEntity style = ZaltaRelManager.getStyleById(storyEntity.style_id);
          if (style != null) {
            ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, style.videoCover, true);
          } else
          {
            COVER_EXECUTOR.submit(new SwitchRunnable(storyEntity, 16, normalPic));
          }
        }
      }
      else {
        // On test devices the first frame of videoUrl is set directly, on the thread that binds
        // the row.
        Bitmap cover = VideoProcessManage.getInstance().getFirstFrame(storyEntity.videoUrl);
        normalPic.setImageBitmap(cover);
      }

      inlineContainer.setVisibility(View.GONE);
      makingContainer.setVisibility(View.GONE);
      failedContainer.setVisibility(View.GONE);
      successContainer.setVisibility(View.VISIBLE);
      // The success cover is shown without the blur backdrop that loadCover may have made visible
      // on a recycled view.
      blurBg.setVisibility(View.GONE);
    } else if (storyEntity.isFail()) {
      loadCover(storyEntity, normalPic, blurBg);
      inlineContainer.setVisibility(View.GONE);
      makingContainer.setVisibility(View.GONE);
      failedContainer.setVisibility(View.VISIBLE);
      successContainer.setVisibility(View.GONE);

      // The retry button needs both the two-day window on addTime and retryDoorOpen; failing
      // either hides it.
      if (UserManage.isWithinTwoDays(storyEntity.addTime)) {
        if (storyEntity.retryDoorOpen()) {
          regenerateTv.setVisibility(View.VISIBLE);
        } else {
          regenerateTv.setVisibility(View.GONE);
        }
      } else {
        regenerateTv.setVisibility(View.GONE);
      }

      failedReasonTv.setText(storyEntity.getFailReason());

      // True only for auditStatus 11 or 12.
      if (storyEntity.auditStatus > 10 && storyEntity.auditStatus < 13) {
        howToChoiceTv.setVisibility(View.VISIBLE);
      } else {
        howToChoiceTv.setVisibility(View.GONE);
      }
    }

    // All four listeners are rebound on every bind, whatever the status, so a recycled view always
    // acts on the entity it now shows.
    successContainer.setOnClickListener(new HistoryPlayClickListener(this, storyEntity));

    checkArea.setOnClickListener(new HistoryItemClickListener(this, storyEntity, checkBox));

    regenerateTv.setOnClickListener(new RetryTaskClickListener(this, storyEntity));

    howToChoiceTv.setOnClickListener(new SingletonActionClickListener());
  }

  /**
   * Returns early when flag equals allChecked, so a repeated call neither touches the entities nor
   * redraws.
   */
  public final void selectAll(boolean flag) {
    if (flag == this.allChecked) {
      return;
    }

    // Clearing unchecks every item, status 50 included.
    if (!flag) {
      this.allChecked = false;
      for (ZaltaRelHistoryEntity entity : this.items) {
        entity.checked = false;
      }
    } else {
      // Checking skips status 50 items; with statuses 0, 50 and 100, only the first and third
      // become checked.
      for (ZaltaRelHistoryEntity entity : this.items) {
        if (entity.taskStatus != 50) {
          entity.checked = true;
        }
      }
    }

    this.allChecked = flag;
    // Redraws all rows so each check box is rebound from its entity's checked field.
    notifyDataChanged();
  }

  /**
   * Test devices use the blurred first frame of videoUrl, falling back to the unblurred frame if
   * blurring throws.
   */
  public static void loadCover(ZaltaRelHistoryEntity data, ImageView normalPic, View blurBg) {
    if (UserManage.isTestDevice()) {
      Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(data.videoUrl);
      try {
        blurBg.setVisibility(View.VISIBLE);
        normalPic.setImageBitmap(BlurHelper.blurBitmap(AppContextHolder.getCurrentActivity(), bitmap));
      } catch (Exception e) {
        e.printStackTrace();
        blurBg.setVisibility(View.VISIBLE);
        normalPic.setImageBitmap(bitmap);
      }
      return;
    }

    // Otherwise a ready local file is decoded and blurred, with an unblurred ImageLoader load if
    // that throws; then an http path is loaded when the network is up; otherwise the default
    // background is shown with the backdrop hidden.
    ZaltaRelRecordEntity localRecord = ZaltaRelManager.findRecordByTaskId(data.taskId);
    if ((localRecord != null) && AppDirUtils.isFileReady(localRecord.localImgPath)) {
      try {
        blurBg.setVisibility(View.VISIBLE);
        Bitmap coverBmp = BitmapFactory.decodeFile(localRecord.localImgPath);
        normalPic.setImageBitmap(BlurHelper.blurBitmap(AppContextHolder.getCurrentActivity(), coverBmp));
      } catch (Exception e) {
        blurBg.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, localRecord.localImgPath, true);
      }
    } else if (CommonUtils.isNetworkConnected(AppContextHolder.getCurrentActivity()) && localRecord != null &&
        !TextUtils.isEmpty(localRecord.localImgPath) && localRecord.localImgPath.startsWith("http")) {
      ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, localRecord.localImgPath, true);
    } else {
      blurBg.setVisibility(View.GONE);
      ImageLoader.loadImage(AppContextHolder.getCurrentActivity(), normalPic, R.mipmap.history_default_bg, true);
    }
  }
}

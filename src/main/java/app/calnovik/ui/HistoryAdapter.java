/*
 * Binds CalnoVik history rows and changes which of four status panels shows by taskStatus: 0 shows
 * the queue, 50 shows generating, 100 shows finished, and any other status shows the failed panel
 * when isFail is true. The selectMode and allChecked fields drive multi-select, and bindItem reads
 * each entity's checked flag. Each bind attaches fresh click listeners that read the adapter's
 * selectMode and listener when tapped. updateEntity merges polled task data into the matching row
 * and rebinds only that row.
 */
package app.calnovik.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaipicsing.R;

import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import com.tormetra.baselib.utils.FileUtils;
import views.ViewFinder;

/**
 * Rows hold CalnoVikHistoryItemEntity items; listener may be null and every click handler checks
 * for that.
 */
public final class HistoryAdapter extends BaseRecyclerAdapter<CalnoVikHistoryItemEntity> {
   /**
    * A null value disables play, retry and delete-button updates. It is not checked for the
    * tutorial link.
    */
   public HistoryListener listener;
   /**
    * Read by bindItem to show or hide the check area, and read by the click listeners at tap time.
    * A change only shows on screen after rows are rebound.
    */
   public boolean selectMode;
   /**
    * Mirrors the last setAllChecked argument. CheckBoxClickListener changes entity.checked without
    * touching this flag.
    */
   public boolean allChecked;

   /**
    * Does nothing when checkAll equals allChecked, so two calls with true rebind only once.
    */
   public final void setAllChecked(boolean checkAll) {
      if (checkAll != this.allChecked) {
         Iterator iterator;
         if (!checkAll) {
            this.allChecked = false;

            // The loop body is empty. The update clause clears checked on every item, status 50
            // rows included.
            for (iterator = this.items.iterator(); iterator.hasNext(); ((CalnoVikHistoryItemEntity) iterator.next()).checked = false) {
               ;
            }
         } else {
            iterator = this.items.iterator();

            while (iterator.hasNext()) {
               CalnoVikHistoryItemEntity item;
               // Select-all skips status 50 rows, so they stay unchecked while allChecked still
               // becomes true.
               if ((item = (CalnoVikHistoryItemEntity) iterator.next()).taskStatus != 50) {
                  item.checked = true;
               }
            }
         }

         this.allChecked = checkAll;
         // Every row is rebound, and bindViewHolder shows each row's checked state.
         this.notifyDataChanged();
      }

   }

   /**
    * On a test device with a non-empty videoPath, shows that video's first frame. With an empty
    * videoPath, shows the first frame of the user's test video. Otherwise it looks for a picture
    * file built from taskId and "ai_pic_sing".
    */
   public static void loadCover(CalnoVikHistoryItemEntity _entity, ImageView _cover, View _coverBg) {
      Bitmap bitmap;
      if (UserManage.isTestDevice()) {
         if (!TextUtils.isEmpty(_entity.videoPath)) {
            _coverBg.setVisibility(View.VISIBLE);
            _cover.setImageBitmap(VideoProcessManage
                     .getInstance().getFirstFrame(_entity.videoPath));
         } else {
            _coverBg.setVisibility(View.VISIBLE);
            bitmap = VideoProcessManage.getInstance()
                     .getFirstFrame(UserManage
                              .getUserBean().calnoVikFuncTestVideoPath);
            ImageLoader.loadBitmap(AppLifecycleManager
                     .getCurrentActivity(), _cover, bitmap, true);
         }
      } else {
         String taskId = _entity.taskId;
         String picPath = AppDirUtils.getPicPath(taskId,
                  "ai_pic_sing");
         boolean picExists = FileUtils.exists(picPath);
         if (picExists) {
            // If decoding or cropping throws, the same local path is handed to ImageLoader.loadUrl
            // instead.
            try {
               _coverBg.setVisibility(View.VISIBLE);
               bitmap = BitmapFactory.decodeFile(picPath);
               _cover.setImageBitmap(
                        ViewFinder.cropBitmap(
                                 AppLifecycleManager.getCurrentActivity(), bitmap));
            } catch (Exception e) {
               _coverBg.setVisibility(View.VISIBLE);
               ImageLoader.loadUrl(AppLifecycleManager.getCurrentActivity(), _cover, picPath,
                        true);
            }
         } else {
            // With no picture file, the cover background is hidden and the default mipmap is
            // shown.
            _coverBg.setVisibility(View.GONE);
            ImageLoader.loadResource(AppLifecycleManager
                                       .getCurrentActivity(), _cover,
                              com.tormetra.baselib.R.mipmap.history_default_bg, true);
         }
      }
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final int getLayoutId(int viewType) {
      return R.layout.item_pic_sing_record;
   }

   @Override
   @SuppressLint({"StringFormatMatches"})
   public final void bindItem(BaseViewHolder holder, CalnoVikHistoryItemEntity entity, int position) {
      ConstraintLayout containerInline = (ConstraintLayout) holder.getView(R.id.container_inline);
      TextView tvInline = (TextView) holder.getView(R.id.tv_inline);
      ConstraintLayout containerMaking = (ConstraintLayout) holder.getView(R.id.container_making);
      TextView tvMaking = (TextView) holder.getView(R.id.tv_making);
      ConstraintLayout containerFailed = (ConstraintLayout) holder.getView(R.id.container_failed);
      TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
      TextView tvHowToChoice = (TextView) holder.getView(R.id.tv_how_to_choice);
      TextView tvFailed = (TextView) holder.getView(R.id.tv_failed);
      ConstraintLayout containerSuccess = (ConstraintLayout) holder.getView(R.id.container_success);
      ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
      View viewCheckArea = holder.getView(R.id.view_check_area);
      View viewCoverBg = holder.getView(R.id.view_cover_bg);
      TextView tvVideoDateTime = (TextView) holder.getView(R.id.tv_video_date_time);
      CheckBox cbImgVideoEdit = (CheckBox) holder.getView(R.id.cb_img_video_edit);

      // Set date time
      tvVideoDateTime.setText(android.text.TextUtils.isEmpty(entity.retryTime) ? "" : entity.retryTime);

      // Handle selection mode
      if (this.selectMode) {
         viewCheckArea.setVisibility(View.VISIBLE);
         cbImgVideoEdit.setVisibility(View.VISIBLE);
         // Rows that are not at status 50 get the enabled selector drawable and reflect
         // entity.checked.
         if (entity.taskStatus != 50) {
            cbImgVideoEdit.setButtonDrawable(AppLifecycleManager.getCurrentActivity()
                     .getDrawable(com.tormetra.baselib.R.drawable.selector_history_edit_enabled));
            // Binding shows entity.checked, which setAllChecked has already set for each row.
            if (entity.checked) {
               entity.checked = true;
               cbImgVideoEdit.setChecked(true);
            } else {
               entity.checked = false;
               cbImgVideoEdit.setChecked(false);
            }
         } else {
            // A row that has moved to status 50 loses any selection on its next bind and shows the
            // sel_pic_d drawable.
            entity.checked = false;
            cbImgVideoEdit.setButtonDrawable(this.context.getDrawable(com.tormetra.baselib.R.mipmap.sel_pic_d));
         }
      } else {
         viewCheckArea.setVisibility(View.GONE);
         cbImgVideoEdit.setVisibility(View.GONE);
      }

      // Cases 0, 50 and 100 each set all four panels. The default case only sets them when isFail
      // is true.
      switch (entity.taskStatus) {
         case 0:
            loadCover(entity, imgNormalPic, viewCoverBg);
            containerInline.setVisibility(View.VISIBLE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            // Divides by 60 with scale 0, rounding down. For example, waitTime 150 gives 2, and
            // any value below 60 gives 0.
            int inlineMinutes = CommonUtils.toBigDecimal(entity.waitTime)
                     .divide(CommonUtils.toBigDecimal(Integer.valueOf(60)), 0, RoundingMode.DOWN).intValue();
            String waitNumStr;
            if (entity.queueLeng <= 0) {
               waitNumStr = "1";
            } else {
               waitNumStr = entity.queueLeng + "";
            }
            String minuteStr = inlineMinutes > 0 ? inlineMinutes + "" : "1";
            String inlineText = AppLifecycleManager.getCurrentActivity()
                     .getString(R.string.format_ai_sing_queue_num_min, waitNumStr, minuteStr);
            tvInline.setText(inlineText);
            break;

         case 50:
            loadCover(entity, imgNormalPic, viewCoverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            // Same integer division as the queue case: generateTime 59 gives 0, which is shown as
            // "1".
            int minutes = CommonUtils.toBigDecimal(entity.generateTime)
                     .divide(CommonUtils.toBigDecimal(Integer.valueOf(60)), 0, RoundingMode.DOWN).intValue();
            String minutesStr = minutes > 0 ? minutes + "" : "1";
            tvMaking.setText(AppLifecycleManager.getCurrentActivity()
                     .getString(R.string.format_ai_sing_making_num_min, minutesStr));
            break;

         case 100:
            if (UserManage.isTestDevice()) {
               if (!android.text.TextUtils.isEmpty(entity.videoPath)) {
                  viewCoverBg.setVisibility(View.VISIBLE);
                  Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(entity.videoPath);
                  imgNormalPic.setImageBitmap(frame);
               } else {
                  Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(UserManage.getUserBean().calnoVikFuncTestVideoPath);
                  ImageLoader.loadBitmap(AppLifecycleManager.getCurrentActivity(), imgNormalPic, frame, true);
               }
            } else {
               ImageLoader.loadUrl(AppLifecycleManager.getCurrentActivity(), imgNormalPic, entity.pic_url, true);
            }
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.VISIBLE);
            // This runs after the cover loads, so finished rows hide the cover background even
            // where the test-device branch made it visible.
            viewCoverBg.setVisibility(View.GONE);
            break;

         default:
            if (entity.isFail()) {
               loadCover(entity, imgNormalPic, viewCoverBg);
               containerInline.setVisibility(View.GONE);
               containerMaking.setVisibility(View.GONE);
               containerFailed.setVisibility(View.VISIBLE);
               containerSuccess.setVisibility(View.GONE);
               // Retry shows only when addTime passes isWithinTwoDays and retryDoorOpen also
               // returns true. Otherwise it is hidden.
               if (UserManage.isWithinTwoDays(entity.addTime)) {
                  if (entity.retryDoorOpen()) {
                     tvRetry.setVisibility(View.VISIBLE);
                  } else {
                     tvRetry.setVisibility(View.GONE);
                  }
               } else {
                  tvRetry.setVisibility(View.GONE);
               }
               tvFailed.setText(entity.getFailReason());
               // Only auditStatus 11 or 12 shows the how-to link.
               if (entity.auditStatus > 10 && entity.auditStatus < 13) {
                  tvHowToChoice.setVisibility(View.VISIBLE);
               } else {
                  tvHowToChoice.setVisibility(View.GONE);
               }
            }
            break;
      }

      // The listeners are replaced on every bind so that each one holds the entity now bound to
      // this recycled row.
      containerSuccess.setOnClickListener(new PlayClickListener(this, entity));
      viewCheckArea.setOnClickListener(new CheckBoxClickListener(this, entity, cbImgVideoEdit));
      tvRetry.setOnClickListener(new RetryClickListener(this, entity));
      tvHowToChoice.setOnClickListener(new TutorialClickListener());
   }

   public HistoryAdapter(FragmentActivity _activity, HistoryListener _listener) {
      super(_activity);
      this.listener = _listener;
   }

   /**
    * The interface has no methods. The click listeners cast it to CalnoVikHistoryFragment to reach
    * that fragment's members.
    */
   public interface HistoryListener {
   }

   /**
    * Finds the first row whose taskId equals the incoming one by linear search. It returns
    * silently when no row matches.
    */
   public final void updateEntity(CalnoVikHistoryItemEntity _entity) {
      String taskId = _entity.taskId;
      List<CalnoVikHistoryItemEntity> list = this.items;

      int index = 0;
      CalnoVikHistoryItemEntity entity;
      while (true) {
         if (index >= list.size()) {
            return;
         }

         entity = list.get(index);
         if (entity.taskId.equals(_entity.taskId)) {
            break;
         }
         index++;
      }

      // The update is skipped when both statuses are 50. The inner test also skips it when both
      // are 0 with the same queueLeng. Any other pair copies the nine fields below.
      if (entity.taskStatus != 50
               || entity.taskStatus != _entity.taskStatus) {
         if (entity.taskStatus != 0
                  || entity.taskStatus != _entity.taskStatus
                  || entity.queueLeng != _entity.queueLeng) {
            entity.auditStatus = _entity.auditStatus;
            entity.taskStatus = _entity.taskStatus;
            entity.canRetry = _entity.canRetry;
            entity.failReason = _entity.failReason;
            entity.msg = _entity.msg;
            entity.videoUrl = _entity.videoUrl;
            entity.pic_url = _entity.pic_url;
            entity.waitTime = _entity.waitTime;
            entity.queueLeng = _entity.queueLeng;
            // Rebinds only the changed row, at the position found by the search.
            this.refreshItem(index);
         }
      }

   }
}

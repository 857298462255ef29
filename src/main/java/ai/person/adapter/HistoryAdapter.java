/*
 * Renders the history list of video tasks, picking one status panel per row from taskStatus and,
 * in edit mode, showing a per-row checkbox. Selection is kept on each entity's checked field,
 * which setAllChecked, bindItem and SelectClickListener all read and write, so a rebind reflects
 * any change. Each bind attaches new play, select and retry listeners that read editMode and
 * listener back from the adapter, and rows that are not finished get their picture from a locally
 * saved file through loadThumbnail.
 */
package ai.person.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.MoneyComputer;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import java.math.RoundingMode;
import java.util.Iterator;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import views.ViewFinder;

public final class HistoryAdapter extends BaseRecyclerAdapter<DallaVoHistoryItemEntity> {
    /**
     * Tracks only the last value passed to setAllChecked; toggling single rows through
     * SelectClickListener does not update it.
     */
    public boolean allChecked;
    /**
     * When true, bindItem shows the check area and checkbox, and the play and retry listeners
     * ignore clicks.
     */
    public boolean editMode;
    /**
     * Supplied by the constructor; the click listeners cast it to DallaVoHistoryFragment, so
     * another implementation makes those casts throw ClassCastException.
     */
    public HistoryListener listener;

    public interface HistoryListener {
        void onLoadSuccess();
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int getLayoutId(int i) {
        return R.layout.item_person_record;
    }

    public HistoryAdapter(FragmentActivity ctx, HistoryListener listener2) {
        super(ctx);
        this.listener = listener2;
    }

    /**
     * Does nothing when the flag already matches, so repeated calls cause no redraw. Unchecking
     * clears every item, while checking skips items with taskStatus 50, which SelectClickListener
     * also refuses to select; the flag is stored and the list redrawn only after the items are
     * updated.
     */
    public final void setAllChecked(boolean z) {
        if (z != this.allChecked) {
            if (!z) {
                this.allChecked = false;
                for (DallaVoHistoryItemEntity dallaVoHistoryItemEntity : this.items) {
                    dallaVoHistoryItemEntity.checked = false;
                }
            } else {
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    DallaVoHistoryItemEntity dallaVoHistoryItemEntity2 = (DallaVoHistoryItemEntity) it.next();
                    if (dallaVoHistoryItemEntity2.taskStatus != 50) {
                        dallaVoHistoryItemEntity2.checked = true;
                    }
                }
            }
            this.allChecked = z;
            notifyDataChanged();
        }
    }

    @Override // adapter.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder viewHolder, final DallaVoHistoryItemEntity dallaVoHistoryItemEntity, int i) {
        ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder.getView(R.id.container_inline);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_inline);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) viewHolder.getView(R.id.container_making);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_making);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) viewHolder.getView(R.id.container_failed);
        final TextView textView3 = (TextView) viewHolder.getView(R.id.tv_retry);
        TextView textView4 = (TextView) viewHolder.getView(R.id.tv_failed);
        ConstraintLayout constraintLayout4 = (ConstraintLayout) viewHolder.getView(R.id.container_success);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_normal_pic);
        final View view = viewHolder.getView(R.id.view_check_area);
        View view2 = viewHolder.getView(R.id.view_cover_bg);
        ConstraintLayout constraintLayout5 = (ConstraintLayout) viewHolder.getView(R.id.container_character_failed);
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.img_people);
        TextView textView5 = (TextView) viewHolder.getView(R.id.tv_fail_reason);
        TextView textView6 = (TextView) viewHolder.getView(R.id.tv_video_date_time);
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_img_video_edit);
        // An empty or null retryTime clears the date text so a recycled row does not keep the
        // previous row's date.
        if (TextUtils.isEmpty(dallaVoHistoryItemEntity.retryTime)) {
            textView6.setText("");
        } else {
            textView6.setText(dallaVoHistoryItemEntity.retryTime);
        }
        if (this.editMode) {
            view.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // Items still generating are forced unchecked and given the other checkbox drawable,
            // matching setAllChecked and SelectClickListener, which never check them.
            if (dallaVoHistoryItemEntity.taskStatus != 50) {
                checkBox.setButtonDrawable(AppLifecycleManager.getCurrentActivity().getDrawable(com.tormetra.baselib.R.drawable.selector_history_edit_enabled));
                if (dallaVoHistoryItemEntity.checked) {
                    dallaVoHistoryItemEntity.checked = true;
                } else {
                    dallaVoHistoryItemEntity.checked = false;
                }
                checkBox.setChecked(dallaVoHistoryItemEntity.checked);
            } else {
                dallaVoHistoryItemEntity.checked = false;
                checkBox.setButtonDrawable(this.context.getDrawable(com.tormetra.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            view.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // taskStatus: 0 queued, 50 generating, 100 done, above 100 failed
        if (dallaVoHistoryItemEntity.taskStatus == 0) {
            loadThumbnail(dallaVoHistoryItemEntity, imageView, view2);
            constraintLayout.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.GONE);
            constraintLayout5.setVisibility(View.GONE);
            // Converts waitTime and 60 the same way and divides with scale 0 and
            // RoundingMode.DOWN, giving whole minutes truncated toward zero; a quotient such as
            // 0.8 becomes 0.
            int intValue = MoneyComputer.yuanToFen(dallaVoHistoryItemEntity.waitTime).divide(MoneyComputer.yuanToFen(60), 0, RoundingMode.DOWN).intValue();
            // Both placeholders fall back to 1: a queue length of 0 or less shows 1, and a minute
            // count of 0 or less shows 1, so the queued text never reads zero.
            textView.setText(AppLifecycleManager.getCurrentActivity().getString(R.string.format_ai_person_queue_num_min, dallaVoHistoryItemEntity.queueLeng <= 0 ? "1" : android.support.v4.media.AddOrderPresenter.appendIntAndString(new StringBuilder(), dallaVoHistoryItemEntity.queueLeng, ""), intValue > 0 ? TextAndListHelpers.withSuffix(intValue, "") : "1"));
        } else if (dallaVoHistoryItemEntity.taskStatus == 50) {
            loadThumbnail(dallaVoHistoryItemEntity, imageView, view2);
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.VISIBLE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.GONE);
            constraintLayout5.setVisibility(View.GONE);
            // Same truncating minute computation as the queued branch, applied to generateTime,
            // with 1 shown when it truncates to zero or less.
            int intValue2 = MoneyComputer.yuanToFen(dallaVoHistoryItemEntity.generateTime).divide(MoneyComputer.yuanToFen(60), 0, RoundingMode.DOWN).intValue();
            textView2.setText(AppLifecycleManager.getCurrentActivity().getString(R.string.format_ai_person_making_num_min, intValue2 > 0 ? TextAndListHelpers.withSuffix(intValue2, "") : "1"));
        } else if (dallaVoHistoryItemEntity.taskStatus == 100) {
            // Finished tasks load the remote pic_url instead of the local file, passing a
            // different final flag on test devices, and hide the cover view that loadThumbnail may
            // have shown for an earlier row.
            if (UserManage.isTestDevice()) {
                ImageLoader.loadImage(AppLifecycleManager.getCurrentActivity(), imageView, dallaVoHistoryItemEntity.pic_url, false);
            } else {
                ImageLoader.loadImage(AppLifecycleManager.getCurrentActivity(), imageView, dallaVoHistoryItemEntity.pic_url, true);
            }
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            constraintLayout5.setVisibility(View.GONE);
        } else if (dallaVoHistoryItemEntity.taskStatus > 100) {
            // A missing fail reason is replaced with a fixed default message and written back onto
            // the entity, so later binds see the same text.
            if (TextUtils.isEmpty(dallaVoHistoryItemEntity.failReason)) {
                dallaVoHistoryItemEntity.failReason = "生成失败";
            }
            loadThumbnail(dallaVoHistoryItemEntity, imageView, view2);
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.VISIBLE);
            constraintLayout4.setVisibility(View.GONE);
            constraintLayout5.setVisibility(View.GONE);
            // The retry button appears only when canRetry is 1 and UserManage.isWithinTwoDays
            // accepts addTime; every other case hides it.
            if (dallaVoHistoryItemEntity.canRetry == 1) {
                if (UserManage.isWithinTwoDays(dallaVoHistoryItemEntity.addTime)) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
            } else {
                textView3.setVisibility(View.GONE);
            }
            textView4.setText(dallaVoHistoryItemEntity.failReason);
        }
        // Listeners are recreated on every bind so each captures the entity now shown in this
        // holder; they read editMode at click time, not at bind time.
        constraintLayout4.setOnClickListener(new PlayClickListener(this, dallaVoHistoryItemEntity));
        view.setOnClickListener(new SelectClickListener(this, dallaVoHistoryItemEntity, checkBox));
        textView3.setOnClickListener(new RetryClickListener(this, dallaVoHistoryItemEntity));
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Looks up the local picture for the task id. If the file exists it is decoded and cropped
     * directly with the cover hidden; if that throws, the cover is shown and ImageLoader loads the
     * same path instead. Without a file the cover is hidden and the image cleared with resource 0,
     * so a recycled row shows no stale picture.
     */
    public static void loadThumbnail(DallaVoHistoryItemEntity dallaVoHistoryItemEntity, ImageView imageView, View view) {
        String picPath = VideoTaskManager.getPicPath(dallaVoHistoryItemEntity.taskId);
        if (VideoTaskManager.hasFile(picPath)) {
            try {
                view.setVisibility(View.GONE);
                imageView.setImageBitmap(ViewFinder.cropBitmap(AppLifecycleManager.getCurrentActivity(), BitmapFactory.decodeFile(picPath)));
            } catch (Exception unused) {
                view.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(AppLifecycleManager.getCurrentActivity(), imageView, picPath, true);
            }
        } else {
            view.setVisibility(View.GONE);
            imageView.setImageResource(0);
        }
    }
}

/*
 * Handles a tap on a crop thumbnail by switching the owning `CropImageActivity` to that image.
 * Tapping the already selected row does nothing. Otherwise the activity's crop is reset, the
 * selection moves to this row, and the source image is loaded into the crop view. Items with no
 * saved crop then call `updateCropView`. Items with a saved crop first resize the crop container
 * to the screen and then queue a `CropRectRunnable` on the crop view.
 */
package app.cropper.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.ui.CropImageActivity;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import app.AppContextHolder.AppLifecycleManager;
import app.callback.CropRectRunnable;

public final class CropItemClickListener implements View.OnClickListener {
    public final CropImageAdapter adapter;
    public final int position;
    public final CropImageEntity entity;

    public CropItemClickListener(CropImageAdapter adapter, int position, CropImageEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the current selection returns early, so the crop is not reset and the image is
        // not reloaded.
        if (this.adapter.selectedIndex == this.position) {
            return;
        }

        CropImageAdapter.OnCropImageSelectListener selectListener = this.adapter.listener;
        if (selectListener != null) {
            CropImageEntity cropEntity = this.entity;
            // The adapter's select listener must be the `CropImageActivity`, otherwise this cast
            // fails.
            CropImageActivity activity = (CropImageActivity) selectListener;
            // The crop is reset before the image is swapped, so the previous item's crop state is
            // cleared first.
            activity.resetCrop();
            CropImageAdapter cropAdapter = activity.cropAdapter;
            int newIndex = this.position;
            // The selection is written on the activity's `cropAdapter` and then refreshed, which
            // moves the choose overlay to this row.
            cropAdapter.selectedIndex = newIndex;
            CropImageAdapter refreshedAdapter = activity.cropAdapter;
            refreshedAdapter.notifyDataChanged();
            // An empty or null `cropImgPath` means this item has no saved crop, so only the source
            // image is loaded and `updateCropView` is called.
            if (TextUtils.isEmpty(cropEntity.cropImgPath)) {
                Uri sourceUri = Uri.fromFile(new File(cropEntity.sourceImgPath));
                activity.binding.cropImageView.setImageUriAsync(sourceUri);
                activity.updateCropView();
            } else {
                int screenWidth = CommonUtils.getScreenWidth(AppLifecycleManager.getCurrentActivity());
                int screenHeight = CommonUtils.getScreenHeight(AppLifecycleManager.getCurrentActivity());
                ConstraintLayout container = activity.binding.cropContainer;
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                int statusBarHeight = ScreenUtils.getStatusBarHeight(AppLifecycleManager.getCurrentActivity());
                int verticalOffset = DimenUtils.dp(212);
                // The container fills the screen less the status bar and 212dp vertically, and
                // less 40dp horizontally. For example, on a 1080×2340 screen with an 80px status
                // bar at density 3, the height is 2340 − 80 − 636 = 1624 and the width is 1080 −
                // 120 = 960.
                int containerHeight = screenHeight - statusBarHeight - verticalOffset;
                int horizontalOffset = DimenUtils.dp(40);
                int containerWidth = screenWidth - horizontalOffset;
                layoutParams.height = containerHeight;
                layoutParams.width = containerWidth;
                ConstraintLayout resizedContainer = activity.binding.cropContainer;
                resizedContainer.setLayoutParams(layoutParams);
                Uri sourceUri = Uri.fromFile(new File(cropEntity.sourceImgPath));
                activity.binding.cropImageView.setImageUriAsync(sourceUri);
                CropImageView cropImageView = activity.binding.cropImageView;
                CropRectRunnable cropRectRunnable = new CropRectRunnable(activity, cropEntity);
                // Posting runs `CropRectRunnable` on the view's UI thread after this click handler
                // returns, rather than right after the async load call.
                cropImageView.post(cropRectRunnable);
            }
        }
    }
}

/*
 * Screen for cropping a single image. It reads a file path from the intent, decodes and scales the
 * image, and shows it in a crop view whose crop rectangle covers the whole image. On confirm it
 * saves the cropped bitmap under the app's ai_goods_trailer files directory with the original file
 * name. It then passes the saved path to the static resultCallback and finishes. The callback must
 * be set before confirm is pressed for the path to be reported.
 */
package com.tormetra.libgoodstrailer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.libgoodstrailer.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.lang.reflect.Field;

import materialservice.GoodsTrailerCallback;

import cropbinding.CropLayoutBinding;

import views.ViewBinders;

public class AiBelvoLinRestoreActivity extends BaseBindActivity<BasePresenter> {


    public TextView confirmButton;

    /**
     * Static, so it is shared by every instance and outlives each activity; when it is null, the
     * saved path is simply not reported.
     */
    public static GoodsTrailerCallback resultCallback;

    public String imagePath;
    public CropLayoutBinding binding;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_goods_trailer_restore, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int viewId = R.id.ai_top_bar;
        QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewBinders.findChildViewById(viewId, rootView);
        if (topBarView != null) {
            viewId = R.id.container_show;
            ConstraintLayout showContainer = (ConstraintLayout) ViewBinders.findChildViewById(viewId, rootView);
            if (showContainer != null) {
                viewId = R.id.cropImageView;
                CropImageView cropImageView = (CropImageView) ViewBinders.findChildViewById(viewId, rootView);
                if (cropImageView != null) {
                    viewId = R.id.tv_correct_crop;
                    TextView correctCropView = (TextView) ViewBinders.findChildViewById(viewId, rootView);
                    if (correctCropView != null) {
                        viewId = R.id.tv_msg;
                        TextView msgView = (TextView) ViewBinders.findChildViewById(viewId, rootView);
                        if (msgView != null) {
                            // The binding is built only after all five views are found, so every
                            // field it holds is non-null.
                            binding = new CropLayoutBinding((ConstraintLayout) rootView, topBarView, showContainer,
                                    cropImageView, correctCropView, msgView, 2);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // viewId is reassigned before each lookup, so it still holds the id of the first view that
        // was not found; for example, a missing cropImageView puts that id's resource name in the
        // message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        imagePath = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        // decodeFile returns null when the path cannot be decoded, and in that case the crop view
        // is left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            Bitmap compressedBitmap = BitmapUtils.scaleToMaxSize(bitmap);
            if (compressedBitmap != null) {
                int w = compressedBitmap.getWidth();
                int h = compressedBitmap.getHeight();
                // The crop rectangle matches the scaled bitmap's full pixel size, so the first
                // crop keeps the whole image; for example, a 1080x1440 result gives Rect(0, 0,
                // 1080, 1440).
                binding.cropImageView.setCropRect(new Rect(0, 0, w, h));
                binding.cropImageView.setImageBitmap(compressedBitmap);

                try {
                    // Reflection reaches the crop view's private mImageView field to switch it to
                    // FIT_CENTER. If the field lookup or access fails, the stack trace is printed
                    // and the image keeps its previous scale type.
                    Field mImageViewField = binding.cropImageView.getClass().getDeclaredField("mImageView");
                    mImageViewField.setAccessible(true);
                    ImageView imageView = (ImageView) mImageViewField.get(binding.cropImageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void initView() {
        Handler handler = new Handler(Looper.getMainLooper());

        getWindow().setNavigationBarColor(getColor(R.color.color_121212));
        View containerView = binding.containerView;
        // This must be assigned here, because onClick identifies the confirm tap by comparing
        // against this field.
        confirmButton = binding.confirmButton;
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onRelease() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            showLoading();
            // Takes the region currently selected in the crop view as the bitmap to save.
            Bitmap cropBitmap = binding.cropImageView.getCroppedImage();

            String fileName = AppDirUtils.getFileName(imagePath);
            String filesDir = AppDirUtils.getAppFilesDir(AiBelvoLinRestoreActivity.this, "ai_goods_trailer");
            File compressedFile = new File(filesDir, fileName);
            // Any existing file with the same name is removed first, so the new crop replaces it
            // instead of mixing with old data.
            if (compressedFile.exists()) {
                compressedFile.delete();
            }
            String filePath = compressedFile.getPath();
            // The two branches handle threads differently: the empty-path branch posts hideLoading
            // to the UI thread, while the success branch calls hideLoading, the result callback
            // and finish directly on whatever thread delivers outputPath.
            AppDirUtils.saveBitmapAsync(cropBitmap, outputPath -> {
                // An empty or null output path counts as a failed save: loading is hidden, no
                // result is reported and the screen stays open.
                if (TextUtils.isEmpty(outputPath)) {
                    runOnUiThread(() -> hideLoading());
                    return;
                }
                hideLoading();
                GoodsTrailerCallback callback = resultCallback;
                if (callback != null) {
                    callback.onResult(outputPath);
                }
                finish();
            }, filePath);
        }
    }
}

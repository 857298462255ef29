/*
 * Shows one image in a zoomable PhotoView whose frame is sized to an aspect ratio passed in the
 * launching Intent, and saves what the crop layout shows as a JPEG. createContentView inflates the
 * layout and builds `binding`, which initView then reads to get the crop layout, the photo view
 * and the click target, so the binding must exist before initView runs. A click on
 * `binding.titleText` draws the crop layout into a bitmap, caps its longer side at 1024 px and
 * hands it to AppDirUtils for an asynchronous save, with PathReadyCallback getting the result.
 */
package com.tormetra.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.LastSaveTimeStore;
import com.tormetra.baselib.widgets.QuateTorTopBarView;

import java.io.File;

import app.callback.PathReadyCallback;
import app.binding.VideoEditBinding;
import listener.RatioListener;
import com.github.chrisbanes.photoview.AttacherListener;
import views.ViewFinder;

public class AiGamePlayPointRatioRestoreActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Created in createContentView; every other method reads its views, so it is null until the
     * layout has been inflated.
     */
    public VideoEditBinding binding;
    public ConstraintLayout cropLayout;
    public PhotoView photoView;
    /**
     * Target aspect ratio from the Intent; after initView both this and `height` are positive,
     * since a missing or non-positive value falls back to 1:1.
     */
    public int width;
    public int height;

    public static RatioListener ratioListener;
    public String imagePath;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.titleText) {
            //保存截图
            Bitmap captureBitmap = Bitmap.createBitmap(cropLayout.getWidth(), cropLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            cropLayout.draw(canvas);
            // The save time is logged before the file is written, so it is recorded even if the
            // asynchronous save later fails.
            LastSaveTimeStore.getInstance(this).logTimestamp(System.currentTimeMillis());
            // Keeps the full-size capture as the scaling source while `captureBitmap` may be
            // replaced by the scaled copy below.
            final Bitmap editedBitmap = captureBitmap;
            int width = editedBitmap.getWidth(), height = editedBitmap.getHeight();
            // A square capture takes the else branch, which caps the height; for a square that
            // caps both sides at the same time.
            if (width > height) {
                //图片的宽大于高,宽压缩到1024 高等比例压缩
                if (width > 1024) {
                    //需要缩放
                    float scale = (float) 1024 / width;
                    // Example: a 2048x1536 capture gives scale 0.5 and a 1024x768 result; captures
                    // already within 1024 are saved unchanged.
                    int targetHeight = (int) (scale * height);
                    captureBitmap = Bitmap.createScaledBitmap(editedBitmap, 1024, targetHeight, true);
                }
            } else {
                //图片的高大于宽 高压缩到1024 宽等比例压缩
                if (height > 1024) {
                    //需要缩放
                    float scale = (float) 1024 / height;
                    int targetWidth = (int) (scale * width);
                    captureBitmap = Bitmap.createScaledBitmap(editedBitmap, targetWidth, 1024, true);
                }
            }
            String dir = AppDirUtils.getAppFilesDir(this,"crop");
            // The file is named by the current epoch milliseconds, so two saves in the same
            // millisecond would share a path.
            String path = new File(dir, String.format("%s.jpg",System.currentTimeMillis())).getPath();
            AppDirUtils.saveBitmapCallbackAsync(captureBitmap, new PathReadyCallback(this), path);
        }
    }


    /**
     * Fits the photo frame to a width of 333 dp, shrinking it when the height would not fit in the
     * screen height minus 126 dp. The ratio is kept in both cases. Needs `width` and `height` to
     * be non-zero.
     */
    public final void updatePhotoSize() {
        FrameLayout frameLayout = (FrameLayout) binding.inputText;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Screen size is initialised here before getScreenHeight reads it.
        CommonUtils.initScreenSize(this);
        int heightSpace = CommonUtils.getScreenHeight(this) - DimenUtils.dp(126);
        int targetWidth = DimenUtils.dp(333);
        // Multiplying before dividing keeps precision, since integer division truncates only once.
        // Example: if 333 dp is 999 px, a 3:4 ratio gives a height of 1332.
        int targetHeight = targetWidth * height / width;
        // Continuing the example: if heightSpace is 1200, the height is clamped to 1200 and the
        // width becomes 1200*3/4 = 900.
        if (targetHeight > heightSpace) {
            targetHeight = heightSpace;
            targetWidth = targetHeight * width / height;
        }
        layoutParams.height = targetHeight;
        layoutParams.width = targetWidth;
        frameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("KEY_BUNDLE_DATA");
        width = intent.getIntExtra("KEY_BUNDLE_DATA_WIDTH", 0);
        height = intent.getIntExtra("KEY_BUNDLE_DATA_HEIGHT", 0);
        cropLayout = (ConstraintLayout) binding.videoView;
        photoView = (PhotoView) binding.colorfulText;
        binding.titleText.setOnClickListener(this);
        // Only the frame size depends on these values; the image decoded below is shown whatever
        // its own proportions are.
        if (width > 0 && height > 0) {
            updatePhotoSize();
        } else {
            //容错 未传入尺寸时按1:1处理
            width = height = 1;
            updatePhotoSize();
        }
        photoView.getAttacher().setAttacherListener(new AttacherListener() {
            @Override
            public void onTap() {
                //点击图片不做处理
            }
        });
        /* 图片的长宽大于 [1024] 缩放之后再显示 */
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // When the path is missing or cannot be decoded, an error is reported and the PhotoView
        // stays empty, while the frame is still sized.
        if(bitmap == null){
            UserManage.reportRequestError("initPhotoView","&msg=bitmap_is_null");
        }else {
            // These locals shadow the `width` and `height` fields, so the fields keep the ratio
            // from the Intent.
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            if(width > height){
                //图片的宽大于高,宽压缩到1024 高等比例压缩
                if(width > 1024){
                    //需要缩放
                    float scale = (float) 1024 / width;
                    // Example: a 1200x1800 image takes this branch with scale about 0.569, which
                    // gives a width of 682 after truncation.
                    int targetHeight = (int) (scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap,1024,targetHeight,true);
                }
            }else {
                //图片的高大于宽 高压缩到1024 宽等比例压缩
                if(height > 1024){
                    //需要缩放
                    float scale = (float) 1024 / height;
                    int targetWidth = (int) (scale * width);
                    bitmap = Bitmap.createScaledBitmap(bitmap,targetWidth,1024,true);
                }
            }
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_game_play_point_ratio_restore, null, false);
        //逐个查找子控件, 缺失时抛出异常
        int id = R.id.ai_top_bar;
        QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
        if (topBar != null) {
            id = R.id.c_crop_view;
            ConstraintLayout cropView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cropView != null) {
                id = R.id.crop_frame;
                FrameLayout cropFrame = (FrameLayout) ViewFinder.findChildViewById(id, view);
                if (cropFrame != null) {
                    id = R.id.crop_view;
                    FrameLayout cropViewFrame = (FrameLayout) ViewFinder.findChildViewById(id, view);
                    if (cropViewFrame != null) {
                        id = R.id.photo_view;
                        PhotoView photo = (PhotoView) ViewFinder.findChildViewById(id, view);
                        if (photo != null) {
                            id = R.id.tv_correct_crop;
                            TextView correctCrop = (TextView) ViewFinder.findChildViewById(id, view);
                            if (correctCrop != null) {
                                // Each found view is passed to the binding in the order of its
                                // lookup, with the inflated root cast to ConstraintLayout.
                                return (binding = new VideoEditBinding((ConstraintLayout) view, topBar, cropView,
                                        cropFrame, cropViewFrame, photo, correctCrop)).getRoot();
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease(){
    }
}

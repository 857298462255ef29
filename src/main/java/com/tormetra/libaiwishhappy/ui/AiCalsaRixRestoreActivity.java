/*
 * Lets the user position a photo inside a crop frame and saves the visible frame as a JPEG.
 * initView reads the image path from the intent. A local file is decoded by loadPhoto, and an http
 * path goes to a background task. Either action button calls saveCroppedImage. It renders the crop
 * layout, caps the longest side at 1024 pixels and writes the file asynchronously. Then, on the UI
 * thread, it reports the button's type and the path to the static resultListener and closes the
 * activity.
 */
package com.tormetra.libaiwishhappy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.TaskExecutor;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libaiwishhappy.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.AppLifecycleManager;
import app.binding.VideoEditBinding;
import materialservice.CropResultListener;
import com.github.chrisbanes.photoview.AttacherListener;
import app.boardchange.UiActionRunnable;
import views.ViewFinder;

public class AiCalsaRixRestoreActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Static, so every instance shares it. If it is null, the crop is still saved and the activity
     * still finishes, but nothing receives the path.
     */
    public static CropResultListener resultListener;
    public ConstraintLayout cropLayout;
    public PhotoView photoView;
    /**
     * Taken from the KEY_BUNDLE_DATA extra. A value starting with http goes to the background
     * task; anything else is treated as a local file path.
     */
    public String imagePath;
    public VideoEditBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title view maps to type 2 and the input view to type 1. The number reaches
        // onCropResult unchanged, so the receiver can tell which button was used.
        if(v == binding.titleText) {
            saveCroppedImage(2);
        } else if (v == binding.inputText) {
            saveCroppedImage(1);
        }
    }

    /**
     * Downscales only when the longest side exceeds 1024, keeping the aspect ratio. For example,
     * 4000x3000 becomes 1024 by (int)(1024f/4000*3000) = 768, while 800x600 is shown untouched.
     */
    public final void loadPhoto(String desImagePath) {
        Bitmap resizedBitmap = BitmapFactory.decodeFile(desImagePath);
        if (resizedBitmap == null) {
            // A missing or undecodable file makes decodeFile return null. The error is reported
            // and the photo view stays empty.
            UserManage.reportRequestError("initPhotoView", "&msg=bitmap_is_null");
            return;
        }
        int targetSize = 1024;
        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();
        if (width > height) {
            if (width > targetSize) {
                int newWidth = targetSize;
                // The float cast keeps the ratio fractional. Integer division would give 0 for any
                // width above 1024. The final int cast truncates.
                int newHeight = (int) ((float) targetSize / width * height);
                resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, newWidth, newHeight, true);
            }
        } else {
            if (height > targetSize) {
                int newWidth = (int) ((float) targetSize / height * width);
                int newHeight = targetSize;
                resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, newWidth, newHeight, true);
            }
        }
        photoView.setImageBitmap(resizedBitmap);
    }

    public final void saveCroppedImage(final int type) {
        // 创建一个位图，宽度和高度与 ConstraintLayout 相匹配
        Bitmap croppedBitmap = Bitmap.createBitmap(cropLayout.getWidth(), cropLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);

        // 在画布上绘制裁剪区域及其内容
        cropLayout.draw(canvas);

        int longestSide = 1024;

        // 调整位图大小
        Bitmap resizedBitmap;
        long start = System.currentTimeMillis();
        TaskExecutor.getInstance(this).logTimestamp(start);
        int width = croppedBitmap.getWidth();
        int height = croppedBitmap.getHeight();
        // Uses the same 1024 cap as loadPhoto. A 1080x1920 layout gives height 1024 and width
        // (int)(1024f/1920*1080) = 576.
        if (width > height) {
            if (width > longestSide) {
                int newWidth = longestSide;
                int newHeight = (int) ((float) longestSide / width * height);
                resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, newWidth, newHeight, true);
            } else {
                resizedBitmap = croppedBitmap;
            }
        } else {
            if (height > longestSide) {
                int newWidth = (int) ((float) longestSide / height * width);
                int newHeight = longestSide;
                resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, newWidth, newHeight, true);
            } else {
                resizedBitmap = croppedBitmap;
            }
        }

        // 保存 resizedBitmap 到本地文件
        String path = FileUtils.getAppFilesDir(this, "crop");
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        String desImagePath = file.getPath();
        // This method returns at once. onFinished receives the written path and delivers the
        // result.
        FileUtils.saveBitmapCallbackAsync(resizedBitmap, new FileUtils.FileCallback() {
            @Override
            public void onFinished(String imagePath) {
                // 跳转主线程刷新UI
                Activity activity = AppLifecycleManager.getCurrentActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (resultListener != null) {
                            resultListener.onCropResult(type, imagePath);
                        }
                        finish();
                    }
                });
            }
        }, desImagePath);
    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // The extra must be present, because a null path makes the startsWith check below throw
        // NullPointerException.
        imagePath = intent.getStringExtra("KEY_BUNDLE_DATA");
        // initView中使用ViewBinding进行视图绑定
        cropLayout = (ConstraintLayout) binding.videoView;
        View topContainer = binding.animationView;
        photoView = (PhotoView) binding.colorfulText;
        binding.titleText.setOnClickListener(this);
        ((TextView) binding.inputText).setOnClickListener(this);
        ((TextView) binding.inputText).setText(UserManage.isSpringFestival() ? "生成AI拜年形象" : "生成AI祝福形象");

        photoView.getAttacher().setAttacherListener(new AttacherListener() {
            @Override
            public final void onTap() {
            }
        });

        // Remote paths are handled by a UiActionRunnable on a new cached thread pool. Local files
        // are decoded here on the calling thread.
        if (imagePath.startsWith("http")) {
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new UiActionRunnable(27, this));
        } else {
            loadPhoto(imagePath);
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onRelease() {

    }

    /**
     * Looks up six required views in a fixed order, and id always holds the one being looked up.
     * The exception therefore names the first missing view, and binding is assigned only when all
     * six are found.
     */
    @Override
    public final View createContentView() {
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_ai_wish_happy_restore, null, false);
        int id = R.id.ai_top_bar;
        QuateTorTopBarView pktvTopBar = (QuateTorTopBarView) ViewFinder.findView(id, inflate);
        if (pktvTopBar != null) {
            id = R.id.c_crop_view;
            ConstraintLayout wishCCropView = (ConstraintLayout) ViewFinder.findView(id, inflate);
            if (wishCCropView != null) {
                id = R.id.crop_frame;
                FrameLayout wishCropFrame = (FrameLayout) ViewFinder.findView(id, inflate);
                if (wishCropFrame != null) {
                    id = R.id.photo_view;
                    PhotoView wishPhotoView = (PhotoView) ViewFinder.findView(id, inflate);
                    if (wishPhotoView != null) {
                        id = R.id.tv_correct_crop;
                        TextView wishTvCorrectCrop = (TextView) ViewFinder.findView(id, inflate);
                        if (wishTvCorrectCrop != null) {
                            id = R.id.tv_make_ai_figure;
                            TextView wishTvMakeAiFigure = (TextView) ViewFinder.findView(id, inflate);
                            if (wishTvMakeAiFigure != null) {
                                binding = new VideoEditBinding((ConstraintLayout) inflate, pktvTopBar, wishCCropView, wishCropFrame, wishPhotoView, wishTvCorrectCrop, wishTvMakeAiFigure);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

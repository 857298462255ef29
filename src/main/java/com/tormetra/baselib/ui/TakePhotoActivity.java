/*
 * Takes a photo with CameraX and saves it as a JPEG under the first external media directory.
 * initView registers the result launchers, sizes the preview to 3:4, and either starts the camera
 * or asks for CAMERA through permissionLauncher. startCamera waits for the ProcessCameraProvider
 * future on the main thread. The capture control writes to a new timestamped file and passes the
 * outcome to PhotoSaveCallback. start stores the caller's listener in the static
 * ViewFinder.photoListener, which ShowPhotoActivity also reads.
 */
package com.tormetra.baselib.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

import java.io.File;

import androidx.camera.core.ImageCapture;
import app.binding.TitleBarBinding;
import app.callback.PhotoSaveCallback;
import app.callback.TakePhotoResultCallback;
import app.tasks.DispatchListener;

import listener.OnPhotoSelectedListener;

import contracts.PickerOptions;
import contracts.ResultOptions;

import viewbinders.ViewFinder;

public class TakePhotoActivity extends BaseBindActivity<BasePresenter> {

    public static final int defaultFlag = 0;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Used by the capture control; it has to be assigned once the camera is running, since onClick
     * calls takePicture on it directly.
     */
    public ImageCapture imageCapture;
    public androidx.activity.result.ActivityResultLauncher takePictureLauncher;
    /**
     * A CameraX folder inside the first external media directory, created in initView if it is
     * absent.
     */
    public File outputDir;
    public TitleBarBinding binding;

    /**
     * The listener goes into a static field, so it stays set until another start call or another
     * writer replaces it.
     */
    public static void start(FragmentActivity activity, OnPhotoSelectedListener listener) {
        ViewFinder.photoListener = listener;
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Without CAMERA, the tap only requests it and takes no picture, so the user must tap
        // again once the permission is granted.
        if (view == (ImageView) binding.backButton) {
            // Each capture writes photo_ plus the current milliseconds and .jpg, so successive
            // shots get distinct files; the outcome is delivered on the main executor to
            // PhotoSaveCallback.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，直接拍照
                showLoading();
                // 输出文件
                File photoFile = new File(outputDir, "photo_" + System.currentTimeMillis() + ".jpg");
                // 输出选项
                ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
                // 触发拍照
                imageCapture.takePicture(
                        outputOptions,
                        ContextCompat.getMainExecutor(this),
                        new PhotoSaveCallback(this, photoFile)
                );
            } else {
                // 权限未授予，请求权限
                this.permissionLauncher.launch(Manifest.permission.CAMERA);
                return;
            }
        } else if (view == (ImageView) binding.rightButtonOne) {
            finish();
        }
    }

    /**
     * Only request code 10 with CAMERA granted starts the preview. A denial for code 10 shows a
     * toast and closes the screen; other codes are left to the registered launchers.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10) {
            return;
        }
        // grantResults is not read; the current CAMERA state decides which branch runs.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            Toast.makeText(this, "需要相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * ProcessCameraProvider.getInstance returns a future; the runnable built with this activity
     * and that future runs on the main executor once the future completes.
     */
    public final void startCamera() {
        // 请求 CameraProvider
        com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> cameraProviderFuture =
                androidx.camera.lifecycle.ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new androidx.appcompat.app.TypedRunnable(this, 19, cameraProviderFuture), androidx.core.content.ContextCompat.getMainExecutor(
                this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_take_photo, null, false);
        // id tracks each lookup, so the exception names the first required view that is missing;
        // the binding takes the five views in this order plus a trailing 0.
        int id = R.id.captureButton;
        ImageView captureView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (captureView != null) {
            id = R.id.img_back;
            ImageView backView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (backView != null) {
                id = R.id.previewView;
                PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(id, view);
                if (previewView != null) {
                    id = R.id.space;
                    Space space = (Space) ViewFinder.findChildViewById(id, view);
                    if (space != null) {
                        id = R.id.tv_tab;
                        TextView tabView = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tabView != null) {
                            TitleBarBinding inflate = new TitleBarBinding((ConstraintLayout) view, captureView, backView, previewView, space, tabView, 0);
                            this.binding = inflate;
                            return inflate.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {


        // 注册 ActivityResultLauncher
        ResultOptions options = new ResultOptions();
        this.takePictureLauncher = registerForActivityResult(options, new TakePhotoResultCallback(this));
        PickerOptions options1 = new PickerOptions();
        // The result of a permission request made through this launcher goes to DispatchListener,
        // built with 7 and this activity, rather than to onRequestPermissionsResult.
        this.permissionLauncher = registerForActivityResult(options1, new DispatchListener(7, this));

        ((Space) binding.rightButtonThree).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // Index 0 is the primary external media directory; mkdirs runs only when the folder does
        // not yet exist.
        File[] externalMediaDirs = this.getExternalMediaDirs();
        File file = new File(externalMediaDirs[0], "CameraX");
        if (!file.exists()) {
            file.mkdirs();
        }

        this.outputDir = file;

        // 设置预览尺寸
        ViewGroup.LayoutParams params = ((PreviewView) binding.rightButtonTwo).getLayoutParams();

        //状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        //获取屏幕宽度和可用高度
        int screenWidth = PlaybackStats.getScreenWidth(this);
        // Available height is the screen height minus 195dp and minus the status bar.
        int screenHeight = PlaybackStats.getScreenHeight(this) - DimenUtils.dp(195) - statusBarHeight;


        //按3:4的宽高比适配可用高度
        if (screenWidth * 4 / 3 > screenHeight) {
            screenWidth = screenHeight * 3 / 4;
        } else {
            screenHeight = screenWidth * 4 / 3;
        }

        Integer[] size = {screenWidth, screenHeight};
        params.width = size[0];
        params.height = size[1];
        //设置宽高
        ((PreviewView) binding.rightButtonTwo).setLayoutParams(params);
        // 设置点击监听
        ((ImageView) binding.rightButtonOne).setOnClickListener(this);

        // permissionLauncher must be registered above this point, because this branch may launch
        // it at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 初始化 CameraX
            startCamera();
        } else {
            this.permissionLauncher.launch(Manifest.permission.CAMERA);
        }

        ((ImageView) binding.backButton).setOnClickListener(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {

    }
}

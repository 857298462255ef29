/*
 * Shows an image inside a frame sized to fit the screen, lets the user pan and zoom it, and on
 * confirm draws the crop view into a JPEG whose path becomes the activity result.
 * createContentView builds the binding first. initView then reads the intent extras (image path,
 * width, height, function key) and sizes the frame in one of three ways chosen by the function
 * key. Only the image-to-video key shows the orientation list, and taps on that list come back
 * through onSizeSelected to resize the frame. onClick handles the close and confirm buttons;
 * confirm may first pass through a permission pop before loading is shown and the save starts.
 */
package com.tormetra.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppInit;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.LastSaveTimeStore;
import com.tormetra.baselib.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.AppContextHolder;
import model.AiFileType;
import app.ai.model.PicOrientation;
import binding.CropPicBinding;
import app.callback.CropPicCallback;
import app.cropper.adapter.CropSizeAdapter;
import com.github.chrisbanes.photoview.AttacherListener;
import views.ViewLookup;

/**
 * Acts as CropSizeAdapter's selection listener. binding is set only in createContentView and must
 * exist before initView or any click reaches this class.
 */
public class CropPicActivity extends BaseBindActivity<BasePresenter> implements CropSizeAdapter.OnSizeSelectedListener {
    public CropPicBinding binding;


    public static final int DEFAULT_INDEX = 0;
    /**
     * Function key from the "fun_key" extra, 0 when absent; it is compared with AiFileType ids to
     * choose how the frame is sized.
     */
    public int funKey;

    /**
     * Path of the image to show, from the "param_key" extra; BitmapFactory decodes it in each
     * branch of initView.
     */
    public String imagePath;

    /**
     * Created in initView with this activity as both context and selection listener; only the
     * image-to-video branch fills it with data.
     */
    public CropSizeAdapter sizeAdapter;


    /**
     * Needs the crop view to be laid out already, since createBitmap throws on a zero width or
     * height. Callers call showLoading before this, and the save callback calls hideLoading. On a
     * non-empty path the activity returns RESULT_OK with the "filePath" extra. On an empty path it
     * shows a failure toast. The activity finishes in both cases.
     */
    public final void saveCroppedBitmap() {
        Bitmap bitmap =
                Bitmap.createBitmap(
                        binding.cropView.getWidth(),
                        binding.cropView.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
        Canvas canvas = new Canvas(bitmap);
        // Renders the crop view's whole current drawing into the bitmap: the frame, the zoomed
        // image and any other children, not a region cut from the source file.
        binding.cropView.draw(canvas);

        LastSaveTimeStore store = LastSaveTimeStore.getInstance(this);
        long now = System.currentTimeMillis();
        store.logTimestamp(now);

        String fileDirPath = FileUtils.getAppFilesDir(this, "crop");
        // The file is named by the epoch milliseconds at this moment plus ".jpg", inside the app's
        // "crop" files directory.
        String fileName = String.valueOf(System.currentTimeMillis());
        String suffix = "jpg";
        fileName = fileName + "." + suffix;
        File targetFile = new File(fileDirPath, fileName);
        String filePath = targetFile.getPath();

        FileUtils.saveBitmapCallbackAsync(bitmap, new FileUtils.FileCallback() {
            @Override
            public void onFinished(String path) {
                // The result handling touches views and finishes this activity, so it is posted to
                // the UI thread of the activity that AppContextHolder reports as current.
                AppContextHolder.getCurrentActivity().runOnUiThread(() -> {
                    hideLoading();
                    // An empty path is how the save callback reports failure.
                    if (!path.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("filePath", path);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    } else {
                        AppInit.showToast("截取失败，请重试",0);
                        finish();
                    }
                });
            }
        }, filePath);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(
                R.layout.activity_crop_pic,
                null,
                false);
        // Each required child view is looked up in turn; the first missing one is reported.
        int missingId = R.id.c_choose_img_size;
        ConstraintLayout sizeLayout = (ConstraintLayout) ViewLookup.findChildViewById(missingId, rootView);
        if (sizeLayout != null) {
            missingId = R.id.c_crop_view;
            ConstraintLayout cropView = (ConstraintLayout) ViewLookup.findChildViewById(missingId, rootView);
            if (cropView != null) {
                missingId = R.id.c_edit_view;
                // c_edit_view is checked only for presence; it is not passed into the binding.
                if (ViewLookup.findChildViewById(missingId, rootView) != null) {
                    missingId = R.id.c_top_title;
                    ConstraintLayout topTitle = (ConstraintLayout) ViewLookup.findChildViewById(missingId, rootView);
                    if (topTitle != null) {
                        missingId = R.id.crop_frame;
                        FrameLayout cropFrame = (FrameLayout) ViewLookup.findChildViewById(missingId, rootView);
                        if (cropFrame != null) {
                            missingId = R.id.img_close;
                            ImageView closeButton = (ImageView) ViewLookup.findChildViewById(missingId, rootView);
                            if (closeButton != null) {
                                missingId = R.id.photo_view;
                                PhotoView photoView = (PhotoView) ViewLookup.findChildViewById(missingId, rootView);
                                if (photoView != null) {
                                    missingId = R.id.rv_choose_size;
                                    RecyclerView sizeList = (RecyclerView) ViewLookup.findChildViewById(missingId, rootView);
                                    if (sizeList != null) {
                                        missingId = R.id.tv_c_size;
                                        TextView sizeText = (TextView) ViewLookup.findChildViewById(missingId, rootView);
                                        if (sizeText != null) {
                                            missingId = R.id.tv_sure_btn;
                                            TextView confirmButton = (TextView) ViewLookup.findChildViewById(missingId, rootView);
                                            if (confirmButton != null) {
                                                missingId = R.id.v_interval;
                                                if (ViewLookup.findChildViewById(missingId, rootView) != null) {
                                                    // The layout's root must be a ConstraintLayout, or
                                                    // this cast fails.
                                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                    binding = new CropPicBinding(rootLayout, sizeLayout, cropView, topTitle,
                                                            cropFrame, closeButton, photoView, sizeList, sizeText, confirmButton);
                                                    return rootLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full "package:type/entry" name of the first lookup that
        // returned null.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        imagePath =
                getIntent().getStringExtra("param_key");
        // The image-size branches divide by these values, so the video and dance keys require
        // nonzero "width_key" and "height_key" extras.
        int width = getIntent().getIntExtra("width_key", 0);
        int height = getIntent().getIntExtra("height_key", 0);
        funKey = getIntent().getIntExtra("fun_key", 0);

        sizeAdapter = new CropSizeAdapter(this, this);
        LinearLayoutManager manager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.sizeList.setLayoutManager(manager);
        binding.sizeList.setAdapter(sizeAdapter);
        ViewGroup.LayoutParams cropFrameParams =
                binding.cropFrame.getLayoutParams();
        int screenWidth = CommonUtils.getScreenWidth(this);
        int screenHeight = CommonUtils.getScreenHeight(this);
        // Fits the image's own aspect ratio into the screen height less 104 dp and the screen
        // width, each capped at 1920 px. For example, on a 1080x2340 screen where 104 dp is 286
        // px, maxHeight = min(2054, 1920) = 1920 and maxWidth = 1080. A 720x1280 image then gives
        // targetHeight 1280*1080/720 = 1920, which is not above 1920, so the frame is 1080x1920.
        if (funKey == AiFileType.AI_VIDEO.id) {
            binding.sizeLayout.setVisibility(View.GONE);
            int avilabeHeight =
                    screenHeight - DimenUtils.dpToPx(52 + 52);
            int maxHeight = Math.min(avilabeHeight, 1920);
            int maxWidth =
                    Math.min(screenWidth, 1920);
            // Multiplying before dividing keeps integer precision; the result is truncated toward
            // zero.
            int targetHeight = height * maxWidth / width;
            int finalWidth;
            int finalHeight;
            if (targetHeight > maxHeight) {
                finalHeight = maxHeight;
                finalWidth = finalHeight * width / height;
            } else {
                finalWidth = maxWidth;
                finalHeight = finalWidth * height / width;
            }
            cropFrameParams.height = finalHeight;
            cropFrameParams.width = finalWidth;
            binding.cropFrame.setLayoutParams(cropFrameParams);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // An empty tap listener is installed here, whereas the image-to-video branch installs
            // CropPicCallback.
            binding.photoView.getAttacher().setAttacherListener(
                    new AttacherListener() {
                        @Override
                        public void onTap() {
                        }
                    });
            binding.photoView.setImageBitmap(bitmap);
        } else if (funKey == AiFileType.AI_PIC_DANCE.id) {
            binding.sizeLayout.setVisibility(View.GONE);

            int avilabeHeight =
                    screenHeight - DimenUtils.dpToPx(52 + 52);
            int maxHeight = avilabeHeight;
            int maxWidth =
                    screenWidth;
            int targetHeight = height * maxWidth / width;
            int finalWidth;
            int finalHeight;
            if (targetHeight > maxHeight) {
                finalHeight = maxHeight;
                finalWidth = finalHeight * width / height;
            } else {
                finalWidth = maxWidth;
                finalHeight = finalWidth * height / width;
            }
            cropFrameParams.height = finalHeight;
            cropFrameParams.width = finalWidth;
            binding.cropFrame.setLayoutParams(cropFrameParams);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            binding.photoView.getAttacher().setAttacherListener(
                    new AttacherListener() {
                        @Override
                        public void onTap() {
                        }
                    });
            binding.photoView.setImageBitmap(bitmap);
        } else if (funKey == AiFileType.AI_IMG_VIDEO.id) {
            binding.sizeLayout.setVisibility(View.VISIBLE);
            ArrayList<PicOrientation> orientations = new ArrayList<>(Arrays.asList(PicOrientation.values()));
            sizeAdapter.dataList = orientations;
            sizeAdapter.refreshData();

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                int width2 = bitmap.getWidth();
                int height2 = bitmap.getHeight();

                PicOrientation pic = PicOrientation.HorizontalPic;
                // Square or landscape images preselect orientation 0, portrait images preselect 1.
                // The HorizontalPic default above is overwritten in both cases.
                if (width2 >= height2) {
                    pic =
                            new ArrayList<>(Arrays.asList(PicOrientation.values())).get(0);

                    sizeAdapter.selectedIndex = 0;
                    sizeAdapter.refreshSelection();
                } else {
                    pic =
                            new ArrayList<>(Arrays.asList(PicOrientation.values())).get(1);
                    sizeAdapter.selectedIndex = 1;
                    sizeAdapter.refreshSelection();
                }
                ViewGroup.LayoutParams layoutParams =
                        binding.cropFrame.getLayoutParams();
                int screenWidth1 = CommonUtils.getScreenWidth(this);
                int screenHeight1 = CommonUtils.getScreenHeight(this);
                int statusBarHeight =
                        ScreenUtils.getStatusBarHeight(AppContextHolder.getCurrentActivity());
                // 174 dp plus the status bar is taken off the height, reserving more room than the
                // 104 dp used by the other branches, since the size list is visible here.
                screenHeight1 =
                        screenHeight1 - DimenUtils.dpToPx(174) - statusBarHeight;
                int maxHeight = screenHeight1;
                int maxWidth =
                        screenWidth1;

                int targetHeight = pic.height;
                // For example, if the orientation were 16 by 9 on a 1080 px wide screen,
                // baseHeight = 1080*9/16 = 607. If that fits under maxHeight, the frame becomes
                // 1080x607.
                int baseHeight = maxWidth * targetHeight / pic.width;
                int finalWidth;
                int finalHeight;
                if (baseHeight > maxHeight) {

                    finalHeight = maxHeight;
                    finalWidth = finalHeight * pic.width / pic.height;
                } else {
                    finalWidth = maxWidth;
                    finalHeight = finalWidth * pic.height / pic.width;
                }
                layoutParams.height = finalHeight;
                layoutParams.width = finalWidth;
                binding.cropFrame.setLayoutParams(layoutParams);
                binding.photoView.getAttacher().setAttacherListener(
                        new CropPicCallback(this));
                binding.photoView.setImageBitmap(bitmap);
            }
        }

        // Both buttons report to this activity's onClick.
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
    }

    /** An orientation tapped in the list: the crop frame takes that orientation's ratio. */
    @Override
    public final void onSizeSelected(PicOrientation orientation) {
        ViewGroup.LayoutParams layoutParams = binding.cropFrame.getLayoutParams();
        // The same space as in initView: the screen less 174 dp and the status bar.
        int maxWidth = CommonUtils.getScreenWidth(this);
        int maxHeight = CommonUtils.getScreenHeight(this) - DimenUtils.dpToPx(174)
                - ScreenUtils.getStatusBarHeight(AppContextHolder.getCurrentActivity());
        int finalWidth;
        int finalHeight;
        // For example, with maxWidth 1080, an orientation of 3 by 4 and maxHeight 1500: 1080*4/3 =
        // 1440, which is not above 1500, so the frame becomes 1080x1440. With maxHeight 1300 it
        // would be 1300 high and 1300*3/4 = 975 wide.
        if (maxWidth * orientation.height / orientation.width > maxHeight) {
            finalHeight = maxHeight;
            finalWidth = finalHeight * orientation.width / orientation.height;
        } else {
            finalWidth = maxWidth;
            finalHeight = finalWidth * orientation.height / orientation.width;
        }
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        binding.cropFrame.setLayoutParams(layoutParams);
    }

    /**
     * All setup happens in initView; nothing is loaded here.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this method checks which button was tapped.
        super.onClick(view);
        if (view == binding.closeButton) {
            finish();
        } else if (view == binding.confirmButton) {
            // If showFuncUsePermPop returns true, the save waits for onConfirm3 and this click
            // returns. If it returns false, the save runs at once. On both paths showLoading comes
            // before saveCroppedBitmap.
            if (FuncAccessGate.showFuncUsePermPop(new PopFuncUsePerm.PermissionListener() {
                @Override
                public void onConfirm3() {
                    showLoading();
                    saveCroppedBitmap();
                }
            })) {
                return;
            }
            showLoading();
            saveCroppedBitmap();
        }
    }



    /**
     * There is nothing to release; the bitmaps are held by the views.
     */
    @Override
    public final void onRelease() {

    }
}

/*
 * Shows a local or downloaded picture in a zoomable PhotoView inside a crop frame, and when the
 * user confirms, snapshots the top layout as a JPEG in the app's "crop" directory.
 * createContentView must run before initView, because initView reads every view it uses out of
 * binding. Paths starting with "http" are handed to a CameraTaskRunnable on a background pool;
 * other paths go straight to loadPhotoView. loadPhotoView sizes the frame and guide overlay by the
 * picture's orientation, then calls initPhotoView. initPhotoView decodes the file again, caps the
 * long side at 1024 and, unless the picture result opts out, centres it on a canvas twice its
 * size.
 */
package com.tormetra.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.LastSaveTimeStore;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.binding.PanelBinding;
import app.callback.CalnoVikRestoreResultListener;
import app.callback.ZoomAdjustRunnable;

import app.camera.CameraTaskRunnable;

import views.ViewFinder;

public class CalnoVikRestoreActivity extends BaseBindActivity<BasePresenter>{

    public static final int DEFAULT_POSITION = 0;

    public ConstraintLayout topLayout;

    public FrameLayout cropFrame;

    public ImageView cropGuideView;

    public ImageView closeButton;

    public PhotoView photoView;

    public TextView correctRestoreText;

    public TextView howToChoiceText;

    /**
     * Read from the "KEY_BUNDLE_DATA" extra in initView. It must be present, with a non-null
     * filePath, or initView throws. Its isNotAddBlackStroke flag decides whether initPhotoView
     * pads the picture.
     */
    public LocalPictureVideoResult pictureResult;

    /**
     * Assigned only in createContentView, and holds the views found there; initView copies them
     * into the public fields above.
     */
    public PanelBinding binding;

    @Override
    public final View createContentView() {
        // Inflated without a parent; the root is later cast to ConstraintLayout, so the layout's
        // root must be one.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_pic_restore, null, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first missing view; e.g. if photo_view is absent, i equals R.id.photo_view when the
        // chain falls through.
        int i = R.id.c_crop_view;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
        if (constraintLayout != null) {
            i = R.id.crop_frame;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(i, inflate);
            if (frameLayout != null) {
                i = R.id.img_crop_guide;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(i, inflate);
                if (imageView != null) {
                    i = R.id.img_page_close;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(i, inflate);
                    if (imageView2 != null) {
                        i = R.id.photo_view;
                        PhotoView photoView = (PhotoView) ViewFinder.findChildViewById(i, inflate);
                        if (photoView != null) {
                            i = R.id.tv_correct_restore;
                            TextView textView = (TextView) ViewFinder.findChildViewById(i, inflate);
                            if (textView != null) {
                                i = R.id.tv_how_to_choice;
                                TextView textView2 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                if (textView2 != null) {
                                    i = R.id.tv_restore_remind;
                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                    // tv_restore_remind must exist for the screen to open, even
                                    // though it is not passed to the binding.
                                    if (textView3 != null) {
                                        i = R.id.view_top_bg;
                                        View findChildViewById = ViewFinder.findChildViewById(i, inflate);
                                        if (findChildViewById != null) {
                                            this.binding = new PanelBinding((ConstraintLayout) inflate, constraintLayout, frameLayout, imageView, imageView2, photoView, textView, textView2, findChildViewById);
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // API 33 and up use the type-checked getParcelableExtra overload; older releases use the
        // untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA", LocalPictureVideoResult.class);
        } else {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA");
        }
        // onClick compares the clicked view by identity against closeButton, howToChoiceText and
        // correctRestoreText, so these fields must be assigned before any click can arrive.
        closeButton = (ImageView) this.binding.listView;
        topLayout = (ConstraintLayout) this.binding.contentLayout;
        cropFrame = this.binding.frame;
        photoView = (PhotoView) this.binding.detailView;
        correctRestoreText = this.binding.titleText;
        cropGuideView = this.binding.imageView;
        howToChoiceText = this.binding.subtitleText;
        closeButton.setOnClickListener(this);
        correctRestoreText.setOnClickListener(this);
        howToChoiceText.setOnClickListener(this);
        photoView.getAttacher().setAttacherListener(() -> { });
        String filePath = pictureResult.filePath;
        // Both "http" and "https" match this prefix. A new cached pool is created for each call,
        // and the runnable receives this activity and the URL.
        if (filePath.startsWith("http")) {
            Executors.newCachedThreadPool().submit(new CameraTaskRunnable(this, 14, filePath));
        } else {
            loadPhotoView(filePath);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {

    }

    /**
     * Decodes the whole file only to read its dimensions. If decoding returns null, nothing is
     * laid out and initPhotoView is not called.
     */
    public final void loadPhotoView(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Objects.toString(bitmap);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = cropFrame.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) cropGuideView.getLayoutParams();
            layoutParams.width = screenWidth;
            // The exact float comparison makes only true squares take the first branch; e.g.
            // 1000x1000 does, while 1000x999 falls to the landscape branch.
            float imgScale = (float) width / (float) height;
            if (imgScale == 1.0f) {
                layoutParams.height = screenWidth;
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.topMargin = DimenUtils.dp(14);
                layoutParams2.width = DimenUtils.dp(280);
                layoutParams2.height = DimenUtils.dp(296);
            } else if (width > height) { // 横图
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.topMargin = DimenUtils.dp(9);
                layoutParams2.width = DimenUtils.dp(200);
                layoutParams2.height = DimenUtils.dp(211);
                // 4:3 frame; the division comes first, so with screenWidth 1080 the height is
                // 1080/4*3 = 810, and 1081 also gives 810.
                layoutParams.height = (screenWidth / 4 * 3);
            } else { // 竖图
                layoutParams2.gravity = Gravity.TOP | Gravity.CENTER;
                layoutParams2.topMargin = DimenUtils.dp(78);
                layoutParams2.width = DimenUtils.dp(318);
                layoutParams2.height = DimenUtils.dp(336);
                // 3:4 frame; e.g. 1080/3*4 = 1440.
                layoutParams.height = (screenWidth / 3 * 4);
            }
            cropFrame.setLayoutParams(layoutParams);
            cropFrame.requestLayout();
            // The bitmap was only needed for its size; initPhotoView decodes the file again.
            bitmap.recycle();
            initPhotoView(path);
        }
    }

    private void initPhotoView(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            UserManage.reportRequestError("initPhotoView", "&msg=bitmap_is_null");
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Caps the longer side at 1024 and keeps the aspect ratio; e.g. 4000x3000 gives scale
            // 0.256, so 1024x768. Squares take the else branch and are capped by height.
            if (width > height) {
                if (width > 1024) {
                    float scale = (float) 1024 / width;
                    int newHeight = (int) (height  * scale);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, newHeight, true);
                    width = 1024;
                    height = newHeight;
                }
            } else if (height > 1024) {
                float scale = (float) 1024 / height;
                int newWidth = (int) (width  * scale);
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, 1024, true);
                width = newWidth;
                height = 1024;
            }
            // In this branch the scaled bitmap is shown as-is, with no maximum-scale change and no
            // zoom runnable.
            if (pictureResult.isNotAddBlackStroke) {
                photoView.setImageBitmap(bitmap);
            } else {
                CommonUtils.logInfo(String.valueOf(bitmap.getByteCount()));
                // Doubles the canvas; e.g. 1024x768 becomes 2048x1536, and the offsets below come
                // to 512 and 384, which centre the picture.
                int afterWidth = (int) (2.0F * width);
                int afterHeight = (int) (2.0F * height);
                // A zero size is only reported here. createBitmap then throws
                // IllegalArgumentException, which the catch below prints.
                if (afterWidth == 0 || afterHeight == 0) {
                    UserManage.reportRequestError("initPhotoView", "&msg=" + "bitmapSize" + "&width=" + afterWidth + "&height=" + afterHeight);
                }
                try {
                    // RGB_565 stores no alpha. The new bitmap starts black, and drawing
                    // TRANSPARENT over it changes nothing, so the margin around the picture stays
                    // black.
                    Bitmap newBitmap = Bitmap.createBitmap(afterWidth, afterHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(newBitmap);
                    float offsetX = (afterWidth - bitmap.getWidth()) / 2.0F;
                    float offsetY = (afterHeight - bitmap.getHeight()) / 2.0F;
                    canvas.drawColor(Color.TRANSPARENT);
                    canvas.drawBitmap(bitmap, offsetX, offsetY, null);
                    newBitmap.getWidth();
                    newBitmap.getHeight();
                    CommonUtils.logInfo(String.valueOf(newBitmap.getByteCount()));
                    photoView.setImageBitmap(newBitmap);
                    photoView.setMaximumScale(5.0f);
                    // post defers the runnable to a later main-thread pass. It receives the capped
                    // width and height, not the doubled ones.
                    photoView.post(new ZoomAdjustRunnable(this, path, width, height));
                    // The source is recycled only after it has been drawn onto newBitmap.
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == closeButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (view == howToChoiceText) {
            AppNavigator.getInstance().showCalnoVikGuide();
        } else if (view == correctRestoreText) {
            // Renders topLayout at its current size, including the photo as zoomed and panned,
            // into an ARGB_8888 bitmap. A zero width or height before layout would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(topLayout.getWidth(), topLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            topLayout.draw(canvas);
            LastSaveTimeStore instance = LastSaveTimeStore.getInstance(this);
            long currentTimeMillis = System.currentTimeMillis();
            instance.getClass();
            LastSaveTimeStore.logTimestamp(currentTimeMillis);
            String appFilesDir = AppDirUtils.getAppFilesDir(this, "crop");
            // The name comes from a second currentTimeMillis call, so it can differ slightly from
            // the timestamp logged above.
            File file = new File(appFilesDir, String.valueOf(System.currentTimeMillis()).concat(".jpg"));
            String path = file.getPath();
            CalnoVikRestoreResultListener calnoVikRestoreResultListener = new CalnoVikRestoreResultListener(this);
            // Writing happens through saveBitmapCallbackAsync, and the listener built on this
            // activity is what gets called back; this handler neither sets a result nor finishes.
            AppDirUtils.saveBitmapCallbackAsync(bitmap, calnoVikRestoreResultListener, path);

        }
    }

}

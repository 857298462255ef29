/*
 * A tappable frame view that inflates the picker layout, binds three required children and opens
 * the picture detail screen when the whole view is tapped. showPickedImage stores a path and
 * decodes the image from it. If the longer side is over 1024 pixels, it scales that side to 1024
 * and saves the smaller copy asynchronously under a timestamped name in the app's
 * download_resources folder. Either way, the picker image is then loaded from the path as it was
 * passed in.
 */
package com.tormetra.libpicdance.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppInit;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;
import com.tormetra.libpicdance.R;

import java.io.File;

import app.AppLifecycleManager;
import app.ui.binding.SlotContainerBinding;
import callbacks.BitmapSaveCallback;
import views.ViewFinder;

public class AiZaltaRelPicPicker extends FrameLayout implements View.OnClickListener {
    /**
     * Wrapped context from getWeakContext; used for inflation, for the files directory lookup and
     * for ImageLoader.
     */
    public final Context context;
    public SlotContainerBinding binding;
    public static final int defaultState = 0;

    /**
     * Last path given to showPickedImage; overwritten on every call, even when decoding fails.
     */
    public String picturePath;

    public AiZaltaRelPicPicker(Context context) {
        this(context, null);
    }

    public AiZaltaRelPicPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiZaltaRelPicPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // Inflated without attaching, so the root joins this frame only after every required child
        // is found.
        View v = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_pic_dance_pic_picker, this, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.container_func;
        // container_func
        LinearLayout llFuncContainer = (LinearLayout) ViewFinder.findChildViewById(id, v);
        // Each lookup must succeed before the next one runs; id always holds the last id tried, so
        // the exception names the first child that was missing.
        if (null != llFuncContainer) {
            // img_back
            id = R.id.img_back;
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(id, v);
            if (null != imgBack) {
                // img_picker_pic
                id = R.id.img_picker_pic;
                ImageView imgPickerPic = (ImageView) ViewFinder.findChildViewById(id, v);
                if (null != imgPickerPic) {
                    binding = new SlotContainerBinding((ConstraintLayout) v, llFuncContainer, imgBack, imgPickerPic, 3);
                    // The listener is set on this view itself, which is why onClick compares the
                    // clicked view with this.
                    setOnClickListener(this);
                    addView(binding.getRoot());
                    return;
                }
            }
        }
        // Reached only when a lookup returned null, so no half-bound view is ever added.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public final void onClick(View v) {
        // Only taps on this view react; the detail activity is started from whatever activity
        // AppLifecycleManager reports as current.
        if (v == this) {
            AppNavigator.AppHost host = AppNavigator.getInstance().host;
            Intent intent = new Intent();
            ((IApplication) host).getClass();
            Activity activity = AppLifecycleManager.getCurrentActivity();
            ActivityAndReportHelpers.startActivity(activity, AiPicDetailActivity.class);
        }
    }

    public final void showPickedImage(String picturePath) {
        this.picturePath = picturePath;
        final String THIRD_PART_FOLDER = "download_resources";
        final String appPath = FileUtils.getAppFilesDir(context, THIRD_PART_FOLDER);
        final long timeStamp = System.currentTimeMillis();
        final String fileName = FileUtils.getFileName(this.picturePath);
        // The file name is the millisecond timestamp followed by the original file name, so a
        // timestamp of 123 with cat.jpg gives 123cat.jpg and repeated picks of one image do not
        // collide.
        final File file = new File(appPath, String.valueOf(timeStamp).concat(fileName));
        Bitmap orImg = BitmapFactory.decodeFile(this.picturePath);
        // A path that cannot be decoded only shows a toast; the image load at the end still runs
        // with the same path.
        if (orImg == null) {
            AppInit.showToast("图片找不到，请选择系统相册", Toast.LENGTH_SHORT);
        } else {
            int w = orImg.getWidth();
            int h = orImg.getHeight();
            boolean zoom = false;
            // Landscape images are bounded by width, square and portrait ones by height. For
            // example, 2048x1536 scales by 0.5 to 1024x768, and 800x3000 scales by about 0.3413 to
            // 273x1024 because the int cast truncates.
            if (w > h) {
                if (w > 1024) {
                    float scale = (float) 1024 / (float) w;
                    int toWidth = 1024;
                    int toHeight = (int) (h * scale);
                    orImg = Bitmap.createScaledBitmap(orImg, toWidth, toHeight, true);
                    zoom = true;
                }
            } else if (h > 1024) {
                float scale = (float) 1024 / (float) h;
                int toWidth = (int) (w * scale);
                int toHeight = 1024;
                orImg = Bitmap.createScaledBitmap(orImg, toWidth, toHeight, true);
                zoom = true;
            }
            // The scaled copy is written only when scaling happened; images within 1024 pixels are
            // not copied, and the callback gets this widget.
            if (zoom) {
                FileUtils.saveBitmapAsync(orImg, new BitmapSaveCallback(this), file.getPath());
            }
        }
        ImageView imgView = (ImageView) binding.thirdView;
        // The original path is loaded, not the scaled file, so the preview does not wait for the
        // async save.
        ImageLoader.load(context, imgView, picturePath , true);
    }


}

package com.tormetra.baselib.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;

/**
 * One picture slot of the test screens: an upload button that opens the system gallery (asking
 * for storage access first), the picked picture, and a button that clears it. The host activity
 * owns the two launchers; it reads which slot asked from UserManage.unusedCounterB (the slot's
 * viewTag) and hands the picked result back through setUploadedPicture.
 */
public class AiMusclePictureUploadWidget extends FrameLayout implements View.OnClickListener {

    public ActivityResultLauncher<Intent> pictureLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public final TextView uploadButton;
    public final ImageView pictureView;
    public final ImageView clearButton;
    /** Index of this slot on its screen. */
    public int viewTag;
    public String picturePath;
    public OnPictureUploadStateListener stateListener;

    public AiMusclePictureUploadWidget(Context context) {
        this(context, null);
    }

    public AiMusclePictureUploadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusclePictureUploadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setVisibility(GONE);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        uploadButton = new TextView(context);
        uploadButton.setText("+ 上传图片");
        uploadButton.setGravity(Gravity.CENTER);
        uploadButton.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        uploadButton.setOnClickListener(this);
        addView(uploadButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(this);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    @Override
    public void onClick(View view) {
        if (view == uploadButton) {
            // The host's launchers serve every slot; this tells it which slot asked.
            UserManage.unusedCounterB = viewTag;
            if (PlaybackStats.hasStoragePermission(getContext())) {
                if (pictureLauncher != null) {
                    pictureLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                }
            } else if (permissionLauncher != null) {
                permissionLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                        : PermissionRequester.storagePermissions);
            }
        } else if (view == clearButton) {
            clearPicture();
            if (stateListener != null) {
                stateListener.onPictureCleared();
            }
        }
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    public void setOnPictureUploadStateListener(OnPictureUploadStateListener listener) {
        this.stateListener = listener;
    }

    /** Shows the picture the gallery returned in data. */
    public void setUploadedPicture(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            picturePath = uri.toString();
            showPicture(uri);
        }
    }

    /** Shows the picture stored at path. */
    public void setPicturePath(String path) {
        picturePath = path;
        showPicture(path);
    }

    /** Gets the slot ready to show a restored picture: the upload button gives way to it. */
    public void prepareUpload() {
        uploadButton.setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);
    }

    public void showPicture(Object picture) {
        prepareUpload();
        clearButton.setVisibility(VISIBLE);
        ImageLoader.load(getContext(), pictureView, picture, true);
    }

    /** Back to the empty slot. */
    public void clearPicture() {
        picturePath = null;
        pictureView.setImageDrawable(null);
        pictureView.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        uploadButton.setVisibility(VISIBLE);
    }

    /** Told when the user clears the picture. */
    public interface OnPictureUploadStateListener {
        void onPictureCleared();
    }

    /** Told when a slot's picture is cleared. */
    public interface Listener {
        void onClear();
    }
}

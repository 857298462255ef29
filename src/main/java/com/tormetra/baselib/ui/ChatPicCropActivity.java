/*
 * Crops a picture with CropImageView, saves the crop as a JPEG into shared Pictures through
 * MediaStore, and passes the saved file path to a listener held statically in
 * ViewFinder.cropListener. start() stores that listener and launches with the picture path, an
 * index and cropType 1; initView reads these extras, loads the image asynchronously and registers
 * the permission result launcher. On confirm, onClick checks a storage permission that depends on
 * the API level, requesting it if missing; otherwise it crops, inserts a MediaStore row, writes
 * the JPEG, resolves a file path, reports it and finishes with RESULT_OK.
 */
package com.tormetra.baselib.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.ContentQueryHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.AppInit;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callback.CropImageSizer;
import app.callback.PermissionResultCallback;

import listener.OnPhotoSelectedListener;

import app.AppContextHolder;
import app.binding.ImageCropBinding;
import contract.LauncherOptions;
import viewbinders.ViewFinder;

public class ChatPicCropActivity extends BaseBindActivity<BasePresenter> {
    public ImageCropBinding binding;
    /**
     * Defaults to -1 when the "position" extra is missing; it is forwarded to the two-argument
     * listener callback.
     */
    public int position;
    /**
     * Set to 1 by start(), which selects the position-aware callback; any other value, including
     * the default 0, selects the path-only callback.
     */
    public int cropType;
    public Handler handler;
    /**
     * Registered in initView with a PermissionResultCallback on this activity, and passed to
     * UserManage.requestPermission when asking for storage access.
     */
    public ActivityResultLauncher cropResultLauncher;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Same inflate-and-check pattern as elsewhere: the root must be a ConstraintLayout, and i
        // tracks the ID being looked up so the exception names the first missing view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_chat_pic_crop, null, false);
        int i = R.id.c_crop_manage;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
        if (constraintLayout != null) {
            i = R.id.c_top_title;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
            if (constraintLayout2 != null) {
                i = R.id.cropImageView;
                CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(i, inflate);
                if (cropImageView != null) {
                    i = R.id.img_close;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(i, inflate);
                    if (imageView != null) {
                        i = R.id.space;
                        Space space = (Space) ViewFinder.findChildViewById(i, inflate);
                        if (space != null) {
                            i = R.id.tv_sure_btn;
                            TextView textView = (TextView) ViewFinder.findChildViewById(i, inflate);
                            if (textView != null) {
                                binding = new ImageCropBinding((ConstraintLayout) inflate, constraintLayout, constraintLayout2, cropImageView, imageView, space, textView);
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The listener is stored statically before launch, so only the most recent caller's listener
     * receives the path. The activity is started without requesting a result.
     */
    public static void start(FragmentActivity context, String picPath, int imgIndex, OnPhotoSelectedListener listener) {
        ViewFinder.cropListener = listener;
        Intent intent = new Intent(context, ChatPicCropActivity.class);
        intent.putExtra("picPath", picPath);
        intent.putExtra("position", imgIndex);
        intent.putExtra("cropType", 1);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs after super.onClick, and drops taps that ClickUtils treats as too fast.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // The overlay image is the only ImageView in the binding; tapping it finishes without
        // calling the listener.
        if (view == (ImageView) binding.overlayImage) {
            finish();
        } else if (view == binding.titleText) {
            // On API 33 and up, READ_MEDIA_IMAGES is checked against AppContextHolder's current
            // activity rather than against this instance.
            if (Build.VERSION.SDK_INT >= 33) {
                int result = AppContextHolder.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
                if (result == PackageManager.PERMISSION_DENIED) {
                    // While AppInit's stored denial flag is false, the request goes through the
                    // launcher with a rationale string; once it is true, PermissionRequester is
                    // used with request code 1002.
                    if (!AppInit.getStorePermissionDenied()) {
                        UserManage.requestPermission(AppContextHolder.getCurrentActivity(), cropResultLauncher, getString(R.string.string_request_album_read_permission), false, "android.permission.READ_MEDIA_IMAGES");
                    } else {
                        PermissionRequester.requestStoragePermission(this, "请开启手机存储权限，为您提供保存裁剪图片功能", 1002, null);
                    }
                } else {
                    // Disabled before saving so a second tap cannot write a second file; the
                    // button stays disabled as the activity finishes.
                    binding.titleText.setEnabled(false);
                    CropImageView cropImageView = (CropImageView) binding.frameView;
                    // If getCroppedImage returns null, nothing is saved and no listener is called,
                    // but the activity still finishes with RESULT_OK.
                    Bitmap croppedBitmap = cropImageView.getCroppedImage();
                    if (croppedBitmap != null) {
                        // The timestamp has second resolution (yyyyMMdd_HHmmss) and uses the
                        // default locale.
                        String fileName = PhotoViewListener.newBuilderPair("crop", "_")
                                .append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()))
                                .append(".jpg")
                                .toString();
                        ContentResolver resolver = this.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        // Stays "" if insert returns null, the stream is null, compress fails or
                        // an IOException occurs; the listener then receives "".
                        String absolutePath = "";
                        // From Android 10, RELATIVE_PATH places the file under Pictures, and
                        // IS_PENDING=1 hides the row from other apps until the write is done.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES); // 指定保存到 Pictures 目录
                            values.put(MediaStore.MediaColumns.IS_PENDING, 1); // 标记为待处理
                        }

                        try {
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (imageUri != null) {
                                boolean success = false;
                                // try-with-resources closes the stream before the pending flag is
                                // cleared below.
                                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                    if (fos != null) {
                                        success = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                                    }
                                }
                                if (success) {
                                    // values is cleared so that the update changes only IS_PENDING
                                    // and leaves the name and type as inserted.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // 清除待处理标志，表示文件写入完成
                                        values.clear();
                                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                        resolver.update(imageUri, values, null, null);
                                    }
                                    // Before Android 10 there is no pending flag; the file is
                                    // scanned by its DATA path so that the media library picks it
                                    // up.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        // 通知媒体扫描器，更新媒体库
                                        MediaScannerConnection.scanFile(this,
                                                new String[]{getRealPathFromUri(this, imageUri)},
                                                new String[]{"image/jpeg"},
                                                null);
                                    }

                                    // 保存成功
                                    absolutePath = getRealPathFromUri(this, imageUri);
                                }
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }

                        // cropType 1 passes position and path; any other value passes only the
                        // path.
                        if (cropType == 1) {
                            OnPhotoSelectedListener listener = ViewFinder.cropListener;
                            if (listener != null) {
                                listener.onPhotoSelected(position, absolutePath);
                            }
                        } else {
                            OnPhotoSelectedListener listener = ViewFinder.cropListener;
                            if (listener != null) {
                                listener.onPhotoSelected(absolutePath);
                            }
                        }
                    }
                    // Reached on every path where the permission was granted, whether or not a
                    // file was saved.
                    this.setResult(RESULT_OK);
                    finish();
                }
            } else {
                // Below API 33, only WRITE_EXTERNAL_STORAGE is checked, but both READ and WRITE
                // are requested.
                int result = AppContextHolder.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                if (result == PackageManager.PERMISSION_DENIED) {
                    if (!AppInit.getStorePermissionDenied()) {
                        UserManage.requestPermission(AppContextHolder.getCurrentActivity(), cropResultLauncher, getString(R.string.string_request_album_read_permission), false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        PermissionRequester.requestStoragePermission(this, "请开启手机存储权限，为您提供保存裁剪图片功能", 1002, null);
                    }
                } else {
                    // Repeats the API 33 save sequence step for step: disable, crop, insert,
                    // write, clear pending or scan, report, finish.
                    binding.titleText.setEnabled(false);
                    CropImageView cropImageView = (CropImageView) binding.frameView;
                    Bitmap croppedBitmap = cropImageView.getCroppedImage();
                    if (croppedBitmap != null) {
                        String fileName = PhotoViewListener.newBuilderPair("crop", "_")
                                .append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()))
                                .append(".jpg")
                                .toString();
                        ContentResolver resolver = this.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        String absolutePath = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES); // 指定保存到 Pictures 目录
                            values.put(MediaStore.MediaColumns.IS_PENDING, 1); // 标记为待处理
                        }

                        try {
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (imageUri != null) {
                                boolean success = false;
                                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                    if (fos != null) {
                                        success = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                                    }
                                }
                                if (success) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // 清除待处理标志，表示文件写入完成
                                        values.clear();
                                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                        resolver.update(imageUri, values, null, null);
                                    }
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        // 通知媒体扫描器，更新媒体库
                                        MediaScannerConnection.scanFile(this,
                                                new String[]{getRealPathFromUri(this, imageUri)},
                                                new String[]{"image/jpeg"},
                                                null);
                                    }

                                    // 保存成功
                                    absolutePath = getRealPathFromUri(this, imageUri);
                                }
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }

                        if (cropType == 1) {
                            OnPhotoSelectedListener listener = ViewFinder.cropListener;
                            if (listener != null) {
                                listener.onPhotoSelected(position, absolutePath);
                            }
                        } else {
                            OnPhotoSelectedListener listener = ViewFinder.cropListener;
                            if (listener != null) {
                                listener.onPhotoSelected(absolutePath);
                            }
                        }
                    }
                    this.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Looks up the DATA column for the URI; if no row or column is found, it falls back to
     * uri.getPath().
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (Cursor cursor = ContentQueryHelper.queryAll(context.getContentResolver(), uri, new String[]{MediaStore.Images.Media.DATA})) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // On Android 10 and up, a missing column yields -1 and falls through to the
                    // fallback.
                    if (columnIndex != -1) {
                        return cursor.getString(columnIndex);
                    }
                }
            }
        } else {
            // Android 10 以下使用传统方法
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor =    context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Below Android 10, getColumnIndexOrThrow throws IllegalArgumentException if
                    // DATA is absent, rather than falling back.
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    return cursor.getString(columnIndex);
                }
            }
        }
        // For a content URI this is the URI's path segment, such as /external/images/media/N, not
        // a filesystem path.
        return uri.getPath();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back finishes directly without calling the listener; the event is still passed to super
        // afterwards.
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        // Without a picPath, the activity finishes before the launcher is registered or any click
        // listener is set.
        String stringExtra = getIntent().getStringExtra("picPath");
        position = getIntent().getIntExtra("position", -1);
        cropType = getIntent().getIntExtra("cropType", 0);
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        handler = new Handler();
        LauncherOptions options = new LauncherOptions();
        cropResultLauncher = registerForActivityResult(options, new PermissionResultCallback(this));
        // The Space takes the status bar's height, so the content below it clears the status bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = ((Space) binding.spaceView).getLayoutParams();
        layoutParams.height = statusHeight;
        binding.titleText.setEnabled(true);
        ((ImageView) binding.overlayImage).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        CropImageView cropImageView = (CropImageView) binding.frameView;
        // Uri.fromFile requires picPath to be a filesystem path; a content URI string would not
        // resolve here.
        Uri uri = Uri.fromFile(new File(stringExtra));
        cropImageView.setImageUriAsync(uri);
        CropImageView cropImageView2 = (CropImageView) binding.frameView;
        // Posted to the crop view so that CropImageSizer, given this activity and the path, runs
        // on a later main-thread pass after setImageUriAsync has been issued.
        cropImageView2.post(new CropImageSizer(this, stringExtra));
    }

    @Override
    public final void onRelease() {

    }

}

/*
 * Shows a picture from a file path in a crop view. When the user confirms, it saves the cropped
 * bitmap through MediaStore as a JPEG, reports the saved path to a static RatioListener and
 * closes. initView relies on the binding built by createContentView. Saving first checks the
 * storage or media permission for the running Android version; if that permission is missing, it
 * asks for it or shows a tip and stops, so the user taps confirm again after granting.
 */
package com.tormetra.baselib.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.ContentQueryHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppContextHolder;
import app.callback.AiGamePermissionHandler;
import app.callback.PictureSizeAdjuster;
import listener.RatioListener;
import databinding.ToolbarLayoutHolder;
import contract.LauncherOptions;
import views.ViewFinder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ScreenUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AiGamePlayCustomRestoreActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Permission request launcher registered in initView; its result goes to
     * AiGamePermissionHandler.
     */
    public ActivityResultLauncher permissionLauncher;
    public Handler handler;
    public ToolbarLayoutHolder binding;
    /**
     * Static, so it is shared by every instance of this screen and must be set from outside before
     * a crop is confirmed.
     */
    public static RatioListener callback;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The layout is inflated without a parent, and each required child is looked up in turn.
        // id always holds the last id tried, so the exception names the first missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_game_play_custom_restore, null, false);
        int id = R.id.c_crop_manage;
        ConstraintLayout cropManage = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cropManage != null) {
            id = R.id.c_top_title;
            // The top title must exist but is not kept in the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.cropImageView;
                CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(id, view);
                if (cropImageView != null) {
                    id = R.id.img_close;
                    ImageView closeButton = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (closeButton != null) {
                        id = R.id.space;
                        Space space = (Space) ViewFinder.findChildViewById(id, view);
                        if (space != null) {
                            id = R.id.tv_sure_btn;
                            TextView sureButton = (TextView) ViewFinder.findChildViewById(id, view);
                            if (sureButton != null) {
                                // The root is cast to ConstraintLayout, so the layout's root must
                                // be one.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new ToolbarLayoutHolder(root, cropManage, cropImageView, closeButton, space, sureButton);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The picture path extra is required; an empty or absent path closes the screen before any
        // view is set up.
        String picPath = getIntent().getStringExtra("picPath");
        if (TextUtils.isEmpty(picPath)){
            finish();
            return;
        }

        handler = new Handler();

        LauncherOptions options = new LauncherOptions();
        // Registering here means initView has to run before the activity reaches the started
        // state, as the androidx result API requires.
        permissionLauncher = registerForActivityResult(options, new AiGamePermissionHandler(AiGamePlayCustomRestoreActivity.this));

        int height = ScreenUtils.getScreenHeight(AiGamePlayCustomRestoreActivity.this);
        // The crop area is stretched to the full screen height.
        binding.cropManage.getLayoutParams().height = height;

        binding.sureButton.setEnabled(true);
        binding.closeButton.setOnClickListener(this);
        binding.sureButton.setOnClickListener(this);
        // The image loads asynchronously from the file. The size adjuster is queued on the view to
        // run later on the UI thread with the same path.
        binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(picPath)));
        binding.cropImageView.post(new PictureSizeAdjuster(AiGamePlayCustomRestoreActivity.this, picPath));
    }

    @Override
    public final void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Fast repeated taps are ignored, after the base class has handled the click.
        if (com.tormetra.baselib.utils.ClickUtils.isFastClick(view)){
            return;
        }
        if (view == binding.closeButton){
            finish();
        }else if (view == binding.sureButton){

            int sdkInt = Build.VERSION.SDK_INT;
            // From API 33 the media-image read permission is checked. On older versions the
            // write-storage permission is checked and both storage permissions are requested.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                if (AppContextHolder.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    // If the stored denial flag is not set, the system request is shown; otherwise
                    // only a tip with request code 1002 is shown. Either way the save stops here
                    // and needs another tap.
                    if (!AppInit.getStorePermissionDenied()) {
                        UserManage.requestPermission(AppContextHolder.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        PermissionRequester.showPermissionTip(AiGamePlayCustomRestoreActivity.this, "请开启手机存储权限，为您提供保存裁剪图片功能", 1002, null);
                    }
                    return;
                }
            } else {
                if (AppContextHolder.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    if (!AppInit.getStorePermissionDenied()) {
                        UserManage.requestPermission(AppContextHolder.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        PermissionRequester.showPermissionTip(AiGamePlayCustomRestoreActivity.this, "请开启手机存储权限，为您提供保存裁剪图片功能", 1002, null);
                    }
                    return;
                }
            }

            // The button is disabled before saving so a second tap cannot start another save; the
            // screen closes afterwards whatever the outcome.
            binding.sureButton.setEnabled(false);
            Bitmap bitmap = binding.cropImageView.getCroppedImage();

            // Stays empty if the bitmap cannot be written, and that empty string is what the
            // callback then receives.
            String imagePath = "";
            if (bitmap != null) {
                // 以时间戳生成文件名
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The name changes only once per second, so two saves in the same second share a
                // display name.
                String fileName = "crop_" + timeStamp + ".jpg";

                ContentResolver contentResolver = getContentResolver();
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

                // On API 29 and later the file goes under Pictures and is marked pending, which
                // hides it from other apps until the write is done.
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                }

                try {
                    // Insertion can return null; in that case nothing is written and imagePath
                    // stays empty.
                    Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    if (imageUri != null) {
                        OutputStream outputStream = contentResolver.openOutputStream(imageUri);

                        if (outputStream != null) {
                            boolean compressed;
                            // If compress throws, the stream is closed first and any close failure
                            // is attached as suppressed before the original is rethrown, as
                            // try-with-resources would do.
                            try {
                                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                            } catch (Throwable e) {
                                try {
                                    outputStream.close();
                                } catch (Throwable e1) {
                                    e.addSuppressed(e1);
                                }
                                throw e;
                            }
                            if (compressed) {
                                outputStream.close();

                                // Clearing IS_PENDING publishes the finished file on API 29 and
                                // later. Older versions instead ask the media scanner to index the
                                // file's path.
                                if (sdkInt >= Build.VERSION_CODES.Q) {
                                    contentValues.clear();
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                    contentResolver.update(imageUri, contentValues, null, null);
                                }
                                if (sdkInt < Build.VERSION_CODES.Q) {
                                    MediaScannerConnection.scanFile(this,
                                            new String[]{getRealPathFromUri(this, imageUri)},
                                            new String[]{"image/jpeg"},
                                            null);
                                }

                                // The path is resolved again here for the callback;
                                // getRealPathFromUri holds the fallbacks.
                                imagePath = getRealPathFromUri(this,imageUri);
                            } else {
                                outputStream.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The callback runs only for a non-null crop, while RESULT_OK is set and the
                // screen closes even when nothing was saved.
                if (callback != null){

                    callback.onCropResult(imagePath);
                }
            }

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the key is then also passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRelease() {

    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        // Android 10及以上版本使用MediaStore API获取真实路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On both branches the cursor is closed by try-with-resources, including on the early
            // return.
            try (Cursor cursor = ContentQueryHelper.queryAll(context.getContentResolver(), uri, new String[]{MediaStore.Images.Media.DATA})) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex != -1) {
                        return cursor.getString(columnIndex);
                    }
                }
            }
        } else {
            // 低版本Android方法
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
        }

        // 查询不到时使用 Uri 自身的路径
        return uri.getPath();
    }
}

/*
 * Provides an audio row with an upload label and a play button. Tapping upload checks the audio or
 * storage permission on the current activity and, if nothing is denied, opens a system picker for
 * audio files. Tapping play hides the button, plays the file at audioPath and shows the button
 * again when playback reports completion. The two launcher fields and audioPath are read at tap
 * time, not at construction.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppLifecycleManager;
import app.ui.binding.PicPickerBinding;
import views.ViewFinder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.deepvideoAIgenerator.R;

/**
 * Ai盒子测试声音上传
 */
public class QuateTorFuncTestAudioUpload extends FrameLayout implements View.OnClickListener{

    public final Context context;
    public PicPickerBinding binding;
    public static final int DEFAULT_FLAG = 0;
    public TextView uploadText;
    public ImageView playButton;
    /**
     * Handed to UserManage.requestPermission whenever a permission check finds a denial.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Launched with an ACTION_GET_CONTENT intent limited to audio types.
     */
    public ActivityResultLauncher<Intent> audioPickLauncher;
    /**
     * Passed to playAudioFromPath on every play tap.
     */
    public String audioPath;

    public QuateTorFuncTestAudioUpload(Context context) {
        this(context, null);
    }

    public QuateTorFuncTestAudioUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorFuncTestAudioUpload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.ai_draw_face_aichat_audio_layout, this, false);
        // 逐个查找子控件，缺少时抛出带资源名的异常
        int missingId = 2131362773;
        // missingId tracks the ID being searched, so a null lookup leaves it naming the absent
        // view for the exception below.
        ImageView playView = (ImageView) ViewFinder.findChildViewById(2131362773, view);
        if (playView != null) {
            missingId = 2131364045;
            TextView uploadView = (TextView) ViewFinder.findChildViewById(2131364045, view);
            if (uploadView != null) {
                binding = new PicPickerBinding((ConstraintLayout) view, playView, uploadView, 1);
                this.uploadText = uploadView;
                this.playButton = playView;
                uploadText.setOnClickListener(this);
                playButton.setOnClickListener(this);
                addView(binding.getRoot());
                return;
            }
        }
        // Reached only when a lookup returned null, and the resource name makes the message
        // readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        if(v == uploadText){
            // Uses the current activity, so the permission check, any request and any tip all run
            // against it.
            checkPermission(AppLifecycleManager.getCurrentActivity());
        }else if(v == playButton){
            // The button stays hidden for the length of playback, and onPlayCompleted restores it.
            playButton.setVisibility(View.GONE);
            AudioRecordUtils.getInstance(context).playAudioFromPath(audioPath, new AudioRecordUtils.AudioRecordListener() {
                @Override
                public final void onPlayCompleted(int duration) {
                    playButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void checkPermission(Activity context) {
        // Set to true whenever the relevant permission is found denied, and the picker opens only
        // while it stays false.
        boolean hasPermission = false;
        // On API 33 and above only READ_MEDIA_AUDIO is checked. Older versions check
        // WRITE_EXTERNAL_STORAGE but request both read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //有权限没有通过
            if (context.checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO)
                    == PackageManager.PERMISSION_DENIED) {
                hasPermission = true;
                // The stored flag chooses between requesting again through permissionLauncher and
                // showing a tip that asks the user to turn the permission on manually.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    // 没有授权，弹窗申请权限
                    UserManage.requestPermission(context, permissionLauncher, context.getString(R.string.permission_store_desc_str), true,
                            Manifest.permission.READ_MEDIA_AUDIO);
                } else {
                    // 如果之前曾经拒绝过，直接提示让用户手动开启
                    PermissionRequester.showTip(context, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            }
        } else {
            //有权限没有通过
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                hasPermission = true;
                // Same choice as the newer-version branch, but the request covers both storage
                // permissions.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    // 没有授权，弹窗申请权限
                    UserManage.requestPermission(context, permissionLauncher, context.getString(R.string.permission_store_desc_str), true,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // 如果之前曾经拒绝过，直接提示让用户手动开启
                    PermissionRequester.showTip(context, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            }
        }
        // When a request or tip was shown, this call does not open the picker.
        if (!hasPermission) { // 有权限，进行下一步操作
            openAudioPicker();
        }
    }

    private void openAudioPicker() {
        // GET_CONTENT with the audio MIME type below lets the user pick any audio file, and the
        // result goes to audioPickLauncher's callback.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 设置要选择的文件类型为音频
        intent.setType("audio/*");

        // 启动选择文件的Activity
        audioPickLauncher.launch(intent);
    }

}

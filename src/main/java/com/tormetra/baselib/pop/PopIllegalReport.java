/*
 * Collects a written report, with up to three image slots, about a target set through
 * setReportTarget, and sends it through DataService. Typing enables the submit button. Each image
 * slot first checks a version-dependent storage or media permission and only then opens the system
 * image picker. The picked result is expected back through handleImagePicked, either from
 * pickLauncher or from the current activity's onActivityResult with request code 1001. It then
 * moves to a background task. Submit packages the text, the collected image paths, the type and
 * the user code into one request.
 */
package com.tormetra.baselib.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import app.AppContextHolder;
import app.NoOpTextWatcher;
import app.tasks.ActionTask;
import app.wellevex.work.TaskRunnable;
import convert.ListConverter;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.PermissionRequestCallback;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.presenters.EmptyResultPresenter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.PopupUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseView;

import json.JsonParser;

/**
 * 违规举报
 */
public class PopIllegalReport extends BasePopupWindow implements View.OnClickListener, BaseView {
    public final Context context;
    /**
     * Built with this popup as its view, and its view is handed to the presenter on submit.
     */
    public final AliOssWarnCheckUtils ossChecker;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    /**
     * Holds the three image slots in order, so index 0 to 2 matches the slot number passed to
     * pickImage.
     */
    public ArrayList<ImageView> imageViews;
    public ArrayList<String> imagePaths;
    public ImageView closeImage;
    public TextView submitText;
    public EditText reportInput;
    /**
     * Records which slot, 0 to 2, the last picker launch was for. It is set just before launching
     * so the result can be matched back to the slot.
     */
    public int pendingSlot;
    /**
     * When this is null, pickImage falls back to startActivityForResult on the current activity.
     */
    public ActivityResultLauncher<Intent> pickLauncher;
    public String content;
    public String targetId;
    public int reportType;
    public static final int DEFAULT_TYPE = 0;


    public PopIllegalReport(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        ossChecker = new AliOssWarnCheckUtils(this);
        // Taps outside do nothing, so the popup closes only through the close icon or submit.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_illegal_report);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        reportInput = view.findViewById(R.id.et_input_report);
        firstImage = view.findViewById(R.id.img_upload_first);
        secondImage = view.findViewById(R.id.img_upload_second);
        thirdImage = view.findViewById(R.id.img_upload_third);
        submitText = view.findViewById(R.id.tv_report_submit);
        closeImage = view.findViewById(R.id.img_pop_close);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        imageViews = new ArrayList<>();
        imageViews.add(firstImage);
        imageViews.add(secondImage);
        imageViews.add(thirdImage);
        // Keeps submit disabled while the input is empty. For example, typing one character
        // enables it and switches to the active colour, and deleting it reverses both.
        reportInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (input.length() > 0) {
                    submitText.setTextColor(context.getColor(R.color.color_gray_F6F6F6));
                } else {
                    submitText.setTextColor(context.getColor(R.color.color_B2B2B2));
                }
                submitText.setEnabled(input.length() > 0);
            }
        });
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            dismiss();
            return;
        }
        if (v == submitText) {
            // The popup is dismissed before the request is built, and the input is still read
            // afterwards from the retained view.
            dismiss();
            String input = reportInput.getText().toString();
            String type = String.valueOf(reportType);
            // A null or empty path list both give "", otherwise the paths are joined by
            // ListConverter.
            String images = imagePaths != null && imagePaths.size() > 0 ? ListConverter.toText(imagePaths) : "";
            String userCode = UserManage.getUserCode();
            ossChecker.subscribeTask(DataService.getInstance().reportIllegalResult(targetId, content, input, images, type, userCode),
                    new EmptyResultPresenter(ossChecker.view));
            // The success toast appears right after the request is handed to ossChecker, without
            // waiting for any result.
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == firstImage) {
            pickImage(0);
            return;
        }
        if (v == secondImage) {
            pickImage(1);
            return;
        }
        if (v == thirdImage) {
            pickImage(2);
        }
    }

    /**
     * The picker opens only when the permission is already granted. A denied permission leads to a
     * prompt instead, and the user must tap the slot again after granting.
     */
    public void pickImage(int id) {
        boolean request = false;
        // API 33 and above check READ_MEDIA_IMAGES. Older versions check WRITE_EXTERNAL_STORAGE
        // but ask for both read and write storage.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppContextHolder.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                // If the stored "denied" flag is not set, an in-app authorize dialog leads into
                // the system request. Otherwise it goes to PermissionRequester with request code
                // 1002.
                if (!AppInit.getStorePermissionDenied()) {
                    Activity activity = AppContextHolder.getCurrentActivity();
                    String message = context.getString(R.string.string_request_album_read_permission);
                    String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES};
                    JsonParser parser = UserManage.gsonHelper;
                    Activity hostActivity = (Activity) AddOrderPresenter.getActivityRef(activity);
                    PopupUtils.showAuthorizeDialog(hostActivity, message,
                            new PermissionRequestCallback(hostActivity, permissions));
                } else {
                    PermissionRequester.requestPermission(AppContextHolder.getCurrentActivity(), "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            } else {
                request = true;
            }
        } else {
            if (AppContextHolder.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!AppInit.getStorePermissionDenied()) {
                    Activity activity = AppContextHolder.getCurrentActivity();
                    String message = context.getString(R.string.string_request_album_read_permission);
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    JsonParser parser = UserManage.gsonHelper;
                    Activity hostActivity = (Activity) AddOrderPresenter.getActivityRef(activity);
                    PopupUtils.showAuthorizeDialog(hostActivity, message,
                            new PermissionRequestCallback(hostActivity, permissions));
                } else {
                    PermissionRequester.requestPermission(AppContextHolder.getCurrentActivity(), "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
            } else {
                request = true;
            }
        }

        if (request) {
            pendingSlot = id;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (pickLauncher == null) {
                // The result of this path goes to the current activity with request code 1001, not
                // to this popup directly.
                AppContextHolder.getCurrentActivity().startActivityForResult(intent, 1001);
            } else {
                pickLauncher.launch(intent);
            }
        }

    }

    /**
     * Returns quietly at each step that gives nothing usable: no intent, no URI, or no file path
     * resolved from the URI. Only a real path reaches the background task.
     */
    public void handleImagePicked(Intent data) {
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String path = FileUtils.getDataColumnPath(context, uri);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Each call makes a new cached pool, so the work runs off the UI thread.
        Executors.newCachedThreadPool().execute(new TaskRunnable(this, path, uri, 4));

    }

    public void uploadImage(String filePath) {
        Executors.newCachedThreadPool().execute(new ActionTask(this, 16, filePath));
    }

    /**
     * Replaces imagePaths with a new empty list on every call, so paths from an earlier target are
     * not carried into the next submit.
     */
    public void setReportTarget(int reportType, String targetId) {
        this.targetId = targetId;
        this.reportType = reportType;
        imagePaths = new ArrayList<>();
    }
}

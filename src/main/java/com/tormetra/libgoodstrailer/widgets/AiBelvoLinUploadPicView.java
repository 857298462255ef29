/*
 * A picture widget with two modes chosen by the uploadType XML attribute. Mode 0, the task or
 * template picture, lets the user pick a model in AiMineModelActivity. Any other value, the goods
 * picture, opens an upload reminder popup; the chosen picture is later submitted for audit. Every
 * picture goes through loadPicture, which uses a download cache in the app files dir
 * "ai_goods_trailer", and then through showPicture, which displays it, scales it down and, outside
 * mode 0, saves the scaled copy as localPath. Call registerLaunchers with a fragment before any
 * tap, because onClick and the permission and edit chain use the launchers it creates.
 */
package com.tormetra.libgoodstrailer.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.ImgAuditRequestCallback;
import com.tormetra.baselib.utils.AcsParamUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.pop.PopUploadGoodsPicReminder;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import views.ViewFinder;

import app.AppLifecycleManager;

import audit.AuditResultCallback;

import callbacks.BelvoLinCallback;
import listener.OnVideoSelectedListener;
import upload.UploadCallback;

import contracts.PermissionContract;
import contracts.StartForResultContract;

import app.binding.SettingsBinding;

import app.dallavo.make.UiTaskRunner;

import app.guide.SwitchRunnable;

import app.trailer.ai.UiTask;

import app.ui.listeners.UiActionRunnable;

import app.media.PendingTask;

/**
 * 重新选择图片/上传图片
 */
public class AiBelvoLinUploadPicView extends FrameLayout implements View.OnClickListener, UploadCallback, PopUploadGoodsPicReminder.PicReminderListener, OnVideoSelectedListener, BelvoLinCallback {
    public static final int initialRequestCode = 0;
    public final Context context;
    /**
     * binding and the five view fields below are assigned together in the constructor, only after
     * all five child views are found.
     */
    public SettingsBinding binding;
    public CardView cardView;
    public ImageView picture;
    public ImageView uploadTypeIcon;
    public TextView illegalTip;
    public PopUploadGoodsPicReminder reminderPop;
    public View clickView;

    //0：任务图片，1：商品图片
    public int uploadType;
    /**
     * This stays null until registerLaunchers runs; a mode-0 tap before that throws on launch.
     */
    public ActivityResultLauncher modelLauncher;
    public ActivityResultLauncher editLauncher;
    /**
     * The capture chain runs in this order: permission granted → capturePhoto (given both
     * launchers) → editLauncher result OK → openBelvoLin(localPath) → onPictureSelected.
     */
    public ActivityResultLauncher permissionLauncher;

    //需要上传的图片本地地址
    public String localPath;

    /**
     * This is the last model returned by the picker. Its id is sent as KEY_BUNDLE_DATA on the next
     * launch, and 0 is sent while it is null.
     */
    public AiModelEntity modelEntity;
    /**
     * loadPicture sets this field in mode 0; goodsUrl is set in the other mode and also by
     * onUploadSuccess.
     */
    public String modelUrl;
    /**
     * A non-empty goodsUrl makes submitForAudit skip the audit request and report false.
     */
    public String goodsUrl;

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    /**
     * This is the current activity at construction time, cast to BaseBindActivity; a different
     * activity type throws ClassCastException. It drives showLoading, hideLoading and
     * runOnUiThread.
     */
    public final BaseBindActivity<?> activity;

    public AiBelvoLinUploadPicView(@NonNull Context context) {
        this(context, null);
    }

    public AiBelvoLinUploadPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBelvoLinUploadPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        this.activity = (BaseBindActivity<?>) AppLifecycleManager.getCurrentActivity();
        uploadType = 0;
        // The attributes are read through the constructor's context parameter, not through
        // this.context. Without the attribute, uploadType keeps 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBelvoLinUploadPicView);
        uploadType = typedArray.getInt(R.styleable.AiBelvoLinUploadPicView_uploadType, uploadType);
        // TypedArray is AutoCloseable from API 31, so it is closed there and recycled on older
        // versions.
        if (Build.VERSION.SDK_INT >= 31) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View rootView = layoutInflater.inflate(R.layout.layout_ai_goods_trailer_upload_pic_view, this, false);
        // These lookups are nested the same way as in the tab layout: missingId is updated before
        // each lookup so the exception names the first child that is missing.
        int missingId = R.id.card_data;
        CardView cardDataView = (CardView) ViewFinder.findChildViewById(missingId, rootView);
        if (cardDataView != null) {
            missingId = R.id.img_picture;
            ImageView pictureView = (ImageView) ViewFinder.findChildViewById(missingId, rootView);
            if (pictureView != null) {
                missingId = R.id.img_upload_type;
                ImageView uploadTypeView = (ImageView) ViewFinder.findChildViewById(missingId, rootView);
                if (uploadTypeView != null) {
                    missingId = R.id.tv_illegal_remind;
                    TextView illegalRemindView = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                    if (illegalRemindView != null) {
                        missingId = R.id.view_click_change;
                        View clickChangeView = ViewFinder.findChildViewById(missingId, rootView);
                        if (clickChangeView != null) {
                            binding = new SettingsBinding((ConstraintLayout) rootView, cardDataView, pictureView,
                                    uploadTypeView, illegalRemindView, clickChangeView);
                            cardView = cardDataView;
                            picture = pictureView;
                            uploadTypeIcon = uploadTypeView;
                            illegalTip = illegalRemindView;
                            clickView = clickChangeView;
                            clickView.setOnClickListener(this);
                            // Mode 0 gets the rw icon; any other value gets the sp icon.
                            if (uploadType == 0) {
                                uploadTypeIcon.setImageResource(R.mipmap.rw_jb_img);
                            } else {
                                uploadTypeIcon.setImageResource(R.mipmap.sp_jb_img);
                            }
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Only the change-picture overlay is handled here.
        if (view == clickView) {
            // While PlaybackStats reports busy, the tap is dropped with no feedback.
            if (PlaybackStats.isBusy()) {
                return;
            }
            if (uploadType == 0) {
                //任务（模板）图片 则选择模板
                if (modelEntity == null) {
                    // With no model chosen yet, 0 is passed as the selection id.
                    Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                    Intent intent = new Intent(currentActivity, AiMineModelActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", 0);
                    modelLauncher.launch(intent);
                    return;
                }
                int modelId = modelEntity.id;
                Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                Intent intent = new Intent(currentActivity, AiMineModelActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", modelId);
                modelLauncher.launch(intent);
            } else {
                //商品图片 先上传
                if (reminderPop == null) {
                    // The popup is created once and reused. Its listener is set again before each
                    // show so the popup's callbacks come back to this view.
                    reminderPop = new PopUploadGoodsPicReminder(context);
                }
                reminderPop.listener = this;
                reminderPop.showPopupWindow();
            }
        }
    }

    /**
     * 显示图片
     */
    public final void loadPicture(@NonNull String url) {
        // The url is recorded before any download, so the getters return the new url even if
        // fetching or decoding fails later.
        if (uploadType == 0) {
            modelUrl = url;
        } else {
            goodsUrl = url;
        }
        String localDir = FileUtils.getAppFilesDir(context, "ai_goods_trailer");
        // The cache file name comes from getShortPathKey(url). A cached file is shown at once,
        // with no loading indicator.
        String fileName = FileUtils.getShortPathKey(url);
        File localFile = new File(localDir, fileName);
        if (localFile.exists()) {
            showPicture(localFile.getPath());
            return;
        }
        // The loading indicator is shown before the asynchronous fetch. The callback hides it and
        // then posts the display work, with the path, url and cache file, to this view's
        // main-thread queue.
        activity.showLoading();
        FileUtils.fetchFileAsync(url, localDir, new FileUtils.FileCallback() {
            @Override
            public void onFinished(String path) {
                activity.hideLoading();
                //图片切换到主线程
                post(new PendingTask(AiBelvoLinUploadPicView.this, path, url, localFile, 5));
            }
        });
    }

    public final void showPicture(@NonNull String path) {
        Bitmap originalBitmap = BitmapFactory.decodeFile(path);
        // If the file cannot be decoded, the method returns silently, leaving the previous picture
        // and localPath unchanged.
        if (originalBitmap == null) {
            return;
        }
        // The original bitmap is displayed, while the scaled copy made next is the one handed to
        // MultiActionRunnable and saved for upload.
        DimenUtils.setCardBitmap(cardView, picture, originalBitmap, true);
        //用于上传
        Bitmap uploadBitmap = BitmapUtils.scaleToMaxSize(originalBitmap);
        picture.post(new MultiActionRunnable(this, 15, uploadBitmap));

        // The target path uses the source file's name in the same cache dir; it matters only
        // outside mode 0.
        String localDir = FileUtils.getAppFilesDir(context, "ai_goods_trailer");
        String fileName = FileUtils.getFileName(path);
        File localFile = new File(localDir, fileName);

        // Mode 0 returns before saving, so localPath keeps whatever value it had.
        if (uploadType == 0) {
            return;//编辑模板图不需要上传审核
        }
        String saveImagePath = localFile.getPath();
        FileUtils.saveBitmapAsync(uploadBitmap, new FileUtils.FileCallback() {
            @Override
            public void onFinished(String savedPath) {
                // If the save fails and reports an empty path, the source path is used instead, so
                // submitForAudit still has a file to send.
                if (TextUtils.isEmpty(savedPath)) {
                    //保存失败 直接使用上传图的 本地图片路径
                    localPath = path;
                    return;
                }
                localPath = savedPath;
            }
        }, saveImagePath);
    }

    /**
     * When true, submitForAudit reports true to illegalCallback and sends nothing.
     */
    public boolean isUploadPending;

    //自定义图片提交后台审核
    public final void submitForAudit() {
        // Only the goods mode submits anything; mode 0 returns without effect.
        if (uploadType == 1) {
            if (isUploadPending) {
                activity.runOnUiThread(new UiTask(6, this));
                if (illegalCallback != null) {
                    illegalCallback.onIllegalResult(true);
                }
                return;
            }
            // The loading indicator is shown before both branches below.
            activity.showLoading();
            // An empty goodsUrl means the local file is audited. localPath must be set by now,
            // because new File(null) throws NullPointerException.
            if (TextUtils.isEmpty(goodsUrl)) {
                String path = localPath;
                AuditResultCallback callback = new AuditResultCallback(this, path);
                Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                String acsParam = AcsParamUtils.getAcsParam(currentActivity);
                File file = new File(path);
                String fileName = file.getName();
                // The request is multipart with three form parts: acsparam from AcsParamUtils,
                // appCode, and the file under its own name.
                RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                        .addFormDataPart("appCode", "YOUR_APP_CODE").addFormDataPart("file", fileName, fileBody).build();
                // The request is queued asynchronously. Its result goes through
                // ImgAuditRequestCallback to an AuditResultCallback, which holds this view and the
                // path that was sent.
                DataService.postEnqueue("https://service.example".concat("/aicamera/img_audit"), requestBody,
                        new ImgAuditRequestCallback(currentActivity, callback));
            } else {
                // An existing goodsUrl counts as already passed: false is reported with no
                // request.
                if (illegalCallback != null) {
                    illegalCallback.onIllegalResult(false);
                }
            }
        }
    }

    /**
     * 提交审核监听
     */
    public OnGoodsPicIllegalCallback illegalCallback;

    /**
     * The argument is true only from the isUploadPending branch; it is false after onUploadSuccess
     * or when goodsUrl is already set.
     */
    public interface OnGoodsPicIllegalCallback {
        void onIllegalResult(boolean uploadPending);
    }

    public void setOnGoodsPicIllegalCallback(OnGoodsPicIllegalCallback callback) {
        this.illegalCallback = callback;
    }

    public OnGoodsPicUploadListener uploadListener;

    public interface OnGoodsPicUploadListener {
        void onUploadStart();
    }

    public void setOnGoodsPicUploadListener(OnGoodsPicUploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * The path is posted to this view's queue, so picker callbacks from another thread do their UI
     * work on the main thread.
     */
    @Override
    public final void onPictureSelected(@NonNull String path) {
        post(new UiActionRunnable(this, 22, path));
    }

    @Override
    public final void onVideoSelected(@NonNull LocalPictureVideoResult result, @Nullable String path) {
        // Only result is forwarded; the path argument is not used.
        post(new SwitchRunnable(this, 15, result));
    }

    @Override
    public final void onUploadFailure() {
        post(new UiTaskRunner(18, this));
    }

    @Override
    public final void onUploadSuccess(String url, boolean isWarn) {
        // This runs on the caller's thread. It stores the url, which makes later submitForAudit
        // calls skip the audit request, and reports false.
        goodsUrl = url;
        if (illegalCallback != null) {
            illegalCallback.onIllegalResult(false);
        }
    }

    /**
     * ActivityResult registration must happen before the fragment is started, or
     * registerForActivityResult throws IllegalStateException, so call this early, for example in
     * onCreate.
     */
    public final void registerLaunchers(@NonNull Fragment fragment) {
        StartForResultContract contract = new StartForResultContract();
        modelLauncher = (ActivityResultLauncher) fragment.registerForActivityResult(contract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled or failed results are ignored silently.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent data = result.getData();
                if (data == null) {
                    Toast.makeText(context, "图片解析异常，请重新选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // API 33 added the class-typed getSerializableExtra; older versions cast the
                // untyped result.
                if (Build.VERSION.SDK_INT >= 33) {
                    modelEntity = data.getSerializableExtra("KEY_BUNDLE_DATA", AiModelEntity.class);
                } else {
                    modelEntity = (AiModelEntity) data.getSerializableExtra("KEY_BUNDLE_DATA");
                }
                // A missing extra or an extra of the wrong type gives null here and shows the same
                // parse-error toast.
                if (modelEntity == null) {
                    Toast.makeText(context, "图片解析异常，请重新选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // modelUrl is set before loadPicture, which in mode 0 writes the same url again
                // and then displays it.
                modelUrl = modelEntity.url;
                loadPicture(modelUrl);
            }
        });

        StartForResultContract editContract = new StartForResultContract();
        editLauncher = (ActivityResultLauncher) fragment.registerForActivityResult(editContract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The path stored by capturePhoto is handed to openBelvoLin, whose result
                    // comes back through onPictureSelected.
                    AppNavigator.getInstance().openBelvoLin(localPath, AiBelvoLinUploadPicView.this::onPictureSelected);
                }
            }
        });

        PermissionContract permissionContract = new PermissionContract();
        permissionLauncher = (ActivityResultLauncher) fragment.registerForActivityResult(permissionContract, new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                // A denied permission does nothing. When it is granted, the path returned by
                // capturePhoto becomes localPath, which the edit result later uses.
                if (result) {
                    localPath = AppNavigator.getInstance().capturePhoto(editLauncher, permissionLauncher);
                }
            }
        });
    }
}

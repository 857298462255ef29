/*
 * Screen for the picture-enhance feature. It inflates a before/after comparison layout, animates
 * demo images, and shows the points cost to VIP users. A tap on the upload area passes guards for
 * fast clicks, test devices, network, pending records in the database and the access gate, then
 * the storage permission flow, before a picture selector opens with this fragment as listener. A
 * chosen picture either produces a fake record at once on test devices or goes to a background
 * SwitchTask. uploadImage copies a file into the app folder, sets imagePath and submits it to the
 * audit view model. The observers and result launchers wired in initView receive the outcomes.
 * inflateView must succeed before initView, initData and onFragmentDestroy run, because each of
 * them dereferences binding.
 */
package syrolin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopVideoAnalysis;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.libaipicenhance.R;
import com.tormetra.libaipicenhance.viewmodel.SyroLinViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import comparison.ComparisonRunnable;

import listener.OnVideoSelectedListener;

import model.AiFileType;

import app.ui.binding.ComparisonBinding2;

import adapter.BaseFragment;

import app.ai.callback.AiViewModelFactory;
import app.ai.callback.ImageAuditViewModel;

import contracts.PickerOptions;
import contracts.ResultOptions;


import app.callback.ResultObserver;

import app.tasks.SwitchTask;

import views.ViewFinder;

public class SyroLinFragment
        extends BaseFragment<BasePresenter>
        implements
        OnVideoSelectedListener,
        PopupUtils.ResultCallback {

    public static final int INITIAL_STATE = 0;

    /**
     * Set only by inflateView, and only when every required child view was found.
     */
    public ComparisonBinding2 binding;

    /**
     * The view whose clicks start the upload flow; onClick compares the clicked view against it by
     * identity.
     */
    public View uploadView;
    /**
     * Created lazily by showAnalysisDialog and dismissed by UploadResultObserver once the upload
     * result arrives.
     */
    public PopVideoAnalysis analysisPopup;

    /**
     * A main-looper handler created in initView, used to delay the test-device follow-up by two
     * seconds.
     */
    public Handler mainHandler;
    public QuateTorPointsView pointsView;
    /** Set once the points count has been refreshed. */
    public boolean pointsRefreshed;
    /**
     * Activity-scoped view model whose uploadImage receives each copied file path.
     */
    public ImageAuditViewModel imageAuditViewModel;

    /**
     * Path of the copy inside the app folder, not the picked source path; it becomes
     * normalFilePath of the record that UploadResultObserver stores.
     */
    public String imagePath;

    /**
     * Receives a permission name in onResult; its answer is delivered to PickerPermissionListener.
     */
    public ActivityResultLauncher permissionLauncher;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Looks up the required children one at a time and stops at the first one missing. id always
     * holds the last id searched, so the exception names the view that was not found. For example,
     * if tv_remind is absent, the lookup chain stops there and the message names tv_remind's
     * resource.
     */
    @Override
    public final View inflateView(
            final LayoutInflater inflater,
            final ViewGroup container) {
        View root = inflater.inflate(
                R.layout.fragment_ai_pic_enhance, container, false);

        int id;

        id = R.id.ai_auto_comparison;
        AiComparisonImageView comparison = (AiComparisonImageView) ViewFinder.findView(id, root);
        if (comparison != null) {
            id = R.id.ai_box_points;
            QuateTorPointsView quateTorPoints = (QuateTorPointsView) ViewFinder.findView(id, root);
            if (quateTorPoints != null) {
                id = R.id.tv_remind;
                TextView remind = (TextView) ViewFinder.findView(id, root);
                if (remind != null) {
                    id = R.id.tv_test_enhance;
                    TextView preview = (TextView) ViewFinder.findView(id, root);
                    if (preview != null) {
                        id = R.id.tv_upload_tag;
                        TextView uploadTag = (TextView) ViewFinder.findView(id, root);
                        if (uploadTag != null) {
                            id = R.id.view_bottom_bg;
                            View uploadBg = ViewFinder.findView(id, root);
                            if (uploadBg != null) {
                                id = R.id.view_click_upload;
                                View click = ViewFinder.findView(id, root);
                                if (click != null) {
                                    // The layout root must be a ConstraintLayout; otherwise this
                                    // cast throws.
                                    ConstraintLayout layoutResult = (ConstraintLayout) root;
                                    binding = new ComparisonBinding2(layoutResult, comparison, quateTorPoints, remind, preview, uploadTag, click);
                                    return layoutResult;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only from a failed lookup, with id still set to that lookup's view.
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Reads binding, so inflateView must have run first. AndroidX allows registerForActivityResult
     * only while the fragment is not past CREATED, so these registrations must stay in this
     * initialization path and must not be moved to a later click handler.
     */
    @Override
    public final void initView() {
        mainHandler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();

        uploadView = binding.divider;
        // The overlay child of the binding is used as the points display and must be a
        // QuateTorPointsView.
        pointsView = (QuateTorPointsView) binding.overlay;
        binding.subtitleText.setVisibility(View.GONE);

        uploadView.setOnClickListener(this);

        // The view models are scoped to the hosting activity rather than to this fragment, so
        // instances are shared within that activity.
        ViewModelProvider provider = new ViewModelProvider(
                fragmentActivity, new AiViewModelFactory());

        picEnhanceViewModel = provider.get(SyroLinViewModel.class);
        // This fragment is the lifecycle owner here, so these observers are removed when it is
        // destroyed.
        picEnhanceViewModel.uploadResult.observe(
                this, new UploadResultObserver(this));

        imageAuditViewModel = provider.get(ImageAuditViewModel.class);
        imageAuditViewModel.auditResult.observe(
                this, new ResultObserver(2, this));

        PickerOptions options = new PickerOptions();
        // Results from this launcher go to PickerPermissionListener, which may open the selector
        // directly.
        permissionLauncher = registerForActivityResult(
                options, new PickerPermissionListener(this));

        ResultOptions result = new ResultOptions();
        // Picker results registered here reach PickResultListener, which processes successful ones
        // on a background pool.
        registerForActivityResult(
                result, new PickResultListener(this));
    }

    public SyroLinViewModel picEnhanceViewModel;

    /**
     * Creates the popup only on the first call and reuses it afterwards, resetting its text on
     * each call.
     */
    public final void showAnalysisDialog() {
        if (analysisPopup == null) {
            analysisPopup = new PopVideoAnalysis(fragmentActivity);
        }
        analysisPopup.analysisText.setText("图片解析中…");
        analysisPopup.showPopupWindow();
    }

    /**
     * API 33 and above checks READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE. If
     * the permission is missing and no earlier denial is stored, the authorize dialog is shown and
     * its answer comes back through onResult. After a stored denial, the request goes to
     * PermissionRequester instead. Either way the method returns, and the selector opens only when
     * the permission is already granted.
     */
    public final void pickImage() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (fragmentActivity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    PopupUtils.showAuthorizeDialog(fragmentActivity, fragmentActivity.getString(com.tormetra.baselib.R.string.string_request_album_read_permission), this);
                } else {
                    PermissionRequester.request(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return;
            }
        } else if (fragmentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                PopupUtils.showAuthorizeDialog(fragmentActivity, fragmentActivity.getString(com.tormetra.baselib.R.string.string_request_album_read_permission), this);
            } else {
                PermissionRequester.request(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
            }
            return;
        }

        SelectPictureActivity.startWithParam(
                fragmentActivity,
                "",
                AiFileType.AI_PIC_ENHANCE.id,
                this);
    }

    /**
     * Removes the pending comparison refresh that initData posted, so it does not run once the
     * fragment is destroyed.
     */
    @Override
    public final void onFragmentDestroy() {
        AiComparisonImageView component = (AiComparisonImageView) binding.image;
        component.handler.removeCallbacks(component.refreshTask);
    }

    /**
     * Test devices skip the network, database and gate checks, but they need a configured test
     * result image path first.
     */
    @Override
    public final void onClick(View view) {
        if (view == uploadView) {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            if (UserManage.isTestDevice()) {
                if (TextUtils.isEmpty(UserManage.getUserBean().syroLinFuncTestResultImgPath)) {
                    Toast.makeText(
                            fragmentActivity,
                            "请初始化图像增强结果图片",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                pickImage();
                return;
            }
            if (CommonUtils.isNetworkConnected(fragmentActivity)) {
                SyroLinDbEntity isBorn = null;
                // Opens the shared DAO session on first use; onVideoSelected and
                // UploadResultObserver repeat the same lazy setup.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                // Look for an image that is still being generated
                List<SyroLinDbEntity> list = DaoMigrationHelper.daoSession.syroLinDbEntityDao.loadAll();
                // Scans the records in load order and stops at the first one whose isBorn is true.
                // An empty table leaves isBorn null, so the flow continues.
                int i = 0;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    } else {
                        SyroLinDbEntity entity = list.get(i);
                        if (!entity.getIsBorn()) {
                            i++;
                        } else {
                            isBorn = entity;
                            break;
                        }
                    }
                }
                if (isBorn != null) {
                    Toast.makeText(fragmentActivity, "有正在生成中的图片，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                Context con = (Context) ActivityAndReportHelpers.asContext(fragmentActivity);
                // The flow acts only when checkFuncUsable returns false. It opens login with an
                // empty intent when a pay prompt is due, and otherwise continues to pickImage.
                if (!FuncAccessGate.checkFuncUsable(AiFileType.AI_PIC_ENHANCE.id)) {
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(fragmentActivity, new Intent());
                    } else {
                        pickImage();
                    }
                }
            } else {
                Toast.makeText(
                        fragmentActivity,
                        "无法连接到网络，请检查网络连接",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null result or URI is ignored silently, while a missing file path produces a toast. On a
     * test device no upload happens: a fake record with token "test" and the configured normal
     * image is stored, and action 28 runs on the main thread 2000 ms later. All other devices hand
     * the picture to SwitchTask mode 8 on a new cached pool.
     */
    @Override
    public final void onVideoSelected(
            final LocalPictureVideoResult pictureOrVideo, String model) {
        if (pictureOrVideo == null || pictureOrVideo.uri == null) {
            return;
        }

        if (TextUtils.isEmpty(pictureOrVideo.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
        } else if (UserManage.isTestDevice()) {
            // Formats the current time at one-second resolution in the default locale, the same
            // pattern UploadResultObserver uses for addTime.
            final String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            fragmentActivity.runOnUiThread(new ActionRunner(0, this));
            SyroLinDbEntity entity = new SyroLinDbEntity();
            entity.token = "test";
            entity.addTime = addTime;
            entity.normalFileUrl = "";
            entity.normalFilePath = UserManage.getUserBean().syroLinFuncTestNormalImgPath;
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            DaoMigrationHelper.daoSession.syroLinDbEntityDao.insert(entity);

            mainHandler.postDelayed(new UiActionRunnable3(28, this), 2000L);

        } else {
            Executors.newCachedThreadPool().submit(new SwitchTask(
                    this, pictureOrVideo.uri, pictureOrVideo, 8));
        }
    }

    /**
     * Copies the file into the app's ai_pic_enhance folder under its original file name, and posts
     * UI action 22 both before the copy and after it succeeds. Only a non-empty copied path
     * updates imagePath and starts the audit; a failed copy reported as empty or null ends
     * silently.
     */
    public final void uploadImage(String filePath) {
        String folder = AppDirUtils.getAppFilesDir(fragmentActivity, "ai_pic_enhance");
        String fileName = new File(filePath).getName();
        fragmentActivity.runOnUiThread(new UiActionRunnable(22, this));

        AppDirUtils.copyFileInBackground(filePath, folder, fileName, new AppDirUtils.FileCallback() {
            @Override
            public final void onFinished(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    new File(filePath).length();
                    fragmentActivity.runOnUiThread(new UiActionRunnable(22, SyroLinFragment.this));
                    imagePath = filePath;
                    imageAuditViewModel.uploadImage(filePath);
                }
            }
        });
    }

    /**
     * Passes the effect image as the first argument and the normal image as the second. The
     * refresh task is created once per comparison view and is first run 150 ms after this call.
     */
    @Override
    public final void initData() {
        int mainImgResId = R.mipmap.img_pic_enhance_normal;
        int resultImgResId = R.mipmap.img_pic_enhance_effect;
        ((AiComparisonImageView) binding.image).setImages(resultImgResId, mainImgResId);
        AiComparisonImageView component = (AiComparisonImageView) binding.image;
        if (component.refreshTask == null) {
            component.refreshTask = new ComparisonRunnable(component);
        }
        component.handler.postDelayed(component.refreshTask, 150L);
    }

    /**
     * Called with the authorize dialog's answer. Only true launches a request, and it picks the
     * same permission as pickImage's API-level branch; false does nothing.
     */
    @Override
    public final void onResult(boolean z) {
        if (z) {
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The flag is set for every user, but the cost is shown only to VIP users; for others the view
     * keeps its current visibility.
     */
    @Override
    public final void refreshPoints() {
        pointsRefreshed = true;
        if (UserManage.isVip()) {
            pointsView.setPointsCount(UserManage.getUserBean().imgEnhanceConsumerPoints);
            pointsView.setVisibility(View.VISIBLE);
        }
    }
}

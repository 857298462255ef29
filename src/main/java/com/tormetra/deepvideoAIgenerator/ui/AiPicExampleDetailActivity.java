/*
 * Shows a swipeable preview of example pictures, one ImagePreviewFragment per picture in a
 * ViewPager2, with back, more, close, download, draw and description actions. createContentView
 * builds the view binding, initView wires every action to onClick, and initData either uses the
 * list passed in the Intent or loads results through AiDrawPresenter, whose onProductionResult
 * then builds the pager. Downloads write to a timestamped savePath, and saveImage copies a file to
 * the album, optionally after watermarking. Below Android 10 saveImage first asks for storage
 * access under request code 1002, and both onRequestPermissionsResult and onActivityResult retry
 * the save from the stored savePath. The fullScreen flag hides or shows the controls when a
 * MessagePictureEvent arrives or the orientation changes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.DeferredTaskRunnable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PostedTaskRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ui.binding.MainPageBinding2;
import app.ai.model.HomeTab;
import app.tasks.UiTaskRunnable;
import views.ViewFinder;
import app.wellevex.work.DispatchRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.MessagePictureEvent;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.entities.PictureTopExampleBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopDetailMoreTools;
import com.tormetra.baselib.pop.PopDetailPrompt;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.presenters.AiDrawPresenter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.deepvideoAIgenerator.adapters.PictureExamplePagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ImagePreviewFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dispatch.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiPicExampleDetailActivity extends BaseBindActivity<BasePresenter> implements Contact.PicBornSinglePicCallBack, Contact.DrawingProductionView {
    public ConstraintLayout rootLayout;
    public PopDetailMoreTools moreTools;
    public MainPageBinding2 binding;
    public PictureExamplePagerAdapter pagerAdapter;
    public List<PictureExampleResultBean> exampleList;
    /**
     * Index of the picture the actions apply to; download, draw and description all read
     * exampleList at this index, and setupViewPager opens the pager on it.
     */
    public int position;
    public ImageView backButton, moreButton;
    public FunnelEventReporter mediaUtils;
    public Handler mainHandler;
    public LinearLayout closeLayout, downloadLayout, drawLayout, descLayout;

    /**
     * Empty until a download or draw click builds a file path; the permission handlers treat an
     * empty value as no pending save.
     */
    public String savePath = "";
    public PicExamplePageListener pageChangeCallback;
    public PopPermissionTipWindow permissionTip;
    public PopDetailPrompt detailPrompt;

    /**
     * True while toggleControls has the bars and buttons hidden; onConfigurationChanged reads it
     * so rotation never flips the state the wrong way.
     */
    public boolean fullScreen = false;

    /**
     * Start index used when the launching Intent carries no "position" extra.
     */
    public static final  int defaultIndex;

    static {
        defaultIndex = 0;
    }

    @Override
    public final View createContentView() {
        // Lets the screen follow the device sensor, so the activity can be shown in landscape as
        // well as portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }

        View root = getLayoutInflater().inflate(2131558476, null, false);
        // Holds the ID of the lookup in progress; each successful lookup advances it, so when any
        // lookup returns null the exception below names exactly the first view that could not be
        // found.
        int missingId = 2131362330;
        ConstraintLayout bottomBar = (ConstraintLayout) ViewFinder.findChildViewById(2131362330, root);
        if (bottomBar != null) {
            missingId = 2131362832;
            ImageView drawer = (ImageView) ViewFinder.findChildViewById(2131362832, root);
            if (drawer != null) {
                missingId = 2131362951;
                ImageView headerView = (ImageView) ViewFinder.findChildViewById(2131362951, root);
                if (headerView != null) {
                    missingId = 2131363179;
                    LinearLayout contentHolder = (LinearLayout) ViewFinder.findChildViewById(2131363179, root);
                    if (contentHolder != null) {
                        missingId = 2131363198;
                        LinearLayout statusView = (LinearLayout) ViewFinder.findChildViewById(2131363198, root);
                        if (statusView != null) {
                            missingId = 2131363232;
                            LinearLayout listView = (LinearLayout) ViewFinder.findChildViewById(2131363232, root);
                            if (listView != null) {
                                missingId = 2131363240;
                                LinearLayout tabLayout = (LinearLayout) ViewFinder.findChildViewById(2131363240, root);
                                if (tabLayout != null) {
                                    missingId = 2131364948;
                                    ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364948, root);
                                    if (pager != null) {
                                        missingId = 2131364979;
                                        View footerText = ViewFinder.findChildViewById(2131364979, root);
                                        if (footerText != null) {
                                            binding = new MainPageBinding2((ConstraintLayout) root, bottomBar, drawer, headerView,
                                                    contentHolder, statusView, listView, tabLayout, pager, footerText, 0);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its resource name so the exception message is readable.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Registration lets onEvent receive MessagePictureEvent on the main thread; onDestroy
        // removes it.
        EventBus.getDefault().register(this);

        getWindow().setNavigationBarColor(getColor(2131099681));

        mediaUtils = FunnelEventReporter.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());

        // Maps binding fields to their roles: drawer is the back button, headerView the more
        // button, bottomBar the root layout and the four LinearLayouts the bottom actions.
        backButton = (ImageView) binding.drawer;
        moreButton = (ImageView) binding.headerView;
        rootLayout = (ConstraintLayout) binding.bottomBar;
        closeLayout = (LinearLayout) binding.contentHolder;
        downloadLayout = (LinearLayout) binding.statusView;
        drawLayout = (LinearLayout) binding.listView;
        descLayout = (LinearLayout) binding.tabLayout;

        // The activity is the listener for all six views, and onClick tells them apart by
        // comparing the clicked view with these fields.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        drawLayout.setOnClickListener(this);
        descLayout.setOnClickListener(this);

        // Only makes the download action visible; onResume repeats this check so it appears once
        // the user becomes VIP while away.
        if(UserManage.isVip()){
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, which fails the instanceof test and leaves exampleList null,
        // sending initData to the network load below; the cast does not check the element type.
        Serializable o = intent.getSerializableExtra("exampleList");
        position = intent.getIntExtra("position",defaultIndex);
        if (o instanceof List<?>){
            exampleList =  (List<PictureExampleResultBean>)o;
        }

        // 若集合为空，直接加载结果；否则初始化 ViewPager
        if (exampleList == null || exampleList.size() == 0) {
            showLoading();
            // Results come back through onProductionResult, which hides the loading indicator and
            // builds the pager.
            new AiDrawPresenter(this).loadPictureResult();
        } else {
            setupViewPager();
        }
    }

    @Override
    public final void onRelease() {
        ((ViewPager2) binding.viewPager).unregisterOnPageChangeCallback(pageChangeCallback);
    }

    public final void setupViewPager() {
        // The adapter shares the same list object as exampleList, and each fragment receives its
        // picture's display URL under the key "pic_path".
        pagerAdapter = new PictureExamplePagerAdapter(this);
        List<PictureExampleResultBean> list = exampleList;
        pagerAdapter.pictures = list;
        // 每张示例图对应一个预览页
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = new ImagePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pic_path", list.get(i).getShowImgUrl());
            fragment.setArguments(bundle);
            pagerAdapter.fragments.add(fragment);
        }
        ((ViewPager2) binding.viewPager).setSaveEnabled(false);
        ((ViewPager2) binding.viewPager).setAdapter(pagerAdapter);

        // The callback is registered before setCurrentItem so it also sees the jump to the start
        // page; passing false jumps without animation, e.g. position 3 in a five-picture list
        // opens directly on the fourth page.
        pageChangeCallback = new PicExamplePageListener(AiPicExampleDetailActivity.this);
        ((ViewPager2) binding.viewPager).registerOnPageChangeCallback(pageChangeCallback);
        ((ViewPager2) binding.viewPager).setCurrentItem(position, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated quick taps are dropped before any action runs.
        if (ClickUtils.isFastClick(v)) return;
        if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            if (moreTools == null) {
                moreTools = new PopDetailMoreTools(this);
            }
            // The popup is created once and reused; each opening sets reported and hides the
            // delete entry again.
            moreTools.reported = true;
            moreTools.deleteView.setVisibility(View.GONE);
            moreTools.showPopupWindow(moreButton);
        } else if (v == closeLayout) {
            if(!UserManage.isVip()){
                // For non-VIP users, a fresh empty list goes to buildUnreportedIds and the batch
                // it returns is reported before the activity closes.
                ArrayList reportIdList = new ArrayList<>();
                FunnelEventReporter.reportEventBatch(mediaUtils.buildUnreportedIds(reportIdList));
            }
            finish();
            // The task is posted on the main looper 200 ms after finish() is requested.
            mainHandler.postDelayed(new DeferredTaskRunnable(27, this), 200L);
        } else if (v == downloadLayout) {
            // The file name embeds the current time in milliseconds, e.g.
            // aipic_1700000000000_example.jpg in the app's "born" files directory, so clicks at
            // different times write different files.
            savePath = FileUtils.getAppFilesDir(AppContextHolder.context,"born") + "/aipic_" + System.currentTimeMillis() + "_example.jpg";
            FileDownParam param = new FileDownParam();
            param.setUrl(exampleList.get(position).getShowImgUrl());
            param.setOutPath(savePath);
            param.setOnFileWriteCallback(new PicExampleDetailListener(this));
            FileUtils.startDownload(param);
        } else if (v == drawLayout) {
            // Non-VIP users get the unlock prompt for the AI drawing tab; VIP users download the
            // current picture as in the download branch, but completion goes to
            // PicExampleDownloadCallback instead.
            if(!UserManage.isVip()) {
                WeakReference<AiPicExampleDetailActivity> activityWR = new WeakReference<>(this);
                Context activity = activityWR.get();
                FuncAccessGate.promptFuncUnlock(HomeTab.AI_DRAWING.id);
            } else{
                savePath = FileUtils.getAppFilesDir(AppContextHolder.context,"born") + "/aipic_" + System.currentTimeMillis() + "_example.jpg";
                FileDownParam param = new FileDownParam();
                param.setUrl(exampleList.get(position).getShowImgUrl());
                param.setOutPath(savePath);
                param.setOnFileWriteCallback(new PicExampleDownloadCallback(this));
                FileUtils.startDownload(param);
            }
        } else if (v == descLayout) {
            // The pulse animator is attached to this activity, pointed at rootLayout and run once,
            // using 0 and rootLayout's measured height as the range.
            ButtonPulseAnimator animator = new ButtonPulseAnimator();
            animator.attach(this);
            animator.animate(300, 0.0F, (animator.targetView = rootLayout).getMeasuredHeight());
            animator.setRepeatCount(0);
            // The description popup and its dismiss listener are created once, and the text is
            // refreshed from the current picture on every show.
            if (detailPrompt == null) {
                detailPrompt = new PopDetailPrompt(this);
                detailPrompt.setOnDismissListener(new PicExampleDismissListener(this));
            }
            PictureExampleResultBean current = exampleList.get(position);
            detailPrompt.contentText.setText(current.getDescription());
            detailPrompt.showPopupWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent event) {
        // Only message code 1001 toggles the controls; any other code is ignored.
        if (event.getMessageCode() == 1001) {
            toggleControls();
        }
    }

    @Override
    public final void onTopExampleType(int code, String msg, List<PictureTopExampleBean> subTypeList) {

    }

    @Override
    public final void onPreWordsResult(int code, int innerPos, String msg, List<PictureExampleResultBean> exampleResultList) {

    }

    @Override
    public final void onProductionResult(int code, int innerPos, String msg, List<PictureExampleResultBean> exampleResultList) {
        // The code and msg arguments are not checked; whatever list arrives replaces exampleList
        // and the pager is built from it.
        hideLoading();
        exampleList = exampleResultList;
        setupViewPager();
    }

    @Override
    public final void onRandomInsResult(int code, String msg, List<IncantationBean> dataList) {

    }

    @Override
    public final void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean aiDrawTaskBean) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup that saveImage shows alongside the system request is closed as
        // soon as the answer arrives.
        permissionTip.dismiss();
        // Code 1002 matches the requests made in saveImage. The denial is recorded when write
        // access is refused and either read access is refused or no path is pending; the save is
        // retried only when both are granted.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || savePath.equals(""))) {
                ConfigPreferences.setStorePermissionDenied();
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage(savePath);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if(requestCode == 1001){
                // Request 1001 returns an image picked for the report popup inside the more-tools
                // popup, forwarded only when that popup exists.
                if(moreTools.reportPopup != null) {
                    moreTools.reportPopup.handleImagePicked(data);
                }
            }
        }
        // Request 1002 can also come back here; the save is retried when write access is now
        // granted and a path is pending, without rechecking read access.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !savePath.equals("")) {
                saveImage(savePath);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open more-tools popup is closed on every configuration change, not only on rotation.
        if (moreTools != null && moreTools.isShowing()) {
            moreTools.dismiss();
        }
        // Landscape hides the controls and portrait shows them; the fullScreen checks skip the
        // toggle when the state already matches, e.g. controls hidden by an event before rotating
        // to landscape stay hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(!fullScreen) {
                toggleControls();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(fullScreen) {
                toggleControls();
            }
        }
    }

    /**
     * Only the bottom bar, footer, back button and more button change visibility; the pager stays
     * visible in both states.
     */
    public final void toggleControls() {
        fullScreen = !fullScreen;
        if (fullScreen) {
            binding.bottomBar.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.GONE);
            binding.drawer.setVisibility(View.GONE);
            binding.headerView.setVisibility(View.GONE);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.footerText.setVisibility(View.VISIBLE);
            binding.drawer.setVisibility(View.VISIBLE);
            binding.headerView.setVisibility(View.VISIBLE);
        }
    }

    public final void saveImage(final String path) {
        // Below Android 10 both read and write storage access are required; if either is denied
        // the save stops here, and the retry in the result handlers uses the savePath field rather
        // than this path argument.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                // Until a denial has been recorded by onRequestPermissionsResult, an explanation
                // popup is shown with the system request; after that requestWithMessage is used
                // with its own message instead.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    permissionTip = new PopPermissionTipWindow(this, "【申请手机存储权限，用于保存图片到手机】");
                    permissionTip.showPopupWindow();
                    ActivityCompat.requestPermissions(this, PermissionRequester.storagePermissions, 1002);
                } else {
                    PermissionRequester.requestWithMessage(this, "请开启手机存储权限，为您提供下载图片功能", 1002, null);
                }
                return;
            }
        }

        if(UserManage.shouldShowWaterMark()) {
            // The processor is a shared instance holding a single listener, so the listener must
            // be set before addWatermark starts, and a later assignment replaces it.
            WatermarkProcessor.getInstance().listener = new WatermarkProcessor.WatermarkListener() {
                @Override
                public void onSuccess() {
                    // The watermarked copy is found by adding the processor's suffix to the
                    // original path, and the album save result picks the toast text.
                    boolean b = PlaybackStats.saveToAlbum(AiPicExampleDetailActivity.this,WatermarkProcessor.getInstance().addWatermarkSuffix(path));
                    // The toast goes through runOnUiThread of the activity currently tracked by
                    // AppContextHolder.
                    AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AiPicExampleDetailActivity.this, b ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailure() {

                }
            };
            //添加水印
            WatermarkProcessor.getInstance().addWatermark(path);
        }else {
            // 保存图片到相册
            boolean b = PlaybackStats.saveToAlbum(AiPicExampleDetailActivity.this, path);
            Toast.makeText(this, b ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Boolean vip = UserManage.isVip();
        if (vip) {
            // Repeats the initView check each time the screen returns, so the download action
            // appears once VIP status is present.
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void picBornImgLoadFinish(long taskId, String url, String amount, String description) {
        // Each picBorn callback hides the loading indicator first and then passes the rest of the
        // work to a runnable that runs on the UI thread.
        hideLoading();
        runOnUiThread(new DispatchRunnable(22, AiPicExampleDetailActivity.this));
    }

    @Override
    public final void picBornError(long taskId, String errorMsg) {
        hideLoading();
        runOnUiThread(new PostedTaskRunnable(25, this));
    }

    @Override
    public final void picBornIllegal(long taskId, String errorMsg) {
        hideLoading();
        runOnUiThread(new UiTaskRunnable(24, this));
    }

}

/*
 * Runs the photo-to-dance creation screen: the user adds a photo, picks either a preset dance
 * style from a server-loaded list or an uploaded motion template, crops the photo in a child
 * screen and submits a generation task. initView wires the views and registers the result
 * launchers, and initData registers the view-model observers before it posts the style-config
 * request. Once the config arrives, the adapter is filled and any photo passed in through the
 * intent or an inspiration parameter is applied. The generate button checks that the crop matches
 * the current mode before compressAndSubmit runs, and the submit observer records the task and
 * opens the works list. Most steps share picturePath, pictureResult, checkEntity, lastMode and
 * loadBitmap.
 */
package com.tormetra.libpicdance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.TextAndListHelpers;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.CropOriginalBean;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libimitation.AiImitationRestoreActivity;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.tormetra.libimitation.pop.PopImitationUploadPicReminder;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.pop.PopChoicePicGuide;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;
import com.tormetra.libpicdance.viewmodel.AiZaltaRelViewModel;
import com.tormetra.libpicdance.viewmodel.DanceStyleConfigCallback;
import com.tormetra.libpicdance.viewmodel.NoOpCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.AbstractDao;

import app.AppLifecycleManager;
import databinding.ActivityAiPicDanceMakeBinding;
import app.ai.callback.AiViewModelFactory;
import app.guide.DispatchRunnable;
import json.JsonNode;
import json.JsonParser;
import zaltarel.listeners.MakePermissionGrantCallback;
import zaltarel.listeners.MakeTabSelectionListener;
import model.AiFileType;
import zaltarel.ZaltaRelManager;
import app.zaltarel.list.DanceStyleAdapter2;
import tasks.DeserializationContext;
import views.ViewFinder;

/**
 * Acts as the listener for the style adapter, the preview, reminder and guide popups, and the
 * motion-template list, so their callbacks land in the methods below.
 */
public class AiZaltaRelMakeActivity extends BaseBindActivity<BasePresenter> implements DanceStyleAdapter2.StyleSelectListener, PopCornerVideoPreview.MakeSameListener, PopZaltaRelMakingRemind.OnCheckListener, PopChoicePicGuide.OnConfirmListener, AiImitationListView.ImitationSelectListener, PopImitationUploadPicReminder.UploadPicReminderListener {
    /**
     * Built by hand in createContentView; every view field below is copied from it in initView.
     */
    public ActivityAiPicDanceMakeBinding binding;
    public LinearLayout addPictureLayout;
    public PopCornerVideoPreview videoPreviewPop;
    public PopChoicePicGuide choicePicGuidePop;
    public QuateTorTopBarView topBar;
    public ImageView closePicView;
    public ImageView picView;
    public TextView generateButton;
    public RecyclerView recyclerView;
    /**
     * Refreshed from the template list before each picker or restore launch, so it can lag behind
     * the list between those calls.
     */
    public AiImitationListEntity selectedImitation;
    /**
     * Result from the picker or a crop screen. Its imitationVideoUrl records which template the
     * photo was cropped for, and it is set to "not-crop" when a crop screen is cancelled.
     */
    public LocalPictureVideoResult pictureResult;
    public AiImitationListView imitationList;
    public TextView cancelView;
    public TextView manageView;
    public PopImitationUploadPicReminder uploadReminderPop;
    public FrameLayout frameControl;
    public ActivityResultLauncher<Intent> restoreLauncher;
    public ActivityResultLauncher<Intent> styleLauncher;
    /**
     * Path of the photo shown and later compressed; set to an empty string when the photo is
     * removed, which the disable-click overlay checks.
     */
    public String picturePath;
    /**
     * Read from the KEY_REPORT extra. A positive value triggers one extra report after a
     * successful submit and is then reset to 0.
     */
    public int reportType;
    public Group pictureGroup;
    public View disableClickView;
    public AiZaltaRelViewModel viewModel;
    public PopZaltaRelMakingRemind makingRemindPop;
    public FunnelEventReporter funnelEventReporter;
    /**
     * Group index, and in restoreFromIntent also the child index, of the style preselected by
     * default.
     */
    public static final int defaultIndex = 0;
    /**
     * Set in onPause and never cleared, so every resume after the first pause refreshes the
     * adapter.
     */
    public boolean isPause = false;
    public Bitmap loadBitmap;
    public List<DanceStyleNewConfigEntity.ResultBean> datas;
    public ZaltaRelHistoryEntity entity;
    public AiInspirationDetailEntity.ResultBean inspirationResult;
    public DanceStyleNewConfigEntity danceStyleConfigEntity;
    public DanceStyleAdapter2 adapter;
    /**
     * Preset style used for submission. It is set by the default preselection, the style launcher,
     * the preview popup, the inspiration match and the add-picture click.
     */
    public DanceStyleConfigEntity checkEntity;
    /**
     * Style waiting in the video preview; it only becomes checkEntity when onMakeSame fires.
     */
    public DanceStyleConfigEntity pendingCheckEntity;
    /**
     * Starts at 0 because it is not initialised, which matches the first tab being highlighted in
     * initView.
     */
    public int lastMode; // 0 预设模版，1 上传动作模版

    /**
     * Starts from whatever activity is in front and passes no extras, so reportType stays 0 and no
     * photo is preset.
     */
    public static void start() {
        ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), AiZaltaRelMakeActivity.class);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_make, null, false);
        // id holds the last resource looked up, so the exception below names exactly the view that
        // was missing.
        int id;
        missingId:
        {
            // The labelled block is left early at the first view not found. Views such as
            // born_content, container_bottom, frame_data, nest_scroll_view, tv_remind and
            // tv_upload_pic are only checked for presence and are not passed to the binding.
            id = R.id.ai_imitation_view;
            AiImitationListView aiImitationView = (AiImitationListView) ViewFinder.findChildViewById(id, view);
            if (aiImitationView == null) break missingId;
            id = R.id.ai_points;
            QuateTorPointsView aiPoints = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
            if (aiPoints == null) break missingId;
            id = R.id.ai_top_bar;
            QuateTorTopBarView aiTopBar = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
            if (aiTopBar == null) break missingId;
            id = R.id.born_content;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.container_bottom;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.container_upload;
            ConstraintLayout containerUpload = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerUpload == null) break missingId;
            id = R.id.frame_control;
            FrameLayout frameControlView = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (frameControlView == null) break missingId;
            id = R.id.frame_data;
            if ((FrameLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.group_picture;
            Group groupPicture = (Group) ViewFinder.findChildViewById(id, view);
            if (groupPicture == null) break missingId;
            id = R.id.img_pic_close;
            ImageView imgPicClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPicClose == null) break missingId;
            id = R.id.img_picture;
            ImageView imgPicture = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPicture == null) break missingId;
            id = R.id.linear_add_picture;
            LinearLayout linearAddPicture = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearAddPicture == null) break missingId;
            id = R.id.nest_scroll_view;
            if ((NestedScrollView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.recycler_view_same;
            RecyclerView recyclerViewSame = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerViewSame == null) break missingId;
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
            if (tabLayout == null) break missingId;
            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvCancel == null) break missingId;
            id = R.id.tv_click_born;
            TextView tvClickBorn = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvClickBorn == null) break missingId;
            id = R.id.tv_illegal_remind;
            TextView tvIllegalRemind = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvIllegalRemind == null) break missingId;
            id = R.id.tv_manage;
            TextView tvManage = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvManage == null) break missingId;
            id = R.id.tv_remind;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_upload_pic;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.view_disable_click;
            View viewDisableClick = ViewFinder.findChildViewById(id, view);
            if (viewDisableClick == null) break missingId;
            // The layout root must be a ConstraintLayout, because the binding takes it as one.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityAiPicDanceMakeBinding(root, aiImitationView, aiPoints, aiTopBar, containerUpload,
                    frameControlView, groupPicture, imgPicClose, imgPicture, linearAddPicture, recyclerViewSame,
                    tabLayout, tvCancel, tvClickBorn, tvIllegalRemind, tvManage, viewDisableClick);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addPictureLayout) {
            // Guards against double taps opening two pickers or popups.
            if (CommonUtils.isFastClick()) return;
            // In template mode with no template chosen, this path behaves like preset mode: the
            // style selected in the adapter is saved into checkEntity before the picker opens.
            if (lastMode == 1) {
                if (selectedImitation == null) {
                    checkEntity = adapter.getSelectedStyle();
                    // When this flag is set, the guide popup shows first and its onConfirm
                    // callback opens the picker. Otherwise the picker opens directly.
                    if (UserManage.scriptModelDefault) {
                        if (choicePicGuidePop == null)
                            choicePicGuidePop = new PopChoicePicGuide(this);
                        choicePicGuidePop.listener = this;
                        choicePicGuidePop.showPopupWindow();
                    } else openPictureSelect();
                } else {
                    ImitationManager.getInstance();
                    // A user who has opted out of the upload reminder goes straight to the picker;
                    // everyone else sees the reminder popup first.
                    if (UserManage.getUserBean().hadImitationUploadPicNotRemind) {
                        openPictureSelect();
                    } else {
                        // 提示
                        if (uploadReminderPop == null)
                            uploadReminderPop = new PopImitationUploadPicReminder(this);
                        uploadReminderPop.listener = this;
                        uploadReminderPop.showPopupWindow();
                    }
                }
            } else {
                if (UserManage.scriptModelDefault) {
                    if (choicePicGuidePop == null)
                        choicePicGuidePop = new PopChoicePicGuide(this);
                    choicePicGuidePop.listener = this;
                    choicePicGuidePop.showPopupWindow();
                } else openPictureSelect();
            }
            // 清空裁剪记录
            ImitationManager.getInstance();
            UserManage.getUserBean().imitationCropRectMap.clear();
            UserManage.saveUserBean();
        } else if (v == closePicView) {
            // Puts the screen back to its no-photo state: no report is pending, the path is empty,
            // generate is disabled and the overlay is shown again so a tap explains why.
            reportType = 0;
            picturePath = "";
            binding.tvIllegalRemind.setVisibility(View.GONE);
            picView.setImageResource(0);
            addPictureLayout.setVisibility(View.VISIBLE);
            pictureGroup.setVisibility(View.GONE);
            if (loadBitmap != null) {
                loadBitmap.recycle();
            }
            generateButton.setEnabled(false);
            disableClickView.setVisibility(View.VISIBLE);
            ImitationManager.getInstance();
            UserManage.getUserBean().imitationCropRectMap.clear();
            UserManage.saveUserBean();
        } else if (v == picView) {
            // Tapping the photo re-opens cropping. It uses the template crop screen only in
            // template mode with a template chosen, and otherwise uses the plain restore screen.
            if (lastMode != 0 && selectedImitation != null) {
                String videoUrl = pictureResult == null ? null : pictureResult.imitationVideoUrl;
                String url = selectedImitation.videoUrl;

                // String.valueOf turns a null url into "null". With no pictureResult, for example,
                // the comparison fails and the warning toast appears before the crop screen opens.
                if (!String.valueOf(videoUrl).equals(url)) {
                    Toast.makeText(this, "检测到您已切换动作模版，请重新对图片进行裁剪", Toast.LENGTH_SHORT).show();
                }
                launchImitationRestore();
            } else launchRestore();
        } else if (v == generateButton) {
            // The order is: funnel report, usage-limit gate, crop consistency check, then
            // pay/login or the permission popup, and finally submission.
            if (CommonUtils.isFastClick()) return;
            WeakReference<Activity> activityReference = new WeakReference<>(this);
            Context context = activityReference.get();
            if (UserManage.tempFlag == AiFileType.AI_PIC_DANCE.id && UserManage.isVip()) {
                funnelEventReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2100);
            }
            boolean restricted = FuncAccessGate.isLimited(AiFileType.AI_PIC_DANCE.id);
            // Returns with no message when the function is limited; the gate itself decides what
            // the user sees.
            if (restricted) return;

            // A photo cropped for a template cannot be used in preset mode, or without a chosen
            // template, so the plain restore screen is opened to crop it again.
            if (pictureResult != null && pictureResult.isImitation) {
                if (lastMode == 0) {
                    launchRestore();
                    return;
                }
                if (selectedImitation == null) {
                    launchRestore();
                    return;
                }
                // Also catches a cancelled crop. The launcher stores "not-crop" in
                // imitationVideoUrl, which differs from any real template url, so the user is sent
                // back to crop.
                if (!pictureResult.imitationVideoUrl.equals(selectedImitation.videoUrl)) {
                    Toast.makeText(this, "检测到您已切换动作模版，请重新对图片进行裁剪", Toast.LENGTH_SHORT).show();

                    launchImitationRestore();
                    return;
                }
            } else {
                // A photo that was not cropped for a template must go through the template crop
                // screen before template mode can submit.
                if (lastMode == 1) {
                    launchImitationRestore();
                    return;
                }
            }

            // Users who must see the pay prompt are sent to login first. Otherwise, submission
            // runs at once only when showFuncUsePermPop reports that it showed no popup; if it did
            // show one, the callback that holds this activity takes over.
            if (UserManage.shouldShowPayPrompt()) {
                AppNavigator.AppHost delegate = AppNavigator.getInstance().host;
                Intent intent = new Intent();
                ((IApplication) delegate).openLoginFirst(this, intent);
            } else {
                boolean o = FuncAccessGate.showFuncUsePermPop(new MakePermissionGrantCallback(this));
                if (!o) {
                    compressAndSubmit();
                }
            }
        } else if (v == disableClickView) {
            // The overlay covers the generate button while no photo is set, so tapping it explains
            // why nothing happens.
            if (TextUtils.isEmpty(picturePath))
                Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
        } else if (v == manageView) {
            // Manage and cancel switch the template list in and out of its editing state with true
            // and false.
            imitationList.onLoadingVisibility(true);
        } else if (v == cancelView) {
            imitationList.onLoadingVisibility(false);
        }
    }

    @Override
    public final void onRelease() {
        // Frees the preview bitmap and the adapter's players, then empties its rows and removes
        // the tab listener.
        if (loadBitmap != null) {
            loadBitmap.recycle();
        }
        if (adapter != null) {
            adapter.releasePlayers();
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
        binding.tabLayout.clearOnTabSelectedListeners();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required so that both restore steps read the new extras rather than the
        // ones the activity was first started with. Both steps index the loaded style list, so
        // they expect the config to have arrived.
        setIntent(intent);
        restoreFromIntent();
        applyInspirationParam();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Players are released whenever the screen is hidden; onResume refreshes the adapter so
        // that its rows are bound again.
        imitationList.setResumed(false);
        isPause = true;
        if (adapter != null) {
            adapter.releasePlayers();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isPause) {
            adapter.notifyDataSetChanged();
        }
        imitationList.setResumed(true);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Reports the funnel events, then opens the picker. It is flagged as a template pick, with
     * that template's video url, only in template mode with a template chosen; otherwise it sends
     * false and an empty url.
     */
    public final void openPictureSelect() {
        funnelEventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId1944);
        funnelEventReporter.reportFunnelStep(3, FunnelEventReporter.funnelId1945);
        selectedImitation = imitationList.getSelectedImitation();
        boolean isImitation = false;
        String videoUrl = "";
        if (lastMode == 1 && selectedImitation != null) {
            isImitation = true;
            videoUrl = selectedImitation.videoUrl;
        }
        int funcId = AiFileType.AI_PIC_DANCE.id;
        // Clears the picker's static callback so that its result comes back only through
        // restoreLauncher.
        SelectPictureActivity.resultCallback = null;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("fun_key", funcId);
        intent.putExtra("IS_IMITATION", isImitation);
        intent.putExtra("IMITATION_VIDEO_URL", videoUrl);
        restoreLauncher.launch(intent);
    }

    public final void launchRestore() {
        // With no earlier result, a new one is wrapped around the current path so the restore
        // screen has a file to crop.
        if (pictureResult == null) {
            pictureResult = new LocalPictureVideoResult();
            pictureResult.filePath = picturePath;
        }
        Intent intent = new Intent(this, AiZaltaRelRestoreActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", pictureResult);
        restoreLauncher.launch(intent);
    }

    /**
     * Requires the list to hold at least one template and one to be selected, showing a toast and
     * returning otherwise.
     */
    public final void launchImitationRestore() {
        // 动作模版修复
        selectedImitation = imitationList.getSelectedImitation();
        boolean hadImitation = imitationList.getIsHadImitation();
        if (!hadImitation) {
            Toast.makeText(this, "请先上传动作模版", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedImitation == null) {
            Toast.makeText(this, "请选择要使用的动作模版", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stamps the chosen template's url onto the result before launch. After a crop, the
        // generate and photo-tap checks then compare against this template.
        if (pictureResult != null)
            pictureResult.imitationVideoUrl = selectedImitation.videoUrl;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, AiImitationRestoreActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", pictureResult);
        restoreLauncher.launch(intent);
    }

    @Override
    public final void onConfirm() {
        openPictureSelect();
    }

    @Override
    public final void initData() {
        ViewModelProvider.Factory factory = new AiViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(AiZaltaRelViewModel.class);
        viewModel.newStyleConfig.observe(this, model -> {
            // A null model stands for a failed request. A code other than 1 is a server-side
            // error: any message is shown and the failure is reported.
            if (model == null) {
                Toast.makeText(AiZaltaRelMakeActivity.this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                danceStyleConfigEntity = model;

                int code = model.getCode();
                if (code != 1) {
                    String msg = model.getMsg().toString();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(AiZaltaRelMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    UserManage.reportRequestErrorDetail("danceStyleConfig", msg, "&code=" + code);
                } else {
                    datas = model.getResult();
                    // The style list is shared through ZaltaRelManager so other screens see the
                    // same entries.
                    ZaltaRelManager.newStyleConfigs = datas;

                    String download_resources_dir = FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "download_resources");
                    // For each style in each group, a local copy under download_resources is
                    // looked up by the url's short key. If that file is valid, the url is replaced
                    // with the local path; otherwise the remote url is kept.
                    for (int i = 0; i < datas.size(); i++) {
                        DanceStyleNewConfigEntity.ResultBean resultBean = datas.get(i);
                        List<DanceStyleConfigEntity> styleVOList = resultBean.getStyleVOList();
                        for (DanceStyleConfigEntity configEntity : styleVOList) {
                            String shortKey = FileUtils.getShortPathKey(configEntity.url);
                            File file = new File(download_resources_dir, shortKey);
                            if (!UserChecker.isValid(file.getPath())) {
                                if (configEntity.url.startsWith("https") || configEntity.url.startsWith("http")) {
                                    UserChecker.getInstance();
                                    FileUtils.getShortPathKey(configEntity.url);
                                }
                            } else {
                                // 资源已下载，直接使用
                                configEntity.url = file.getPath();
                            }
                        }
                    }

                    // Preselects the first style of group 0, both in the row state and in
                    // checkEntity, before the adapter receives the data.
                    DanceStyleNewConfigEntity.ResultBean resultBean = datas.get(defaultIndex);
                    List<DanceStyleConfigEntity> styleVOList = resultBean.getStyleVOList();
                    DanceStyleConfigEntity firstEntity = styleVOList.get(0);
                    firstEntity.choseState = true;
                    checkEntity = styleVOList.get(0);
                    // Both restore steps run only after setData, because they index datas and
                    // adapter.items.
                    adapter.setData(datas);
                    // 还原图片选择列表传递过来的图片
                    restoreFromIntent();
                    // 从灵感库跳转传递过来的图片
                    applyInspirationParam();
                }
            }
        });
        viewModel.submitResult.observe(this, msg -> {
            // Loading is hidden first, so every outcome below leaves the screen usable.
            hideLoading();
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(AiZaltaRelMakeActivity.this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                JsonNode jsonObject = JsonParser.parseObject(msg);
                Integer code = jsonObject.getInteger("code");
                if (code != 1) {
                    String message = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(message)) {
                        // This exact server message means a dance video is already running or
                        // queued, and it gets a dedicated popup. Other messages are shown as
                        // toasts, and those that mention sensitive content also reveal the
                        // illegal-content warning under the photo.
                        if (message.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                            if (makingRemindPop == null) {
                                makingRemindPop = new PopZaltaRelMakingRemind(AiZaltaRelMakeActivity.this);
                            }
                            makingRemindPop.listener = AiZaltaRelMakeActivity.this;
                            makingRemindPop.showPopupWindow();

                        } else {
                            if (message.contains("敏感内容"))
                                binding.tvIllegalRemind.setVisibility(View.VISIBLE);
                            Toast.makeText(AiZaltaRelMakeActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", code, "danceStyleConfig", message);
                } else {
                    if (UserManage.tempFlag == AiFileType.AI_PIC_DANCE.id) {
                        funnelEventReporter.reportFunnelStep(4, FunnelEventReporter.funnelId2100);
                    }
                    UserManage.updateOppoCollect();
                    // The success counter is stored in preferences. For example, 0 becomes 1 and
                    // fires event 5, 4 becomes 5 and fires event 6, and from 9 onward every
                    // success fires event 7.
                    int makeNum = ConfigPreferences.getPreferences().getInt("pic_dance_make_num", 0);
                    makeNum += 1;
                    if (makeNum == 1) {
                        funnelEventReporter.reportFunnelEvent(5, FunnelEventReporter.funnelId1944);
                    }
                    if (makeNum == 5) {
                        funnelEventReporter.reportFunnelEvent(6, FunnelEventReporter.funnelId1944);
                    }
                    if (makeNum >= 10) {
                        funnelEventReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId1944);
                    }
                    ConfigPreferences.setZaltaRelMakeNum(makeNum);

                    // The result field carries the id of the new task.
                    String result = jsonObject.getString("result");

                    // 记录生成的任务id，原图路径
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                                android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    AbstractDao recordEntityDao = DaoMigrationHelper.daoSession.zaltaRelRecordEntityDao;
                    ZaltaRelRecordEntity recordEntity = new ZaltaRelRecordEntity();
                    recordEntity.taskId = result;
                    recordEntity.localImgPath = picturePath;
                    // Pairs the task id with the local photo path so the source photo can be found
                    // again for that task.
                    recordEntityDao.insert(recordEntity);

                    //原图保存
                    String resultRecord = JsonParser.toJsonString(new CropOriginalBean(result, picturePath));
                    ConfigPreferences.getPreferences().edit().putString("ai_pic_dance_source_pic_path", resultRecord).commit();

                    // The attribution report is sent once per positive reportType, carrying the
                    // task id, and then reset so that later submits do not repeat it.
                    if (reportType > 0) {
                        String params = AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(AppLifecycleManager.getCurrentActivity()).toString());
                        FormBody body = android.support.v4.media.AddOrderPresenter.addFormInt(reportType,
                                android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", params, "appCode", "deepvideoai").add("taskId", result),
                                "id");
                        DataService.postEnqueue("https://backend.example".concat("/papp/img_to_video/report_task"), body, new NoOpCallback());
                        reportType = 0;
                    }
                    // On success the user is taken to the works list for this function.
                    onConfirm2();
                }
            }
        });

        AiZaltaRelViewModel model = viewModel;
        // Loading is posted before the request. The callback receives the view model, and the
        // newStyleConfig observer above handles the result.
        model.loading.postValue(Boolean.TRUE);
        AppLifecycleManager.getCurrentActivity();
        String param = AttributionManager.getEncryptedParam();
        FormBody body = new FormBody.Builder().add("appCode", "deepvideoai").add("param", param).build();
        DataService.postEnqueue("https://backend.example".concat("/papp/dancedristyleconfig"), body,
                new DanceStyleConfigCallback(model));
    }

    @Override
    public final void initView() {
        Handler handler = new Handler(Looper.getMainLooper());
        funnelEventReporter = FunnelEventReporter.getInstance();
        funnelEventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId1944);
        funnelEventReporter.reportFunnelStep(2, FunnelEventReporter.funnelId1945);
        // A missing KEY_REPORT extra leaves reportType at 0, so no attribution report is sent.
        reportType = getIntent().getIntExtra("KEY_REPORT", 0);
        topBar = binding.aiTopBar;
        addPictureLayout = binding.linearAddPicture;
        closePicView = binding.imgPicClose;
        picView = binding.imgPicture;
        pictureGroup = binding.groupPicture;
        generateButton = binding.tvClickBorn;
        imitationList = binding.aiImitationView;
        recyclerView = binding.recyclerViewSame;
        disableClickView = binding.viewDisableClick;
        frameControl = binding.frameControl;
        manageView = binding.tvManage;
        cancelView = binding.tvCancel;
        manageView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        addPictureLayout.setOnClickListener(this);
        closePicView.setOnClickListener(this);
        picView.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        disableClickView.setOnClickListener(this);
        imitationList.setOnImitationSelectListener(this);

        topBar.tabId = AiFileType.AI_PIC_DANCE.id;

        //裁剪页面返回数据，列表页面展示选中图片
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    Intent data = result.getData();
                    if (result.getResultCode() == RESULT_OK) {
                        if (data == null) {
                            Toast.makeText(AiZaltaRelMakeActivity.this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                        } else {
                            pictureResult = data.getParcelableExtra("KEY_BUNDLE_DATA");
                            if (pictureResult != null) {
                                picturePath = pictureResult.getRestoreFilePath();
                                showPicture(picturePath);
                            }
                        }
                    } else {
                        if (pictureResult != null) {
                            pictureResult.imitationVideoUrl = "not-crop";
                        }
                    }
                });

        // A style chosen on another screen becomes checkEntity and is selected in the adapter, and
        // the template selection is cleared with -1 so that only one source stays active.
        styleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    Intent data = result.getData();
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        DanceStyleConfigEntity checkEntity = (DanceStyleConfigEntity) data.getSerializableExtra("KEY_DANCE_STYLE_DATA");
                        if (checkEntity != null) {
                            AiZaltaRelMakeActivity.this.checkEntity = checkEntity;
                            DanceStyleAdapter2.FALSE_BOXED = Boolean.TRUE;
                            adapter.selectStyle(checkEntity);
                            imitationList.imitationAdapter.selectPosition(-1);
                        }
                    }
                });

        // Only warns when offline; set-up continues and the config request in initData may still
        // fail.
        if (!CommonUtils.isNetworkConnected(this)) {//判断网络是否连接
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        adapter = new DanceStyleAdapter2(this);
        TextAndListHelpers.setLinearLayout(1, recyclerView);
        adapter.selectListener = this;
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The points count is shown only to VIP users.
        if (UserManage.isVip()) {
            binding.aiPoints.setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            binding.aiPoints.setVisibility(View.VISIBLE);
        } else {
            binding.aiPoints.setVisibility(View.GONE);
        }

        // Tab index 0 is the preset mode and index 1 the upload-template mode. The first tab
        // starts with its indicator, light text and 20dp padding, while the other gets 12dp and
        // grey text.
        List<String> tabs = new ArrayList<>();
        tabs.add("预设模版");
        tabs.add("上传动作模版");
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < tabs.size(); i++) {
            String string = tabs.get(i);
            View tabView = layoutInflater.inflate(R.layout.layout_tab_model_item, binding.tabLayout, false);
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_name);
            ImageView viewIndicator = (ImageView) tabView.findViewById(R.id.view_indicator);
            int leftPadding;
            if (i == 0) {
                leftPadding = (int) getResources().getDimension(com.tormetra.baselib.R.dimen.dp_20);
                viewIndicator.setVisibility(View.VISIBLE);
                textView.setTextColor(getColor(com.tormetra.baselib.R.color.color_F6F6F6));
            } else {
                leftPadding = (int) getResources().getDimension(com.tormetra.baselib.R.dimen.dp_12);
                viewIndicator.setVisibility(View.GONE);
                textView.setTextColor(getColor(com.tormetra.baselib.R.color.color_888888));
            }
            tabView.setPadding(leftPadding, 0, 0, 0);
            textView.setText(string);
            TabLayout tabLayout = binding.tabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        MakeTabSelectionListener make = new MakeTabSelectionListener(this);
        binding.tabLayout.addOnTabSelectedListener(make);
        // The template list and its control frame start hidden to match preset mode; the tab
        // listener changes them when the mode switches.
        imitationList.setVisibility(View.GONE);
        frameControl.setVisibility(View.GONE);
    }

    public final void restoreFromIntent() {
        //判断网络是否连接
        if (!CommonUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        Intent intent = getIntent();
        // On API 33 and later the typed getters are used, because the untyped ones are deprecated
        // there.
        if (Build.VERSION.SDK_INT >= 33) {
            entity = intent.getSerializableExtra("KEY_BUNDLE_DATA", ZaltaRelHistoryEntity.class);
        } else {
            entity = (ZaltaRelHistoryEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // A history entity takes priority. Otherwise a picker result from KEY_PICSELECT_DATA is
        // shown and the default style is selected; with neither extra, nothing changes.
        if (entity == null) {
            if (Build.VERSION.SDK_INT >= 33) {
                pictureResult = intent.getParcelableExtra("KEY_PICSELECT_DATA", LocalPictureVideoResult.class);

            } else {
                pictureResult = intent.getParcelableExtra("KEY_PICSELECT_DATA");
            }
            if (pictureResult != null) {
                picturePath = pictureResult.filePath;
                showPicture(picturePath);
                DanceStyleNewConfigEntity.ResultBean resultBean = datas.get(defaultIndex);
                List<DanceStyleConfigEntity> styleVOList = resultBean.getStyleVOList();
                checkEntity = styleVOList.get(defaultIndex);
                adapter.selectStyle(checkEntity);
            }
        } else {
            // For a history entry, the photo path is derived from its task id inside the
            // ai_pic_sing directory.
            String downloadFullPath = FileUtils.getPicPath(entity.taskId, "ai_pic_sing");
            int selected = entity.style_id;
            picturePath = downloadFullPath;
            showPicture(downloadFullPath);
        }
    }

    public final void applyInspirationParam() {
        if (!CommonUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        // With no inspiration parameter this returns early, leaving the current photo and style
        // unchanged.
        String inspirationParam = getIntent().getStringExtra("inspirationParam");
        if (TextUtils.isEmpty(inspirationParam)) {
            return;
        }
        inspirationResult = (AiInspirationDetailEntity.ResultBean) android.support.v4.media.FormBodyHelper.parseJson(
                AiInspirationDetailEntity.ResultBean.class, inspirationParam);
        // The first of the inspiration's image paths becomes the photo.
        picturePath = inspirationResult.getThreeImgPhonePath().get(0);
        showPicture(picturePath);
        DanceStyleAdapter2.FALSE_BOXED = Boolean.TRUE;

        // 选中与灵感参数中舞种对应的模版
        int styleId = CommonUtils.toInt(inspirationResult.getStyle());
        DanceStyleConfigEntity matchedEntity = adapter.items.get(0).getStyleVOList().get(0);
        int groupIndex = 0;
        int childIndex = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            List<DanceStyleConfigEntity> styleVOList = adapter.items.get(i).getStyleVOList();
            for (int j = 0; j < styleVOList.size(); j++) {
                DanceStyleConfigEntity styleEntity = styleVOList.get(j);
                if (styleEntity.id == styleId) {
                    styleEntity.choseState = Boolean.TRUE;
                    groupIndex = i;
                    childIndex = j;
                    matchedEntity = styleEntity;
                } else {
                    styleEntity.choseState = Boolean.FALSE;
                }
            }
        }
        int currentGroup = adapter.selectedGroupPos;
        // Example: a match in group 1, child 2 while group 1 is selected only refreshes that
        // group's row; with group 0 selected, the selected group changes and every row is rebound.
        if (currentGroup == groupIndex) {
            adapter.selectedItemPos = childIndex;
            adapter.notifyItemChanged(currentGroup);
        } else {
            adapter.selectedGroupPos = groupIndex;
            adapter.selectedItemPos = childIndex;
            adapter.notifyDataSetChanged();
        }
        checkEntity = matchedEntity;
    }

    public final void showPicture(String useImagePath) {
        File f = new File(useImagePath);
        boolean exists = f.exists();

        // 加载图片
        loadBitmap = BitmapFactory.decodeFile(useImagePath);
        if (loadBitmap == null) {
            picView.post(new DispatchRunnable(this, 18, useImagePath));
        } else {
            int bitmapWidth = loadBitmap.getWidth();
            int bitmapHeight = loadBitmap.getHeight();
            boolean recycled = loadBitmap.isRecycled();
            DimenUtils.applyBitmap(binding.getRoot(), picView, loadBitmap, false);
            picView.post(new MultiActionRunnable(this, 20, useImagePath));
        }

        // The screen switches to its photo state and generate is enabled even when decoding
        // failed.
        addPictureLayout.setVisibility(View.GONE);
        pictureGroup.setVisibility(View.VISIBLE);
        generateButton.setEnabled(true);
        disableClickView.setVisibility(View.GONE);
    }

    @Override
    public final void onMakeSame() {
        videoPreviewPop.dismiss();
        adapter.selectStyle(pendingCheckEntity);
        checkEntity = pendingCheckEntity;
        imitationList.imitationAdapter.selectPosition(-1);
    }

    public final void compressAndSubmit() {
        showLoading();
        // The file is decoded again from picturePath, replacing loadBitmap, and then scaled to the
        // maximum size before saving.
        Bitmap bitmap = loadBitmap = BitmapFactory.decodeFile(picturePath);
        try {
            Bitmap scale = BitmapUtils.scaleToMaxSize(bitmap);
            // 压缩图片并保存
            String saveNormalPath = FileUtils.getAppFilesDir(this, "ai_pic_sing").concat("/compressed_normal_pic.png");
            // Preset mode must never submit without a style, so it falls back to the first style
            // of group 0.
            if (lastMode == 0 && checkEntity == null) {
                List<DanceStyleNewConfigEntity.ResultBean> entityList = adapter.items;
                DanceStyleNewConfigEntity.ResultBean resultBean = entityList.get(0);
                List<DanceStyleConfigEntity> styleVOList = resultBean.getStyleVOList();
                checkEntity = styleVOList.get(0);
            }
            // Always writes the same file name and overwrites the previous compressed photo; the
            // callback continues once the save finishes.
            FileUtils.saveBitmapAsync(scale, new DeserializationContext(19, this), saveNormalPath);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
        }
    }

    @Override
    public final void onConfirm2() {
        AppNavigator.getInstance().startMyWorks(AiFileType.AI_PIC_DANCE.id);
    }

}

/*
 * Drives a two-picture screen that turns a left image, a right image and an optional text prompt
 * into a video-generation request. Picked images are downscaled for preview, and the MD5 of each
 * original is kept so uploads can reuse cached CDN URLs; button readiness is posted to an
 * activity-scoped view model. Generation runs submitVideoGeneration to build the parameters, then
 * alternates checkImageSize and onSizeChecked over each unchecked image before the size and ratio
 * checks and startImageToVideo. Random-inspiration and recommendation requests use per-image
 * uploads that append to one shared list, and a collector acts only once the list reaches the
 * expected count. Streamed text is printed into the input while a handler message polls the
 * keyboard state.
 */
package com.tormetra.libimgvideo.ui.fragment;

import callback.StreamResultListener;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;

import app.AppLifecycleManager;

import views.ViewBinders;

import callback.ImgSizeChecker;
import callback.ImgVideoViewCallback;

import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.ImgVideoSelectPicParam;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.PicAttributeEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PicCdnCacheUtils;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;
import com.tormetra.libimgvideo.entities.MakeVideoBtnBean;
import com.tormetra.libimgvideo.pop.PopBigPhoto;
import com.tormetra.libimgvideo.pop.PopDSMode;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;

import contract.RequestPermissionsContract;

import databinding.ImgVideoDoubleBinding;

import dialog.ReferenceDialog;

import exif.ExifReader;

import app.ai.callback.AiViewModelFactory;

import imgvideo.adapter.TwoImageAdapter;
import imgvideo.adapter.VideoIdeaAdapter;

import json.JsonParser;

import listener.EditStateListener;
import listener.OnVideoSelectedListener;

import app.ai.model.AiFunction;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

/**
 * 双图生成视频的 Fragment
 */
public class ImgVideoDoubleFragment extends BaseFragment<BasePresenter> implements ImgVideoViewCallback,
        PopVideoMakingRemind.ConfirmListener, OnVideoSelectedListener,
        Contact.UserInfoDataView, VideoIdeaAdapter.OnIdeaClickListener, ImgSizeChecker, Contact.ImgVideoHistoryDataView, PopDSMode.ModeChangeListener,
        ReferenceDialog.DialogListener, TwoImageAdapter.TwoImageListener, EditStateListener, PopRemindFunRemind.FunRemindListener, StreamResultListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * When set, submitVideoGeneration compares it with the current images and the raw prompt; an
     * exact two-image match sends its sameId as sameId2 and skips the size checks.
     */
    public AiInspirationDetailEntity.ResultBean inspirationResult;
    public ImgToVideoConfigResultV4Entity configResult;

    /**
     * Built in inflateView; nearly every method below reads views through it, so none of them may
     * run before inflation.
     */
    public ImgVideoDoubleBinding binding;
    public PopBigPhoto bigPhotoPopup;
    /**
     * A prior task; when either current path equals one of its image URLs, submitVideoGeneration
     * sends its id as sameId and lists only the images that differ.
     */
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    public PopVideoMakingRemind videoMakingRemindPopup;
    /**
     * Each side holds a local file path or an http URL, and an empty string means no image;
     * readiness everywhere needs both sides non-empty.
     */
    public String rightImagePath;
    public String leftImagePath;
    /**
     * Rebuilt on every submitVideoGeneration; findUncheckedImage and onSizeChecked walk its
     * imgPathList, so the size-check chain always works on the latest request.
     */
    public ImageToVideoPatam videoParams;
    public AiImgVideoBViewModel viewModel;
    public TwoImageAdapter inspirationAdapter;
    public VideoIdeaAdapter recommendAdapter;
    public PopMaterialVideoV2 materialPopup;
    public static int defaultState;
    /**
     * Sent with every button state and, when the UserManage feature switch is on, decides isGuru;
     * refreshPriceState resets it to false.
     */
    public boolean dsModeEnabled;
    public ImgVideoStateViewModel sharedViewModel;
    public boolean isReady;
    /**
     * Created on the first streamed chunk and reused for all later ones.
     */
    public QuateTorPrinterEditText.PrintCallback printCallback;
    /**
     * Blocks a second random-inspiration request from the make button. It is set before uploading
     * and cleared by a null or final stream chunk, or when no image URL is usable.
     */
    public boolean isSubmitting = false;
    public ImgVideoHistoryPresenter historyPresenter;
    /**
     * Holds the MD5 of each originally picked file, which is the key for the upload cache,
     * together with the current left and right paths.
     */
    public PicAttributeEntity picAttribute;
    public FunnelEventReporter eventTracker;
    public PopRemindFunRemind funRemindPopup;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Records which picker the permission check blocked: 0 for left, 1 for right.
     */
    public int pendingClickType = 0;


    // 输入框仍在打字时每秒重试一次
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the retry code is handled. onFragmentDestroy removes pending ones, so no retry
            // reaches binding after the fragment is gone.
            if (msg.what == 12251042) {
                retryHideKeyboard();
            }
        }
    };
    /**
     * Set by applyInspiration; submitVideoGeneration sends its id as recommendId while either side
     * still shows its image.
     */
    public InspirationListDTO selectedInspiration;

    /**
     * Dispatches on which bound view was clicked. The picker buttons hide the keyboard, count an
     * upload attempt and stop if album permission is missing. The cancel buttons reset one side
     * and the previews open an enlarged view. The make button requests a streamed random
     * inspiration built from the selected images.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.leftSelectBtn) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            CommonUtils.hideKeyboard(binding.inputText);
            // The upload counter goes up before the permission check, so an attempt the check
            // blocks is counted too.
            ConfigPreferences.setImgUploadNum(ConfigPreferences.getPreferences().getInt("img_upload_num", 0) + 1);
            // checkAlbumPermission returns true when it had to ask; the side is remembered and the
            // picker is not opened.
            if (checkAlbumPermission()) {
                pendingClickType = 0;
                return;
            }
            eventTracker.reportFunnelEvent(1, FunnelEventReporter.FUNNEL_UPLOAD_ENTRY);
            eventTracker.reportFunnelEvent(1, FunnelEventReporter.FUNNEL_UPLOAD_CLICK);
            ImgVideoSelectPicParam pickParam = new ImgVideoSelectPicParam();
            // The layout id goes to the picker as JSON and comes back in onVideoSelected's
            // extraInfo, which is how the result reaches the left side.
            pickParam.aiImgVideoTypeId = PicLayout.DoubleLeft.id;
            pickParam.isCrop = false;
            SelectPictureActivity.startWithParam(fragmentActivity, JsonParser.toJson(pickParam), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (v == binding.rightSelectBtn) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            CommonUtils.hideKeyboard(binding.inputText);
            ConfigPreferences.setImgUploadNum(ConfigPreferences.getPreferences().getInt("img_upload_num", 0) + 1);
            if (checkAlbumPermission()) {
                pendingClickType = 1;
                return;
            }
            ImgVideoSelectPicParam pickParam = new ImgVideoSelectPicParam();
            // Same request as on the left, but DoubleRight routes the result to the right side.
            pickParam.aiImgVideoTypeId = PicLayout.DoubleRight.id;
            pickParam.isCrop = false;
            SelectPictureActivity.startWithParam(fragmentActivity, JsonParser.toJson(pickParam), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (v == binding.leftCancelBtn) {
            // setLeftImageState(0) blanks the path as well. Clearing the drawable also matters
            // because getImageDimensions reads the bitmap the view displays.
            leftImagePath = "";
            binding.leftImageView.setImageResource(0);
            setLeftImageState(0);
        } else if (v == binding.rightCancelBtn) {
            rightImagePath = "";
            binding.rightImageView.setImageResource(0);
            setRightImageState(0);
        } else if (v == binding.leftImageView) {
            // A new popup is made on every tap and shows whatever the path holds, a local file or
            // a URL.
            bigPhotoPopup = new PopBigPhoto(fragmentActivity);
            bigPhotoPopup.showImage(leftImagePath);
            bigPhotoPopup.showPopupWindow();
        } else if (v == binding.rightImageView) {
            bigPhotoPopup = new PopBigPhoto(fragmentActivity);
            bigPhotoPopup.showImage(rightImagePath);
            bigPhotoPopup.showPopupWindow();
        } else if (v == binding.clearBtn) {
            binding.inputText.setText("");
        } else if (v == binding.dsModeBtn) {
            // The popup's checkbox starts from the current mode, and a change comes back through
            // onModeChanged.
            PopDSMode dsPopup = new PopDSMode(fragmentActivity, this);
            dsPopup.checkBox.setChecked(dsModeEnabled);
            dsPopup.showPopupWindow();
        } else if (v == binding.makeVideoBtn) {
            // One image on either side is enough here; both are not needed.
            if (TextUtils.isEmpty(leftImagePath) && TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(fragmentActivity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
            } else {
                Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
                // Only when checkFuncUsable returns false does this go further. If UserManage says
                // a pay prompt is due, the login page opens first; otherwise the
                // random-inspiration request starts.
                if (!FuncAccessGate.checkFuncUsable(UserManage.FUNC_ID_P)) {
                    if (UserManage.shouldShowPayPrompt()) {
                        Intent intent = new Intent();
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(requireContext(), intent);
                    } else {
                        // Ignores repeated taps while a request is still running.
                        if (isSubmitting) {
                            return;
                        }
                        // Stops any running print and empties the prompt, because the streamed
                        // text will replace it.
                        binding.inputText.stopPrinting();
                        binding.inputText.setText("");
                        isSubmitting = true;
                        // The use time is recorded before any upload has finished.
                        UserManage.recordFuncUseTime(UserManage.FUNC_ID_P);
                        ArrayList<String> picPaths = new ArrayList<>();
                        if (!TextUtils.isEmpty(leftImagePath)) {
                            picPaths.add(leftImagePath);
                        }
                        if (!TextUtils.isEmpty(rightImagePath)) {
                            picPaths.add(rightImagePath);
                        }
                        // The number of entries the collector waits for; for example, with only a
                        // right image it is 1, so submitWithImages fires after that single entry.
                        int totalCount = picPaths.size();

                        ArrayList<String> uploadedUrls = new ArrayList<>();
                        if (!TextUtils.isEmpty(leftImagePath)) {
                            // Both calls append to the same list, and whichever finishes last
                            // triggers the request; autoGenerate true selects the streamed
                            // variant.
                            uploadPicIfNeeded(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, totalCount, true);
                        }
                        if (!TextUtils.isEmpty(rightImagePath)) {
                            uploadPicIfNeeded(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, totalCount, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the button state again so the new mode reaches the shared view model; readiness is
     * still computed from both paths.
     */
    @Override
    public final void onModeChanged(boolean isDsMode) {
        dsModeEnabled = isDsMode;
        updateMakeButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath));
    }

    /**
     * Game items open through the host. Two-image items (videoType 2) fill the prompt and both
     * sides from allImg, which therefore needs at least two entries. Any other type is ignored.
     */
    @Override
    public final void applyInspiration(InspirationListDTO item) {
        if (item.isPlayGame) {
            ((IApplication) AppNavigator.getInstance().host).openInspiration(item);
        } else if (item.videoType == 2) {
            // Scrolls to the top; the readiness it posts uses the old paths, and the state calls
            // below post the final value.
            resetScrollPosition();
            binding.inputText.setText(item.inspirationWords);
            leftImagePath = item.allImg.get(0);
            rightImagePath = item.allImg.get(1);
            ImageLoader.loadImage(fragmentActivity, binding.leftImageView, leftImagePath, DimenUtils.dp(168), calcPreviewWidth());
            ImageLoader.loadImage(fragmentActivity, binding.rightImageView, rightImagePath, DimenUtils.dp(168), calcPreviewWidth());
            setLeftImageState(1);
            setRightImageState(1);
            selectedInspiration = item;
            // A history item of the same type is dropped, so submitVideoGeneration matches against
            // this inspiration instead.
            if (historyItem != null && historyItem.videoType == item.videoType) {
                historyItem = null;
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Sets up adapters, view models, observers and listeners. sharedViewModel must exist before
     * any updateMakeButton call, and the permission launcher is registered here because
     * registerForActivityResult has to be called before the fragment is started.
     */
    @Override
    public final void initView() {
        eventTracker = FunnelEventReporter.getInstance();
        picAttribute = new PicAttributeEntity();
        isReady = true;
        if (UserManage.shouldShowAudit(AuditWay.LingGan)) {
            binding.lingganHintView.setVisibility(View.GONE);
        }
        RequestPermissionsContract permissionsContract = new RequestPermissionsContract();
        permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(permissionsContract, new PermissionResultCallback(this));
        inspirationAdapter = new TwoImageAdapter(fragmentActivity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.imageRv.setAdapter(inspirationAdapter);
        binding.imageRv.setLayoutManager(layoutManager);
        recommendAdapter = new VideoIdeaAdapter(fragmentActivity, this);
        LinearLayoutManager ideaLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.recommendRv.setLayoutManager(ideaLayoutManager);
        binding.recommendRv.setAdapter(recommendAdapter);
        // ImgVideoStateViewModel comes from the activity's store and is shared with other
        // fragments of that activity; AiImgVideoBViewModel is scoped to this fragment.
        ViewModelProvider activityViewModelProvider = new ViewModelProvider(requireActivity(), new AiViewModelFactory());
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiImgVideoBViewModel.class);
        sharedViewModel = activityViewModelProvider.get(ImgVideoStateViewModel.class);
        // These observers use this fragment as lifecycle owner and are removed with it.
        sharedViewModel.subtitleText.observe(this, new ImgToVideoTwoRefObserver(this));
        sharedViewModel.statusText.observe(this, new DoubleGenerateObserver(this));
        sharedViewModel.footerText.observe(this, new RefreshObserver(this));
        sharedViewModel.linkText.observe(this, new HistoryDtoObserver(this));
        sharedViewModel.timeText.observe(this, new InspirationDetailObserver(this));
        sharedViewModel.selectedFlag.observe(this, new BooleanStateObserver2(this));
        viewModel.loading.observe(this, new LoadingObserver(this));
        viewModel.useResult.observe(this, new GenerateResultObserver(this));
        sharedViewModel.shareText.observe(this, new PromptClearObserver(this));
        viewModel.inspirationResult.observe(this, new TipListObserver(this));
        viewModel.recommendResult.observe(this, new FunctionRemindObserver(this));
        viewModel.chatResult.observe(this, new RemindIdObserver(this));

        binding.inputText.setWidgetEditable(true);
        binding.clearBtn.setOnClickListener(this);
        binding.leftSelectBtn.setOnClickListener(this);
        binding.rightSelectBtn.setOnClickListener(this);
        binding.leftCancelBtn.setOnClickListener(this);
        binding.rightCancelBtn.setOnClickListener(this);
        binding.leftImageView.setOnClickListener(this);
        binding.rightImageView.setOnClickListener(this);
        binding.dsModeBtn.setOnClickListener(this);
        binding.makeVideoBtn.setOnClickListener(this);
        binding.inputText.addTextChangedListener(new TextCounterWatcher(this));
        historyPresenter = new ImgVideoHistoryPresenter(this);

        ConstraintLayout rootView = binding.root;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView));

        if (UserManage.shouldShowAudit(AuditWay.ImgVideo)) {
            binding.auditHintView.setVisibility(View.GONE);
        }

        // Touching the scroll area hides the keyboard; returning false lets the scroll view still
        // handle the touch.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideKeyboard(binding.inputText);
                return false;
            }
        });
    }

    /**
     * The user info result arrives in onUserInfoResult, which refreshes the price state and the
     * button.
     */
    @Override
    public final void initData() {
        getPresenter().loadUserInfo(this);
    }

    /**
     * Inflates the layout without a parent (the container argument is unused) and checks each
     * required child in turn. id always holds the id just looked up, so the first null lookup
     * breaks out of the labelled block, and the thrown message names that resource. Several views
     * are only checked for presence and are not handed to the binding.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_double, null, false);
        int id;
        missingId:
        {
            id = R.id.ai_box_printer;
            QuateTorPrinterEditText inputText = (QuateTorPrinterEditText) ViewBinders.findChildViewById(id, view);
            if (inputText == null) {
                break missingId;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.c_ds_mode_view;
            ConstraintLayout dsModeView = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (dsModeView == null) {
                break missingId;
            }
            id = R.id.c_linggan_view;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.c_right_m;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.c_single_edit_view;
            ConstraintLayout singleEditView = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (singleEditView == null) {
                break missingId;
            }
            id = R.id.clear_edit;
            ConstraintLayout clearEdit = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (clearEdit == null) {
                break missingId;
            }
            id = R.id.double_img_upload_view;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_img_cancel_choose;
            ImageView leftCancelChoose = (ImageView) ViewBinders.findChildViewById(id, view);
            if (leftCancelChoose == null) {
                break missingId;
            }
            id = R.id.double_left_img_choose_local;
            ImageView leftChooseLocal = (ImageView) ViewBinders.findChildViewById(id, view);
            if (leftChooseLocal == null) {
                break missingId;
            }
            id = R.id.double_left_img_select;
            if ((ImageView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_select_album_btn_sm;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_left_show_local_view;
            ConstraintLayout leftShowLocalView = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (leftShowLocalView == null) {
                break missingId;
            }
            id = R.id.double_left_violation;
            TextView leftViolation = (TextView) ViewBinders.findChildViewById(id, view);
            if (leftViolation == null) {
                break missingId;
            }
            id = R.id.double_right_img_cancel_choose;
            ImageView rightCancelChoose = (ImageView) ViewBinders.findChildViewById(id, view);
            if (rightCancelChoose == null) {
                break missingId;
            }
            id = R.id.double_right_img_choose_local;
            ImageView rightChooseLocal = (ImageView) ViewBinders.findChildViewById(id, view);
            if (rightChooseLocal == null) {
                break missingId;
            }
            id = R.id.double_right_img_select;
            if ((ImageView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_right_select_album_btn_sm;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.double_right_show_local_view;
            ConstraintLayout rightShowLocalView = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (rightShowLocalView == null) {
                break missingId;
            }
            id = R.id.double_right_violation;
            TextView rightViolation = (TextView) ViewBinders.findChildViewById(id, view);
            if (rightViolation == null) {
                break missingId;
            }
            id = R.id.double_upload_line;
            if (ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.img_clear;
            if ((ImageView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.img_set_ds_door;
            ImageView setDsDoor = (ImageView) ViewBinders.findChildViewById(id, view);
            if (setDsDoor == null) {
                break missingId;
            }
            id = R.id.img_video_scrollview;
            NestedScrollView videoScrollView = (NestedScrollView) ViewBinders.findChildViewById(id, view);
            if (videoScrollView == null) {
                break missingId;
            }
            id = R.id.linggan_eidt_view;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.linggan_mgr;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.linggan_rv;
            RecyclerView lingganRv = (RecyclerView) ViewBinders.findChildViewById(id, view);
            if (lingganRv == null) {
                break missingId;
            }
            id = R.id.linggan_view;
            ConstraintLayout lingganView = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (lingganView == null) {
                break missingId;
            }
            id = R.id.people_linggan_rv;
            RecyclerView peopleLingganRv = (RecyclerView) ViewBinders.findChildViewById(id, view);
            if (peopleLingganRv == null) {
                break missingId;
            }
            id = R.id.r_linggan;
            if ((RelativeLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.scroll_edit;
            NestedScrollView scrollEdit = (NestedScrollView) ViewBinders.findChildViewById(id, view);
            if (scrollEdit == null) {
                break missingId;
            }
            id = R.id.select_double_left_album_btn;
            ConstraintLayout leftAlbumBtn = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (leftAlbumBtn == null) {
                break missingId;
            }
            id = R.id.select_double_left_view;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.select_double_right_album_btn;
            ConstraintLayout rightAlbumBtn = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (rightAlbumBtn == null) {
                break missingId;
            }
            id = R.id.select_double_right_view;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_ai_des;
            TextView aiDes = (TextView) ViewBinders.findChildViewById(id, view);
            if (aiDes == null) {
                break missingId;
            }
            id = R.id.tv_clear;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_cyms;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_fbt;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_linggan_title;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_words;
            TextView words = (TextView) ViewBinders.findChildViewById(id, view);
            if (words == null) {
                break missingId;
            }
            id = R.id.v_bottom;
            View bottom = ViewBinders.findChildViewById(id, view);
            if (bottom == null) {
                break missingId;
            }
            id = R.id.v_ms_bg;
            if (ViewBinders.findChildViewById(id, view) == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the root is the inflated view itself.
            binding = new ImgVideoDoubleBinding(root, inputText, dsModeView,
                    singleEditView, clearEdit, leftCancelChoose, leftChooseLocal, leftShowLocalView,
                    leftViolation, rightCancelChoose, rightChooseLocal, rightShowLocalView, rightViolation,
                    setDsDoor, videoScrollView, lingganRv, lingganView, peopleLingganRv,
                    scrollEdit, leftAlbumBtn, rightAlbumBtn, aiDes,
                    words, bottom);
            return root;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns true when permission is missing, after either requesting it or, if a denial was
     * stored earlier, showing a tip; callers must then stop. On API 33 and up READ_MEDIA_IMAGES is
     * checked. Below that only WRITE_EXTERNAL_STORAGE is checked, while read and write are
     * requested together.
     */
    public final boolean checkAlbumPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionRequester.showPermissionTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PermissionRequester.showPermissionTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
            }
            return true;
        }
        return false;
    }

    public final void resetScrollPosition() {
        binding.scrollView.smoothScrollTo(0, 0);
        boolean isReady = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
        updateMakeButton(isReady);
    }

    /**
     * The prompt is read before the input is cleared and is passed on to the maker page; a typeId
     * of 0 or below skips reporting.
     */
    @Override
    public final void onDance(int typeId, AiFunction function) {
        if (typeId > 0) {
            viewModel.reportTaskClick(typeId, function.fun_name);
        }
        String currentText = getPromptText();
        binding.inputText.setText("");
        ((IApplication) AppNavigator.getInstance().host).openMakerPage(function, null, currentText);
    }

    /**
     * Confirming the making-remind popup opens the page for the AI image-video tab instead of
     * starting another task.
     */
    @Override
    public final void onConfirm() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Routes a picked file to the left or right side by the layout id carried in extraInfo. The
     * MD5 comes from the original file before compression, so the upload cache key stays tied to
     * it after compressAndShowPreview swaps in the resized copy.
     */
    @Override
    public final void onVideoSelected(LocalPictureVideoResult mediaItem, String extraInfo) {
        if (mediaItem == null) {
            return;
        }
        if (mediaItem.uri == null) {
            return;
        }
        // A history item for which getIsTkPhotoId is true is dropped when any new picture arrives.
        if (null != historyItem) {
            if (historyItem.getIsTkPhotoId()) {
                historyItem = null;
            }
        }
        ImgVideoSelectPicParam selectParam = (ImgVideoSelectPicParam) android.support.v4.media.FormBodyHelper.parseJson(ImgVideoSelectPicParam.class, extraInfo);
        if (TextUtils.isEmpty(mediaItem.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.getTypeIndex(selectParam.aiImgVideoTypeId) == PicLayout.DoubleLeft.id) {
            picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(mediaItem.filePath);

            // Only shows the button; readiness is posted by setLeftImageState.
            binding.makeVideoBtn.setVisibility(View.VISIBLE);
            leftImagePath = mediaItem.filePath;
            picAttribute.leftPicPath = leftImagePath;
            setLeftImageState(1);
            compressAndShowPreview(leftImagePath, PicLayout.DoubleLeft);
        }

        if (CommonUtils.getTypeIndex(selectParam.aiImgVideoTypeId) == PicLayout.DoubleRight.id) {
            picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(mediaItem.filePath);

            binding.makeVideoBtn.setVisibility(View.VISIBLE);
            rightImagePath = mediaItem.filePath;
            picAttribute.rightPicPath = rightImagePath;
            setRightImageState(1);
            compressAndShowPreview(rightImagePath, PicLayout.DoubleRight);
        }
    }

    @Override
    public final void onFragmentDestroy() {
        uiHandler.removeMessages(12251042);
        super.onFragmentDestroy();
    }

    @Override
    public final void onPageShown() {
        needsRefresh = true;
    }

    /**
     * Leaving the page dismisses the material popup and hides the prompt view; needsRefresh is set
     * both when the page is shown and when it is hidden.
     */
    @Override
    public final void onPageHidden() {
        BasePopupWindow popupWindow = materialPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        isReady = true;
        binding.promptView.setVisibility(View.GONE);
        needsRefresh = true;
    }

    /**
     * A prefix test, so https URLs match too; null or empty gives false.
     */
    public final boolean isHttpUrl(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    @Override
    public final void onRetryResult(int requestType, int taskId, String errorMessage) {

    }

    @Override
    public final void onDeleteResult(int taskId, String resultUrl) {
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Continuing calls generateVideo with both flags false, so only the 200-character limit is
     * checked before the history check or direct submission.
     */
    @Override
    public final void onContinue(int taskId) {
        generateVideo(false, false);
        if (taskId > 0) {
            viewModel.reportTaskClick(taskId, "继续生成");
        }
    }

    @Override
    public final void onClose(int taskId) {
        if (taskId > 0) {
            viewModel.reportTaskClick(taskId, "关闭");
        }
    }

    /**
     * The popup is created once and reused; tabType 1 gets one label and any other value the
     * other.
     */
    @Override
    public final void onIdeaClick(InspirationListDTO item) {
        if (!CommonUtils.isNetworkConnected(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else {
            if (materialPopup == null) {
                materialPopup = new PopMaterialVideoV2(fragmentActivity);
            }
            if (item.tabType == 1) {
                materialPopup.setPromptText("使用咒语");
            } else {
                materialPopup.setPromptText("使用特效");
            }
            materialPopup.bindInspiration(item);
            materialPopup.callback = this;
            materialPopup.showPopupWindow();
        }
    }

    /**
     * Chooses among four routes by prompt length, flags and whether an image is already a URL.
     * Callers shown here pass false for both flags, which leads to the limit check and then the
     * direct route.
     */
    public final void generateVideo(boolean showContinuePopup, boolean showEmptyTip) {
        eventTracker.reportFunnelStep(0, FunnelEventReporter.FUNNEL_GENERATE);
        // The length ignores spaces and newlines; for example "a b\nc" counts as 3.
        int textLength = stripWhitespace(getPromptText()).length();
        // An empty prompt with showContinuePopup fetches a random inspiration without streaming
        // (autoGenerate false).
        if (textLength == 0 && showContinuePopup) {
            ArrayList<String> picItems = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                picItems.add(leftImagePath);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                picItems.add(rightImagePath);
            }
            int totalCount = picItems.size();
            ArrayList<String> uploadedUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                uploadPicIfNeeded(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, totalCount, false);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                uploadPicIfNeeded(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, totalCount, false);
            }
            return;
        } else if (textLength > 200) {
            Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
            return;
        } else if (!showEmptyTip || textLength <= 0 || (isHttpUrl(leftImagePath) || isHttpUrl(rightImagePath))) {
            int historyItemId = UserManage.getImgVideoBornInlineId();
            if (historyItemId > 0) {
                historyPresenter.loadHistory(0, historyItemId);
            } else {
                submitVideoGeneration();
            }
        } else {
            // Otherwise the local images are uploaded with the prompt, and onUploadFinished asks
            // for function recommendations.
            ArrayList<String> picItems = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                picItems.add(leftImagePath);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                picItems.add(rightImagePath);
            }
            int totalCount = picItems.size();
            String promptText = getPromptText();
            ArrayList<String> uploadedUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                uploadPicWithPrompt(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, totalCount, promptText);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                uploadPicWithPrompt(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, totalCount, promptText);
            }
        }
    }

    /**
     * A status of 0 hands off to ViewActionRunnable with code 5 on the UI thread. Otherwise the
     * stored id is reset and then set to the first listed item that is inline or born. If one
     * exists, the remind popup is shown and generation waits for it; if none does, submission goes
     * ahead.
     */
    @Override
    public final void onImgVideoHistoryResult(int status, AiImgVideoHistoryEntity historyEntity, int type, String message) {
        if (status == 0) {
            fragmentActivity.runOnUiThread(new ViewActionRunnable(5, this));
            return;
        }
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO item : historyEntity.list) {
            if (item.getIsInline() || item.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(item.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (videoMakingRemindPopup == null) {
                videoMakingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
            }
            videoMakingRemindPopup.listener = this;
            videoMakingRemindPopup.showPopupWindow();
            return;
        }
        submitVideoGeneration();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String vipLevel, int isPaused, int otherParam) {
        refreshPriceState();
    }

    /**
     * Resets the mode to off and posts the button state again from the current paths.
     */
    @Override
    public final void refreshPriceState() {
        needsRefresh = true;
        dsModeEnabled = false;
        updateMakeButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath));
    }

    /**
     * Adds exactly one entry per call: the path itself if it is already a URL, the CDN URL cached
     * under the original file's MD5, or whatever uploadImage reports through UploadResultCallback.
     * onUploadFinished counts these entries to decide when to continue.
     */
    public final void uploadPicWithPrompt(String md5Key, String imagePath, ArrayList<String> resultList, int totalCount, String prompt) {
        if (isHttpUrl(imagePath)) {
            resultList.add(imagePath);
            onUploadFinished(totalCount, prompt, resultList);
            return;
        }
        String cachedUrl = PicCdnCacheUtils.getCachedCdnUrl(md5Key);
        if (!TextUtils.isEmpty(cachedUrl)) {
            resultList.add(cachedUrl);
            onUploadFinished(totalCount, prompt, resultList);
            return;
        }
        TOSUploadUtils.uploadImage(imagePath, new UploadResultCallback(this, md5Key, resultList, totalCount, prompt));
    }

    /**
     * Nothing happens until all expected entries are in. Failed uploads show up as "upload_error"
     * entries. Recommendations go ahead with the URLs if at least one entry is a URL, and if none
     * is, generation starts without them.
     */
    public final void onUploadFinished(int totalCount, String prompt, List<String> urlList) {
        // Example: with two images, the first cached and the second uploaded, the first call sees
        // 1 of 2 and waits, and the upload callback makes it 2 of 2.
        if (urlList.size() == totalCount) {
            if (!urlList.contains("upload_error")) {
                viewModel.recommendFunctions(prompt, urlList);
            } else {
                ArrayList<String> validUrls = new ArrayList<>();
                for (String url : urlList) {
                    if (isHttpUrl(url)) {
                        validUrls.add(url);
                    }
                }
                if (validUrls.size() > 0) {
                    viewModel.recommendFunctions(prompt, validUrls);
                } else {
                    generateVideo(false, false);
                }
            }
        }
    }

    /**
     * Each call posts a fresh bean, so the latest readiness and dsModeEnabled replace the previous
     * state in the shared view model; the constant 2 is passed through as is.
     */
    public final void updateMakeButton(boolean isReady) {
        MakeVideoBtnBean btnBean = new MakeVideoBtnBean(isReady, dsModeEnabled, 2);
        sharedViewModel.buttonState.setValue(btnBean);
    }

    /**
     * State 0 empties the path, shows the picker and forces the button to not ready. Any other
     * state shows the preview and recomputes readiness from both paths. The violation text is
     * hidden in both cases.
     */
    public final void setLeftImageState(int state) {
        binding.leftViolationText.setVisibility(View.GONE);
        if (state == 0) {
            leftImagePath = "";
            binding.leftSelectBtn.setEnabled(true);
            binding.leftSelectBtn.setVisibility(View.VISIBLE);
            binding.leftShowLocalView.setVisibility(View.GONE);
            updateMakeButton(false);
        } else {
            binding.leftSelectBtn.setEnabled(false);
            binding.leftSelectBtn.setVisibility(View.GONE);
            binding.leftShowLocalView.setVisibility(View.VISIBLE);
            boolean isReady = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateMakeButton(isReady);
        }
    }

    /**
     * Mirrors setLeftImageState for the right side.
     */
    public final void setRightImageState(int state) {
        binding.rightViolationText.setVisibility(View.GONE);
        if (state == 0) {
            rightImagePath = "";
            binding.rightSelectBtn.setEnabled(true);
            binding.rightSelectBtn.setVisibility(View.VISIBLE);
            binding.rightShowLocalView.setVisibility(View.GONE);
            updateMakeButton(false);
        } else {
            binding.rightSelectBtn.setEnabled(false);
            binding.rightSelectBtn.setVisibility(View.GONE);
            binding.rightShowLocalView.setVisibility(View.VISIBLE);
            boolean isReady = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateMakeButton(isReady);
        }
    }


    /**
     * Readiness is posted again when editing ends; starting to edit changes nothing.
     */
    @Override
    public final void onEditStateChanged(boolean isEditing) {
        if (!isEditing) {
            boolean isReady = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath);
            updateMakeButton(isReady);
        }
    }

    /**
     * Keeps only the first 200 characters, so 250 become 200 and generateVideo's length check
     * passes; it then generates with both flags false.
     */
    @Override
    public final void onPromptFilled(String prompt) {
        String finalResult;
        if (prompt.length() > 200) {
            finalResult = prompt.substring(0, 200);
        } else {
            finalResult = prompt;
        }
        binding.inputText.setText(finalResult);
        generateVideo(false, false);
    }

    /**
     * Removes only spaces and newlines; tabs and other whitespace stay.
     */
    public final String stripWhitespace(String text) {
        return text.replaceAll("\n", "").replaceAll(" ", "");
    }

    /**
     * Caps the longer side at 1024 px, keeping the aspect ratio, and saves any decodable image
     * again as a timestamped jpg under ai_img_video. The save callback swaps in the new path and
     * calls onSizeChecked. An image that cannot be decoded is marked checked at once on its
     * original path.
     */
    public final void checkImageSize(ImgCheckEntity entity, final ImgSizeChecker checkCallback) {

        long timestamp = System.currentTimeMillis();
        String targetDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");

        Bitmap originalBitmap = BitmapFactory.decodeFile(entity.imgPath);
        boolean needProcess = false;
        int scaleTarget = 1024;
        if (originalBitmap != null) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            // Example: 4000×3000 is landscape, so the factor is 1024/4000 = 0.256 and the new size
            // is 1024×768; a square 2000×2000 takes the height branch and becomes 1024×1024.
            if (width > height) {
                if (width > scaleTarget) {
                    needProcess = true;
                    float scaleFactor = (float) scaleTarget / (float) width;
                    int newHeight = (int) ((float) height * scaleFactor);
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, scaleTarget, newHeight, true);
                }
            } else {
                if (height > scaleTarget) {
                    needProcess = true;
                    float scaleFactor = (float) scaleTarget / (float) height;
                    int newWidth = (int) ((float) width * scaleFactor);
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, scaleTarget, true);
                }
            }
        }

        // Both save routes use the same name scheme and end in the same state change; only the
        // callback type differs.
        if (needProcess) {
            String outputPath = new File(targetDir, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapCallbackAsync(originalBitmap, new ImgSizeCheckCallback(entity, checkCallback), outputPath);
        } else if (originalBitmap != null) {
            String outputPath = new File(targetDir, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapCallbackAsync(originalBitmap, new ImgSizeRetryCallback(entity, checkCallback), outputPath);
        } else {
            entity.isCheckImgSlideSize = true;
            checkCallback.onSizeChecked();
        }
    }

    public final String getPromptText() {
        return binding.inputText.getText().toString();
    }

    /**
     * Example: "" plus "1" gives "1", then "1" plus "2" gives "1,2".
     */
    public final String joinWithComma(String base, String addition) {
        if (TextUtils.isEmpty(base)) {
            return addition;
        }
        return base + "," + addition;
    }

    /**
     * Returns the first entry in videoParams, in list order, that is not yet size-checked, or null
     * when all are checked.
     */
    public final ImgCheckEntity findUncheckedImage() {
        for (ImgCheckEntity entity : videoParams.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Runs after each saved image and checks the next unchecked one, so images are handled one at
     * a time. When none remain and the UserManage feature switch is on, file size and the combined
     * aspect ratio are checked before startImageToVideo.
     */
    @Override
    public final void onSizeChecked() {
        ImgCheckEntity uncheckedImage = findUncheckedImage();
        if (uncheckedImage != null) {
            checkImageSize(uncheckedImage, this);
        } else {

            if (UserManage.isHailuoSwitchOn()) {
                boolean isValidSize = true;
                try {
                    for (ImgCheckEntity entity : videoParams.imgPathList) {
                        long originalSize = new File(entity.imgPath).length();
                        String sizeFormatted = Formatter.formatFileSize(fragmentActivity, originalSize);
                        // The formatted size is split at its space; for example "6.2 MB" gives 6.2
                        // and MB, which meets the 5 MB limit and triggers recompression.
                        String[] sizeParts = sizeFormatted.split(" ");
                        String sizeValue = sizeParts[0];
                        String sizeUnit = sizeParts[1];

                        BigDecimal sizeDecimalValue = CommonUtils.toBigDecimal(sizeValue);
                        BigDecimal sizeThreshold = new BigDecimal(5);
                        if (sizeDecimalValue.compareTo(sizeThreshold) >= 0 && sizeUnit.equalsIgnoreCase("MB")) {
                            // The compressed copy goes to a separate img directory and keeps the
                            // source file's extension.
                            String compressedOutputPath = FileUtils.getAppFilesDir(fragmentActivity, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(entity.imgPath);
                            String imgPath = entity.imgPath;
                            Bitmap rotatedBitmap = BitmapFactory.decodeFile(imgPath);
                            if (rotatedBitmap != null) {
                                int width = rotatedBitmap.getWidth();
                                int height = rotatedBitmap.getHeight();
                                Matrix matrix = new Matrix();
                                try {
                                    // 按 EXIF 方向（3/6/8）旋转 180/90/270 度
                                    int orientation = new ExifReader(imgPath).getAttributeInt(1, "Orientation");
                                    matrix.postRotate(orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180,
                                            width / 2.0F, height / 2.0F);
                                    rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The rotated bitmap is saved with saveCompressedJpeg(5000, ...), and
                            // the new file's size is measured the same way.
                            BitmapUtils.saveCompressedJpeg(5000, rotatedBitmap, compressedOutputPath);
                            long compressedSize = new File(compressedOutputPath).length();
                            String compSizeFormatted = Formatter.formatFileSize(fragmentActivity, compressedSize);
                            String[] compSizeParts = compSizeFormatted.split(" ");
                            String compSizeValue = compSizeParts[0];
                            String compSizeUnit = compSizeParts[1];
                            BigDecimal compSizeDecimal = CommonUtils.toBigDecimal(compSizeValue);
                            // A file still at 5 MB or more after compression stops the loop and
                            // refuses the request; otherwise the entity switches to the compressed
                            // file.
                            if (compSizeDecimal.compareTo(sizeThreshold) >= 0 && compSizeUnit.equalsIgnoreCase("MB")) {
                                isValidSize = false;
                                break;
                            } else {
                                entity.imgPath = compressedOutputPath;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in the loop counts as passing.
                    isValidSize = true;
                }
                if (!isValidSize) {
                    Toast.makeText(fragmentActivity, "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                int totalWidth = 0;
                int totalHeight = 0;
                // The combined ratio is checked only when both images are in the list; index 0
                // pairs with the left preview and index 1 with the right.
                if (videoParams.imgPathList.size() == 2) {
                    int[] leftDimensions = getImageDimensions(binding.leftImageView, videoParams.imgPathList.get(0).imgPath);
                    if (leftDimensions == null) {
                        Toast.makeText(fragmentActivity, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int leftWidth = leftDimensions[0] + 0;
                    int leftHeight = leftDimensions[1] + 0;
                    int[] rightDimensions = getImageDimensions(binding.rightImageView, videoParams.imgPathList.get(1).imgPath);
                    if (rightDimensions == null) {
                        Toast.makeText(fragmentActivity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BigDecimal rightHeightVal = CommonUtils.toBigDecimal(Integer.valueOf(rightDimensions[1]));
                    // A zero right height would make the division below impossible, so it is
                    // refused first.
                    if (rightHeightVal.compareTo(CommonUtils.toBigDecimal(Integer.valueOf(0))) == 0) {
                        Toast.makeText(fragmentActivity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The right width is scaled to the left height and the left width is added;
                    // for example, left 720×1280 and right 1080×1920 give 1080×1280/1920 = 720,
                    // plus 720 = 1440.
                    BigDecimal expandedRightWidth = CommonUtils.toBigDecimal(rightDimensions[0]).multiply(CommonUtils.toBigDecimal(leftHeight)).divide(rightHeightVal, 0, RoundingMode.HALF_UP).add(CommonUtils.toBigDecimal(leftWidth));
                    totalWidth = expandedRightWidth.intValue();
                    // The height is twice the left height, which is 2560 in the example.
                    totalHeight = leftHeight * 2;
                }
                if (totalHeight > 0) {
                    // The ratio is kept to two decimals: 1440/2560 = 0.5625 rounds to 0.56, which
                    // lies between 0.4 and 2.5 and passes. A ratio of 2.5 or more, or 0.4 or less,
                    // is refused.
                    BigDecimal ratioVal = CommonUtils.toBigDecimal(totalWidth)
                            .divide(CommonUtils.toBigDecimal(Integer.valueOf(totalHeight)), 2, RoundingMode.HALF_UP);
                    Objects.toString(ratioVal);
                    if (ratioVal.compareTo(CommonUtils.toBigDecimal(Double.valueOf(2.5))) >= 0 || ratioVal.compareTo(CommonUtils.toBigDecimal(Double.valueOf(0.4))) <= 0) {
                        Toast.makeText(fragmentActivity, "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Reached when the feature switch is off or every check passed.
            viewModel.startImageToVideo(videoParams);
        }
    }

    /**
     * With the input focused, the focus is dropped, printing stops and polling ends. Otherwise,
     * while printing continues, it reschedules itself in one second, and removing any pending
     * message first keeps only one retry queued.
     */
    public final void retryHideKeyboard() {
        if (binding.inputText.hasFocus()) {
            binding.inputText.clearFocus();
            if (binding.inputText.isPrinting) {
                binding.inputText.stopPrinting();
            } else {
                binding.inputText.stopPrinting();
            }
            return;
        }
        if (!binding.inputText.isPrinting) {
            return;
        }
        uiHandler.removeMessages(12251042);
        uiHandler.sendEmptyMessageDelayed(12251042, 1000L);
    }

    /**
     * Builds a fresh request by one of three routes: reuse a matching history task, reuse a
     * matching inspiration, or send both chosen images. Any listed images go through the
     * size-check chain; with none listed, the task starts at once.
     */
    public final void submitVideoGeneration() {
        videoParams = new ImageToVideoPatam();
        videoParams.videoType = 2;
        videoParams.isHD = 0;
        videoParams.aspectRatio = "";
        // isGuru is 1 whenever the switch is off; with the switch on, it follows dsModeEnabled.
        videoParams.isGuru = !UserManage.isHailuoSwitchOn() ? 1 : (dsModeEnabled ? 1 : 0);
        // 100/100 at one decimal, so cfg is always "1.0".
        String cfgValue = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        String promptText = stripWhitespace(getPromptText());

        videoParams.cfg = cfgValue;
        videoParams.prompt = promptText;
        videoParams.videoMode = 1;

        boolean historyHandled = false;
        // History route: at least one side still equals the task's image. Only the sides that
        // differ are listed and flagged; for example, a new right image gives newImgFlag "2" and
        // one entry.
        if (historyItem != null
                && (leftImagePath.equals(historyItem.firstImageUrl) || rightImagePath.equals(historyItem.twoImageUrl))) {
            String newImgFlag = "";
            ArrayList<String> newImages = new ArrayList<>();
            if (!leftImagePath.equals(historyItem.firstImageUrl)) {
                newImgFlag = joinWithComma(newImgFlag, "1");
                newImages.add(leftImagePath);
            }
            if (!rightImagePath.equals(historyItem.twoImageUrl)) {
                newImgFlag = joinWithComma(newImgFlag, "2");
                newImages.add(rightImagePath);
            }
            videoParams.newImgFlag = newImgFlag;
            videoParams.sameId = historyItem.id;
            if (newImages.size() > 0) {
                for (String imgUrl : newImages) {
                    ImgCheckEntity imgEntity = new ImgCheckEntity();
                    imgEntity.imgPath = imgUrl;
                    videoParams.imgPathList.add(imgEntity);
                }
            }
            // With no differing image nothing needs a size check, so the task starts directly.
            if (videoParams.imgPathList.size() > 0) {
                ImgCheckEntity uncheckedEntity = findUncheckedImage();
                checkImageSize(uncheckedEntity, this);
            } else {
                viewModel.startImageToVideo(videoParams);
            }
            historyHandled = true;
        }
        if (historyHandled) {
            return;
        }

        boolean inspirationHandled = false;
        int recommendId = 0;
        String newImgFlag = "";
        ArrayList<String> newImages = new ArrayList<>();
        // The inspiration route needs exactly two images in allImg and at least one side still
        // matching; its id becomes recommendId.
        if (selectedInspiration != null && selectedInspiration.allImg != null && selectedInspiration.allImg.size() == 2
                && (leftImagePath.equals(selectedInspiration.allImg.get(0)) || rightImagePath.equals(selectedInspiration.allImg.get(1)))) {
            recommendId = selectedInspiration.id;
            if (!leftImagePath.equals(selectedInspiration.allImg.get(0))) {
                newImgFlag = joinWithComma(newImgFlag, "1");
                newImages.add(leftImagePath);
            }
            if (!rightImagePath.equals(selectedInspiration.allImg.get(1))) {
                newImgFlag = joinWithComma(newImgFlag, "2");
                newImages.add(rightImagePath);
            }
        }
        videoParams.recommendId = recommendId;
        videoParams.newImgFlag = newImgFlag;
        if (recommendId > 0) {
            if (newImages.size() > 0) {
                for (String imgUrl : newImages) {
                    ImgCheckEntity imgEntity = new ImgCheckEntity();
                    imgEntity.imgPath = imgUrl;
                    videoParams.imgPathList.add(imgEntity);
                }
            }
        } else if (!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath)) {
            // When no route matches, both sides must be filled; otherwise the user is asked to
            // pick album images and nothing is sent.
            ImgCheckEntity leftEntity = new ImgCheckEntity();
            leftEntity.imgPath = leftImagePath;
            ImgCheckEntity rightEntity = new ImgCheckEntity();
            rightEntity.imgPath = rightImagePath;
            videoParams.imgPathList.add(leftEntity);
            videoParams.imgPathList.add(rightEntity);
        } else {
            Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The function name sets the mode. Only two-image mode with both paths and the raw input
        // text equal to the stored values qualifies; the unstripped text is what gets compared.
        if (inspirationResult != null) {
            int videoType = 1;
            if (inspirationResult.getFunctionName().equals("双图模式")) {
                videoType = 2;
            } else if (inspirationResult.getFunctionName().equals("三图模式")) {
                videoType = 3;
            }
            if (videoType == 2
                    && inspirationResult.getThreeImgPhonePath().size() == 2
                    && leftImagePath.equals(inspirationResult.getThreeImgPhonePath().get(0))
                    && rightImagePath.equals(inspirationResult.getThreeImgPhonePath().get(1))
                    && binding.inputText.getText().toString().equals(inspirationResult.getPrompts())) {
                // An exact match sends sameId2 and starts right away, without size checks.
                videoParams.sameId2 = inspirationResult.getSameId();
                viewModel.startImageToVideo(videoParams);
                inspirationHandled = true;
            }
        }
        if (inspirationHandled) {
            return;
        }

        if (videoParams.imgPathList.size() > 0) {
            ImgCheckEntity uncheckedEntity = findUncheckedImage();
            checkImageSize(uncheckedEntity, this);
        } else {
            viewModel.startImageToVideo(videoParams);
        }
    }

    /**
     * Uses the same 1024 px cap as checkImageSize, but saves only a downscaled image;
     * PicSelectCallback then points the side at the copy and reloads the preview. An image within
     * bounds, or one that fails to decode, is previewed straight from the source path.
     */
    public final void compressAndShowPreview(String sourcePath, PicLayout layoutType) {
        long timestamp = System.currentTimeMillis();
        String targetDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");
        int scaleTarget = 1024;
        boolean needProcess = false;
        Bitmap originalBitmap = BitmapFactory.decodeFile(sourcePath);
        if (originalBitmap != null) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            if (width > height) {
                if (width > scaleTarget) {
                    needProcess = true;
                    float scaleFactor = (float) scaleTarget / (float) width;
                    int newHeight = (int) ((float) height * scaleFactor);
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, scaleTarget, newHeight, true);
                }
            } else {
                if (height > scaleTarget) {
                    needProcess = true;
                    float scaleFactor = (float) scaleTarget / (float) height;
                    int newWidth = (int) ((float) width * scaleFactor);
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, scaleTarget, true);
                }
            }
        }

        if (needProcess) {
            String outputPath = new File(targetDir, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapCallbackAsync(originalBitmap, new PicSelectCallback(this, layoutType, sourcePath), outputPath);
        } else {
            if (layoutType == PicLayout.DoubleLeft) {
                ImageLoader.loadImage(fragmentActivity, binding.leftImageView, sourcePath, DimenUtils.dp(168), calcPreviewWidth());
            }
            if (layoutType == PicLayout.DoubleRight) {
                ImageLoader.loadImage(fragmentActivity, binding.rightImageView, sourcePath, DimenUtils.dp(168), calcPreviewWidth());
            }
        }
    }

    /**
     * Half of the screen width minus 33 dp; for example, a 1080 px screen where dp(33) is 99 px
     * gives (1080 − 99) / 2 = 490 by integer division.
     */
    public final int calcPreviewWidth() {
        return (CommonUtils.getScreenWidth(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dp(33)) / 2;
    }

    /**
     * Every chunk hides the loading view, and a null or final chunk clears isSubmitting so the
     * make button works again. The display work runs on the UI thread: the print callback is made
     * once, the chunk is appended and printed, and retryHideKeyboard starts polling.
     */
    @Override
    public final void onStreamResult(AiDoubaoChatStreamResult chatStreamResult) {
        hideLoading();
        if (chatStreamResult == null) {
            isSubmitting = false;
            return;
        }
        if (chatStreamResult.isEnd) {
            isSubmitting = false;
        }
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (printCallback == null) {
                    printCallback = new QuateTorPrinterEditText.PrintCallback() {
                        @Override
                        public void onPrintStart() {
                            // When printing starts, the edit area scrolls to the bottom, the caret
                            // moves to the end and input is disabled.
                            binding.editScrollView.fullScroll(View.FOCUS_DOWN);
                            binding.inputText.setSelection(binding.inputText.getText().toString().length());
                            binding.inputText.setEnabled(false);
                        }

                        @Override
                        public void onPrintEnd() {
                        }
                    };
                    binding.inputText.setOnPrintCallback(printCallback);
                }
                binding.inputText.appendResult(chatStreamResult);
                binding.inputText.startPrinting();
                retryHideKeyboard();
            }
        });
    }

    /**
     * Returns the file's pixel size from a bounds-only decode, with width and height swapped when
     * needed to match the orientation of the bitmap shown in the view. It returns null with a
     * toast when the view has no drawable. Example: shown at 768×1024 with file bounds 4000×3000,
     * the result is 3000×4000.
     */
    public final int[] getImageDimensions(ImageView imageView, String filePath) {
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable == null) {
            Toast.makeText(fragmentActivity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
            return null;
        }
        Bitmap displayedBitmap = drawable.getBitmap();
        int displayWidth = displayedBitmap.getWidth();
        int displayHeight = displayedBitmap.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        int resultWidth = originalWidth;
        int resultHeight = originalHeight;

        if (displayWidth > displayHeight && resultWidth < resultHeight) {
            resultWidth = originalHeight;
            resultHeight = originalWidth;
        }
        if (displayWidth < displayHeight && resultWidth > resultHeight) {
            resultWidth = originalHeight;
            resultHeight = originalWidth;
        }

        return new int[]{resultWidth, resultHeight};
    }

    /**
     * Uses the same one-entry-per-call scheme as uploadPicWithPrompt, but feeds submitWithImages.
     * The constant 2 goes to its picTotal parameter, and this method's picTotal goes to its size,
     * the count it waits for.
     */
    public final void uploadPicIfNeeded(String md5Key, String mImagePath, ArrayList<String> picList, int picTotal, boolean autoGenerate) {
        if (isHttpUrl(mImagePath)) {
            picList.add(mImagePath);
            submitWithImages(autoGenerate, 2, picTotal, picList);
            return;
        }
        String cachedUrl = PicCdnCacheUtils.getCachedCdnUrl(md5Key);
        if (!TextUtils.isEmpty(cachedUrl)) {
            picList.add(cachedUrl);
            submitWithImages(autoGenerate, 2, picTotal, picList);
            return;
        }
        TOSUploadUtils.uploadImage(mImagePath, new VideoUploadCallback(this, md5Key, picList, picTotal, autoGenerate));
    }

    /**
     * Waits until size entries are in. Failed uploads appear as "upload_error". The request still
     * goes out if at least one entry is a URL, and only the URLs are passed.
     */
    public final void submitWithImages(boolean isGenerate, int picTotal, int size, List<String> cdnUrls) {
        if (cdnUrls.size() == size) {
            if (!cdnUrls.contains("upload_error")) {
                // isGenerate chooses the streamed request, shown with a loading view, whose chunks
                // arrive in onStreamResult; otherwise a plain fetch is made.
                if (isGenerate) {
                    showLoading();
                    viewModel.streamRandomInspiration(picTotal, cdnUrls, this);
                } else {
                    viewModel.fetchRandomInspiration(picTotal, cdnUrls);
                }
            } else {
                ArrayList<String> validUrls = new ArrayList<>();
                for (String url : cdnUrls) {
                    if (isHttpUrl(url)) {
                        validUrls.add(url);
                    }
                }
                if (validUrls.size() > 0) {
                    if (isGenerate) {
                        showLoading();
                        viewModel.streamRandomInspiration(picTotal, validUrls, this);
                    } else {
                        viewModel.fetchRandomInspiration(picTotal, validUrls);
                    }
                } else {
                    // With no usable URL nothing is sent, and isSubmitting is cleared so the
                    // button can be used again.
                    isSubmitting = false;
                }
            }
        }
    }
}

/*
 * Collects up to three images (left, middle and an optional right slot) and a text prompt, and
 * turns them into an image-to-video request; it also offers cropping, a streamed random prompt and
 * function recommendations. Picked or restored images go into the three path fields, and their
 * file MD5s go into picAttribute. Submitting uploads each non-empty slot, using the MD5 as a CDN
 * cache key, and a shared URL list fires the view-model call once every slot has reported.
 * onSizeChosen builds imageToVideoParam, then compressImagesForCheck and onImageChecked walk its
 * image list before startImageToVideo. initView must run before any click or picker callback.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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

import views.ViewLookup;

import callback.ImgVideoActionListener;
import callback.StreamResultListener;

import contract.LauncherOptions;
import contracts.ResultOptions;

import databinding.AiImgVideoThreeBinding;

import dialog.ReferenceDialog;

import app.dallavo.make.DispatchRunnable;

import app.ai.callback.AiViewModelFactory;

import imgvideo.adapter.SizeAdapter;
import imgvideo.adapter.VideoIdeaAdapter;

import json.JsonParser;

import app.AppLifecycleManager;

import callback.ImageCheckListener;
import listener.OnVideoSelectedListener;

import app.ai.model.AiFunction;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;

import size.SizeItem;

import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.entities.ImgVideoSelectPicParam;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.PicAttributeEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.ui.CropImageActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PicCdnCacheUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;
import com.tormetra.libimgvideo.entities.MakeVideoBtnBean;
import com.tormetra.libimgvideo.pop.PopBigPhoto;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;
import com.tormetra.libimgvideo.pop.PopThreeChooseSize;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;
import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

import java.io.File;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * The fragment is the listener for its own views, the album picker, the popups, the stream client
 * and the history presenter. These callbacks share the slot path fields, so a rule changed for one
 * slot usually has to be copied to its left, middle and right twins.
 */
public class AiImgVideoTripleFragment extends BaseFragment<BasePresenter> implements Contact.UserInfoDataView, OnVideoSelectedListener, ImgVideoActionListener, ReferenceDialog.Callback, VideoIdeaAdapter.OnIdeaClickListener, ImageCheckListener, Contact.ImgVideoHistoryDataView, PopThreeChooseSize.SizeChooseListener, PopVideoMakingRemind.ConfirmListener, StreamResultListener, PopRemindFunRemind.FunRemindListener {

    public static final int DEFAULT_INDEX;

    /**
     * Runs on the main looper and acts only on the one message code that triggers checkInputFocus.
     * checkInputFocus posts that code again after one second while the prompt field has no focus,
     * so once started the check repeats until focus appears. onDestroy drops every pending message
     * and runnable.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12251103) {
                checkInputFocus();
            }
        }
    };
    /**
     * Set in initView; onClick dereferences it for the left album button, so clicks must not
     * arrive before initView.
     */
    public FunnelEventReporter eventTracker;
    /**
     * An empty or null path means the slot is empty. A value starting with http is used as-is by
     * the upload helpers; any other value is treated as a local file and uploaded. Paths start as
     * null, and TextUtils.isEmpty treats null and "" the same.
     */
    public String leftImagePath, middleImagePath, rightImagePath;

    /**
     * Replaced with a new object on every onSizeChosen call, then read by findPendingImage and
     * onImageChecked until the check chain ends in startImageToVideo.
     */
    public ImageToVideoPatam imageToVideoParam;

    /**
     * Created in initView; refreshButtonState and onHistoryRefresh read its items without a null
     * check, so they depend on initView having run.
     */
    public VideoIdeaAdapter lingganAdapter;
    /**
     * Holds each slot's file MD5 and path. The MD5 is the key the upload helpers use to look up a
     * cached CDN URL, so every place that assigns a local path to a slot also recomputes the
     * matching MD5.
     */
    public PicAttributeEntity picAttribute;
    public AiInspirationDetailEntity.ResultBean inspirationDetail; //从灵感列表进入 实体类对象
    public ImgVideoStateViewModel inspirationViewModel;//ViewModel ,用来发送通知给父布局
    public ImgVideoHistoryPresenter makeVideoPresenter;
    /**
     * Set by applyInspiration. openCropPage and onSizeChosen compare the current slot paths
     * against its allImg list to tell which images the user has replaced.
     */
    public InspirationListDTO selectedInspiration;
    public PopMaterialVideoV2 materialVideoPopup;
    public AiImgVideoHistoryEntity.ListDTO historyItem;//生成视频记录实体类
    public boolean hasLoaded; //数据是否已经加载了
    public PopRemindFunRemind funRemindPopup;
    /**
     * Slot index of the album button tapped while permission was missing: 0 left, 1 middle, 2
     * right. It is written only when checkAlbumPermission returns true.
     */
    public int pendingUploadSlot = 0;
    /**
     * albumLauncher goes to the permission request in checkAlbumPermission; cropLauncher is
     * launched by openCropPage. Both are registered once in initView, each with its own callback
     * object.
     */
    public androidx.activity.result.ActivityResultLauncher albumLauncher;
    public androidx.activity.result.ActivityResultLauncher cropLauncher;
    /**
     * A new popup is built on every showBigPhoto call, so this field only holds the most recent
     * one.
     */
    public PopBigPhoto bigPhotoPopup;
    /**
     * Created lazily on first use in onImgVideoHistoryResult and reused afterwards.
     */
    public PopVideoMakingRemind makingRemindPopup;
    /**
     * Built on the first stream chunk and kept, so the printer callback is attached to the field
     * only once.
     */
    public QuateTorPrinterEditText.PrintCallback printCallback;
    /**
     * Set true when a random-prompt request starts from the tvAiDes button. It is reset when the
     * stream ends, when the stream returns null, or when no image produced a usable URL. It blocks
     * a second request while one is running.
     */
    public boolean isUploading = false;  //是否正在提交
    public AiImgVideoBViewModel viewModel;
    public ImgToVideoConfigResultV4Entity videoConfig; //显示视频大小弹窗需要的
    /**
     * Assigned in inflateView only after every required child view is found; all other methods
     * assume it is non-null.
     */
    public AiImgVideoThreeBinding binding;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * One handler serves every clickable view. It dispatches by comparing v by identity against
     * the binding fields that initView registers.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.selectThirdLeftAlbumBtn) {
            if (ClickUtils.isFastClick(v)) return;   //防快速点击
            PlaybackStats.hideKeyboard(binding.printText);

            // The stored upload counter is increased before the permission check, so it counts
            // taps even when the picker never opens.
            ConfigPreferences.setImgUploadNum(ConfigPreferences.getPreferences().getInt("img_upload_num", 0) + 1);
            // A true result means a permission request or settings tip was just shown. The tapped
            // slot is remembered and the picker is not opened on this tap.
            if (checkAlbumPermission()) {
                pendingUploadSlot = 0;
                return;
            }
            eventTracker.reportFunnelEvent(1, FunnelEventReporter.funnelId1936);
            eventTracker.reportFunnelEvent(1, FunnelEventReporter.funnelId1937);
            // The slot's type id travels to the picker as JSON. onVideoSelected parses the JSON it
            // gets back and uses that id to decide which slot receives the picked file.
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.ThirdLeft.id;
            // isCrop is false here because cropping is a separate step through the per-slot crop
            // buttons and openCropPage.
            param.isCrop = false;
            String str = JsonParser.toJson(param);
            SelectPictureActivity.startWithParam(fragmentActivity, str, HomeTab.AI_IMG_VIDEO.id, this);

        } else if (v == binding.selectThirdMiddleAlbumBtn) {
            if (ClickUtils.isFastClick(v)) return;   //防快速点击

            PlaybackStats.hideKeyboard(binding.printText);

            ConfigPreferences.setImgUploadNum(ConfigPreferences.getPreferences().getInt("img_upload_num", 0) + 1);
            if (checkAlbumPermission()) {
                pendingUploadSlot = 1;
                return;
            }
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.ThirdMiddle.id;
            param.isCrop = false;
            String str = JsonParser.toJson(param);
            SelectPictureActivity.startWithParam(fragmentActivity, str, HomeTab.AI_IMG_VIDEO.id, this);


        } else if (v == binding.selectThirdRightAlbumBtn) {
            if (ClickUtils.isFastClick(v)) return;   //防快速点击

            PlaybackStats.hideKeyboard(binding.printText);

            ConfigPreferences.setImgUploadNum(ConfigPreferences.getPreferences().getInt("img_upload_num", 0) + 1);
            if (checkAlbumPermission()) {
                pendingUploadSlot = 2;
                return;
            }
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = PicLayout.ThirdRight.id;
            param.isCrop = false;
            String str = JsonParser.toJson(param);
            SelectPictureActivity.startWithParam(fragmentActivity, str, HomeTab.AI_IMG_VIDEO.id, this);


        } else if (v == binding.thirdLeftCancelChoose) {
            // Clears the left slot. The stored MD5 in picAttribute is left as it is and is
            // replaced the next time a file is picked for this slot. updateLeftImageView(0) brings
            // back the album button and turns the submit state off.
            leftImagePath = "";
            binding.thirdLeftChooseLocal.setImageResource(0);
            updateLeftImageView(0);

        } else if (v == binding.thirdMiddleCancelChoose) {
            middleImagePath = "";
            binding.thirdMiddleChooseLocal.setImageResource(0);
            updateMiddleImageView(0);

        } else if (v == binding.thirdRightCancelChoose) {
            // The right slot is optional, so clearing it recomputes the submit state from left and
            // middle instead of forcing it off.
            clearThirdImage();

        } else if (v == binding.thirdLeftChooseLocal) {
            // Tapping a preview opens the full-size viewer on the slot's current path, whether it
            // is local or a URL.
            showBigPhoto(leftImagePath);
        } else if (v == binding.thirdMiddleChooseLocal) {
            showBigPhoto(middleImagePath);

        } else if (v == binding.thirdRightChooseLocal) {
            showBigPhoto(rightImagePath);

        } else if (v == binding.clearEdit) {
            binding.printText.setText("");

        } else if (v == binding.threeLeftCrop) {
            // Cropping needs an image in the tapped slot; openCropPage sends all three slot paths
            // either way.
            if (TextUtils.isEmpty(leftImagePath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            openCropPage(PicLayout.ThirdLeft.id);
        } else if (v == binding.threeMiddleCrop) {
            if (TextUtils.isEmpty(middleImagePath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            openCropPage(PicLayout.ThirdMiddle.id);
        } else if (v == binding.threeRightCrop) {
            if (TextUtils.isEmpty(rightImagePath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            openCropPage(PicLayout.ThirdRight.id);

        } else if (v == binding.tvAiDes) {
            boolean hasImage = !TextUtils.isEmpty(leftImagePath) ||
                    !TextUtils.isEmpty(middleImagePath) || !TextUtils.isEmpty(rightImagePath);
            if (!hasImage) {
                Toast.makeText(fragmentActivity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                return;
            }

            Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
            // When FuncAccessGate.checkFuncUsable returns true, the tap ends here and nothing is
            // uploaded or recorded.
            if (FuncAccessGate.checkFuncUsable(UserManage.funcIdP)) {
                return;
            }
            // When a pay prompt is due, the host application opens its login-first page with an
            // empty intent, and no request is made.
            if (UserManage.shouldShowPayPrompt()) {
                Intent intent = new Intent();
                AppNavigator.AppHost host = AppNavigator.getInstance().host;
                Context hostContext = getContext();
                ((IApplication) host).openLoginFirst(hostContext, intent);
                return;
            }
            if (isUploading) return;
            // Stopping the printer and emptying the field before the request lets the streamed
            // text start from a blank prompt.
            binding.printText.stopPrinting();
            binding.printText.setText("");
            isUploading = true; //为true
            // The use time is recorded only after the gates and the duplicate-request guard have
            // passed.
            UserManage.recordFuncUseTime(UserManage.funcIdP);
            // 收集所有已选图片路径
            ArrayList<String> imagePathList = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) imagePathList.add(leftImagePath);
            if (!TextUtils.isEmpty(middleImagePath)) imagePathList.add(middleImagePath);
            if (!TextUtils.isEmpty(rightImagePath)) imagePathList.add(rightImagePath);
            // total is the number of non-empty slots, and each upload call carries it, so
            // uploadOrSubmit waits until that many URLs have arrived. Example: left and right set,
            // middle empty gives total 2. If the left URL is cached it is added at once, but 1 is
            // not 2, so nothing is sent; the request goes out when the right upload adds the
            // second entry.
            int total = imagePathList.size();
            ArrayList<String> uploadedUrls = new ArrayList<>();
            // 逐张上传，检查MD5缓存
            if (!TextUtils.isEmpty(leftImagePath)) {
                // The true flag selects the streaming path, so uploadOrSubmit calls
                // streamRandomInspiration with this fragment as the listener for onStreamResult.
                uploadImageIfNeeded(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, total, true);
            }
            if (!TextUtils.isEmpty(middleImagePath)) {
                uploadImageIfNeeded(picAttribute.originalMiddlePicMD5, middleImagePath, uploadedUrls, total, true);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                uploadImageIfNeeded(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, total, true);
            }
        }
    }

    @Override
    public final void onImgVideoHistoryResult(int status, AiImgVideoHistoryEntity entity, int code, String message) {
        if (status == 0) {
            fragmentActivity.runOnUiThread(new DispatchRunnable(13, this));
            return;
        }
        // The stored id is reset to 0 first, then set to the id of the first list item that is
        // inline or born. The break keeps only that first match, so a stale id from an earlier
        // query does not survive.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO item : entity.list) {
            if (item.getIsInline() || item.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(item.id);
                break;
            }
        }
        // While any item is still inline or born, the reminder popup is shown instead of the size
        // popup, and this fragment receives its confirmation in onConfirm.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (makingRemindPopup == null) {
                makingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
            }
            PopVideoMakingRemind remind = makingRemindPopup;
            remind.listener = this;
            remind.showPopupWindow();
            return;
        }
        showSizePopup();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity entity, String accessToken, int code, int errorCode) {
        refreshButtonState();
    }

    public final String getPromptText() {
        return binding.printText.getText().toString();
    }

    public final boolean isHttpUrl(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    @Override
    public final void refreshButtonState() {
        needsRefresh = true;
        // Submitting needs the left and middle slots; the right slot never affects this state.
        updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));

        // The previews are only restarted when the idea list has items, because
        // scrollRecyclerWhenReady keeps retrying until the RecyclerView has child views.
        if (lingganAdapter.items.size() > 0) {
            scrollRecyclerWhenReady();

        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup root) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_img_video_three, null, false);
        int id;
        // 依次查找必需的子View，缺少任何一个就跳出并在下面报错
        lookup:
        {
            id = R.id.ai_box_printer;
            QuateTorPrinterEditText printText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(id, view);
            if (printText == null) break lookup;
            // The root is cast to ConstraintLayout without a check, so the layout's root element
            // has to stay a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            id = R.id.c_linggan_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.c_single_edit_view;
            ConstraintLayout cSingleEditView = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (cSingleEditView == null) break lookup;
            id = R.id.c_third_left_m;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.c_third_middle_m;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.c_third_right_m;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.clear_edit;
            ConstraintLayout clearEdit = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (clearEdit == null) break lookup;
            id = R.id.img_clear;
            if ((ImageView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollView = (NestedScrollView) ViewLookup.findChildViewById(id, view);
            if (imgVideoScrollView == null) break lookup;
            id = R.id.linggan_eidt_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.linggan_mgr;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.linggan_rv;
            RecyclerView lingganRv = (RecyclerView) ViewLookup.findChildViewById(id, view);
            if (lingganRv == null) break lookup;
            id = R.id.linggan_view;
            ConstraintLayout lingganView = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (lingganView == null) break lookup;
            id = R.id.r_linggan;
            if ((RelativeLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.scroll_edit;
            NestedScrollView scrollEdit = (NestedScrollView) ViewLookup.findChildViewById(id, view);
            if (scrollEdit == null) break lookup;
            id = R.id.select_third_left_album_btn;
            ConstraintLayout selectThirdLeftAlbumBtn = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (selectThirdLeftAlbumBtn == null) break lookup;
            id = R.id.select_third_left_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.select_third_middle_album_btn;
            ConstraintLayout selectThirdMiddleAlbumBtn = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (selectThirdMiddleAlbumBtn == null) break lookup;
            id = R.id.select_third_middle_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.select_third_right_album_btn;
            ConstraintLayout selectThirdRightAlbumBtn = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (selectThirdRightAlbumBtn == null) break lookup;
            id = R.id.select_third_right_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.sv_linggan;
            CustomHorizontalScrollView svLinggan = (CustomHorizontalScrollView) ViewLookup.findChildViewById(id, view);
            if (svLinggan == null) break lookup;
            id = R.id.third_img_upload_view;
            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_left_img_cancel_choose;
            ImageView thirdLeftCancelChoose = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdLeftCancelChoose == null) break lookup;
            id = R.id.third_left_img_choose_local;
            ImageView thirdLeftChooseLocal = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdLeftChooseLocal == null) break lookup;
            id = R.id.third_left_img_select;
            if ((ImageView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_left_select_album_btn_sm;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_left_show_local_view;
            ConstraintLayout thirdLeftShowLocalView = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (thirdLeftShowLocalView == null) break lookup;
            id = R.id.third_left_violation;
            TextView thirdLeftViolation = (TextView) ViewLookup.findChildViewById(id, view);
            if (thirdLeftViolation == null) break lookup;
            id = R.id.third_m_right_upload_line;
            if (ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_middle_img_cancel_choose;
            ImageView thirdMiddleCancelChoose = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdMiddleCancelChoose == null) break lookup;
            id = R.id.third_middle_img_choose_local;
            ImageView thirdMiddleChooseLocal = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdMiddleChooseLocal == null) break lookup;
            id = R.id.third_middle_img_select;
            if ((ImageView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_middle_select_album_btn_sm;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_middle_show_local_view;
            ConstraintLayout thirdMiddleShowLocalView = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (thirdMiddleShowLocalView == null) break lookup;
            id = R.id.third_middle_violation;
            TextView thirdMiddleViolation = (TextView) ViewLookup.findChildViewById(id, view);
            if (thirdMiddleViolation == null) break lookup;
            id = R.id.third_right_img_cancel_choose;
            ImageView thirdRightCancelChoose = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdRightCancelChoose == null) break lookup;
            id = R.id.third_right_img_choose_local;
            ImageView thirdRightChooseLocal = (ImageView) ViewLookup.findChildViewById(id, view);
            if (thirdRightChooseLocal == null) break lookup;
            id = R.id.third_right_img_select;
            if ((ImageView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_right_select_album_btn_sm;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.third_right_show_local_view;
            ConstraintLayout thirdRightShowLocalView = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (thirdRightShowLocalView == null) break lookup;
            id = R.id.third_right_violation;
            TextView thirdRightViolation = (TextView) ViewLookup.findChildViewById(id, view);
            if (thirdRightViolation == null) break lookup;
            id = R.id.third_upload_line;
            if (ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.three_left_crop;
            View threeLeftCrop = ViewLookup.findChildViewById(id, view);
            if (threeLeftCrop == null) break lookup;
            id = R.id.three_middle_crop;
            View threeMiddleCrop = ViewLookup.findChildViewById(id, view);
            if (threeMiddleCrop == null) break lookup;
            id = R.id.three_right_crop;
            View threeRightCrop = ViewLookup.findChildViewById(id, view);
            if (threeRightCrop == null) break lookup;
            id = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvAiDes == null) break lookup;
            id = R.id.tv_clear;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_cyms;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_fbt;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_hint_content;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_linggan_title;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_third_left_crop;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_third_middle_crop;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_third_right_crop;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) break lookup;
            id = R.id.tv_words;
            TextView tvWords = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvWords == null) break lookup;
            id = R.id.v_bottom;
            View vBottom = ViewLookup.findChildViewById(id, view);
            if (vBottom == null) break lookup;
            id = R.id.v_ms_bg;
            if (ViewLookup.findChildViewById(id, view) == null) break lookup;
            // Reached only when every lookup above succeeded, so the binding never holds a null
            // view.
            binding = new AiImgVideoThreeBinding(rootLayout, printText, cSingleEditView,
                    clearEdit, imgVideoScrollView, lingganRv, lingganView, scrollEdit,
                    selectThirdLeftAlbumBtn, selectThirdMiddleAlbumBtn, selectThirdRightAlbumBtn, svLinggan, thirdLeftCancelChoose,
                    thirdLeftChooseLocal, thirdLeftShowLocalView, thirdLeftViolation, thirdMiddleCancelChoose, thirdMiddleChooseLocal,
                    thirdMiddleShowLocalView, thirdMiddleViolation, thirdRightCancelChoose, thirdRightChooseLocal,
                    thirdRightShowLocalView, thirdRightViolation, threeLeftCrop, threeMiddleCrop,
                    threeRightCrop, tvAiDes, tvWords, vBottom);
            return binding.root;
        }
        // id is the id of the lookup that failed, so the exception names the exact missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        eventTracker = FunnelEventReporter.getInstance();
        picAttribute = new PicAttributeEntity();
        hasLoaded = true;
        // Under the inspiration audit flag the idea section is hidden, and scrollRecyclerWhenReady
        // checks the same flag so it does not try to play hidden previews.
        if (UserManage.shouldShowAudit(AuditWay.LingGan)) {
            binding.lingganView.setVisibility(View.GONE);
        }
        LauncherOptions launcherOptions = new LauncherOptions();
        // Permission results go to MediaPermissionCallback; crop results from openCropPage go to
        // CropResultCallback.
        albumLauncher = registerForActivityResult(launcherOptions, new MediaPermissionCallback(this));
        ResultOptions resultOptions = new ResultOptions();
        cropLauncher = registerForActivityResult(resultOptions, new CropResultCallback(this));
        //初始化灵感列表
        lingganAdapter = new VideoIdeaAdapter(fragmentActivity, this);
        // The idea list scrolls sideways, and the outer custom scroll view gets its own listener
        // below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.lingganRv.setLayoutManager(layoutManager);
        binding.lingganRv.setAdapter(lingganAdapter);
        binding.svLinggan.setOnScrollListener(new HomeScrollListener(this));

        // ImgVideoStateViewModel comes from an activity-scoped provider, so its LiveData is shared
        // with the parent page. AiImgVideoBViewModel is scoped to this fragment and holds this
        // screen's requests and results.
        ViewModelProvider provider = new ViewModelProvider(getActivity(), new AiViewModelFactory());
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiImgVideoBViewModel.class);
        inspirationViewModel = provider.get(ImgVideoStateViewModel.class);
        // Observers on activity-scoped data use this fragment as owner, so they are removed when
        // this fragment is destroyed.
        inspirationViewModel.descText.observe(this, new ImgToVideoThreeRefObserver(this));
        inspirationViewModel.errorText.observe(this, new GenerateVideoClickObserver(this));
        inspirationViewModel.actionText.observe(this, new ReloadObserver(this));
        inspirationViewModel.iconText.observe(this, new ThreeImageHistoryObserver(this));
        inspirationViewModel.nameText.observe(this, new InspirationDetailObserver2(this));
        inspirationViewModel.checkedFlag.observe(this, new BooleanObserver(this));
        // The fragment-scoped model carries loading state, generation results, random inspiration,
        // recommendations and chat results back to this fragment.
        viewModel.loading.observe(this, new LoadingStateObserver4(this));
        viewModel.useResult.observe(this, new MakeVideoResultObserver(this));
        inspirationViewModel.saveText.observe(this, new TextCopyObserver(this));
        viewModel.inspirationResult.observe(this, new ParamListObserver(this));
        viewModel.recommendResult.observe(this, new FunRemindObserver(this));
        viewModel.chatResult.observe(this, new ImgVideoRemindIdObserver(this));


        // The custom edit text is made editable here; onPrintStart disables it while streamed text
        // is printing.
        binding.printText.setWidgetEditable(true);
        binding.clearEdit.setOnClickListener(this);
        binding.selectThirdLeftAlbumBtn.setOnClickListener(this);
        binding.selectThirdMiddleAlbumBtn.setOnClickListener(this);
        binding.selectThirdRightAlbumBtn.setOnClickListener(this);

        binding.thirdLeftCancelChoose.setOnClickListener(this);
        binding.thirdMiddleCancelChoose.setOnClickListener(this);
        binding.thirdRightCancelChoose.setOnClickListener(this);
        binding.thirdLeftChooseLocal.setOnClickListener(this);
        binding.thirdMiddleChooseLocal.setOnClickListener(this);
        binding.thirdRightChooseLocal.setOnClickListener(this);

        binding.threeLeftCrop.setOnClickListener(this);
        binding.threeMiddleCrop.setOnClickListener(this);
        binding.threeRightCrop.setOnClickListener(this);

        binding.tvAiDes.setOnClickListener(this);
        // The watcher reacts to every edit of the prompt field.
        binding.printText.addTextChangedListener(new InputLengthWatcher(this));

        // The history presenter reports back to onImgVideoHistoryResult, which submitGeneration
        // relies on when an inline or born id is stored.
        makeVideoPresenter = new ImgVideoHistoryPresenter(this);

        ConstraintLayout rootLayout = binding.root;
        // Watches global layout changes of the root, which is where keyboard show and hide are
        // detected.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, rootLayout));

        // Under the image-video audit flag the prompt editing area is hidden.
        if (UserManage.shouldShowAudit(AuditWay.ImgVideo)) {
            binding.cSingleEditView.setVisibility(View.GONE);
        }
        // Touching the scroll area hides the keyboard. Returning false leaves the touch
        // unconsumed, so the scroll view still scrolls.
        binding.imgVideoScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                PlaybackStats.hideKeyboard(binding.printText);
                return false;
            }
        });
    }

    /**
     * When the prompt field has focus, the focus is cleared and the printer stopped; both inner
     * branches call stopPrinting. When it has no focus, any pending check is removed and one new
     * check is posted one second later, so at most one is queued at a time.
     */
    public final void checkInputFocus() {
        if (binding.printText.hasFocus()) {
            binding.printText.clearFocus();
            if (binding.printText.isPrinting) {
                binding.printText.stopPrinting();
                return;
            }
            binding.printText.stopPrinting(); // 可省略
            return;
        }
        handler.removeMessages(12251103);
        handler.sendEmptyMessageDelayed(12251103, 1000L);
    }

    @Override
    public final void initData() {
        getPresenter().loadUserInfo(this);
    }

    /**
     * Plays the visible idea previews once the RecyclerView has child views. Until then it
     * re-posts itself every 300 ms with no retry limit. onDestroy's removeCallbacksAndMessages
     * cancels a pending retry.
     */
    public final void scrollRecyclerWhenReady() {
        if (UserManage.shouldShowAudit(AuditWay.LingGan)) return;
        if (binding.lingganRv.getChildCount() > 0) {
            lingganAdapter.playVisibleVideos(binding.lingganRv);
        } else {
            // 列表还没有子View，稍后再试
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    scrollRecyclerWhenReady();
                }
            }, 300L);
        }
    }

    //点击灵感list
    @Override
    public final void onIdeaClick(InspirationListDTO video) {
        // 检查网络
        if (!PlaybackStats.isNetworkAvailable(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (materialVideoPopup == null) {
            materialVideoPopup = new PopMaterialVideoV2(fragmentActivity);
        }
        if (video.tabType == 1) materialVideoPopup.setPromptText("使用咒语");
        else materialVideoPopup.setPromptText("使用特效"); //各个地方弹窗的不同文案
        materialVideoPopup.bindInspiration(video);
        materialVideoPopup.callback = this;
        materialVideoPopup.showPopupWindow();
    }

    @Override
    public final void onPageInvisible() {
        if (materialVideoPopup != null) {
            materialVideoPopup.dismiss();
        }
        if (lingganAdapter != null) {
            lingganAdapter.pauseVisibleVideos(binding.lingganRv);
        }
        hasLoaded = true;
        binding.vBottom.setVisibility(View.GONE);
        needsRefresh = true;
    }

    @Override
    public final void onFragmentDestroy() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (lingganAdapter != null) {
            lingganAdapter.releaseAllVideos(binding.lingganRv);
        }
    }

    // 批量上传完成后统一回调处理
    public final void uploadOrSubmit(boolean isStreaming, int aiImgVideoTypeId, int total, List<String> uploadedUrls) {
        if (uploadedUrls.size() != total) return;

        // An entry equal to "upload_error" marks an image that failed to upload. The request still
        // goes ahead if at least one entry is an http URL, and only those URLs, collected in
        // immutableUrls, are passed on.
        if (uploadedUrls.contains("upload_error")) {
            ArrayList<String> immutableUrls = new ArrayList<>();
            for (String url : uploadedUrls) {
                if (isHttpUrl(url)) immutableUrls.add(url);
            }
            if (immutableUrls.size() > 0) {
                if (isStreaming) {
                    showLoading();
                    viewModel.streamRandomInspiration(aiImgVideoTypeId, immutableUrls, this);
                } else {
                    viewModel.fetchRandomInspiration(aiImgVideoTypeId, immutableUrls);
                }
            } else {
                // Every image failed, so no request is sent and the tvAiDes button is usable
                // again.
                isUploading = false; //恢复点击事件
            }
        } else {
            if (isStreaming) {
                showLoading();
                viewModel.streamRandomInspiration(aiImgVideoTypeId, uploadedUrls, this);
            } else {
                viewModel.fetchRandomInspiration(aiImgVideoTypeId, uploadedUrls);
            }
        }
    }

    @Override
    public final void onRetryResult(int position, int aiImgVideoTypeId, String prompt) {
    }

    @Override
    public final void onDeleteResult(int position, String message) {
    }

    /**
     * Works like uploadOrSubmit with the same counting rule, but sends the prompt and URLs to
     * recommendFunctions. When every image failed it falls back to submitGeneration(false, false),
     * which skips the image check and goes straight to the history query or size popup.
     */
    public final void uploadOrSubmitWithPrompt(int total, String prompt, List<String> uploadedUrls) {
        if (uploadedUrls.size() != total) return;
        if (uploadedUrls.contains("upload_error")) {
            ArrayList<String> immutableUrls = new ArrayList<>();
            for (String url : uploadedUrls) {
                if (isHttpUrl(url)) immutableUrls.add(url);
            }
            if (immutableUrls.size() > 0) {
                viewModel.recommendFunctions(prompt, immutableUrls);
            } else {
                submitGeneration(false, false);
            }
        } else {
            viewModel.recommendFunctions(prompt, uploadedUrls);
        }
    }

    //图片用户输入
    @Override
    public final void onPromptChanged(String text) {
        int max = 200;
        if (text.length() > max) {
            String truncated = text.substring(0, max);
            binding.printText.setText(truncated);
        } else {
            binding.printText.setText(text);
        }
        submitGeneration(false, false);
    }

    @Override
    public final void onStreamResult(AiDoubaoChatStreamResult result) {
        hideLoading();
        if (result == null) {
            isUploading = false;
            return;
        }
        if (result.isEnd) {
            isUploading = false;
        }
        fragmentActivity.runOnUiThread(() -> {
            if (printCallback == null) {
                // Created once and attached to the field. On print start it scrolls the edit area
                // to the bottom, puts the cursor after the last character and disables editing.
                printCallback = new QuateTorPrinterEditText.PrintCallback() {
                    @Override
                    public final void onPrintStart() {
                        binding.scrollEdit.fullScroll(View.FOCUS_DOWN);
                        binding.printText.setSelection(binding.printText.getText().toString().length());
                        binding.printText.setEnabled(false);
                    }

                    @Override
                    public final void onPrintFinish() {
                    }
                };
                binding.printText.setOnPrintCallback(printCallback);
            }
            // Each chunk is appended and printing restarted. checkInputFocus then either clears
            // focus from the field or starts the one-second focus check.
            binding.printText.appendStreamResult(result);
            binding.printText.startPrinting();
            checkInputFocus();
        });
    }

    @Override
    public final void applyInspiration(InspirationListDTO item) {
        if (item.isPlayGame) {
            ((IApplication) AppNavigator.getInstance().host).openInspiration(item);
        } else {
            // 将灵感内容填入输入框
            if (item.tabType == 1 && item.videoType == 3) {
                // prepareForEdit computes the submit state from the old paths; the
                // updateLeftImageView and updateMiddleImageView calls below compute it again from
                // the new ones.
                prepareForEdit();
                binding.printText.setText(item.inspirationWords);
                leftImagePath = item.allImg.get(0);
                middleImagePath = item.allImg.get(1);
                ImageLoader.loadImage(fragmentActivity, binding.thirdLeftChooseLocal, leftImagePath, DimenUtils.dp2px(168), getImageSize());
                ImageLoader.loadImage(fragmentActivity, binding.thirdMiddleChooseLocal, middleImagePath, DimenUtils.dp2px(168), getImageSize());
                // A third image fills the right slot; otherwise the right slot is emptied so no
                // earlier right image is left behind.
                if (item.allImg.size() == 3) {
                    rightImagePath = item.allImg.get(2);
                    updateRightImageView(1);
                    ImageLoader.loadImage(fragmentActivity, binding.thirdRightChooseLocal, rightImagePath, DimenUtils.dp2px(168), getImageSize());
                } else {
                    clearThirdImage();
                }
                updateLeftImageView(1);
                updateMiddleImageView(1);
                selectedInspiration = item;
                // A history record of the same video type is dropped, so onSizeChosen compares the
                // slots against this inspiration rather than that record.
                if (historyItem != null && historyItem.videoType == item.videoType) {
                    historyItem = null;
                }
                // Registering the inspiration images as crop sources lets openCropPage find a crop
                // record for each slot when selectedInspiration has video type 3.
                CropImageManager.insertSourceImage(PicLayout.ThirdLeft.id, item.allImg.get(0));
                CropImageManager.insertSourceImage(PicLayout.ThirdMiddle.id, selectedInspiration.allImg.get(1));
                if (selectedInspiration.allImg.size() == 3) {
                    CropImageManager.insertSourceImage(PicLayout.ThirdRight.id, selectedInspiration.allImg.get(2));
                }
            }
        }
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String jsonParam) {
        if (result == null) return;
        if (result.uri == null) return;
        // A history record flagged by getIsTkPhotoId is dropped once the user picks a new local
        // file.
        if (historyItem != null && historyItem.getIsTkPhotoId()) {
            historyItem = null;
        }
        ImgVideoSelectPicParam params = (ImgVideoSelectPicParam) android.support.v4.media.FormBodyHelper.parseJson(ImgVideoSelectPicParam.class, jsonParam);
        if (TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PlaybackStats.getTypeIndex(params.aiImgVideoTypeId) == PicLayout.ThirdLeft.id) {
            // The MD5 is taken from the picked file itself, before compressAndShowImage makes any
            // smaller copy, so the cache key belongs to the original file.
            picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(result.filePath);
            leftImagePath = result.filePath;
            picAttribute.leftPicPath = leftImagePath;
            // Recording the picked file as the slot's crop source lets a later crop start from it.
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdLeft.id, leftImagePath);
            updateLeftImageView(1);
            compressAndShowImage(leftImagePath, PicLayout.ThirdLeft);
        }
        if (PlaybackStats.getTypeIndex(params.aiImgVideoTypeId) == PicLayout.ThirdMiddle.id) {
            picAttribute.originalMiddlePicMD5 = FileUtils.getFileMd5(result.filePath);
            middleImagePath = result.filePath;
            picAttribute.middlePicPath = middleImagePath;
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdMiddle.id, middleImagePath);
            updateMiddleImageView(1);
            compressAndShowImage(middleImagePath, PicLayout.ThirdMiddle);
        }
        if (PlaybackStats.getTypeIndex(params.aiImgVideoTypeId) == PicLayout.ThirdRight.id) {
            picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(result.filePath);
            rightImagePath = result.filePath;
            picAttribute.rightPicPath = rightImagePath;
            CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdRight.id, rightImagePath);
            updateRightImageView(1);
            compressAndShowImage(rightImagePath, PicLayout.ThirdRight);
        }
    }

    /**
     * Decodes the whole file and scales it so the longer side is at most 1024 pixels, keeping the
     * aspect ratio. Example: 4000x3000 uses ratio 0.256 and becomes 1024x768; 1080x1920 uses about
     * 0.5333 and becomes 576x1024. Square images go through the height branch. A file that cannot
     * be decoded, or one already within bounds, is shown straight from its path.
     */
    public final void compressAndShowImage(String imagePath, PicLayout layoutType) {
        long timestamp = System.currentTimeMillis();
        String outputDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");
        Bitmap original = BitmapFactory.decodeFile(imagePath);

        boolean didScale = false;
        if (original != null) {
            int w = original.getWidth();
            int h = original.getHeight();
            int max = 1024;
            if (w > h) {
                if (w > max) {
                    float ratio = (float) max / w;
                    original = Bitmap.createScaledBitmap(original, max, (int) (ratio * h), true);
                    didScale = true;
                }
            } else {
                if (h > max) {
                    float ratio = (float) max / h;
                    original = Bitmap.createScaledBitmap(original, (int) (ratio * w), max, true);
                    didScale = true;
                }
            }
        }

        if (didScale) {
            // The scaled copy is named by the current millisecond time in the app's ai_img_video
            // folder. PathSaveCallback receives the slot and original path once the save finishes.
            String outPath = new File(outputDir, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapCallbackAsync(original, new PathSaveCallback(this, layoutType, imagePath), outPath);
        } else {
            if (layoutType == PicLayout.ThirdLeft) {
                ImageLoader.loadImage(fragmentActivity, binding.thirdLeftChooseLocal, imagePath, DimenUtils.dp2px(168), getImageSize());
            }
            if (layoutType == PicLayout.ThirdMiddle) {
                ImageLoader.loadImage(fragmentActivity, binding.thirdMiddleChooseLocal, imagePath, DimenUtils.dp2px(168), getImageSize());
            }
            if (layoutType == PicLayout.ThirdRight) {
                ImageLoader.loadImage(fragmentActivity, binding.thirdRightChooseLocal, imagePath, DimenUtils.dp2px(168), getImageSize());
            }
        }
    }

    /**
     * Returns true when permission is missing, after either starting a request through
     * albumLauncher or showing a settings tip; returns false when access is granted. -1 is
     * PackageManager.PERMISSION_DENIED. If the stored flag says the user already denied it, only
     * the tip with code 1002 is shown.
     */
    public final boolean checkAlbumPermission() {
        String permission;
        // On API 33 and later only READ_MEDIA_IMAGES is checked and requested. Below that the
        // write permission is checked, and both read and write are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_MEDIA_IMAGES";
            // check self and request external store read
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(permission) == -1) {
                boolean isPermissionDenied = ConfigPreferences.getStorePermissionDenied();
                if (!isPermissionDenied) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), albumLauncher, getString(R.string.string_request_album_read_permission),
                            false, permission);
                } else {
                    PermissionRequester.showPermissionTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
            String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
            // check self and request external store read
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(writePermission) == -1) {
                boolean isPermissionDenied = ConfigPreferences.getStorePermissionDenied();
                if (!isPermissionDenied) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), albumLauncher, getString(R.string.string_request_album_read_permission),
                            false, permission, writePermission);
                } else {
                    PermissionRequester.showPermissionTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * For a video-type-3 inspiration, each filled slot must have a crop record matching its
     * current path. If any is missing the user is asked to change the image and nothing is
     * launched. The crop page then gets each slot's cropped path, or its source path when no crop
     * was saved. Otherwise the raw slot paths are sent, including an empty right slot.
     */
    public final void openCropPage(int aiImgVideoTypeId) {
        Intent cropIntent = new Intent(fragmentActivity, CropImageActivity.class);
        if (selectedInspiration != null && selectedInspiration.videoType == 3) {
            //左图
            CropImageEntity leftEntity = CropImageManager.findCropImageForUrl(PicLayout.ThirdLeft.id, leftImagePath);
            if (leftEntity == null) {
                androidx.appcompat.widget.AppInit.showToast("请更换图片后，进行裁剪", 0);
                return;
            }
            //中图
            CropImageEntity middleEntity = CropImageManager.findCropImageForUrl(PicLayout.ThirdMiddle.id, middleImagePath);
            if (middleEntity == null) {
                androidx.appcompat.widget.AppInit.showToast("请更换图片后，进行裁剪", 0);
                return;
            }
            cropIntent.putExtra("aiImgVideoTypeId", aiImgVideoTypeId);
            cropIntent.putExtra("crop_left_img_path", getCropOrSourcePath(leftEntity));
            cropIntent.putExtra("crop_middle_img_path", getCropOrSourcePath(middleEntity));
            //如果有右图
            if (!TextUtils.isEmpty(rightImagePath)) {
                CropImageEntity rightEntity = CropImageManager.findCropImageForUrl(PicLayout.ThirdRight.id, rightImagePath);
                if (rightEntity == null) {
                    androidx.appcompat.widget.AppInit.showToast("请更换图片后，进行裁剪", 0);
                    return;
                }
                cropIntent.putExtra("crop_right_img_path", getCropOrSourcePath(rightEntity));
            }
            cropLauncher.launch(cropIntent);
        } else {
            cropIntent.putExtra("aiImgVideoTypeId", aiImgVideoTypeId);
            cropIntent.putExtra("crop_left_img_path", leftImagePath);
            cropIntent.putExtra("crop_middle_img_path", middleImagePath);
            cropIntent.putExtra("crop_right_img_path", rightImagePath);
            cropLauncher.launch(cropIntent);
        }
    }

    /**
     * Prefers the cropped file and falls back to the source file when the crop path is null or
     * empty.
     */
    public final String getCropOrSourcePath(CropImageEntity front) {
        return TextUtils.isEmpty(front.cropImgPath) ? front.sourceImgPath : front.cropImgPath;
    }

    /**
     * Width of one preview: the screen width minus 34 dp of spacing, split three ways with integer
     * division. Example: a 1080 px screen where 34 dp is 102 px gives 978 / 3 = 326.
     */
    public final int getImageSize() {
        int width = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
        return (width - DimenUtils.dp2px(34)) / 3;
    }

    /**
     * Chooses one of four routes. An empty prompt with isRandom uploads every image for a random
     * inspiration without streaming. More than 200 characters shows a warning. When checkImage is
     * false, the prompt is empty or any slot is already a URL, it goes to the history query or
     * size popup. Otherwise the images are uploaded with the prompt for recommendFunctions.
     */
    public final void submitGeneration(boolean isRandom, boolean checkImage) {
        eventTracker.reportFunnelStep(0, FunnelEventReporter.funnelId2100);
        // The length ignores spaces and newlines only. Example: "a b\n" counts as 2.
        int length = removeWhitespace(getPromptText()).length();
        if (length == 0 && isRandom) {
            ArrayList<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) imageList.add(leftImagePath);
            if (!TextUtils.isEmpty(middleImagePath)) imageList.add(middleImagePath);
            if (!TextUtils.isEmpty(rightImagePath)) imageList.add(rightImagePath);
            int total = imageList.size();

            ArrayList<String> uploadedUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(leftImagePath)) {
                uploadImageIfNeeded(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, total, false);
            }
            if (!TextUtils.isEmpty(middleImagePath)) {
                uploadImageIfNeeded(picAttribute.originalMiddlePicMD5, middleImagePath, uploadedUrls, total, false);
            }
            if (!TextUtils.isEmpty(rightImagePath)) {
                uploadImageIfNeeded(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, total, false);
            }
            return;
        }
        if (length > 200) {
            Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any http slot skips the recommendation upload. A stored inline or born id first queries
        // that record, and onImgVideoHistoryResult then shows the reminder or the size popup.
        if (!checkImage || length <= 0 || isHttpUrl(leftImagePath) || isHttpUrl(middleImagePath) || isHttpUrl(rightImagePath)) {
            int bornId = UserManage.getImgVideoBornInlineId();
            if (bornId > 0) {
                makeVideoPresenter.loadHistory(0, bornId);
            } else {
                showSizePopup();
            }
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(leftImagePath)) imageList.add(leftImagePath);
        if (!TextUtils.isEmpty(middleImagePath)) imageList.add(middleImagePath);
        if (!TextUtils.isEmpty(rightImagePath)) imageList.add(rightImagePath);
        int total = imageList.size();
        String prompt = getPromptText();
        ArrayList<String> uploadedUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(leftImagePath)) {
            uploadImageWithPrompt(picAttribute.originalLeftPicMD5, leftImagePath, uploadedUrls, total, prompt);
        }
        if (!TextUtils.isEmpty(middleImagePath)) {
            uploadImageWithPrompt(picAttribute.originalMiddlePicMD5, middleImagePath, uploadedUrls, total, prompt);
        }
        if (!TextUtils.isEmpty(rightImagePath)) {
            uploadImageWithPrompt(picAttribute.originalRightPicMD5, rightImagePath, uploadedUrls, total, prompt);
        }
    }

    @Override
    public final void onImageChecked() {
        ImgCheckEntity pendingImg = findPendingImage();
        if (pendingImg != null) {
            compressImagesForCheck(pendingImg, this);
        } else {
            viewModel.startImageToVideo(imageToVideoParam);
        }
    }

    /**
     * Returns the first unchecked entry in list order, or null when all are checked or the list is
     * empty. imageToVideoParam must already exist, so this is only valid after onSizeChosen.
     */
    public final ImgCheckEntity findPendingImage() {
        for (ImgCheckEntity item : imageToVideoParam.imgPathList) {
            if (!item.isCheckImgSlideSize) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final void onDance(int reminderId, AiFunction item) {
        if (reminderId > 0) {
            viewModel.reportTaskClick(reminderId, item.fun_name);
        }

        String prompt = getPromptText();
        binding.printText.setText("");
        ((IApplication) AppNavigator.getInstance().host).openMakerPage(item, null, prompt);
    }

    @Override
    public final void onClose(int reminderId) {
        if (reminderId > 0) {
            viewModel.reportTaskClick(reminderId, "关闭");
        }
    }

    // ========= 多图上传 + MD5 缓存核心逻辑 =========

    /**
     * 上传单张图片：先查 MD5 缓存，命中直接返回 URL，未命中则上传到 TOS
     *
     * @param md5Key      图片文件的 MD5（用作缓存 key）
     * @param localPath   图片本地路径
     * @param uploadedUrls  已上传 URL 列表
     * @param total      总图片数
     * @param isStreaming 是否流式生成
     */
    public final void uploadImageIfNeeded(String md5Key, String localPath, ArrayList<String> uploadedUrls, int total, boolean isStreaming) {
        // A URL needs no upload and is added to the shared list straight away.
        if (isHttpUrl(localPath)) {
            uploadedUrls.add(localPath);
            uploadOrSubmit(isStreaming, 3, total, uploadedUrls);
            return;
        }
        // The key is the slot's MD5 in picAttribute, which every setter of a local slot path
        // (onVideoSelected, the crop result, restoreCropImage, saveCropEntities) takes from that file.
        // A cache hit appends and reports at once, while the caller's loop is still running.
        String cachedUrl = PicCdnCacheUtils.getCachedCdnUrl(md5Key);
        if (!TextUtils.isEmpty(cachedUrl)) {
            uploadedUrls.add(cachedUrl);
            uploadOrSubmit(isStreaming, 3, total, uploadedUrls);
        } else {
            // On a cache miss the file is uploaded, and the callback gets the same list, key,
            // total and streaming flag. URLs therefore enter the list in completion order, not
            // slot order. Example: if left needs uploading and middle is cached, middle's URL
            // comes first.
            TOSUploadUtils.uploadImage(localPath, new ShortVideoUploadCallback(this, md5Key, uploadedUrls, total, isStreaming));
        }
    }

    /**
     * 上传单张图片：先查 MD5 缓存，命中直接返回 URL，未命中则上传到 TOS
     *
     * @param md5Key      图片文件的 MD5（用作缓存 key）
     * @param localPath   图片本地路径
     * @param uploadedUrls  已上传 URL 列表
     * @param total      总图片数
     * @param prompt     提示词
     */
    public final void uploadImageWithPrompt(String md5Key, String localPath, ArrayList<String> uploadedUrls, int total, String prompt) {
        // Same order of checks as uploadImageIfNeeded: URLs are used directly, cached MD5s give
        // their CDN URL, and anything else is uploaded. Results go to uploadOrSubmitWithPrompt.
        if (!isHttpUrl(localPath)) {
            String cachedUrl = PicCdnCacheUtils.getCachedCdnUrl(md5Key);
            if (!TextUtils.isEmpty(cachedUrl)) {
                uploadedUrls.add(cachedUrl);
                uploadOrSubmitWithPrompt(total, prompt, uploadedUrls);
            } else {
                TOSUploadUtils.uploadImage(localPath, new ImageUploadCallback2(this, md5Key, uploadedUrls, total, prompt));
            }
        } else {
            uploadedUrls.add(localPath);
            uploadOrSubmitWithPrompt(total, prompt, uploadedUrls);
        }
    }

    /**
     * Builds a new viewer on every call and shows the given path in it.
     */
    public final void showBigPhoto(String imagePath) {
        bigPhotoPopup = new PopBigPhoto(fragmentActivity);
        bigPhotoPopup.showImage(imagePath);
        bigPhotoPopup.showPopupWindow();
    }

    /**
     * Without a loaded config the standard size costs 60 points and HD 120. With a config both
     * prices come from it. When an inspiration detail carries a size, the popup's adapter is set
     * to the SizeItem whose aspect ratio matches it; if several match, the last one wins.
     */
    public final void showSizePopup() {
        int price = 60;
        int highPrice = 120;
        if (videoConfig != null) {
            price = videoConfig.usePoints;
            highPrice = videoConfig.hdUsePoints;
        }
        PopThreeChooseSize popup = new PopThreeChooseSize(fragmentActivity, this);
        popup.defaultPointsCount = price;
        popup.checkedPointsCount = highPrice;
        popup.pointsView.setPointsCount(price);
        int selectPosition = 0;
        if (inspirationDetail != null && !TextUtils.isEmpty(inspirationDetail.getSize())) {
            String size = inspirationDetail.getSize();

            for (int i = 0; i < new ArrayList<>(Arrays.asList(SizeItem.values())).size(); i++) {
                if (new ArrayList<>(Arrays.asList(SizeItem.values())).get(i).aspectRatio.equals(size)) {
                    selectPosition = i;
                    SizeAdapter sizeAdapter = popup.sizeAdapter;
                    if (sizeAdapter != null) {
                        sizeAdapter.selectedPosition = selectPosition;
                        sizeAdapter.notifyDataChanged();
                    }
                }
            }

        }
        popup.showPopupWindow();
    }

    /**
     * Only line feeds and plain spaces are removed; tabs and carriage returns stay. Example: "a
     * b\nc" becomes "abc".
     */
    public final String removeWhitespace(String string) {
        return string.replaceAll("\n", "").replaceAll(" ", "");
    }

    @Override
    public final void onSizeChosen(String aspectRatio, boolean isHd) {
        imageToVideoParam = new ImageToVideoPatam();
        imageToVideoParam.videoType = 3;
        imageToVideoParam.isHD = isHd ? 1 : 0;
        imageToVideoParam.aspectRatio = aspectRatio;
        imageToVideoParam.isGuru = 0;

        // 100 divided by 100 at scale 1 with HALF_UP gives "1.0", so cfg is fixed at that value.
        String decimal = PlaybackStats.toDecimal(100).divide(PlaybackStats.toDecimal(100), 1, RoundingMode.HALF_UP).toString();
        String promptStr = removeWhitespace(getPromptText());
        imageToVideoParam.cfg = decimal;
        imageToVideoParam.prompt = promptStr;
        imageToVideoParam.videoMode = 1;
        boolean handledSpecial = false;

        if (historyItem != null && historyItem.videoType == 3) {
            // A history match needs only one of the left or middle images to equal the record's
            // URL. Each slot that differs is listed with its one-based index. Example: left
            // unchanged, middle replaced and a right image added to a record without one gives
            // "2,3".
            if (leftImagePath.equals(historyItem.firstImageUrl) || middleImagePath.equals(historyItem.twoImageUrl)) {
                ArrayList<String> changedImages = new ArrayList<>();
                String changedIndexStr = "";
                if (!leftImagePath.equals(historyItem.firstImageUrl)) {
                    changedIndexStr = appendIndex(changedIndexStr, "1");
                    changedImages.add(leftImagePath);
                }
                if (!middleImagePath.equals(historyItem.twoImageUrl)) {
                    changedIndexStr = appendIndex(changedIndexStr, "2");
                    changedImages.add(middleImagePath);
                }
                if (!TextUtils.isEmpty(historyItem.threeImageUrl)) {
                    if (!TextUtils.isEmpty(rightImagePath) && !rightImagePath.equals(historyItem.threeImageUrl)) {
                        changedIndexStr = appendIndex(changedIndexStr, "3");
                        changedImages.add(rightImagePath);
                    }
                } else {
                    if (!TextUtils.isEmpty(rightImagePath)) {
                        changedIndexStr = appendIndex(changedIndexStr, "3");
                        changedImages.add(rightImagePath);
                    }
                }
                imageToVideoParam.newImgFlag = changedIndexStr;
                imageToVideoParam.sameId = historyItem.id;
                if (changedImages.size() > 0) {
                    for (String url : changedImages) {
                        ImgCheckEntity checkEntity = new ImgCheckEntity();
                        checkEntity.imgPath = url;
                        imageToVideoParam.imgPathList.add(checkEntity);
                    }
                }
                // Only the changed images are checked. If nothing changed, the request starts at
                // once with sameId pointing at the record.
                if (imageToVideoParam.imgPathList.size() > 0) {
                    ImgCheckEntity firstCheck = findPendingImage();
                    compressImagesForCheck(firstCheck, this);
                } else {
                    viewModel.startImageToVideo(imageToVideoParam);
                }
                handledSpecial = true;
            }
        }

        // After the history route the inspiration and plain routes are skipped.
        if (handledSpecial) return;

        ArrayList<String> changedList = new ArrayList<>();
        int sameId = 0;
        String changedStr = "";
        if (selectedInspiration != null) {
            // For a two-image inspiration a non-empty right slot always counts as changed, because
            // that inspiration has no third image to compare with.
            if (selectedInspiration.allImg.size() == 2) {
                if (leftImagePath.equals(selectedInspiration.allImg.get(0)) || middleImagePath.equals(selectedInspiration.allImg.get(1))) {
                    sameId = selectedInspiration.id;
                    if (!leftImagePath.equals(selectedInspiration.allImg.get(0))) {
                        changedStr = appendIndex("", "1");
                        changedList.add(leftImagePath);
                    }
                    if (!middleImagePath.equals(selectedInspiration.allImg.get(1))) {
                        changedStr = appendIndex(changedStr, "2");
                        changedList.add(middleImagePath);
                    }
                    if (!TextUtils.isEmpty(rightImagePath)) {
                        changedStr = appendIndex(changedStr, "3");
                        changedList.add(rightImagePath);
                    }
                }
            } else if (selectedInspiration.allImg.size() == 3) {
                // A three-image inspiration matches when any one of the three slots still holds
                // its image. The right path must not be null here, since equals is called on it.
                if (leftImagePath.equals(selectedInspiration.allImg.get(0)) ||
                        middleImagePath.equals(selectedInspiration.allImg.get(1)) ||
                        rightImagePath.equals(selectedInspiration.allImg.get(2))) {
                    sameId = selectedInspiration.id;
                    if (!leftImagePath.equals(selectedInspiration.allImg.get(0))) {
                        changedStr = appendIndex("", "1");
                        changedList.add(leftImagePath);
                    }
                    if (!middleImagePath.equals(selectedInspiration.allImg.get(1))) {
                        changedStr = appendIndex(changedStr, "2");
                        changedList.add(middleImagePath);
                    }
                    if (!rightImagePath.equals(selectedInspiration.allImg.get(2))) {
                        changedStr = appendIndex(changedStr, "3");
                        changedList.add(rightImagePath);
                    }
                }
            }
        }
        imageToVideoParam.recommendId = sameId;
        imageToVideoParam.newImgFlag = changedStr;
        // With a match only the changed images are queued; without one both required slots and any
        // right image are queued, and a missing left or middle stops the request with a toast.
        if (sameId > 0) {
            if (changedList.size() > 0) {
                for (String url : changedList) {
                    ImgCheckEntity checkEntity = new ImgCheckEntity();
                    checkEntity.imgPath = url;
                    imageToVideoParam.imgPathList.add(checkEntity);
                }
            }
        } else {
            if (!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath)) {
                ImgCheckEntity leftCheck = new ImgCheckEntity();
                leftCheck.imgPath = leftImagePath;
                ImgCheckEntity middleCheck = new ImgCheckEntity();
                middleCheck.imgPath = middleImagePath;
                imageToVideoParam.imgPathList.add(leftCheck);
                imageToVideoParam.imgPathList.add(middleCheck);
                if (!TextUtils.isEmpty(rightImagePath)) {
                    ImgCheckEntity rightCheck = new ImgCheckEntity();
                    rightCheck.imgPath = rightImagePath;
                    imageToVideoParam.imgPathList.add(rightCheck);
                }
            } else {
                Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (inspirationDetail != null) {
            // The function name picks the mode: the double-image name gives 2, the triple-image
            // name gives 3, and anything else gives 1.
            int type = inspirationDetail.getFunctionName().equals("双图模式") ? 2 : (inspirationDetail.getFunctionName().equals("三图模式") ? 3 : 1);
            if (type == 3 && inspirationDetail.getThreeImgPhonePath().size() >= 2) {
                // A repeat needs the same left and middle paths, the same aspect ratio and the
                // same raw prompt text. The right slot must match a third stored path or be empty
                // when only two are stored. Such a repeat carries sameId2 and skips the image
                // checks.
                if (leftImagePath.equals(inspirationDetail.getThreeImgPhonePath().get(0))
                        && middleImagePath.equals(inspirationDetail.getThreeImgPhonePath().get(1))
                        && aspectRatio.equals(inspirationDetail.getSize())
                        && binding.printText.getText().toString().equals(inspirationDetail.getPrompts())) {
                    if (inspirationDetail.getThreeImgPhonePath().size() == 3) {
                        if (!TextUtils.isEmpty(rightImagePath) && rightImagePath.equals(inspirationDetail.getThreeImgPhonePath().get(2))) {
                            imageToVideoParam.sameId2 = inspirationDetail.getSameId();
                            viewModel.startImageToVideo(imageToVideoParam);
                            handledSpecial = true;
                        }
                    } else {
                        if (TextUtils.isEmpty(rightImagePath)) {
                            imageToVideoParam.sameId2 = inspirationDetail.getSameId();
                            viewModel.startImageToVideo(imageToVideoParam);
                            handledSpecial = true;
                        }
                    }
                }
            }
        }
        if (handledSpecial) return;

        // The chain starts with the first unchecked entry; onImageChecked then picks up each
        // following one.
        if (imageToVideoParam.imgPathList.size() > 0) {
            ImgCheckEntity firstCheck = findPendingImage();
            compressImagesForCheck(firstCheck, this);
        } else {
            viewModel.startImageToVideo(imageToVideoParam);
        }
    }

    /**
     * Scales the image the same way as compressAndShowImage. A decodable image is saved again as a
     * JPEG even when no scaling was needed, using a different callback for each case. Only an
     * undecodable file is marked checked at once without saving. firstItem must not be null.
     */
    public final void compressImagesForCheck(ImgCheckEntity firstItem, ImageCheckListener listener) {
        long timestamp = System.currentTimeMillis();
        String outputDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");

        Bitmap original = BitmapFactory.decodeFile(firstItem.imgPath);
        boolean didScale = false;
        if (original != null) {
            int w = original.getWidth();
            int h = original.getHeight();
            int max = 1024;
            if (w > h) {
                if (w > max) {
                    float ratio = (float) max / w;
                    original = Bitmap.createScaledBitmap(original, max, (int) (ratio * h), true);
                    didScale = true;
                }
            } else {
                if (h > max) {
                    float ratio = (float) max / h;
                    original = Bitmap.createScaledBitmap(original, (int) (ratio * w), max, true);
                    didScale = true;
                }
            }
        }

        if (didScale) {
            String outPath = new File(outputDir, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapCallbackAsync(original, new ScaledSaveCallback(firstItem, listener), outPath);
        } else {
            if (original != null) {
                String outPath = new File(outputDir, timestamp + "." + "jpg").getPath();
                FileUtils.saveBitmapCallbackAsync(original, new OriginalSaveCallback(firstItem, listener), outPath);
            } else {
                firstItem.isCheckImgSlideSize = true;
                listener.onImageChecked();
            }
        }
    }

    /**
     * The path is emptied twice, here and in updateRightImageView(0). The submit state is
     * recomputed from left and middle, because the right slot is optional.
     */
    public final void clearThirdImage() {
        rightImagePath = "";
        binding.thirdRightChooseLocal.setImageResource(0);
        updateRightImageView(0);
    }

    /**
     * Opens the shared DAO session if none exists. It then copies the crop record saved for
     * historyItem and this slot into a new entity and inserts it. The slot takes the cropped path,
     * or the source path when there is no crop, and keeps its old path when both are empty. The
     * MD5 is recomputed so the upload cache key matches the new file. historyItem must not be
     * null.
     */
    public final void restoreCropImage(int aiImgVideoTypeId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AbstractDao cropDao = DaoMigrationHelper.daoSession.cropImageDao;
        CropImageEntity cropEntity = CropImageManager.getInstance().findCropImage(historyItem.id, aiImgVideoTypeId);
        if (cropEntity != null) {
            CropImageEntity restored = new CropImageEntity();
            restored.cropImgPath = cropEntity.cropImgPath;
            restored.aiImgVideoTypeId = cropEntity.aiImgVideoTypeId;
            restored.crop_left = cropEntity.crop_left;
            restored.crop_right = cropEntity.crop_right;
            restored.crop_top = cropEntity.crop_top;
            restored.crop_bottom = cropEntity.crop_bottom;
            restored.sourceImgPath = cropEntity.sourceImgPath;
            // The copy carries no id from the found record, so insert adds a new row instead of
            // changing the old one.
            cropDao.insert(restored);
            if (aiImgVideoTypeId == PicLayout.ThirdLeft.id) {
                if (!TextUtils.isEmpty(restored.cropImgPath)) {
                    leftImagePath = restored.cropImgPath;
                } else if (!TextUtils.isEmpty(restored.sourceImgPath)) {
                    leftImagePath = restored.sourceImgPath;
                }
                picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(leftImagePath);
                updateLeftImageView(1);
                ImageLoader.loadImage(fragmentActivity, binding.thirdLeftChooseLocal, leftImagePath, DimenUtils.dp2px(168), getImageSize());
            }
            if (aiImgVideoTypeId == PicLayout.ThirdMiddle.id) {
                if (!TextUtils.isEmpty(restored.cropImgPath)) {
                    middleImagePath = restored.cropImgPath;
                } else if (!TextUtils.isEmpty(restored.sourceImgPath)) {
                    middleImagePath = restored.sourceImgPath;
                }
                picAttribute.originalMiddlePicMD5 = FileUtils.getFileMd5(middleImagePath);
                updateMiddleImageView(1);
                ImageLoader.loadImage(fragmentActivity, binding.thirdMiddleChooseLocal, middleImagePath, DimenUtils.dp2px(168), getImageSize());
            }
            if (aiImgVideoTypeId == PicLayout.ThirdRight.id) {
                if (!TextUtils.isEmpty(restored.cropImgPath)) {
                    rightImagePath = restored.cropImgPath;
                } else if (!TextUtils.isEmpty(restored.sourceImgPath)) {
                    rightImagePath = restored.sourceImgPath;
                }
                picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(rightImagePath);
                updateRightImageView(1);
                ImageLoader.loadImage(fragmentActivity, binding.thirdRightChooseLocal, rightImagePath, DimenUtils.dp2px(168), getImageSize());
            }
        }
    }

    /**
     * Fills the slot from the inspiration detail's phone paths: index 0 left, 1 middle, 2 right,
     * so the right slot needs three entries. It stores a record with an empty crop path and a zero
     * crop rectangle, so getCropOrSourcePath returns the source path for it.
     */
    public final void saveCropEntities(int aiImgVideoTypeId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AbstractDao cropDao = DaoMigrationHelper.daoSession.cropImageDao;
        CropImageEntity cropEntity = new CropImageEntity();
        cropEntity.cropImgPath = "";
        cropEntity.aiImgVideoTypeId = aiImgVideoTypeId;
        cropEntity.crop_left = 0;
        cropEntity.crop_right = 0;
        cropEntity.crop_top = 0;
        cropEntity.crop_bottom = 0;

        if (aiImgVideoTypeId == PicLayout.ThirdLeft.id) {
            leftImagePath = String.valueOf(inspirationDetail.getThreeImgPhonePath().get(0));
            cropEntity.sourceImgPath = leftImagePath;
            picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(leftImagePath);
            updateLeftImageView(1);
            ImageLoader.loadImage(fragmentActivity, binding.thirdLeftChooseLocal, leftImagePath, DimenUtils.dp2px(168), getImageSize());
        }
        if (aiImgVideoTypeId == PicLayout.ThirdMiddle.id) {
            middleImagePath = String.valueOf(inspirationDetail.getThreeImgPhonePath().get(1));
            cropEntity.sourceImgPath = middleImagePath;
            picAttribute.originalMiddlePicMD5 = FileUtils.getFileMd5(middleImagePath);
            updateMiddleImageView(1);
            ImageLoader.loadImage(fragmentActivity, binding.thirdMiddleChooseLocal, middleImagePath, DimenUtils.dp2px(168), getImageSize());
        }
        if (aiImgVideoTypeId == PicLayout.ThirdRight.id) {
            rightImagePath = String.valueOf(inspirationDetail.getThreeImgPhonePath().get(2));
            cropEntity.sourceImgPath = rightImagePath;
            picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(rightImagePath);
            updateRightImageView(1);
            ImageLoader.loadImage(fragmentActivity, binding.thirdRightChooseLocal, rightImagePath, DimenUtils.dp2px(168), getImageSize());
        }
        cropDao.insert(cropEntity);
    }

    /**
     * Builds the changed-image flag as a comma list. Example: "" and "1" give "1"; "1" and "3"
     * give "1,3".
     */
    public final String appendIndex(String existing, String index) {
        if (TextUtils.isEmpty(existing)) return index;
        return existing + "," + index;
    }

    @Override
    public final void onContinue(int i) {
        submitGeneration(false, false);
        if (i > 0) {
            viewModel.reportTaskClick(i, "继续生成");
        }
    }

    @Override
    public final void onHistoryRefresh(boolean fromRetry) {
        if (!fromRetry) {
            if (lingganAdapter.items.size() > 0) {
                scrollRecyclerWhenReady();
            }
            boolean hasSelection = !TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath);
            updateSubmitButton(hasSelection);
            return;
        }
        lingganAdapter.releaseAllVideos(binding.lingganRv);
    }

    //刷新发送按钮的状态
    public final void updateSubmitButton(boolean hasImage) {
        MakeVideoBtnBean bean = new MakeVideoBtnBean(hasImage, false, 3);
        inspirationViewModel.buttonState.setValue(bean);
    }

    /**
     * Status 0 empties the slot: it clears the path, shows the album button and forces the submit
     * state off. Any other value shows the preview and recomputes the state from left and middle.
     * The violation label is hidden in both cases.
     */
    public final void updateLeftImageView(int status) {
        binding.thirdLeftViolation.setVisibility(View.GONE);
        if (status == 0) {
            leftImagePath = "";
            binding.selectThirdLeftAlbumBtn.setEnabled(true);
            binding.selectThirdLeftAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdLeftShowLocalView.setVisibility(View.GONE);
            updateSubmitButton(false);
        } else {
            binding.selectThirdLeftAlbumBtn.setEnabled(false);
            binding.selectThirdLeftAlbumBtn.setVisibility(View.GONE);
            binding.thirdLeftShowLocalView.setVisibility(View.VISIBLE);
            updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));

        }
    }

    /**
     * Same as the left slot: status 0 clears the path and forces the submit state off, and any
     * other value shows the preview and recomputes it.
     */
    public final void updateMiddleImageView(int status) {
        binding.thirdMiddleViolation.setVisibility(View.GONE);
        if (status == 0) {
            middleImagePath = "";
            binding.selectThirdMiddleAlbumBtn.setEnabled(true);
            binding.selectThirdMiddleAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdMiddleShowLocalView.setVisibility(View.GONE);
            updateSubmitButton(false);
        } else {
            binding.selectThirdMiddleAlbumBtn.setEnabled(false);
            binding.selectThirdMiddleAlbumBtn.setVisibility(View.GONE);
            binding.thirdMiddleShowLocalView.setVisibility(View.VISIBLE);
            updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));

        }
    }

    /**
     * Unlike the left and middle slots, emptying the right slot keeps the submit state as left and
     * middle decide, because the right image is optional.
     */
    public final void updateRightImageView(int status) {
        binding.thirdRightViolation.setVisibility(View.GONE);
        if (status == 0) {
            rightImagePath = "";
            binding.selectThirdRightAlbumBtn.setEnabled(true);
            binding.selectThirdRightAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdRightShowLocalView.setVisibility(View.GONE);
            updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));
        } else {
            binding.selectThirdRightAlbumBtn.setEnabled(false);
            binding.selectThirdRightAlbumBtn.setVisibility(View.GONE);
            binding.thirdRightShowLocalView.setVisibility(View.VISIBLE);
            updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));
        }
    }

    //滑动到顶部并刷新发送按钮
    public final void prepareForEdit() {
        // Scrolls to the top first, so slots filled from an inspiration are in view when they
        // appear.
        binding.imgVideoScrollView.smoothScrollTo(0, 0);
        updateSubmitButton(!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath));
    }

    @Override
    public final void onFragmentDestroyPlaceholder() {
        // no-op
    }

    /**
     * Confirming the making reminder opens the image-to-video page, as the other tabs do.
     */
    @Override
    public final void onConfirm() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }
}

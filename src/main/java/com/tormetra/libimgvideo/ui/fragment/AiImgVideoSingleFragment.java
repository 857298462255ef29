/*
 * Runs a single-image "image to video" screen: the user picks one picture, writes or streams a
 * prompt, and submits a generation request through AiImgVideoBViewModel. A submit goes from
 * startGenerate to one of three paths: a random-prompt fetch, a function recommendation, or
 * generation. Generation may first check history through makeVideoPresenter, then goes to
 * startVideoGeneration, which builds requestParam and hands each image to compressAndCheckImage.
 * Each compressed image calls back into onImageChecked, which runs the size and aspect checks and
 * submits. The methods share state in imagePath, picAttribute's MD5, guruMode, isGenerating and
 * lastHistoryItem. initView must run first, since it creates the adapters, view models, handler
 * and launcher that every other method uses.
 */
package com.tormetra.libimgvideo.ui.fragment;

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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BaseFragment;
import app.AppLifecycleManager;
import callback.ActionCallback;
import callback.ImageCheckListener;
import contract.LauncherOptions;
import databinding.AiImgVideoSingleBinding;
import dialog.ReferenceDialog;
import exif.ExifReader;
import app.ai.callback.AiViewModelFactory;
import imgvideo.adapter.PeopleAdapter;
import imgvideo.adapter.VideoIdeaAdapter;
import json.JsonParser;
import callback.StreamResultListener;
import listener.OnVideoSelectedListener;
import app.ai.model.AiFunction;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;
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
import com.tormetra.libimgvideo.pop.PopDSMode;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class AiImgVideoSingleFragment extends BaseFragment<BasePresenter>
        implements  ActionCallback, PopVideoMakingRemind.ConfirmListener, OnVideoSelectedListener, Contact.UserInfoDataView, VideoIdeaAdapter.OnIdeaClickListener, ImageCheckListener, Contact.ImgVideoHistoryDataView, PopDSMode.ModeChangeListener, PeopleAdapter.PeopleListener, StreamResultListener, ReferenceDialog.Callback, PopRemindFunRemind.FunRemindListener {

    public AiImgVideoSingleBinding binding;
    public boolean visibleFlag;
    public AiImgVideoBViewModel viewModel;
    public androidx.activity.result.ActivityResultLauncher albumLauncher;

    public PopBigPhoto bigPhotoPopup;

    /**
     * Path of the chosen picture, either a local file or an http URL from an inspiration; an empty
     * string means none. startVideoGeneration calls equals on it, so it must not be null when a
     * history item or inspiration is set.
     */
    public String imagePath;

    /**
     * Set by applyInspiration; its id becomes recommendId only while imagePath still equals its
     * cover image.
     */
    public InspirationListDTO selectedInspiration;
    /**
     * Rebuilt by each startVideoGeneration call; onImageChecked reads it and swaps in compressed
     * paths as each image is checked.
     */
    public ImageToVideoPatam requestParam;

    public PopVideoMakingRemind makingRemindPopup;


    /**
     * originalLeftPicMD5 holds the MD5 of the last album file and is the key for looking up a
     * cached CDN URL before any upload.
     */
    public PicAttributeEntity picAttribute;
    public LocalPictureVideoResult pictureResult;
    /**
     * When set, startVideoGeneration can replace imagePath with its first image or resubmit with
     * its id; applyInspiration and onVideoSelected clear it.
     */
    public AiImgVideoHistoryEntity.ListDTO lastHistoryItem;
    public PopMaterialVideoV2 materialPopup;

    public static final int DEFAULT_FLAG = 0;


    public ImgVideoHistoryPresenter makeVideoPresenter;
    /**
     * Picked through PopDSMode and reset to false by refreshUserState; it reaches the request only
     * while the switch checked by isHailuoSwitchOn is on.
     */
    public boolean guruMode;
    public FunnelEventReporter eventReporter;
    public PeopleAdapter adapter;
    public PopRemindFunRemind remindPopup;
    public boolean needRefresh;
    /**
     * Created with the no-argument constructor in funnelReporterSetup, so it posts to the looper
     * of the thread that runs initView; it drives the 300 ms list retry.
     */
    public Handler handler;
    public VideoIdeaAdapter inspirationAdapter;
    public ImgToVideoConfigResultV4Entity configResult;
    /**
     * Built lazily on the first streamed chunk and reused for every later chunk.
     */
    public QuateTorPrinterEditText.PrintCallback printCallback;
    // 标记当前是否正在生成，避免多次点击
    public boolean isGenerating = false;

    /**
     * Scoped to the activity, so its LiveData, including buttonState, is shared with other
     * fragments of the same activity.
     */
    public ImgVideoStateViewModel sharedViewModel;

    @Override
    public void onImgVideoHistoryResult(int result, AiImgVideoHistoryEntity bean, int offset, String msg) {
        // A result of 0 shows the user info message on the UI thread and stops; any other result
        // means bean.list must be non-null.
        if (result == 0) {
            fragmentActivity.runOnUiThread(() -> UserManage.showUserInfMsg(fragmentActivity));
        } else {
            // Clears any stored id first, so an id left from an earlier check cannot block
            // generation when no item is in progress now.
            UserManage.setImgVideoBornInlineId(0);
            // Stores only the first item that is inline or born; the break stops the scan there.
            for (AiImgVideoHistoryEntity.ListDTO aItem : bean.list) {
                if (aItem.getIsInline() || aItem.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(aItem.id);
                    break;
                }
            }
            // An item still in progress shows the reminder instead of generating; the popup is
            // created once and reused.
            if (UserManage.getImgVideoBornInlineId() > 0) {
                if (makingRemindPopup == null) {
                    makingRemindPopup = new PopVideoMakingRemind(fragmentActivity);
                }
                makingRemindPopup.listener = this;
                makingRemindPopup.showPopupWindow();
            } else {
                startVideoGeneration();
            }
        }
    }

    @Override
    public void onRetryResult(int containerId, int result, String code) {

    }

    @Override
    public void refreshUserState() {
        binding.bottomView.setVisibility(View.GONE);
        visibleFlag = true;
        if (inspirationAdapter.items.size() > 0) {
            scrollInspirationsIntoView();
        }

        guruMode = false;
        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    @Override
    public void onUserInfoResult(UserInfoEntity entity, String token, int result, int code) {
        refreshUserState();
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    /**
     * Main-looper handler; each time the message code arrives it re-runs hideKeyboardWhenIdle,
     * which forms a one-second polling loop until that method finds the keyboard open.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12191355) {
                hideKeyboardWhenIdle();
            }
        }
    };

    @Override
    public void onImageChecked() {
        ImgCheckEntity singleImg = null;
        for (ImgCheckEntity imgCheckEntity : requestParam.imgPathList) {
            if (!imgCheckEntity.isCheckImgSlideSize) {
                singleImg = imgCheckEntity;
                break;
            }
        }

        // Another image still unchecked: compress it, and this method is called again when that is
        // done.
        if (singleImg != null) {
            compressAndCheckImage(singleImg, this);
            return;
        }
        // The size and aspect-ratio checks run only while this switch is on; otherwise the request
        // goes straight to startImageToVideo.
        if (UserManage.isHailuoSwitchOn()) {
            // 如果切换开着
            boolean isLargeImg = false;
            try {
                for (ImgCheckEntity imgCheckEntity : requestParam.imgPathList) {
                    long imgSize = new File(imgCheckEntity.imgPath).length();
                    // formatFileSize gives a string such as "12 MB", split on the space into
                    // number and unit; a number of 10 or more with unit MB causes a recompress.
                    String[] imgSizeValue = Formatter.formatFileSize(fragmentActivity, imgSize).split(" ");
                    String fileSize = imgSizeValue[0];
                    String fileSizeUnit = imgSizeValue[1];
                    if (PlaybackStats.toBigDecimal(fileSize).compareTo(new BigDecimal(10)) >= 0) {
                        if (fileSizeUnit.equalsIgnoreCase("MB")) {
                            // The new file goes in the app's "img" folder, named by the current
                            // time in milliseconds and keeping the original extension.
                            String newPath = FileUtils.getAppFilesDir(fragmentActivity, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(imgCheckEntity.imgPath);
                            String imgPath = imgCheckEntity.imgPath;
                            //修改图片角度
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                Matrix matrix = new Matrix();
                                try {
                                    ExifReader exif = new ExifReader(imgPath);
                                    // EXIF orientation values 6, 3 and 8 mean the stored pixels
                                    // need 90, 180 and 270 degrees clockwise to show upright.
                                    int orientation = exif.getAttributeInt(1, "Orientation");
                                    float px = width / 2f;
                                    float py = height / 2f;
                                    switch (orientation) {
                                        case 6: // 顺时针旋转90度
                                            matrix.postRotate(90, px, py);
                                            break;
                                        case 3: // 顺时针旋转180度
                                            matrix.postRotate(180, px, py);
                                            break;
                                        case 8: // 顺时针旋转270度
                                            matrix.postRotate(270, px, py);
                                            break;
                                        default:
                                            // 0° 不需要矫正
                                            matrix.postRotate(0, px, py);
                                            break;
                                    }
                                    //调整BitMap图片旋转角度，用于保存
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            BitmapUtils.saveCompressedJpeg(10000, bitmap, newPath);
                            long imgSize11 = new File(newPath).length();
                            String[] imgSizeValue111 = Formatter.formatFileSize(fragmentActivity, imgSize11).split(" ");
                            String fileSize111 = imgSizeValue111[0];
                            String fileSizeUnit111 = imgSizeValue111[1];
                            // The copy is kept if its unit is below MB (bytes or kB) or it is an
                            // MB value under 10; its path replaces the original and the loop moves
                            // to the next image.
                            if ((!fileSizeUnit111.equalsIgnoreCase("MB") && !fileSizeUnit111.equalsIgnoreCase("GB"))
                                    || (PlaybackStats.toBigDecimal(fileSize111).compareTo(new BigDecimal(10)) < 0
                                    && fileSizeUnit111.equalsIgnoreCase("MB"))) {
                                imgCheckEntity.imgPath = newPath;
                                continue;
                            }
                            // Still 10 MB or more after re-encoding: flag it and stop scanning.
                            isLargeImg = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any exception during the scan ends it silently, and only a flag already set stops
            // the submit here.
            if (isLargeImg) {
                Toast.makeText(fragmentActivity, "图片体积超过10MB，请更换图片", Toast.LENGTH_SHORT).show();
                return;
            }
            ImageView img = binding.imgSingleChooseLocal;
            String fileName = requestParam.imgPathList.get(0).imgPath;
            int[] wh = null;
            // The preview must hold a BitmapDrawable; with no drawable this toast shows and, since
            // wh stays null, the second toast below shows too before returning.
            BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
            if (drawable == null) {
                Toast.makeText(fragmentActivity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
            } else {
                Bitmap bitmap = drawable.getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Bounds-only decode reads the file's size from its header without loading pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, opts);
                int originWidth = opts.outWidth;
                int originHeight = opts.outHeight;
                // The file header ignores EXIF rotation, so the sides swap to match the preview's
                // orientation: a 1080x1920 preview with 4000x3000 bounds becomes 3000x4000.
                if (width > height && originWidth < originHeight) {
                    int temp = originWidth;
                    originWidth = originHeight;
                    originHeight = temp;
                }
                if (width < height && originWidth > originHeight) {
                    int temp = originWidth;
                    originWidth = originHeight;
                    originHeight = temp;
                }
                wh = new int[]{originWidth, originHeight};
            }
            if (wh != null) {
                int width = wh[0] + 0;
                int height = wh[1] + 0;
                // A height of zero or less, as when the bounds decode fails, skips the ratio check
                // and submits.
                if (height > 0) {
                    // Ratio rounded HALF_UP to two places: 1920/1080 gives 1.78 and passes;
                    // 2495/1000 rounds to 2.50 and 1000/2510 rounds to 0.40, and both are rejected
                    // because the limits are inclusive.
                    BigDecimal bd = PlaybackStats.toBigDecimal(width).divide(PlaybackStats.toBigDecimal(height), 2, RoundingMode.HALF_UP);
                    Objects.toString(bd);
                    if (bd.compareTo(PlaybackStats.toBigDecimal(2.5)) >= 0 || bd.compareTo(PlaybackStats.toBigDecimal(0.4)) <= 0) {
                        // 宽高比 ≥ 2.5 或 ≤ 0.4 时不允许生成
                        Toast.makeText(fragmentActivity, "当前图拼尺寸不正确，请更换图片后再次生成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(fragmentActivity, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only after every image is checked and, with the switch on, passed the size and
        // ratio limits.
        viewModel.startImageToVideo(requestParam);
    }

    public void startVideoGeneration() {
        // Fresh parameters on every call, with fixed values: video type 1, HD off, empty aspect
        // ratio and video mode 1.
        requestParam = new ImageToVideoPatam();
        requestParam.videoType = 1;
        requestParam.isHD = 0;
        requestParam.aspectRatio = "";
        // 切换开关开启时按用户选择，否则固定为 1
        if (UserManage.isHailuoSwitchOn()) {
            requestParam.isGuru = guruMode ? 1 : 0;
        } else {
            requestParam.isGuru = 1;
        }
        // 100 divided by 100 at one decimal place gives "1.0".
        String scale = PlaybackStats.toBigDecimal(100).divide(PlaybackStats.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        requestParam.cfg = scale;

        String prompt = getPromptText();
        // Only newlines and spaces are removed; tabs and other whitespace stay.
        prompt = removeWhitespace(prompt);
        requestParam.prompt = prompt;
        requestParam.videoMode = 1;
        if (lastHistoryItem != null) {
            boolean isBorn = lastHistoryItem.getIsTkPhotoId();
            // For a history item with this flag, its first image URL replaces the current path
            // before the request is built.
            if (isBorn) {
                imagePath = lastHistoryItem.firstImageUrl;
            } else {
                boolean isSame = false;
                // The same image as a type-1 history item resubmits at once with sameId, skipping
                // compression and all checks.
                if (lastHistoryItem.videoType == 1 && imagePath.equals(lastHistoryItem.firstImageUrl)) {
                    isSame = true;
                    requestParam.sameId = lastHistoryItem.id;
                    viewModel.startImageToVideo(requestParam);
                }
                if (isSame) {
                    return;
                }
            }
        }
        int recommenderId = 0;
        ArrayList arrayList = new ArrayList();

        // The recommendation id applies only while the current image is still the inspiration's
        // cover; picking another picture drops it.
        if (selectedInspiration != null && imagePath.equals(selectedInspiration.coverImg)) {
            recommenderId = selectedInspiration.id;
        }
        requestParam.recommendId = recommenderId;
        requestParam.newImgFlag = "";
        if (recommenderId > 0) {
            if (arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ImgCheckEntity entity = new ImgCheckEntity();
                    entity.imgPath = (String) it.next();
                    requestParam.imgPathList.add(entity);
                }
            }
        } else if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(fragmentActivity, "请选择相册图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ImgCheckEntity entity = new ImgCheckEntity();
            entity.imgPath = imagePath;
            requestParam.imgPathList.add(entity);
        }
        // The compression chain starts with the first unchecked image and continues through
        // onImageChecked, which submits at the end.
        if (requestParam.imgPathList.size() > 0) {
            ImgCheckEntity singleImg = null;
            for (ImgCheckEntity imgCheckEntity : requestParam.imgPathList) {
                if (!imgCheckEntity.isCheckImgSlideSize) {
                    singleImg = imgCheckEntity;
                    break;
                }
            }
            compressAndCheckImage(singleImg, this);
            return;
        }
        // Reached only when the image list is empty.
        viewModel.startImageToVideo(requestParam);
    }

    @Override
    public void onModeChanged(boolean isGuruMode) {
        // Called by PopDSMode; the new mode goes to the shared make-button state at once.
        guruMode = isGuruMode;
        boolean hasImage = !TextUtils.isEmpty(imagePath);
        updateMakeButton(hasImage);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = AiImgVideoSingleBinding.inflate(getLayoutInflater());
        return binding.rootLayout;
    }

    @Override
    public void initView() {
        funnelReporterSetup();
    }


    private void funnelReporterSetup() {
        // Creates all shared objects in one place; onClick, the observers and the callbacks depend
        // on them, so initView must run before any of them.
        eventReporter = FunnelEventReporter.getInstance();
        handler = new Handler();
        picAttribute = new PicAttributeEntity();
        needRefresh = true;
        boolean openLingganDisabled = UserManage.shouldShowAudit(AuditWay.LingGan);
        if (openLingganDisabled) {
            // 隐藏查看灵感
            binding.lingganView.setVisibility(View.GONE);
        }
        LauncherOptions opts = new LauncherOptions();
        // Registers the album launcher; AndroidX requires this registration before the fragment is
        // started, so it cannot move into a click handler.
        albumLauncher = registerForActivityResult(opts, new StoragePermissionCallback(this));
        // PeopleAdapter is attached to lingganRv and VideoIdeaAdapter to peopleLingganRv; the
        // binding names follow the layout, not the adapter types.
        adapter = new PeopleAdapter(fragmentActivity, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.lingganRv.setAdapter(adapter);
        binding.lingganRv.setLayoutManager(linearLayoutManager);

        inspirationAdapter = new VideoIdeaAdapter(fragmentActivity, this);
        LinearLayoutManager manager2 = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.peopleLingganRv.setLayoutManager(manager2);
        binding.peopleLingganRv.setAdapter(inspirationAdapter);
        binding.svLinggan.setOnScrollListener(new DetailScrollListener(this));

        // The state model is taken from the activity so other screens share it; the view model
        // below belongs to this fragment alone.
        sharedViewModel = new ViewModelProvider(requireActivity(), new AiViewModelFactory()).get(ImgVideoStateViewModel.class);

        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiImgVideoBViewModel.class);

        // Shared LiveData is observed with this fragment as owner, so these observers go when
        // this fragment is destroyed.
        sharedViewModel.titleText.observe(this, new ImgToVideoConfigObserver2(this));
        sharedViewModel.coverText.observe(this, new AiPicVideoTestObserver(this));
        sharedViewModel.labelText.observe(this, new PageRefreshObserver(this));
        sharedViewModel.placeholderText.observe(this, new HistoryLoadObserver(this));
        sharedViewModel.enabledFlag.observe(this, new BooleanStateObserver(this));
        // The fragment's own view model supplies loading, the generation response, streamed
        // inspiration, chat and recommendation results.
        viewModel.loading.observe(this, new LoadingStateObserver3(this));
        viewModel.useResult.observe(this, new ImgVideoResponseObserver(this));
        sharedViewModel.previewText.observe(this, new ClearTextObserver(this));
        viewModel.inspirationResult.observe(this, new SingleTipListObserver(this));
        viewModel.chatResult.observe(this, new RemindCountObserver(this));
        viewModel.recommendResult.observe(this, new FunRemindObserver2(this));

        // All these views route to onClick below, which tells them apart by identity.
        binding.selectSingleAlbumBtn.setOnClickListener(this);
        binding.imgSingleCancelChoose.setOnClickListener(this);
        binding.imgSingleChooseLocal.setOnClickListener(this);
        binding.inputText.setWidgetEditable(true);
        binding.clearEdit.setOnClickListener(this);
        binding.dsModeView.setOnClickListener(this);
        binding.cSingleEditView.setOnClickListener(this);
        binding.inputText.addTextChangedListener(new PromptLengthWatcher(this));


        makeVideoPresenter = new ImgVideoHistoryPresenter(this);


        ConstraintLayout layRoot = binding.rootLayout;
        // Watches layout changes of the root, which the listener uses to follow the soft keyboard.
        layRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener2(this, layRoot));
        if (UserManage.shouldShowAudit(AuditWay.ImgVideo)) {
            binding.aiDesText.setVisibility(View.GONE);
        }
        // Any touch on the scroll view hides the keyboard; returning false lets the scroll go on.
        binding.imgVideoScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PlaybackStats.hideKeyboard(binding.inputText);  //关闭软键盘
                return false;
            }
        });
    }

    public String getPromptText() {
        return binding.inputText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.selectSingleAlbumBtn) {
            // Ignores repeated taps within the ClickUtils interval.
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            PlaybackStats.hideKeyboard(binding.inputText);
            // The upload counter goes up on every accepted tap, before permissions are checked.
            final int imgUploadNum = ConfigPreferences.getPreferences().getInt("img_upload_num", 0);
            ConfigPreferences.setImgUploadNum(imgUploadNum + 1);

            boolean needsPermis = false;
            // Android 13 and later ask for READ_MEDIA_IMAGES; older versions check write access
            // and request read and write storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int permissionCheck = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
                boolean hasPermission = (permissionCheck != PackageManager.PERMISSION_DENIED);
                if (!hasPermission) {
                    boolean storePermissionDenied = ConfigPreferences.getStorePermissionDenied();
                    // Before a stored denial the system request goes through albumLauncher; after
                    // it, a tip dialog is shown instead.
                    if (!storePermissionDenied) {
                        UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), albumLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        PermissionRequester.requestWithTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    needsPermis = true;
                }
            } else {
                int permissionCheck = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean hasPermission = (permissionCheck != PackageManager.PERMISSION_DENIED);
                if (!hasPermission) {
                    boolean storePermissionDenied = ConfigPreferences.getStorePermissionDenied();
                    if (!storePermissionDenied) {
                        UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), albumLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        PermissionRequester.requestWithTip(fragmentActivity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    needsPermis = true;
                }
            }

            // A permission prompt ends the tap; the user must tap again once access is granted.
            if (needsPermis) {
                return;
            }
            eventReporter.reportFunnelEvent(1, FunnelEventReporter.funnelId1936);
            eventReporter.reportFunnelEvent(1, FunnelEventReporter.funnelId1937);

            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();

            // The single layout id is passed, and onVideoSelected handles a picture only when
            // this id comes back.
            param.aiImgVideoTypeId = PicLayout.Single.id;
            // Crop is off, so the picked file path comes back as is through onVideoSelected on
            // this listener.
            param.isCrop = false;
            SelectPictureActivity.startWithParam(fragmentActivity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, this);
        } else if (v == binding.imgSingleCancelChoose) {
            // Clearing the picture resets the path, preview and upload view; the stored MD5 and
            // selected inspiration are left as they are.
            imagePath = "";
            binding.imgSingleChooseLocal.setImageResource(0);
            setImageSelected(0);
        } else if (v == binding.imgSingleChooseLocal) {
            String fileName = imagePath;
            // A new full-size preview popup is built on each tap.
            bigPhotoPopup = new PopBigPhoto(fragmentActivity);
            bigPhotoPopup.showImage(fileName);
            bigPhotoPopup.showPopupWindow();
        }
        // 清空输入框
        else if (v == binding.clearEdit) {
            binding.inputText.setText("");
        }
        // DS模式
        else if (v == binding.dsModeView) {
            // The popup opens with the current mode checked, and the user's change comes back
            // through onModeChanged.
            PopDSMode modePop = new PopDSMode(fragmentActivity, this);
            modePop.checkBox.setChecked(guruMode);
            modePop.showPopupWindow();
        } else if (v == binding.cSingleEditView) {
            // The edit button streams a prompt written from the picture, so an image is required.
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(fragmentActivity, "请先上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Context c = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
            // When the gate blocks the function (it has shown the pay page), the login page opens
            // too if a pay prompt should show; the tap ends either way.
            if (FuncAccessGate.checkFuncUsable(UserManage.funcIdP)) {
                if (UserManage.shouldShowPayPrompt()) {
                    Intent intent = new Intent();
                    ((IApplication) AppNavigator.getInstance().host).openLoginFirst(getContext(), intent);
                }
                return;
            }
            // Only one stream at a time; onStreamResult clears this flag on a null or final chunk.
            if (isGenerating) {
                return;
            }
            // Stops any typewriter output and empties the field before the new stream starts.
            binding.inputText.stopPrint();
            binding.inputText.setText("");
            isGenerating = true;
            System.currentTimeMillis();
            // 记录功能使用时间
            UserManage.recordFuncUseTime(UserManage.funcIdP);
            ArrayList<String> aList = new ArrayList<>();
            // Order of image sources: a remote URL directly, then a CDN URL cached under the
            // file's MD5, and only then a fresh upload.
            boolean isHttp = isHttpUrl(imagePath);
            if (isHttp) {
                aList.add(imagePath);
                showLoading();
                viewModel.streamRandomInspiration(1, aList, this);
            } else {
                String md5 = picAttribute.originalLeftPicMD5;
                String cdnUrl = PicCdnCacheUtils.getCachedCdnUrl(md5);
                if (!TextUtils.isEmpty(cdnUrl)) {
                    aList.add(cdnUrl);
                    showLoading();
                    viewModel.streamRandomInspiration(1, aList, this);
                } else {
                    TOSUploadUtils.uploadImage(imagePath, new UploadCallback(this));
                }
            }
        }
    }

    /**
     * 判断字符串是否为 http/https 开头的 URL
     */
    public boolean isHttpUrl(String url) {
        // Tests only the prefix, so https URLs pass and so does any string starting with "http".
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public void updateMakeButton(boolean hasImage) {
        // Posts the button state to the shared model; LiveData setValue must be called on the main
        // thread.
        MakeVideoBtnBean bean = new MakeVideoBtnBean(hasImage, guruMode, 1);
        sharedViewModel.buttonState.setValue(bean);
    }

    public void setImageSelected(int scene) {
        // Scene 0 means no picture and 1 means one is picked; any other value only hides the
        // violation view.
        binding.singleViolation.setVisibility(View.GONE);
        // 未选择图片
        if (0 == scene) {
            // 相册按钮可用，显示上传视图，隐藏本地图片
            binding.selectSingleAlbumBtn.setEnabled(true);
            binding.singleImgUploadView.setVisibility(View.VISIBLE);
            binding.singleShowLocalView.setVisibility(View.GONE);
            updateMakeButton(false);
        }
        // 已选择图片
        else if (1 == scene) {
            // 相册按钮不可用，显示本地图片，隐藏上传视图
            binding.selectSingleAlbumBtn.setEnabled(false);
            binding.singleImgUploadView.setVisibility(View.GONE);
            binding.singleShowLocalView.setVisibility(View.VISIBLE);
            updateMakeButton(true);
        }
    }

    @Override
    public void onPromptChanged(String promptText) {
        String resultStr = promptText;
        // Cuts the text to the first 200 characters, for example 250 down to 200, then starts a
        // normal generation with both flags false.
        if (promptText.length() > 200) {
            resultStr = promptText.substring(0, 200);
        }
        binding.inputText.setText(resultStr);
        startGenerate(false, false);
    }

    @Override
    public void applyInspiration(InspirationListDTO nItem) {
        // Game entries open their own page; only an image-to-video entry (tab type 1, video type
        // 1) fills this screen, and any other kind is ignored.
        if (nItem.isPlayGame) {
            ((IApplication) AppNavigator.getInstance().host).openInspiration(nItem);
        } else if (nItem.tabType == 1 && nItem.videoType == 1) {
            // 图生视频，退回到输入状态
            resetInputScroll();
            binding.inputText.setText((CharSequence) nItem.inspirationWords);
            imagePath = nItem.coverImg;
            setImageSelected(1);
            // Shown 168 dp high and as wide as getPreviewWidth.
            ImageLoader.displayImage(fragmentActivity, binding.imgSingleChooseLocal, imagePath, DimenUtils.dp2px(168), getPreviewWidth());
            selectedInspiration = nItem;
            //清空可能存在的历史数据
            if (lastHistoryItem != null && lastHistoryItem.videoType == nItem.videoType) {
                lastHistoryItem = null;
            }
        }
    }

    public void startGenerate(boolean autoUpload, boolean recommendOnly) {
        eventReporter.reportFunnelStep(0, FunnelEventReporter.funnelId2100);
        String prompt = getPromptText();
        // The length is counted after removing spaces and newlines: "a b\nc" counts as 3, and the
        // 200 limit applies to that count.
        prompt = removeWhitespace(prompt);
        int wordCount = prompt.length();
        // An empty prompt with autoUpload asks for a random prompt from the image, using the same
        // source order as the edit button.
        if ((wordCount == 0) && autoUpload) {
            ArrayList<String> aList = new ArrayList<>();
            boolean isHttp = isHttpUrl(imagePath);
            if (isHttp) {
                aList.add(imagePath);
                viewModel.fetchRandomInspiration(1, aList);
            } else {
                String md5 = picAttribute.originalLeftPicMD5;
                String cdnUrl = PicCdnCacheUtils.getCachedCdnUrl(md5);
                if (!TextUtils.isEmpty(cdnUrl)) {
                    aList.add(cdnUrl);
                    viewModel.fetchRandomInspiration(1, aList);
                } else {
                    TOSUploadUtils.uploadImage(imagePath, new ImageUploadCallback(this));
                }
            }
        } else {
            if (wordCount > 200) {
                Toast.makeText(fragmentActivity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
                return;
            }
            // Recommendation needs recommendOnly, some prompt text and a local (non-http) image.
            boolean isRecommed = recommendOnly && (wordCount > 0) && !isHttpUrl(imagePath);
            if (isRecommed) {
                ArrayList<String> lList = new ArrayList<>();
                boolean isHttp = isHttpUrl(imagePath);
                if (isHttp) {
                    lList.add(imagePath);
                    viewModel.recommendFunctions(getPromptText(), lList);
                } else {
                    String md5 = picAttribute.originalLeftPicMD5;
                    String cdnUrl = PicCdnCacheUtils.getCachedCdnUrl(md5);
                    if (!TextUtils.isEmpty(cdnUrl)) {
                        lList.add(cdnUrl);
                        viewModel.recommendFunctions(getPromptText(), lList);
                    } else {
                        TOSUploadUtils.uploadImage(imagePath, new SingleImageUploadCallback(this));
                    }
                }
            } else {
                // A stored in-progress id triggers a history load first, and
                // onImgVideoHistoryResult then decides between the reminder and generation.
                int aId = UserManage.getImgVideoBornInlineId();
                if (aId > 0) {
                    makeVideoPresenter.loadHistory(0, aId);
                } else {
                    startVideoGeneration();
                }
            }
        }
    }

    @Override
    public void onIdeaClick(InspirationListDTO ideaEntity) {
        // Without a network it stops with a toast before any popup is built.
        boolean ready = PlaybackStats.isNetworkConnected(fragmentActivity);
        if (!ready) {
            Toast.makeText(fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // One material popup is created and reused; tab type 1 gets one button text and every
        // other tab type the other.
        if (materialPopup == null) {
            materialPopup = new PopMaterialVideoV2(fragmentActivity);
        }
        final int aType = ideaEntity.tabType;
        if (aType == 1) {
            materialPopup.setPromptText("使用咒语");
        } else {
            materialPopup.setPromptText("使用特效");
        }
        materialPopup.bindInspiration(ideaEntity);
        materialPopup.callback = this;
        materialPopup.showPopupWindow();
    }

    public int getPreviewWidth() {
        // Screen width less 32 dp of margin; at density 3 a 1080 px screen gives 1080 - 96 = 984.
        int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
        return screenWidth - DimenUtils.dp2px(32);
    }

    @Override
    public void onVideoSelected(LocalPictureVideoResult selectedPicItem, String layoutType) {
        // The latest album pick is kept for onDance even when the checks below skip it.
        pictureResult = selectedPicItem;
        if (pictureResult != null) {
            if (pictureResult.uri != null) {
                // 选择的图片则初始化为空（用户选择图片需要重新开始）
                if (lastHistoryItem != null && lastHistoryItem.getIsTkPhotoId()) {
                    lastHistoryItem = null;
                }
                // layoutType carries the JSON of the ImgVideoSelectPicParam sent from onClick;
                // only the single layout id is handled.
                ImgVideoSelectPicParam selectParam = (ImgVideoSelectPicParam) android.support.v4.media.FormBodyHelper.parseJson(ImgVideoSelectPicParam.class, layoutType);

                if (TextUtils.isEmpty(pictureResult.filePath)) {
                    Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                } else {
                    if (PlaybackStats.toInt(Integer.valueOf(selectParam.aiImgVideoTypeId)) == PicLayout.Single.id) {
                        // The MD5 of the original file becomes the key for CDN URL lookups in
                        // onClick and startGenerate.
                        picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(pictureResult.filePath);
                        binding.cSingleEditView.setVisibility(View.VISIBLE);
                        imagePath = pictureResult.filePath;
                        setImageSelected(1);
                        String atPath = imagePath;
                        long timeStamp = System.currentTimeMillis();
                        //文件存储位置
                        String compressDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");
                        // Full decode; an undecodable file gives null and falls through to showing
                        // the original path.
                        Bitmap compressed = BitmapFactory.decodeFile(atPath);
                        boolean compressOk = false;
                        if (compressed != null) {
                            int w = compressed.getWidth();
                            int h = compressed.getHeight();
                            float MAX_DIM = 1024.0f;
                            // The longer side is scaled to 1024 and the other kept in ratio:
                            // 4000x3000 becomes 1024x768, 3000x4000 becomes 768x1024, and a square
                            // goes through the else branch.
                            if (w > h) {
                                if (w > MAX_DIM) {
                                    int newW = (int) MAX_DIM;
                                    int newH = (int) ((MAX_DIM / (float) w) * h);
                                    compressed = Bitmap.createScaledBitmap(compressed, newW, newH, true);
                                    compressOk = true;
                                }
                            } else {
                                if (h > MAX_DIM) {
                                    int newW = (int) ((MAX_DIM / (float) h) * w);
                                    int newH = (int) MAX_DIM;
                                    compressed = Bitmap.createScaledBitmap(compressed, newW, newH, true);
                                    compressOk = true;
                                }
                            }
                        }
                        // Only a downscaled bitmap is saved; ImagePathCallback receives the
                        // original path and handles the saved file.
                        if (compressOk && compressed != null) {
                            String newPath = new File(compressDir, android.support.v4.media.FormBodyHelper.appendToNumber(timeStamp, ".", "jpg")).getPath();
                            FileUtils.saveBitmapCallbackAsync(compressed,
                                               new ImagePathCallback(this, atPath),
                                               newPath);
                        } else {
                            // Small or undecodable images show straight from the original file.
                            ImageLoader.displayImage(fragmentActivity, binding.imgSingleChooseLocal, atPath, DimenUtils.dp2px(168), getPreviewWidth());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onVisible() {
        visibleFlag = true;
    }

    public String removeWhitespace(String text) {
        // replaceAll takes a regex, but these two patterns hold no special characters and match
        // literally.
        text = text.replaceAll("\n", "").replaceAll(" ", "");
        return text;
    }

    @Override
    public void onDestroyView2() {
        // Dismisses the popup and pauses the inspiration videos so nothing plays while the view is
        // gone.
        if (materialPopup != null) {
            materialPopup.dismiss();
        }

        if (inspirationAdapter != null) {
            inspirationAdapter.pauseVisibleVideos(binding.peopleLingganRv);
        }
        needRefresh = true;
        binding.bottomView.setVisibility(View.GONE);
        visibleFlag = true;
    }

    @Override
    public void onBottomPanelToggled(boolean visible) {
        // Showing the bottom panel releases every inspiration video; hiding it resumes them and
        // refreshes the make button.
        if (visible) {
            // 释放正在播放的灵感视频
            if (inspirationAdapter != null) {
                inspirationAdapter.releaseAllVideos(binding.peopleLingganRv);
            }
        } else {
            if (inspirationAdapter.items.size() > 0) {
                scrollInspirationsIntoView();
            }
            updateMakeButton(!TextUtils.isEmpty(imagePath));
        }
    }

    @Override
    public void onCloudStart() {
    }

    @Override
    public void onStreamResult(AiDoubaoChatStreamResult result) {

        // Loading is hidden on every chunk, before the null check.
        hideLoading();
        // 结果为空时结束生成状态
        if (result == null) {
            isGenerating = false;
            return;
        }
        // isGenerating is cleared only by the final chunk, so onClick keeps blocking new streams
        // until then.
        boolean isEnd = result.isEnd;
        if (isEnd) {
            // 结束了
            isGenerating = false;
        }

        // View work is posted to the UI thread whichever thread delivers the chunk.
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (printCallback == null) {
                    printCallback = new QuateTorPrinterEditText.PrintCallback() {
                        @Override
                        public void onPrintStart() {
                            // At the start of printing the view scrolls to the bottom, the cursor
                            // moves to the end and editing is turned off.
                            binding.scrollEdit.fullScroll(View.FOCUS_DOWN);
                            binding.inputText.setSelection(binding.inputText.getText().toString().length());
                            binding.inputText.setEnabled(false);
                        }

                        @Override
                        public void onPrintFinish() {
                        }
                    };
                    binding.inputText.setOnPrintCallback(printCallback);
                }
                // Each chunk is appended and printing restarted; the idle-keyboard polling then
                // begins.
                binding.inputText.appendStreamResult(result);
                binding.inputText.startPrint();
                hideKeyboardWhenIdle();
            }
        });
    }

    // 键盘弹出时收起焦点并停止打印，否则 1 秒后再检查
    public void hideKeyboardWhenIdle() {
        // An open keyboard clears focus and stops printing, which also ends the polling loop.
        if (binding.inputText.isBoardOpen) {
            binding.inputText.clearFocus();

            if (binding.inputText.isPrinting) {
                binding.inputText.stopPrint();
            } else {
                binding.inputText.stopPrint();
            }
            return;
        }
        // Removes any pending message before posting, so only one check is ever queued, one second
        // later.
        messageHandler.removeMessages(12191355);
        messageHandler.sendEmptyMessageDelayed(12191355, 1000);
    }

    @Override
    public void onDeleteResult(int historyId, String message) {
    }

    public void resetInputScroll() {
        // 滚动到顶部或初始状态
        binding.imgVideoScrollView.smoothScrollTo(0, 0);
        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    public void scrollInspirationsIntoView() {
        // While the inspiration area is hidden by audit, nothing plays.
        boolean openLingganDisabled = UserManage.shouldShowAudit(AuditWay.LingGan);
        if (openLingganDisabled) {
            return;
        }
        // With children laid out, visible videos start; otherwise it retries every 300 ms for as
        // long as the list has no children.
        boolean ready = binding.peopleLingganRv.getChildCount() > 0;
        if (ready) {
            inspirationAdapter.playVisibleVideos(binding.peopleLingganRv);
        } else {
            // 列表尚未布局完成，稍后重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollInspirationsIntoView();
                }
            }, 300);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending message so the keyboard loop cannot run after destroy, then releases
        // the videos.
        messageHandler.removeMessages(12191355);
        if (inspirationAdapter != null) {
            inspirationAdapter.releaseAllVideos(binding.peopleLingganRv);
        }
    }


    @Override
    public void initData() {
        // The user info result arrives at onUserInfoResult, which calls refreshUserState.
        getPresenter().loadUserInfo(this);
    }

    @Override
    public void jumpToImgVideoTab() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Confirming the making reminder opens the image-to-video page, as the other tabs do.
     */
    @Override
    public final void onConfirm() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Decodes the image, scales the longer side to 1024 when larger, and saves a JPEG copy of any
     * decodable image asynchronously. For example, 1500x800 becomes 1024x546, since 1024/1500*800
     * = 546.13. When the save finishes it marks the entity checked and calls the listener; without
     * that flag onImageChecked would pick the same image again.
     */
    public void compressAndCheckImage(ImgCheckEntity vo, ImageCheckListener callback) {
        long timeStamp = System.currentTimeMillis();
        //文件存储位置
        String compressDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_img_video");
        String atPath = vo.imgPath;
        Bitmap compressed = BitmapFactory.decodeFile(atPath);
        boolean compressOk = false;
        if (compressed != null) {
            int w = compressed.getWidth();
            int h = compressed.getHeight();
            float MAX_DIM = 1024.0f;
            if (w > h) {
                if (w > MAX_DIM) {
                    int newW = (int) MAX_DIM;
                    int newH = (int) ((MAX_DIM / (float) w) * h);
                    compressed = Bitmap.createScaledBitmap(compressed, newW, newH, true);
                    compressOk = true;
                }
            } else {
                if (h > MAX_DIM) {
                    int newW = (int) ((MAX_DIM / (float) h) * w);
                    int newH = (int) MAX_DIM;
                    compressed = Bitmap.createScaledBitmap(compressed, newW, newH, true);
                    compressOk = true;
                }
            }
        }
        if (compressOk && compressed != null) {
            // The copy is written to the app's ai_img_video folder.
            String newPath = new File(compressDir, android.support.v4.media.FormBodyHelper.appendToNumber(timeStamp, ".", "jpg")).getPath();
            FileUtils.saveBitmapCallbackAsync(compressed, new FileUtils.FileCallback() {
                @Override
                public void onFinished(String  filePath) {
                    // The callback runs on the UI thread of whichever activity is current then,
                    // not one held by this fragment.
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty path from the save keeps the original path, but the image
                            // still counts as checked.
                            if (!filePath.isEmpty()) {
                                vo.imgPath = filePath;
                            }
                            vo.isCheckImgSlideSize = true;
                            callback.onImageChecked();
                        }
                    });
                }
            }, newPath);
        } else {
            // Images at or under 1024 are still re-encoded to a new JPEG copy, with the same
            // completion steps.
            if (compressed != null) {
                String newPath = new File(compressDir, android.support.v4.media.FormBodyHelper.appendToNumber(timeStamp, ".", "jpg")).getPath();
                FileUtils.saveBitmapCallbackAsync(compressed, new FileUtils.FileCallback() {
                    @Override
                    public void onFinished(String  filePath) {
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!filePath.isEmpty()) {
                                    vo.imgPath = filePath;
                                }
                                vo.isCheckImgSlideSize = true;
                                callback.onImageChecked();
                            }
                        });
                    }
                }, newPath);
            } else {
                // An undecodable file keeps its path and is marked checked right away, so the
                // chain still moves on.
                vo.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        }
    }

    @Override
    public void onContinue(int fromScene) {
        // 继续生成
        startGenerate(false, false);
        // 点击任务栏时上报
        if (fromScene > 0) {
            viewModel.reportTaskClick(fromScene, "继续生成");
        }

    }

    @Override
    public void onClose(int fromScene) {
        // 点击任务栏时上报
        if (fromScene > 0) {
            viewModel.reportTaskClick(fromScene, "关闭");
        }
    }

    @Override
    public void onDance(int fromScene, AiFunction fun) {

        // 点击任务栏时上报
        if (fromScene > 0) {

            // The report uses the chosen function's name as its label.
            String funName = fun.fun_name;

            viewModel.reportTaskClick(fromScene, funName);
        }
        // The prompt is read before the field is cleared; pictureResult is the last album pick and
        // stays null if none was made.
        String prompt = binding.inputText.getText().toString();
        binding.inputText.setText("");
        ((IApplication) AppNavigator.getInstance().host).openMakerPage(fun, pictureResult, prompt);


    }
}

/*
 * Lets the user pick one local picture from a four-column grid, after making sure the needed media
 * or storage permission is granted, and hands that picture to whichever flow the function type
 * selects. The static start methods put the listener in the static resultCallback and pass the
 * function type and parameter as Intent extras, which initView reads back before registering three
 * result launchers. onResume checks permission and then calls loadPictures, which runs a
 * background scan through TaskExecutor and fills the adapter from mainHandler. Tapping a cell
 * dispatches at once, while tapping its check view only selects it and enables the confirm button.
 * dispatchSelection then either reports to resultCallback and finishes, opens a crop or restore
 * screen, or returns the item through setResult.
 */
package com.tormetra.baselib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import app.AppLifecycleManager;

import app.binding.PointsListBinding;

import app.callback.PictureResultHandler;
import app.callback.PictureSelectListener;
import app.callback.SelectPictureCallback;
import app.callback.SelectPicturePermissionHandler;
import app.callback.SelectPictureResultHandler;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.GamePlaySelectPicConfig;
import com.tormetra.baselib.entities.ImgVideoSelectPicParam;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.TaskExecutor;
import com.tormetra.libimitation.AiImitationRestoreActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import json.JsonParser;

import listener.OnVideoSelectedListener;
import listener.RatioListener;

import model.FunctionType;
import app.ai.model.HomeFunTab;
import app.ai.model.PicLayout;

import app.cropper.adapter.PictureSelectAdapter;

import views.ViewFinder;

public class SelectPictureActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.ItemChildClickListener, BaseViewHolder.OnItemClickListener {
    
    /**
     * Static, so it is shared by every instance and outlives the page. Each start method
     * overwrites it before launching, so a second launch replaces the first caller's listener.
     */
    public static OnVideoSelectedListener resultCallback;
    
    
    /**
     * Read from the IS_IMITATION extra and defaults to false. It is copied onto each picked item,
     * and in the AI_PIC_DANCE branch it chooses AiImitationRestoreActivity.
     */
    public boolean isImitation;
    
    /**
     * Read from the IMITATION_VIDEO_URL extra and null when that extra is absent. It is copied
     * onto the picked item together with isImitation.
     */
    public String imitationVideoUrl;
    
    
    /**
     * All three launchers are registered in initView, because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    public ActivityResultLauncher cropLauncher;
    
    
    public ActivityResultLauncher restoreLauncher;
    
    
    public ActivityResultLauncher permissionLauncher;
    public PointsListBinding binding;
    public List<LocalPictureVideoResult> pictureList;
    public PictureSelectAdapter pictureAdapter;
    public TextView confirmButton;
    /**
     * Set when onResume starts a permission request, so that later onResume calls stop scanning on
     * their own. Nothing in this class clears it.
     */
    public boolean permissionRequested;
    
    /**
     * Stays null until a cell is chosen, and dispatchSelection dereferences it. The confirm button
     * therefore stays disabled until the check view sets this field.
     */
    public LocalPictureVideoResult selectedResult;
    
    /**
     * Falls back to 0 when the fun_key extra is missing.
     */
    public int functionType;
    
    public String functionParam;
    
    /**
     * When true, the scanned list is cleared so that only otherPhotos are shown.
     */
    public Boolean onlyShowOneself;
    
    
    /**
     * Appended after the scan and null when the other_photos extra is absent. Click handlers cast
     * each element to LocalPictureVideoResult, so callers must pass entries of that type.
     */
    public ArrayList otherPhotos;
    
    
    /**
     * 无额外参数的入口。
     *
     * @param functionType 功能类型
     * @param listener     选择结果回调
     */
    public static void start(int functionType, OnVideoSelectedListener listener) {
        // Uses the current foreground activity as host and passes an empty function parameter.
        startWithParam(AppLifecycleManager.getCurrentActivity(),
                "", functionType, listener);
    }
    
    /**
     * 带功能参数的入口。
     *
     * @param activity     宿主页面
     * @param functionParam 功能参数
     * @param functionType 功能类型
     * @param listener     选择结果回调
     */
    public static void startWithParam(Activity activity,
                                              String functionParam,
                                              int functionType,
                                              OnVideoSelectedListener listener) {
        // The listener cannot travel inside an Intent, so it is kept statically for the new page
        // to call.
        resultCallback = listener;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("param_key", functionParam);
        intent.putExtra("fun_key", functionType);
        activity.startActivity(intent);
    }
    
    /**
     * 追加外部已有照片列表。
     *
     * @param activity     宿主页面
     * @param functionParam 功能参数
     * @param functionType 功能类型
     * @param otherList    额外照片列表
     * @param listener     选择结果回调
     */
    public static void startWithPhotos(Activity activity,
                                       String functionParam,
                                       int functionType,
                                       ArrayList otherList,
                                       OnVideoSelectedListener listener) {
        resultCallback = listener;
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("param_key", functionParam);
        intent.putExtra("fun_key", functionType);
        // Elements must be Parcelable to be written into the Intent. initView reads them back and
        // mainHandler appends them after the scanned pictures.
        intent.putParcelableArrayListExtra("other_photos", otherList);
        activity.startActivity(intent);
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Repeated taps on the same view inside the ClickUtils window are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // confirmButton only gets this listener after a picture has been checked, so this branch
        // always has a selectedResult.
        if (view == confirmButton) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            dispatchSelection();
        } else if (view == binding.pointsView) {
            // The binding's pointsView acts as the close control.
            finish();
        }
        
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        boolean textscan;
        // On API 33 and later the check uses READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE. A true textscan means the permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            textscan = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED;
        } else {
            textscan = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED;
        }
        if (textscan) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // If storage permission has not been recorded as denied, the system request goes
                // through permissionLauncher. Otherwise PermissionRequester shows its prompt with
                // request code 1002, and its callback closes the page.
                if (!AppInit.getStorePermissionDenied()) {
                    permissionRequested = true;
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), true, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionRequester.request(this, "请开启手机存储权限，为您提供上传图片功能", 1002, () -> {
                        finish();
                    });
                }
            } else {
                if (!AppInit.getStorePermissionDenied()) {
                    permissionRequested = true;
                    // Before API 33 the request asks for both READ_EXTERNAL_STORAGE and
                    // WRITE_EXTERNAL_STORAGE.
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.request(this, "请开启手机存储权限，为您提供上传图片功能", 1002, () -> {
                        finish();
                    });
                }
            }
            // Returns early so that no scan starts while permission is missing.
            return;
        }
        // After a request has been started, onResume no longer loads pictures itself; the
        // permission result goes to SelectPicturePermissionHandler.
        if (!permissionRequested) {
            loadPictures();
        }
    }
    
    /**
     * Routes selectedResult by functionType and needs it to be non-null. The fixed ids are
     * compared in order, so the first matching branch wins.
     */
    public final void dispatchSelection() {
        if (functionType == FunctionType.AI_GAME_PLAY.id) {
            // 游玩裁剪
            try {
                JsonParser parser = new JsonParser();
                // functionParam is parsed as GamePlaySelectPicConfig. A null result or any
                // exception takes the fallback path, which returns the picture unchanged and
                // finishes.
                GamePlaySelectPicConfig gamePlaySelectPicConfig = parser.fromJson(GamePlaySelectPicConfig.class, functionParam);
                if (gamePlaySelectPicConfig != null) {
                    // 如果支持裁剪
                    if (gamePlaySelectPicConfig.isCrop) {
                        // Paths starting with http are returned as they are; only other paths go
                        // to startGamePlayRestore.
                        if (selectedResult.filePath.startsWith("http")) {
                            if (resultCallback != null)
                                resultCallback.onVideoSelected(selectedResult, functionParam);
                            finish();
                        } else {
                            
                            startGamePlayRestore(gamePlaySelectPicConfig);
                        }
                    } else {
                        if (resultCallback != null)
                            resultCallback.onVideoSelected(selectedResult, functionParam);
                        finish();
                    }
                } else {
                    if (resultCallback != null)
                        resultCallback.onVideoSelected(selectedResult, functionParam);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (resultCallback != null)
                    resultCallback.onVideoSelected(selectedResult, functionParam);
                finish();
            }
        } else {
            if (functionType == FunctionType.AI_INSPIRATION.id) {
                // 灵感
                if (selectedResult.filePath.startsWith("http")) {
                    if (resultCallback != null)
                        resultCallback.onVideoSelected(selectedResult, functionParam);
                    finish();
                } else {
                    // For a local picture, the tab name in functionParam chooses
                    // AiZaltaRelRestoreActivity or CalnoVikRestoreActivity. Any other tab returns
                    // the picture directly.
                    if (HomeFunTab.ZaltaRel.matchesName(functionParam)) {
                        LocalPictureVideoResult imageVideoResult = selectedResult;
                        Intent intent = new Intent(this, AiZaltaRelRestoreActivity.class);
                        intent.putExtra("KEY_BUNDLE_DATA", imageVideoResult);
                        restoreLauncher.launch(intent);
                    } else if (HomeFunTab.PicSing.matchesName(functionParam)) {
                        LocalPictureVideoResult imageVideoResult = selectedResult;
                        Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
                        intent.putExtra("KEY_BUNDLE_DATA", imageVideoResult);
                        restoreLauncher.launch(intent);
                    } else {
                        if (resultCallback != null)
                            resultCallback.onVideoSelected(selectedResult, functionParam);
                        finish();
                    }
                }
            } else if (functionType == FunctionType.AI_PIC_SING.id) {
                // 图唱
                LocalPictureVideoResult imageVideoResult = selectedResult;
                // Unlike the inspiration branch, this branch opens the restore screen for http
                // paths as well.
                Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", imageVideoResult);
                restoreLauncher.launch(intent);
            } else if (functionType == FunctionType.AI_PIC_DANCE.id) {
                // 图舞
                if (isImitation) {
                    // When the navigator host is null nothing is launched and the page stays open.
                    if (AppNavigator.getInstance().host != null) {
                        Intent intent = new Intent(AppLifecycleManager.getCurrentActivity(), AiImitationRestoreActivity.class);
                        intent.putExtra("KEY_BUNDLE_DATA", selectedResult);
                        restoreLauncher.launch(intent);
                    }
                } else {
                    LocalPictureVideoResult imageVideoResult = selectedResult;
                    Intent intent = new Intent(this, AiZaltaRelRestoreActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", imageVideoResult);
                    restoreLauncher.launch(intent);
                }
            } else if (functionType == FunctionType.AI_GOODS_TRAILER.id) {
                // The file path goes to AppNavigator with a callback that holds this activity.
                // Finishing is left to that callback, not done here.
                AppNavigator.getInstance().openBelvoLin(selectedResult.filePath, new SelectPictureCallback(this));
            } else if (functionType == FunctionType.AI_WISH_HAPPY.id) {
                AppNavigator.getInstance().openCalsaRix(selectedResult.filePath,new PictureSelectListener(this));
            } else if (functionType == UserManage.pageTypeFuncId) {
                LocalPictureVideoResult imageVideoResult = selectedResult;
                Intent intent = new Intent(this, AiZaltaRelRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", imageVideoResult);
                intent.putExtra("KEY_PAGE_TYPE", UserManage.pageTypeFuncId);
                restoreLauncher.launch(intent);
            } else if (functionType == FunctionType.AI_IMG_VIDEO.id) {
                // 图片生成视频
                JsonParser parser = new JsonParser();
                // If parsing yields null, nothing happens and the page stays open. Cropping
                // happens only when isCrop is set and the layout is Single, and startCropPage
                // parses the parameter again and repeats that check.
                ImgVideoSelectPicParam gamePlaySelectPicConfig = parser.fromJson(ImgVideoSelectPicParam.class, functionParam);
                if (gamePlaySelectPicConfig != null) {
                    // 如果支持裁剪
                    if (gamePlaySelectPicConfig.isCrop && gamePlaySelectPicConfig.aiImgVideoTypeId == PicLayout.Single.id) {
                        startCropPage(this, selectedResult);
                    } else {
                        if (resultCallback != null)
                            resultCallback.onVideoSelected(selectedResult, functionParam);
                        finish();
                    }
                }
            } else if (functionType == FunctionType.AI_PIC_MOSAIC.id || functionType == FunctionType.AI_PIC_ENHANCE.id || functionType == FunctionType.AI_CHAT.id) {
                if (functionType == FunctionType.AI_PIC_ENHANCE.id) {
                    // For AI_PIC_ENHANCE the gate decides first. When it returns true it has taken
                    // over, and onConfirm3 later returns the picture. When it returns false the
                    // code falls through to the direct return below.
                    boolean isDeal = FuncAccessGate.showFuncUsePermPop(new PopFuncUsePerm.PermissionListener() {
                        @Override
                        public void onConfirm3() {
                            if (resultCallback != null)
                                resultCallback.onVideoSelected(selectedResult, functionParam);
                            finish();
                        }
                    });
                    if (isDeal) {
                        return;
                    }
                }
                if (resultCallback != null)
                    resultCallback.onVideoSelected(selectedResult, functionParam);
                finish();
            } else if (functionType == FunctionType.AI_DRAWING.id) {
                if (resultCallback != null)
                    resultCallback.onVideoSelected(selectedResult, functionParam);
                finish();
            } else if (functionType == FunctionType.AI_VIDEO.id) {
                // AI_VIDEO always goes through startCropPage, which reads the crop width and
                // height from functionParam.
                startCropPage(this, selectedResult);
            } else {
                // AI_GOODS_VCR first notifies resultCallback and then also takes the setResult
                // path below.
                if (functionType == FunctionType.AI_GOODS_VCR.id) {
                    if (resultCallback != null)
                        resultCallback.onVideoSelected(selectedResult, functionParam);
                    finish();
                }
                // Any other type returns the picture as KEY_BUNDLE_DATA with RESULT_OK, for
                // callers that started this page for a result.
                Intent intent = new Intent();
                intent.putExtra("KEY_BUNDLE_DATA", selectedResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    
    
    /**
     * Bound to the main looper so that the list can touch views. Loading is hidden for every
     * message, but only what equal to 1 refreshes the list.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            if (msg.what == 1) {
                try {
                    // pictureList refers to the same list object as the executor's resultList.
                    // Clearing it or adding otherPhotos changes the executor's list too, and the
                    // next loadPictures clears it again.
                    pictureList = TaskExecutor.getInstance(SelectPictureActivity.this).resultList;
                    pictureList.size();
                    if (onlyShowOneself) {
                        pictureList.clear();
                    }
                    if (otherPhotos != null) {
                        pictureList.addAll(otherPhotos);
                    }
                    pictureAdapter.setData(pictureList);
                    ((RecyclerView) binding.listView).scrollToPosition(pictureList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    /**
     * Runs the scan off the main thread. Loading stays visible until mainHandler receives a
     * message.
     */
    public final void loadPictures() {
        // 启动本地图库扫描线程，完成后通过 mainHandler 回调刷新列表。
        showLoading();
        TaskExecutor taskExecutor = TaskExecutor.getInstance(this);
        // The handler has to be set before submitting, so that the scan's completion message
        // reaches this page's mainHandler.
        taskExecutor.handler = mainHandler;
        taskExecutor.resultList.clear();
        // If the pool is still open, shutdown stops it from taking new tasks, and a fresh cached
        // pool runs this scan.
        if (!taskExecutor.executorService.isShutdown()) {
            taskExecutor.executorService.shutdown();
            taskExecutor.executorService = Executors.newCachedThreadPool();
        }
        taskExecutor.executorService.submit(() -> taskExecutor.scanLocalMedia());
    }
    
    /**
     * The three checks are independent ifs, so a function type that matches none of them launches
     * nothing. Each launch returns through cropLauncher to PictureResultHandler.
     */
    public final void startCropPage(Activity activity, LocalPictureVideoResult videoResult) {
        if (functionType == FunctionType.AI_VIDEO.id) {
            JsonParser jsonParser = new JsonParser();
            
            AiStoryBoardEntity videoParam = jsonParser.fromJson(AiStoryBoardEntity.class, functionParam);
            Intent intent = new Intent(activity, CropPicActivity.class);
            // Sends the path resolved from the uri's data column rather than filePath.
            intent.putExtra("param_key", AppDirUtils.getDataColumnPath(AppLifecycleManager.getCurrentActivity(), videoResult.uri));
            
            // Width and height come from the AiStoryBoardEntity parsed from functionParam.
            intent.putExtra("width_key", videoParam.width);
            intent.putExtra("height_key", videoParam.height);
            intent.putExtra("fun_key", functionType);
            cropLauncher.launch(intent);
        }
        if (functionType == FunctionType.AI_PIC_DANCE.id) {
            Intent intent = new Intent(activity, CropPicActivity.class);
            intent.putExtra("param_key", AppDirUtils.getDataColumnPath(AppLifecycleManager.getCurrentActivity(), videoResult.uri));
            
            // AI_PIC_DANCE passes the fixed values 3 and 5 as width and height.
            intent.putExtra("width_key", 3);
            intent.putExtra("height_key", 5);
            intent.putExtra("fun_key", functionType);
            cropLauncher.launch(intent);
        }
        
        if (functionType == FunctionType.AI_IMG_VIDEO.id) {
            JsonParser jsonParser = new JsonParser();
            
            ImgVideoSelectPicParam videoParam = jsonParser.fromJson(ImgVideoSelectPicParam.class, functionParam);
            if (videoParam.isCrop) {
                if (videoParam.aiImgVideoTypeId == PicLayout.Single.id) {
                    // This launch sends no width or height extras.
                    Intent intent = new Intent(activity, CropPicActivity.class);
                    intent.putExtra("param_key", AppDirUtils.getDataColumnPath(AppLifecycleManager.getCurrentActivity(), videoResult.uri));
                    
                    intent.putExtra("fun_key", functionType);
                    cropLauncher.launch(intent);
                }
            }
        }
    }
    
    /**
     * Has no launcher: the chosen screen reports back through the static listener field set just
     * before it starts, and the listener finishes this page.
     */
    public final void startGamePlayRestore(GamePlaySelectPicConfig config) {
        // 游玩链路支持自定义比例与固定比例两种裁剪方式。
        AppNavigator appNavigator = AppNavigator.getInstance();
        String filePath = selectedResult.filePath;
        // Finishes first. If the returned path is not empty it replaces selectedResult.filePath
        // before the callback; an empty or null path keeps the original file.
        RatioListener ratioListener = activePicPath -> {
            finish();
            if (resultCallback != null) {
                if (!TextUtils.isEmpty(activePicPath)) {
                    SelectPictureActivity.this.selectedResult.filePath = activePicPath;
                }
                resultCallback.onVideoSelected(selectedResult, functionParam);
            }
        };
        // When the navigator host is null no screen opens and this page stays.
        if (appNavigator.host != null) {
            if (config.isCustom) {
                Activity activity = AppLifecycleManager.getCurrentActivity();
                AiGamePlayCustomRestoreActivity.callback = ratioListener;
                PhotoViewListener.startActivityWithExtra(activity, AiGamePlayCustomRestoreActivity.class, "picPath", filePath);
            } else {
                // In the fixed-size mode the config's width and height are forwarded as extras.
                int width = config.width;
                int height = config.height;
                AiGamePlayPointRatioRestoreActivity.ratioListener = ratioListener;
                Intent intent = new Intent(AppLifecycleManager.getCurrentActivity(), AiGamePlayPointRatioRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", filePath);
                intent.putExtra("KEY_BUNDLE_DATA_WIDTH", width);
                intent.putExtra("KEY_BUNDLE_DATA_HEIGHT", height);
                AppLifecycleManager.getCurrentActivity().startActivity(intent);
            }
        }
    }
    
    @Override
    public final void onItemChildClick(BaseViewHolder adapterVH, View viewView, Object t, int adapterPosition) {
        LocalPictureVideoResult item = (LocalPictureVideoResult) t;
        if (viewView == adapterVH.getView(R.id.view_click_check)) {
            String fileNamePart = AppDirUtils.getFileNamePart(item.filePath);
            if (!fileNamePart.equalsIgnoreCase("gif")) {
                // Enables the confirm button and wires its click the first time a picture is
                // checked.
                confirmButton.setText(R.string.string_tjyc_correct_select);
                confirmButton.setEnabled(true);
                confirmButton.setOnClickListener(this);
                
                item.isImitation = isImitation;
                item.imitationVideoUrl = imitationVideoUrl;
                selectedResult = item;
                Formatter.formatFileSize(this, TextUtils.isEmpty(item.size) ? 0L : Long.parseLong(item.size));
                // Redraws the previous cell before moving the index, then redraws the new one.
                // With cell 2 selected and a tap on 5, cell 2 is refreshed, the index becomes 5,
                // and cell 5 is refreshed.
                pictureAdapter.refreshItem(pictureAdapter.selectedPosition);
                pictureAdapter.selectedPosition = adapterPosition;
                pictureAdapter.refreshItem(adapterPosition);
            } else {
                // 动图暂不支持上传。
                Toast.makeText(SelectPictureActivity.this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
            }
            
        }
    }
    
    @Override
    public final void onItemClick(BaseViewHolder viewHolder, Object t, int position) {
        LocalPictureVideoResult tag = (LocalPictureVideoResult) t;
        String fileNamePart = AppDirUtils.getFileNamePart(tag.filePath);
        if (!fileNamePart.equalsIgnoreCase("gif")) {
            tag.isImitation = isImitation;
            tag.imitationVideoUrl = imitationVideoUrl;
            selectedResult = tag;
            dispatchSelection();
        } else {
            // 动图暂不支持上传。
            Toast.makeText(SelectPictureActivity.this, "暂不支持上传gif格式的素材", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void onRelease() {
    
    }
    
    @Override
    public final void initView() {
        
        
        Intent intent = getIntent();
        functionParam = intent.getStringExtra("param_key");
        // The only_show_oneself_pics, IS_IMITATION and IMITATION_VIDEO_URL extras are not set by
        // the start methods above, so they keep their defaults unless a caller adds them.
        functionType = intent.getIntExtra("fun_key", 0);
        otherPhotos = getIntent().getParcelableArrayListExtra("other_photos");
        onlyShowOneself = getIntent().getBooleanExtra("only_show_oneself_pics", false);
        isImitation = intent.getBooleanExtra("IS_IMITATION", false);
        imitationVideoUrl = intent.getStringExtra("IMITATION_VIDEO_URL");
        pictureAdapter = new PictureSelectAdapter(this);
        ((RecyclerView) binding.listView).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) binding.listView).setAdapter(pictureAdapter);
        // The adapter's long-click hook is routed to the check-view handler and its plain click to
        // onItemClick.
        pictureAdapter.itemLongClickListener = this::onItemChildClick;
        pictureAdapter.itemClickListener = this::onItemClick;
        binding.pointsView.setOnClickListener(this);
        // The confirm button starts disabled, because dispatching needs a selected item.
        confirmButton = binding.titleText;
        confirmButton.setEnabled(false);
        // footerView clicks reach onClick but match neither branch, so only super.onClick and the
        // fast-click check run.
        binding.footerView.setOnClickListener(this);
        
        // Crop results go to PictureResultHandler, restore-screen results to
        // SelectPictureResultHandler, and permission results to SelectPicturePermissionHandler.
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PictureResultHandler(this));
        restoreLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SelectPictureResultHandler(this)
        );
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new SelectPicturePermissionHandler(this)
        );
    }
    
    @Override
    public final void initData() {
    
    }
    
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
    
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_select_picture, null, false);
        int id = R.id.img_page_close;
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (closeView != null) {
            id = R.id.recycler_view_picture;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_correct_select;
                TextView correctSelectView = (TextView) ViewFinder.findChildViewById(id, view);
                if (correctSelectView != null) {
                    id = R.id.view_bottom_bg;
                    View bottomBgView = ViewFinder.findChildViewById(id, view);
                    if (bottomBgView != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new PointsListBinding(root, closeView, recyclerView, correctSelectView, bottomBgView);
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

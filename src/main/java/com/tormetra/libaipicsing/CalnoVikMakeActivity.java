/*
 * Runs the screen where a user pairs one picture with a template entry (cover, preview video,
 * duration, points) or with a saved custom mode, then starts a generation task. The template list
 * comes from CalnoVikViewModel, or from an embedded JSON list when offline. Once the list is
 * ready, intent extras (history item, inspiration JSON, picked picture path) preselect a picture
 * and a template, in that order. Picking and restoring a picture share one ActivityResultLauncher
 * whose callback calls loadPicture. The generate button runs access checks before
 * compressAndSubmit, and the taskLiveData observer handles the outcome. picturePath, inSameMode
 * and the saved custom mode together decide, through setGenerateEnabled, whether the button can be
 * pressed.
 */
package com.tormetra.libaipicsing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppInit;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.entities.CropOriginalBean;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.libaipicsing.entities.CalnoVikMkSameEntity;
import com.tormetra.libaipicsing.pop.PopCalnoVikGuide;
import com.tormetra.libaipicsing.pop.PopAudioIllegal;
import com.tormetra.libaipicsing.viewModel.CalnoVikViewModel;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;

import json.JsonParser;

import app.tasks.MultiCallback;

import app.ai.model.HomeTab;

import app.calnovik.ui.MkSameAdapter;

import syrolin.ActionRunner;

import app.AppLifecycleManager;

import codec.JsonCodec;

import databinding.ActivityAiPicSingMakeBinding;

import holder.Holder;

import app.ai.callback.AiViewModelFactory;

/**
 * The activity is its own click listener, its adapter's item listener, the preview popup's
 * make-same listener, the guide popup's listener and the upload widget's point callback, so many
 * entry points share the fields below.
 */
public class CalnoVikMakeActivity extends BaseBindActivity<BasePresenter> implements PopCornerVideoPreview.MakeSameListener, BaseViewHolder.ItemClickListener<CalnoVikMkSameEntity>, PopCalnoVikGuide.GuideListener, CalnoVikModeUploadWidget.ModePointCallback {

    public static final int ACTIVITY_FLAG = 0;
    public ModeTabListener modeTabListener;
    public Group groupPicture;
    public RecyclerView sameRecyclerView;
    public MkSameAdapter sameAdapter;
    public TabLayout tabLayout;
    public QuateTorTopBarView topBarView;
    public FunnelEventReporter trackManager;
    public ActivityAiPicSingMakeBinding binding;
    /**
     * The template the task will use; set by a tap on the grid, by the preview popup, by
     * selectStyle and by filterSameList. selectStyle can leave it null.
     */
    public CalnoVikMkSameEntity selectedEntity;
    public boolean inSameMode;//是否是自定义模版模式
    /**
     * Picture result handed to the restore screen; built once from picturePath, then replaced by
     * whatever that screen returns.
     */
    public LocalPictureVideoResult localPictureResult;
    public CalnoVikHistoryItemEntity historyItem;
    public CalnoVikViewModel viewModel;
    public ImageView pictureView;
    public PopCalnoVikGuide guidePop;
    public TextView generateButton;
    /**
     * Entry whose video is shown in the preview popup; onMakeSame reads it, so it must be set
     * before that popup can call back.
     */
    public CalnoVikMkSameEntity previewEntity;
    /**
     * Decoded copy of the current picture; this activity recycles it when the picture is closed
     * and in onRelease.
     */
    public Bitmap bitmap;
    /**
     * Full template list as delivered; the adapter may hold a filtered subset, so positions in the
     * two lists can differ.
     */
    public List<CalnoVikMkSameEntity> sameList;
    /**
     * An empty string means no picture is chosen; updatePoints and the disabled-click overlay both
     * test for that.
     */
    public String picturePath;
    public PopCornerVideoPreview videoPreviewPop;
    public ArrayList<String> tabNames;
    public LinearLayout addPictureLayout;
    public PopAudioIllegal audioIllegalPop;
    public View disableClickView;
    /**
     * Set only from the inspiration extra; cleared once a task result arrives, and cleared in
     * compressAndSubmit when the picture or template has changed.
     */
    public AiInspirationDetailEntity.ResultBean inspirationBean;
    public QuateTorPointsView pointsView;
    public ImageView closePictureView;
    public ActivityResultLauncher<Intent> pickLauncher;

    /**
     * Uses whichever activity AppLifecycleManager reports as current as the launch context, so
     * callers pass no context.
     */
    public static void start() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        ActivityAndReportHelpers.startActivity(activity, CalnoVikMakeActivity.class);
    }

    @Override
    public final void initData() {
        // The custom factory supplies the view model; the observers below are registered before
        // any request is made, so the first emission is not missed.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(CalnoVikViewModel.class);
        viewModel.sameListLiveData.observe(this, result -> {
            if (result == null) return;
            // Only code 1 counts as success; any other code shows the server message as a toast,
            // if there is one.
            if (result.code == 1) {
                //获取同款配置
                sameList = result.result;
                // On test devices a debug entry of type 1 is put in front of the list, so it
                // becomes the default selection below.
                if (UserManage.isTestDevice()) {
                    CalnoVikMkSameEntity testEntity = new CalnoVikMkSameEntity();
                    testEntity.type = 1;
                    testEntity.singCover = UserManage.getUserBean().calnoVikFuncTestModeFramePath;
                    testEntity.singName = "热门模版";
                    testEntity.showUrl = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
                    sameList.add(0, testEntity);
                }
                // The full list goes to the adapter first so the first entry can be chosen, but
                // filterSameList(-1) replaces it with a subset a few lines later.
                sameAdapter.setData(sameList);
                selectedEntity = sameList.get(0);
                int targetPoints = selectedEntity.points;
                int duraion = selectedEntity.duraion;
                // Integer division guarded against a zero duration: 18 points over 18 seconds
                // gives 1, and 10 points over 4 seconds gives 2, because the remainder is dropped.
                int pointsPerSecond = duraion != 0 ? targetPoints / duraion : 0;
                CalnoVikModeUploadWidget uploadWidget = binding.uploadWidget;
                uploadWidget.pointsPerUnit = pointsPerSecond;
                // A custom mode saved earlier is restored into the play widget, so its audio and
                // waveform come back without a new upload.
                if (UserManage.getPicSingSelfMode() != null) {
                    CalnoVikModePlayWidget playWidget = uploadWidget.playWidget;
                    CalnoVikSelfMode picSingSelfMode1 = UserManage.getPicSingSelfMode();
                    playWidget.loadAudio(picSingSelfMode1.audioPath);
                    playWidget.binding.audioWaveView.setImageResource(picSingSelfMode1.audioWave);
                }
                // The three handlers run after filtering, so selectStyle searches the filtered
                // adapter list. Each later handler that finds its extra overwrites picturePath set
                // by an earlier one.
                filterSameList(-1);
                handleHistoryItem();
                handleInspirationParam();
                handlePicSelectData();
            } else {
                if (result.msg != null) {
                    Toast.makeText(CalnoVikMakeActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.taskLiveData.observe(this, result -> {
            // Loading was shown in compressAndSubmit. The inspiration data is dropped whatever the
            // outcome, so a retry is not sent as an inspiration run.
            hideLoading();
            inspirationBean = null;
            if (result == null) {
                Toast.makeText(CalnoVikMakeActivity.this, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.code == 1) {
                if (UserManage.tempFlag == HomeTab.AI_PIC_SING.id) {
                    trackManager.reportFunnelStep(4, FunnelEventReporter.funnelId2100);
                }
                if (inSameMode) {
                    // A successful submit uses up the custom mode; onResume then sees null and
                    // resets the upload area.
                    UserManage.setPicSingSelfMode(null);
                }
                UserManage.updateOppoCollect();
                updateAiMakeNum();
                String taskId = result.result;
                String picPath = FileUtils.getAppFilesDir(this, "ai_pic_sing");
                // Keeps a copy of the picture under the task id: for task id "abc" the file is
                // pic_abc.png in the ai_pic_sing app folder. The copy runs in the background, with
                // a null callback.
                String fileName1 = "pic_".concat(taskId.concat(".png"));
                FileUtils.copyFileInBackground(picturePath, picPath, fileName1, null);

                String cropBean = JsonCodec.toJson(new CropOriginalBean(taskId, picturePath));
                // commit() writes synchronously, so the task-to-source-path record is stored
                // before the next page opens.
                ConfigPreferences.getPreferences().edit().putString("ai_pic_sing_source_pic_path", cropBean).commit();
                int id = HomeTab.AI_PIC_SING.id;
                AppNavigator.getInstance().openPageFrom(id);
            } else {
                String msg = result.msg;
                if (msg != null) {
                    // Messages that contain the sensitive-content marker are routed by whether
                    // they name the picture or the audio. One message can name both, and then both
                    // the inline warning and the audio popup appear.
                    if (msg.contains("敏感内容")) {
                        if (msg.contains("图片")) {
                            Toast.makeText(CalnoVikMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                            binding.illegalRemindView.setVisibility(View.VISIBLE);
                        }
                        if (msg.contains("音频")) {
                            // The audio popup is created on first use and reused afterwards.
                            if (audioIllegalPop == null) {
                                audioIllegalPop = new PopAudioIllegal(this);
                            }
                            audioIllegalPop.showPopupWindow();
                        }
                    } else {
                        Toast.makeText(CalnoVikMakeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The activity is set as the adapter's itemLongClickListener, so adapter events arrive in
        // onItemClick. The grid has three columns.
        sameAdapter = new MkSameAdapter(this);
        sameAdapter.itemLongClickListener = this;
        sameRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        sameRecyclerView.setAdapter(sameAdapter);

        // Offline path: a fixed list stands in for the server response and the method returns
        // early, so getMakeSameList is not called.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            // 无网络时使用内置模版列表
            Holder.Instance instance = Holder.instance;
            // The parsed list is stored in both list and sameList. Each embedded entry has points
            // equal to its duration in seconds.
            List<CalnoVikMkSameEntity> list = sameList = new JsonParser().fromJson("[{\n" +
                    "\t\"id\": 2,\n" +
                    "\t\"singName\": \"七月七日晴\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/七月七日晴.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/七月七日晴.mp4\",\n" +
                    "\t\"sort\": 1,\n" +
                    "\t\"duraion\": 10,\n" +
                    "\t\"points\": 10\n" +
                    "}, {\n" +
                    "\t\"id\": 3,\n" +
                    "\t\"singName\": \"唢呐表情舞\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/唢呐表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/唢呐表情舞.mp4\",\n" +
                    "\t\"sort\": 2,\n" +
                    "\t\"duraion\": 9,\n" +
                    "\t\"points\": 9\n" +
                    "}, {\n" +
                    "\t\"id\": 4,\n" +
                    "\t\"singName\": \"苹果香\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/苹果香.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/苹果香.mp4\",\n" +
                    "\t\"sort\": 3,\n" +
                    "\t\"duraion\": 18,\n" +
                    "\t\"points\": 18\n" +
                    "}, {\n" +
                    "\t\"id\": 8,\n" +
                    "\t\"singName\": \"你发财你必定发财\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/你发财你必定发财.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/你发财你必定发财.mp4\",\n" +
                    "\t\"sort\": 4,\n" +
                    "\t\"duraion\": 22,\n" +
                    "\t\"points\": 22\n" +
                    "}, {\n" +
                    "\t\"id\": 6,\n" +
                    "\t\"singName\": \"好烦做猫真的好难\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/好烦做猫真的好难.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/好烦做猫真的好难.mp4\",\n" +
                    "\t\"sort\": 5,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}, {\n" +
                    "\t\"id\": 9,\n" +
                    "\t\"singName\": \"你好运你必定好运\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/你好运你必定好运.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/你好运你必定好运.mp4\",\n" +
                    "\t\"sort\": 6,\n" +
                    "\t\"duraion\": 12,\n" +
                    "\t\"points\": 12\n" +
                    "}, {\n" +
                    "\t\"id\": 7,\n" +
                    "\t\"singName\": \"老天保佑金山银山全都有\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/老天保佑金山银山全都有.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/老天保佑金山银山全都有.mp4\",\n" +
                    "\t\"sort\": 7,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 5,\n" +
                    "\t\"singName\": \"卡车表情舞\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/卡车表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/卡车表情舞.mp4\",\n" +
                    "\t\"sort\": 8,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 10,\n" +
                    "\t\"singName\": \"苹果香DJ版\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/苹果香DJ版.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/苹果香DJ版.mp4\",\n" +
                    "\t\"sort\": 9,\n" +
                    "\t\"duraion\": 28,\n" +
                    "\t\"points\": 28\n" +
                    "}, {\n" +
                    "\t\"id\": 11,\n" +
                    "\t\"singName\": \"土鸡蛋\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/土鸡蛋.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/土鸡蛋.mp4\",\n" +
                    "\t\"sort\": 10,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 12,\n" +
                    "\t\"singName\": \"我们是寨子的明星\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/我们是寨子的明星.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/我们是寨子的明星.mp4\",\n" +
                    "\t\"sort\": 11,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 13,\n" +
                    "\t\"singName\": \"摇晃表情舞\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/摇晃表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/摇晃表情舞.mp4\",\n" +
                    "\t\"sort\": 12,\n" +
                    "\t\"duraion\": 7,\n" +
                    "\t\"points\": 7\n" +
                    "}, {\n" +
                    "\t\"id\": 14,\n" +
                    "\t\"singName\": \"最近好像流行小猫说唱\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/最近好像流行小猫说唱.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/最近好像流行小猫说唱.mp4\",\n" +
                    "\t\"sort\": 13,\n" +
                    "\t\"duraion\": 21,\n" +
                    "\t\"points\": 21\n" +
                    "}, {\n" +
                    "\t\"id\": 15,\n" +
                    "\t\"singName\": \"Dance Monkey\",\n" +
                    "\t\"singCover\": \"https://media.example/common/sing/show/DanceMonkey.jpg\",\n" +
                    "\t\"showUrl\": \"https://media.example/common/sing/show/DanceMonkey.mp4\",\n" +
                    "\t\"sort\": 14,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}]", new TypeToken<List<CalnoVikMkSameEntity>>() {
            }.getType());
            // Unlike the online path, this skips filterSameList and sets neither pointsPerUnit nor
            // the saved custom mode. It selects the first entry directly.
            sameAdapter.setData(list);
            selectedEntity = sameList.get(0);
            updatePoints(selectedEntity.points);
            selectStyle(selectedEntity.id);
            handleHistoryItem();
            handleInspirationParam();
            handlePicSelectData();
            return;
        }
        viewModel.getMakeSameList();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Also called from onNewIntent. A missing network only produces a toast and does not stop the
     * restore.
     */
    public final void handleHistoryItem() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        // From Android 13 the typed getSerializableExtra overload is used; older versions use the
        // untyped call with a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historyItem = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", CalnoVikHistoryItemEntity.class);
        } else {
            historyItem = (CalnoVikHistoryItemEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }
        if (historyItem == null) return;

        String cropPath = historyItem.taskId;
        // For one kind of history entry the stored video path is used as the picture path, instead
        // of the path derived from the task id.
        boolean isAiDrawFuncId = historyItem.getIsAiDrawFuncId();
        String picPath = FileUtils.getPicPath(cropPath, "ai_pic_sing");
        if (isAiDrawFuncId) {
            picPath = historyItem.videoPath;
        }
        int singId = historyItem.singId;
        // A positive template id switches back to the first tab, so the template can be found in
        // the list there.
        if (singId > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
        picturePath = picPath;
        loadPicture(picPath);
        selectStyle(singId);
    }

    /**
     * The extra holds a JSON string. When it is empty or missing, nothing changes.
     */
    public final void handleInspirationParam() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        String inspirationParam = getIntent().getStringExtra("inspirationParam");
        if (TextUtils.isEmpty(inspirationParam)) return;
        this.inspirationBean = (AiInspirationDetailEntity.ResultBean) android.support.v4.media.FormBodyHelper.parseJson(AiInspirationDetailEntity.ResultBean.class, inspirationParam);
        //处理图片 选中全部模版
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        picturePath = this.inspirationBean.getThreeImgPhonePath().get(0);
        loadPicture(picturePath);
        // The style string is turned into an int and used as the template id to select.
        selectStyle(Integer.parseInt(this.inspirationBean.getStyle()));
    }

    /**
     * A picture path passed in the extra is shown directly. It selects the first tab but leaves
     * the template selection as it is.
     */
    public final void handlePicSelectData() {
        String picData = getIntent().getStringExtra("KEY_PICSELECT_DATA");
        if (!TextUtils.isEmpty(picData)) {
            tabLayout.selectTab(tabLayout.getTabAt(0), true);
            picturePath = picData;
            loadPicture(picturePath);
        }
    }

    /**
     * While generation is disabled, the overlay view catches taps so onClick can say why; hiding
     * it lets taps reach the button.
     */
    public final void setGenerateEnabled(boolean b) {
        generateButton.setEnabled(b);
        if (b) {
            disableClickView.setVisibility(View.GONE);
        } else {
            disableClickView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final View createContentView() {
        binding = ActivityAiPicSingMakeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Callback from the preview popup: the previewed entry becomes the selection, and the adapter
     * highlights it by id.
     */
    @Override
    public final void onMakeSame() {
        videoPreviewPop.dismiss();
        sameAdapter.selectById(previewEntity.id);
        //刷新点数
        updatePoints(previewEntity.points);
        selectedEntity = previewEntity;
    }

    @Override
    public final void onItemClick(BaseViewHolder helper, View view, CalnoVikMkSameEntity item, int itemPosition) {
        // Two areas of one grid cell act differently: the mask opens a preview, the check area
        // selects.
        View maskView = helper.getView(R.id.view_mask);
        View checkView = helper.getView(R.id.view_click_check);
        if (view == maskView) {
            //预览视频
            if (videoPreviewPop == null) {
                videoPreviewPop = new PopCornerVideoPreview(this);
            }
            ViewGroup.LayoutParams layoutParams = videoPreviewPop.dataCard.getLayoutParams();
            // Gives the preview card a 3:4 shape from its width: a width of 300 becomes a height
            // of 400.
            layoutParams.height = (int) (layoutParams.width / 3.0F * 4.0F);
            videoPreviewPop.dataCard.setLayoutParams(layoutParams);
            videoPreviewPop.makeSameText.setVisibility(View.VISIBLE);
            videoPreviewPop.makeSameOutsideText.setVisibility(View.GONE);
            videoPreviewPop.audioIcon.setVisibility(View.VISIBLE);
            videoPreviewPop.showPreview(item.singCover, item.showUrl);
            videoPreviewPop.makeSameListener = this;
            videoPreviewPop.showPopupWindow();
            previewEntity = item;
        } else if (view == checkView) {
            // The full list is redrawn only when the selected position really changes.
            if (sameAdapter.selectedIndex != itemPosition) {
                sameAdapter.selectedIndex = itemPosition;
                sameAdapter.notifyDataSetChanged();
            }
            selectedEntity = item;
            updatePoints(selectedEntity.points);
        }
    }

    /**
     * Besides the points, this recomputes whether generation is allowed. In custom mode it needs
     * both a saved mode and a picture; otherwise a picture alone is enough.
     */
    public final void updatePoints(int counts) {
        boolean vip = UserManage.isVip();
        if (inSameMode) {
            CalnoVikSelfMode picSingSelfMode = UserManage.getPicSingSelfMode();
            if (picSingSelfMode == null) {
                setGenerateEnabled(false);
            } else {
                setGenerateEnabled(!TextUtils.isEmpty(picturePath));
            }
        } else {
            setGenerateEnabled(!TextUtils.isEmpty(picturePath));
        }
        // Only VIP users see the cost. The count is also saved in the stored user data, so other
        // code reading picSingPoints gets the current template cost.
        if (vip) {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setPointsCount(counts);
            //更新算力
            UserManage.getUserBean().picSingPoints = counts;
            UserManage.saveUserBean();
        } else {
            pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the id up in the adapter's current, possibly filtered, items. An unknown nonzero id
     * falls back to the first item. An unknown id of 0 returns early and leaves selectedEntity
     * null.
     */
    public final void selectStyle(int singId) {
        selectedEntity = sameAdapter.selectById(singId);
        if (selectedEntity == null) {
            if (singId == 0) {
                return;
            }
            selectedEntity = sameAdapter.items.get(0);
        }
        int targetPoints = selectedEntity.points;
        int pointsPerSecond = targetPoints / selectedEntity.duraion;
        // pointsView is set here and then again inside updatePoints; for non-VIP users
        // updatePoints hides it.
        pointsView.setPointsCount(targetPoints);
        updatePoints(targetPoints);
        // Posted so the action runs on the recycler view's queue after pending layout, when the
        // new selection's items exist.
        sameRecyclerView.post(new ActionRunner(2, this));
    }

    /**
     * Anything decodeFile cannot read is given to ImageLoader as a path. A decoded bitmap is used
     * for the blurred background first.
     */
    public final void loadPicture(String picturePath) {
        File file = new File(picturePath);
        boolean exists = file.exists();
        bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            ImageLoader.load(this, pictureView, picturePath, true);
        } else {
            DimenUtils.loadBlurBackground(binding.blurBgView, pictureView, bitmap, false);
            // Checked after the blur step because the bitmap passed to it may have been recycled
            // there; the image is then loaded from the path instead.
            if (bitmap.isRecycled()){
                ImageLoader.load(this, pictureView, picturePath, true);
            }else {
                ImageLoader.load(this, pictureView, bitmap, true);
            }
        }
        addPictureLayout.setVisibility(View.GONE);
        groupPicture.setVisibility(View.VISIBLE);
        // Enables generation without checking picturePath, since a picture has just been set; in
        // custom mode a saved mode is still required.
        if (inSameMode) {
            CalnoVikSelfMode picSingSelfMode = UserManage.getPicSingSelfMode();
            setGenerateEnabled(picSingSelfMode != null);
        } else {
            setGenerateEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the branches below compare the view by
        // identity.
        super.onClick(v);
        if (v == addPictureLayout) {
            // 检查网络连接
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            } else {
                // The variable named newDay holds the negation of isNewDay(). The selector opens
                // directly only when that is true and the user turned off the guide; in every
                // other case the guide popup is shown.
                boolean newDay = !UserManage.isNewDay();
                boolean showGuide = newDay && UserManage.getUserBean().isNotRemindAiPsGuide;
                if (showGuide) {
                    openPictureSelector();
                } else {
                    // The guide popup is created once and reused. Its listener is reset on every
                    // show.
                    if (guidePop == null) {
                        guidePop = new PopCalnoVikGuide(this);
                    }
                    guidePop.listener = this;
                    guidePop.show();
                }
            }
        } else if (v == closePictureView) {
            // Resets to the no-picture state: empty path, the add-picture area visible, the
            // warning hidden and generation disabled.
            picturePath = "";
            binding.illegalRemindView.setVisibility(View.GONE);
            pictureView.setImageResource(0);
            addPictureLayout.setVisibility(View.VISIBLE);
            groupPicture.setVisibility(View.GONE);
            // The bitmap is recycled but the field keeps the reference, and onRelease recycles it
            // again; recycling an already recycled bitmap is allowed.
            if (bitmap != null) {
                bitmap.recycle();
            }
            setGenerateEnabled(false);
        } else if (v == pictureView) {
            // The result object is reused when it exists, so a picture returned by the restore
            // screen goes back to it on the next tap.
            if (localPictureResult == null) {
                localPictureResult = new LocalPictureVideoResult();
                localPictureResult.filePath = picturePath;
                localPictureResult.isNotAddBlackStroke = true;
            }
            Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", localPictureResult);
            // The result comes back through the shared launcher callback registered in initView.
            pickLauncher.launch(intent);
        } else if (v == generateButton) {
            // Test devices skip the access checks and compression: with a debug video path set
            // they go straight to the result page and close this screen.
            if (UserManage.isTestDevice()) {
                String makeSameOutsideTestVideoPath = UserManage.getUserBean().calnoVikFuncTestVideoPath;
                if (TextUtils.isEmpty(makeSameOutsideTestVideoPath)) {
                    AppInit.showToast("请先进行调试配置", Toast.LENGTH_SHORT);
                } else {
                    int id = HomeTab.AI_PIC_SING.id;
                    AppNavigator.getInstance().openPageFrom(id);
                    finish();
                }
                return;
            }
            trackManager.reportFunnelEvent(4, FunnelEventReporter.funnelId1946);
            trackManager.reportFunnelStep(4, FunnelEventReporter.funnelId1947);
            if (historyItem != null) {
                boolean aiDrawFuncId1 = historyItem.getIsAiDrawFuncId();
            }
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (UserManage.tempFlag == HomeTab.AI_PIC_SING.id && UserManage.isVip()) {
                trackManager.reportFunnelStep(3, FunnelEventReporter.funnelId2100);
            }
            Context context = new WeakReference<Context>(this).get();
            // 从灵感进入且图片和模版都未更换
            boolean DoingInspiration = inspirationBean != null && picturePath.equals(inspirationBean.getThreeImgPhonePath().get(0)) && (sameAdapter.items.get(sameAdapter.selectedIndex).id == Integer.parseInt(inspirationBean.getStyle()));
            // Gated branch: either the function is not usable, or the user has no remaining uses
            // and is repeating an unchanged inspiration. The pay screen opens when
            // shouldShowPayPrompt() is true; otherwise compressAndSubmit runs only when
            // showFuncUsePermPop returns false.
            if ((UserManage.getUserSameNum() <= 0 && DoingInspiration) || !FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_SING.id)) {
                if (UserManage.shouldShowPayPrompt()) {
                    Intent intent = new Intent();
                    ((IApplication) AppNavigator.getInstance().host).openVIPPayActivity(this, intent);
                } else if (!FuncAccessGate.showFuncUsePermPop(new FuncUsePermPop(this))) {
                    compressAndSubmit();
                }
            } else {
                // In this branch only funnel step 5 is reported.
                trackManager.reportFunnelStep(5, FunnelEventReporter.funnelId1947);
                if (historyItem != null) {
                    boolean aiDrawFuncId = historyItem.getIsAiDrawFuncId();
                }
            }
        } else if (v == disableClickView) {
           // Taps on the overlay explain the disabled state only when no picture is chosen;
           // otherwise they do nothing.
           if (TextUtils.isEmpty(picturePath)){
               Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
           }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After a successful submit the saved custom mode is cleared, so returning to this screen
        // in custom mode resets the upload widget and the cost.
        CalnoVikSelfMode picSingSelfMode = UserManage.getPicSingSelfMode();
        if (inSameMode && picSingSelfMode == null) {
            binding.uploadWidget.refreshLayout();
            setGenerateEnabled(false);
            updatePoints(0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the custom-mode audio preview when the screen leaves the foreground.
        binding.uploadWidget.playWidget.pausePlayback();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the handlers because each reads getIntent(); without it they
        // would see the original extras.
        setIntent(intent);
        handleHistoryItem();
        handleInspirationParam();
        handlePicSelectData();
    }

    @Override
    public final void onRelease() {
        // Frees the bitmap's pixel memory when the base class releases the screen.
        if (bitmap == null) return;
        bitmap.recycle();
    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        trackManager = FunnelEventReporter.getInstance();
        // Funnel step 2 marks that the screen was opened; later steps are reported by the
        // selector, the generate button and the task result.
        trackManager.reportFunnelEvent(2, FunnelEventReporter.funnelId1946);
        trackManager.reportFunnelStep(2, FunnelEventReporter.funnelId1947);

        topBarView = binding.topBar;
        addPictureLayout = binding.addPictureLayout;
        closePictureView = binding.closePicture;
        pictureView = binding.pictureView;
        groupPicture = binding.groupPicture;
        tabLayout = binding.tabLayout;
        sameRecyclerView = binding.recyclerViewSame;
        generateButton = binding.generateButton;
        pointsView = binding.pointsView;
        disableClickView = binding.disableClickView;
        binding.uploadWidget.setOnCustomModePointCallback(this);
        addPictureLayout.setOnClickListener(this);
        closePictureView.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        disableClickView.setOnClickListener(this);
        topBarView.tabId = HomeTab.AI_PIC_SING.id;

        ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is done during view setup. Both the picture selector and the restore screen
        // return here, under KEY_BUNDLE_DATA.
        pickLauncher = registerForActivityResult(startActivityForResult, result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (data == null) {
                    Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                } else {
                    localPictureResult = data.getParcelableExtra("KEY_BUNDLE_DATA");
                    // The restored file path, not the original one, becomes the current picture.
                    if (localPictureResult != null) {
                        picturePath = localPictureResult.getRestoreFilePath();
                        loadPicture(picturePath);
                    }
                }
            }
        });

        // 检查网络连接
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        tabNames = new ArrayList<>();
        // Tab 0 shows the template grid and tab 1 the upload area. Other methods select tab 0 by
        // index, so this order must stay.
        tabNames.add("全部模版");
        tabNames.add("上传模版+");
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = tabNames.get(i);
            //使用自定义tab
            View customTabView = layoutInflater.inflate(R.layout.layout_pic_sing_tab_mode, tabLayout, false);
            TextView customTabTextView = customTabView.findViewById(R.id.tv_tab_name);
            customTabTextView.setText(tabName);
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setCustomView(customTabView);
            tabLayout.addTab(newTab);
        }
        modeTabListener = new ModeTabListener(this);
        tabLayout.addOnTabSelectedListener(modeTabListener);
        //默认选中全部模版
        modeTabListener.selectTab(tabLayout.getTabAt(0));
    }

    /**
     * Filter -1 keeps every entry whose newType is nonzero; any other value keeps exact matches.
     * For newType values 0,1,2,1, -1 keeps the last three and 1 keeps the second and fourth.
     */
    public final void filterSameList(int newTypeFilter) {
        // Does nothing before the list has loaded or while the activity is finishing.
        if (CommonUtils.isActivityFinishing(this) || sameList == null) {
            return;
        }
        List<CalnoVikMkSameEntity> tempList = new ArrayList<>();
        if (newTypeFilter == -1) {
            for (int i = 0; i < sameList.size(); i++) {
                CalnoVikMkSameEntity sameEntity = sameList.get(i);
                if (sameEntity.newType != 0) {
                    tempList.add(sameEntity);
                }
            }
        } else {
            for (int i = 0; i < sameList.size(); i++) {
                CalnoVikMkSameEntity sameEntity = sameList.get(i);
                if (sameEntity.newType == newTypeFilter) {
                    tempList.add(sameEntity);
                }
            }
        }

        sameAdapter.setData(tempList);
        // Filtering always leaves custom mode and shows the template grid container instead of the
        // upload container.
        inSameMode = false;
        binding.containerUpload.setVisibility(View.GONE);
        binding.containerUploadModule.setVisibility(View.VISIBLE);
        sameRecyclerView.scrollToPosition(0);
        binding.appBarLayout.setExpanded(true, true);
        AppBarLayout.LayoutParams collapseLayoutLayoutParams = (AppBarLayout.LayoutParams) binding.collapseLayout.getLayoutParams();
        // These scroll flags let the collapsing header scroll away and stay collapsed on the way
        // back, while the expand call above first shows it in full.
        collapseLayoutLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        binding.collapseLayout.setLayoutParams(collapseLayoutLayoutParams);
        CalnoVikModeUploadWidget uploadWidget = binding.uploadWidget;
        uploadWidget.playWidget.post(new UiActionRunnable(26, uploadWidget));

        // The selection goes back to the first item of the new subset, because the old position
        // may point at a different entry or past the end.
        if (sameAdapter.selectedIndex != 0) {
            sameAdapter.selectedIndex = 0;
            sameAdapter.notifyDataSetChanged();
        }
        selectedEntity = sameAdapter.items.get(0);
        int targetPoints = selectedEntity.points;
        updatePoints(targetPoints);
    }

    public final void compressAndSubmit() {
        // The loading shown here is hidden by the taskLiveData observer, or when compression fails.
        showLoading();
        // The picture is decoded again from its path, because the earlier bitmap may have been
        // recycled when the picture was closed.
        bitmap = BitmapFactory.decodeFile(picturePath);
        // 图片或模版已更换时不再携带灵感参数
        if (inspirationBean != null) {
            if (picturePath.equals(inspirationBean.getThreeImgPhonePath().get(0))) {
                if (sameAdapter.items.get(sameAdapter.selectedIndex).id != Integer.parseInt(inspirationBean.getStyle())) {
                    inspirationBean = null;
                }
            } else {
                inspirationBean = null;
            }
        }
        try {
            // The picture is scaled down first and then written asynchronously to one fixed file,
            // so each submit overwrites the last compressed copy.
            Bitmap restoreBitmap = BitmapUtils.scaleToMaxSize(bitmap);
            String picPath = FileUtils.getAppFilesDir(this, "ai_pic_sing");
            String savePath = picPath.concat("/compressed_normal_pic.png");
            FileUtils.saveBitmapAsync(restoreBitmap, new MultiCallback(11, this), savePath);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            // The failure is reported with the exception message so it can be found later; the
            // screen stays usable.
            UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
        }
    }

    /**
     * Keeps a lasting count of successful submits and reports milestones: the 1st and the 5th once
     * each, and every submit from the 10th onward. A stored 9 becomes 10 and fires, and 10 becomes
     * 11 and fires again.
     */
    private void updateAiMakeNum() {
        SharedPreferences preferences = ConfigPreferences.getPreferences();
        int num = preferences.getInt("ai_pic_sing_make_num", 0);

        num++;
        if (num == 1) {
            trackManager.reportFunnelEvent(5, FunnelEventReporter.funnelId1946);
        }
        if (num == 5) {
            trackManager.reportFunnelEvent(6, FunnelEventReporter.funnelId1946);
        }
        if (num >= 10) {
            trackManager.reportFunnelEvent(7, FunnelEventReporter.funnelId1946);
        }
        ConfigPreferences.getPreferences().edit().putInt("ai_pic_sing_make_num", num).commit();
    }

    /**
     * Funnel step 3 is reported before launching. The selector is told which function it serves
     * through fun_key, and its result comes back through the launcher callback.
     */
    public final void openPictureSelector() {
        trackManager.reportFunnelEvent(3, FunnelEventReporter.funnelId1946);
        trackManager.reportFunnelStep(3, FunnelEventReporter.funnelId1947);
        int funcId = HomeTab.AI_PIC_SING.id;
        Intent intent = new Intent(this, SelectPictureActivity.class);
        intent.putExtra("fun_key", funcId);
        pickLauncher.launch(intent);
    }

}

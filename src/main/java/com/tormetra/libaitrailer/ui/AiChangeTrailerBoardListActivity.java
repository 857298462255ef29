/*
 * Shows a trailer task's storyboard frames, previews the selected frame, lets the user replace
 * frame media through a media picker, and submits a storyboard regeneration request with the
 * chosen background music and voice. initData reads the task id and fetches the trailer detail.
 * onDetailResult stores that detail, applies it to the voice widget and asks the presenter for the
 * frame list, whose result is handed on through a runnable on the UI thread. Picker results are
 * saved to the last trailer set and dispatched to TrailerManage after a delay. The activity
 * registers itself as TrailerManage.boardHost while resumed and clears that registration in
 * onRelease.
 */
package com.tormetra.libaitrailer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.GlideEngine;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.MelteFenFrameListEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AcsParamUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.ImageRequestHelper;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.MelteFenManager;
import com.tormetra.libaitrailer.mgr.CompositeVideoResponseHandler;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.mgr.TrailerPictureManage;
import com.tormetra.libaitrailer.widgets.MelteFenBgmVoiceSelectWidget;
import com.tormetra.libselector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import meltefen.adapter.TrailerFrameAdapter;
import binding.AiChangeTrailerBoardListBinding;
import callback.TrailerDetailCallback;
import app.ai.model.HomeTab;
import pickerbuilder.MediaPickerBuilder;
import pickerconfig.MediaPickerConfig;
import pickerhost.ActivityHost;
import pickerlimit.SizeLimit;
import presenter.TrailerBoardPresenter;
import adapter.BaseViewHolder;
import listener.OnVideoSelectedListener;

/**
 * Implements the listener and callback interfaces so that the presenter, the voice widget, the
 * frame adapter and the trailer managers can all report back to this one instance.
 */
public class AiChangeTrailerBoardListActivity extends BaseBindActivity
        implements OnVideoSelectedListener, Contact.MelteFenFrameListDataView,
        MelteFenBgmVoiceSelectWidget.OnBgmVoiceSelectListener, BaseViewHolder.ItemClickListener,
        TrailerDetailCallback, TrailerManage.BoardHost, TrailerPictureManage.TrailerPictureCallback {

    /**
     * Passed as the first argument to setLinearLayout when the frame list is set up.
     */
    public static final int DEFAULT_SORT = 0;

    /**
     * Read from the launching intent and reused for the detail fetch, the frame list request,
     * saving a frame and the regeneration form.
     */
    public String taskId;

    public AiChangeTrailerBoardListBinding binding;

    public QuateTorVideoView videoView;
    public ImageView staticFrameView;
    public RecyclerView frameRecyclerView;
    public TrailerFrameAdapter frameAdapter;
    public MelteFenBgmVoiceSelectWidget bgmVoiceSelectWidget;

    public TrailerFrameEntity selectedFrame;
    /**
     * Starts at -1 and is set to the adapter's selected position each time the picker opens;
     * showFrame passes it to findVideoFrame.
     */
    public int selectedIndex = -1;
    public MelteFenFrameListEntity frameListEntity;
    public MelteFenDetailEntity trailerDetail;

    /**
     * Both stay null until a choice arrives from the widget, in which case the generate click
     * falls back to the trailer detail values.
     */
    public BgmVoiceEntity backgroundBgm;
    public BgmVoiceEntity bgmVoice;

    /**
     * Bound to the main looper in initView and used by onActivityResult to delay dispatch of the
     * picked media.
     */
    public Handler mainHandler;

    @Override
    public final View createContentView() {
        binding = AiChangeTrailerBoardListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TrailerBoardPresenter(this);
    }

    @Override
    public final void initData() {
        taskId = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        MelteFenManager.fetchTrailerDetail(taskId, this);
    }

    @Override
    public final void initView() {
        mainHandler = new Handler(Looper.getMainLooper());
        QuateTorTopBarView topBarView = binding.topBarView;
        videoView = binding.boxVideoView;
        staticFrameView = binding.staticImageView;
        bgmVoiceSelectWidget = binding.bgmSelectWidget;
        // The add, upload and generate views all route their clicks to onClick below.
        binding.addFrameButton.setOnClickListener(this);
        binding.uploadButton.setOnClickListener(this);
        bgmVoiceSelectWidget.setOnBgmVoiceSelectListener(this);
        binding.bornVideoView.setOnClickListener(this);
        frameAdapter = new TrailerFrameAdapter(this);
        // The activity also acts as the adapter's long-click listener, next to the click listener
        // passed to its constructor.
        frameAdapter.itemLongClickListener = this;
        frameRecyclerView = binding.frameRecycler;
        androidx.core.content.TextAndListHelpers.setLinearLayout(DEFAULT_SORT, frameRecyclerView);
        frameRecyclerView.setAdapter(frameAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The add-frame and upload buttons both open the same single-item picker.
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.addFrameButton) {
            openMediaPicker();
        } else if (v == binding.uploadButton) {
            openMediaPicker();
        } else if (v == binding.bornVideoView) {
            // 检测是否有未完成的资源
            if (checkUploadPending()) return;
            // Generation is abandoned whenever checkFuncUsable returns true.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_TRAILER.id)) return;
            TrailerFrameEntity frameEntity = frameAdapter.findIllegalFrame();
            if (frameEntity != null) {
                // Sort is treated as 1-based, so a violating frame with sort 3 scrolls the list to
                // position 2 and the toast names scene 3.
                int sort = frameEntity.getSort();
                frameRecyclerView.scrollToPosition(sort - 1);
                Toast.makeText(this, String.format(Locale.getDefault(), "第%s幕素材违规，请重新上传", sort), Toast.LENGTH_SHORT).show();
                return;
            }

            // 再次验证生成按钮
            v.setEnabled(false);
            // The button is disabled before the double-click check, and a fast repeat re-enables
            // it and stops; otherwise it stays disabled after the request is sent.
            if (ClickUtils.isFastDoubleClick(v)) {
                v.setEnabled(true);
                return;
            }
            // trailerDetail must already be set by onDetailResult. Voice settings default
            // to the trailer detail values and are replaced as a group only when a voice was
            // chosen in the widget.
            MelteFenDetailEntity detailEntity = trailerDetail;
            String speechEmotion = detailEntity.getSpeechEmotion();
            String speechPitch = detailEntity.getSpeechPitch();
            String speechSpeed = detailEntity.getSpeechSpeed();
            // Timbre id in the detail is a string and is parsed into an int before any widget
            // choice replaces it.
            int timberId = PlaybackStats.parseId(detailEntity.getTimbreId());
            if (bgmVoice != null) {
                timberId = bgmVoice.id;
                speechEmotion = bgmVoice.getSpeechEmotion();
                speechPitch = bgmVoice.getSpeechPitch();
                speechSpeed = bgmVoice.getSpeechSpeed();
            }
            // Only the background sound id is overridden by backgroundBgm; its other fields are
            // not sent.
            int bgmId = PlaybackStats.parseId(trailerDetail.getBackgroundSoundId());
            if (backgroundBgm != null) {
                bgmId = backgroundBgm.id;
            }
            // The request posts the task id, bgm id, speech emotion, pitch, speed and timbre id as
            // form fields, and CompositeVideoResponseHandler gets both this callback and the task
            // id.
            TrailerBoardCallback callback = new TrailerBoardCallback(this);
            // 提交分镜重新生成请求
            DataService.postEnqueue("https://service.example/papp/promo_video/storyboard_restart",
                    android.support.v4.media.AddOrderPresenter.addFormInt(timberId,
                            android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AcsParamUtils.getAcsParam(),
                                    "appCode", "deepvideoai").add("taskId", taskId).add("bgmId", String.valueOf(bgmId))
                                    .add("speechEmotion", speechEmotion).add("speechPitch", speechPitch)
                                    .add("speechSpeed", speechSpeed), "timberId"),
                    new CompositeVideoResponseHandler(callback, taskId));
        }
    }

    /**
     * Returns true to block the caller: when PlaybackStats reports busy, or when the stored
     * trailer frame has status 1 and the adapter holds a frame with the same video task id, in
     * which case a toast tells the user to wait. With no stored frame it returns false.
     */
    public final boolean checkUploadPending() {
        if (PlaybackStats.isBusy()) return true;
        TrailerFrameEntity trailerFrame = TrailerPictureManage.getTrailerFrame();
        TrailerFrameEntity frameEntity = null;
        String switchTrailerFrame = UserManage.getUserBean().getBornFrameJson();
        if (trailerFrame == null) return false;
        if (trailerFrame.getStatus() == 1) {
            frameEntity = frameAdapter.findFrameEntityForResult(trailerFrame.getVideoTaskId());
            UserManage.gsonHelper.updateFrame(frameEntity);
            if (frameEntity == null) return false;
            Toast.makeText(this, "有正在上传的图片或视频，请完成后重试", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Selecting a video here only shows the loading indicator.
     */
    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String localMediaPath) {
        showLoading();
    }

    public final void openMediaPicker() {
        if (checkUploadPending()) return;
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        // The saved selection is cleared before each pick, so onActivityResult writes a fresh list
        // for this pick only.
        lastTrailerSet.resetSelectList();
        UserManage.saveLastTrailerSet(lastTrailerSet);
        // Recorded so that showFrame can later find the frame being replaced through
        // findVideoFrame.
        selectedIndex = frameAdapter.selectedPosition;
        // An empty adapter yields a null item, which keeps video enabled below.
        TrailerFrameEntity itemData = frameAdapter.dataList.isEmpty() ? null : frameAdapter.dataList.get(frameAdapter.selectedPosition);
        List<TrailerFrameEntity> frames = frameAdapter.dataList;
        int count = 0;
        // Counts the video frames already in the list, for comparison against
        // UserManage.maxVideoCount.
        for (TrailerFrameEntity frame : frames) {
            if (frame.getIsVideoType()) {
                count++;
            }
        }
        // Video is turned off (0) only when the selected frame is an image and the list already
        // holds UserManage.maxVideoCount videos. With a limit of 3 and 3 video frames, picking for
        // an image frame gives 0. Picking for a video frame gives 1, because replacing it keeps
        // the count at 3. With an empty list itemData is null and video stays enabled (1).
        int enableVideo = itemData != null && itemData.getIsImageType() && count == UserManage.maxVideoCount ? 0 : 1;
        ActivityHost host = new ActivityHost(this);
        MediaPickerBuilder builder = new MediaPickerBuilder(host);
        GlideEngine engine = GlideEngine.createGlideEngine();
        // Config is read again from builder.config after setSelectionMode, applyDefaults and
        // setLocalMediaResults, so each block of settings goes onto whatever object the builder
        // holds at that moment.
        MediaPickerConfig config = (MediaPickerConfig) builder.config;
        config.imageEngine = engine;
        config.cropConfig = null;
        config.compressConfig = new ImageRequestHelper.CompressConfig();
        config.videoEditEnabled = false;
        config.previewOptionsEnabled = true;
        config.originalEnabled = false;
        config.sizeLimit = new SizeLimit();
        builder.setSelectionMode(1);
        config = (MediaPickerConfig) builder.config;
        config.maxSelectCount = -1;
        config.cameraEnabled = true;
        config.gifEnabled = false;
        config.selectedNumberEnabled = true;
        config.previewEnabled = true;
        config.singleMediaType = false;
        builder.applyDefaults();
        config = (MediaPickerConfig) builder.config;
        config.useGrid = false;
        config.cropRotate = false;
        config.cropScale = false;
        config.systemSafeArea = true;
        builder.setLocalMediaResults(true);
        config = (MediaPickerConfig) builder.config;
        int selectedLimit = config.selectedLimit;
        config.selectLimit = 1;
        // Applies the 0 or 1 computed above just before the picker starts; the chosen media comes
        // back through onActivityResult.
        builder.setVideoEnabled(enableVideo);
        ImageRequestHelper.startPicker(builder);
    }

    @Override
    public final void onMelteFenDetailResult(int code, HttpResult<MelteFenDetailEntity> result) {
        // Both detail callbacks share one handler, so either path stores the detail and loads the
        // frame list.
        onDetailResult(code, result);
    }

    @Override
    public final void onDetailResult(int code, HttpResult<MelteFenDetailEntity> result) {
        // A null result leaves trailerDetail unset and loads no frame list.
        if (result == null) return;
        trailerDetail = result.getResult();
        // The widget is updated through runOnUiThread so it is touched on the UI thread whichever
        // thread delivers the result.
        runOnUiThread(()->{
            bgmVoiceSelectWidget.applyTrailerDetail(trailerDetail);
        });
        loadFrameList();
    }

    public final void loadFrameList() {
        // While PlaybackStats reports busy, neither the loading indicator nor the request starts.
        if (PlaybackStats.isBusy())
            return;
        showLoading();
        TrailerBoardPresenter presenter = (TrailerBoardPresenter) getPresenter();
        // The presenter answers through onMelteFenFrameListResult.
        presenter.getTrailerFrameList(taskId);
    }

    @Override
    public final void onMelteFenFrameListResult(int code, MelteFenFrameListEntity trailerFrameListEntity, String msg) {
        // Loading is hidden before the code check, so a failed request also clears the indicator
        // shown by loadFrameList.
        hideLoading();
        // Any code other than 1 shows the server message and leaves the data and empty containers
        // as they were.
        if (code != 1) {
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
            return;
        }
        binding.containerData.setVisibility(View.VISIBLE);
        binding.containerEmpty.setVisibility(View.GONE);
        runOnUiThread(new app.guide.DispatchRunnable(this, 14, trailerFrameListEntity));
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View v, Object data, int position) {
        TrailerFrameEntity frameEntity = (TrailerFrameEntity) data;
        // Only taps on the view_click_check view select a frame; clicks on any other view in the
        // row are ignored.
        if (v == holder.getView(R.id.view_click_check)) {
            showLoading();
            selectedFrame = frameEntity;
            // Selection is stored in the adapter first, because showFrame reads
            // frameAdapter.selectedPosition rather than the position argument.
            frameAdapter.selectedPosition = position;
            frameAdapter.notifyDataChanged();
            showFrame(frameEntity);
        }
    }

    /**
     * Sizes the preview area from the frame list's width and height, or for a video frame from its
     * cached bitmap when one exists, then shows the frame's media or its status panel. For example
     * a cached 720 by 1280 bitmap replaces the list's stored size.
     */
    public final void showFrame(TrailerFrameEntity frame) {
        if (frame == null) return;
        MelteFenFrameListEntity trailerInfo = frameListEntity;
        int width = trailerInfo.getWidth();
        int height = trailerInfo.getHeight();
        // Sizing uses the storyboard entry at the adapter's selected position, while the content
        // shown comes from frame; onItemClick sets both together.
        TrailerFrameEntity selectedFrame = trailerInfo.getStoryboardList().get(frameAdapter.selectedPosition);
        if (selectedFrame.getIsVideoType()) {
            String url = selectedFrame.getUrl();
            Bitmap bitmap = VideoProcessManage.getInstance().getCachedFrame(url);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            DimenUtils.resizeView(binding.frameShow, videoView, width, height, false);
        } else {
            DimenUtils.resizeView(binding.frameShow, staticFrameView, width, height, false);
        }
        boolean success = frame.getIsSuccess();
        // For a successful image the loading indicator is hidden and the video is paused; for a
        // successful video only prepareVideo is called, and the indicator is not hidden here.
        if (success) {
            if (frame.getIsImageType()) {
                hideLoading();
                runOnUiThread(() -> {
                    videoView.getVideoView().pause();
                });
                ImageLoader.loadImage(this, staticFrameView, frame.getUrl(), true);
            } else {
                runOnUiThread(()->{
                    videoView.prepareVideo(frame.getUrl());
                });
            }
        } else {
            hideLoading();
            boolean born = frame.getIsBorn();
            boolean illegal = frame.getIsIllegal();
            // A frame that is both born and illegal shows only the born panel, because born is
            // checked first.
            if (born) {
                int fileType = frame.getFileType();
                TrailerFrameEntity entity = frameAdapter.findVideoFrame(selectedIndex);
                // With no video frame at selectedIndex, nothing is saved and the panels stay as
                // they were.
                if (entity == null) return;
                // Saves the frame with the task id in TrailerPictureManage, whose getTrailerFrame
                // is what checkUploadPending reads.
                TrailerPictureManage.saveTrailerFrame(entity, taskId);
                runOnUiThread(() -> {
                    binding.linearDynamicBorn.setVisibility(View.VISIBLE);
                    binding.linearDynamicIllegal.setVisibility(View.GONE);
                });
            } else if (illegal) {
                int fileType = frame.getFileType();
                runOnUiThread(() -> {
                    binding.linearDynamicIllegal.setVisibility(View.VISIBLE);
                    binding.linearDynamicBorn.setVisibility(View.GONE);
                });
            }
        }
    }

    /**
     * Handles the result of a single-frame update, hiding the loading indicator on the UI thread
     * in every case, including a null result.
     */
    public final void onMelteFenFrameResult(HttpResult<TrailerFrameEntity> frameEntity, String msg) {
        runOnUiThread(() -> {
            hideLoading();
        });
        if (frameEntity == null) return;
        // On code 1 the adapter row is refreshed and the button state reset on the UI thread, and
        // then the whole list is reloaded; any other code shows the message.
        if (frameEntity.getCode() == 1) {
            TrailerFrameEntity result = frameEntity.getResult();
            runOnUiThread(()->{
                frameAdapter.refreshItem(result);
                updateBornButtonState();
            });
            // 更新画幕后刷新
            loadFrameList();
            return;
        } else
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Always disables the generate button; its text names the scene of the frame the adapter
     * reports as being born, or asks the user to finish adjusting when there is none.
     */
    public final void updateBornButtonState() {
        binding.bornVideoView.setEnabled(false);
        TrailerFrameEntity bornFrame = frameAdapter.findBornFrame();
        if (bornFrame == null) {
            binding.bornVideoView.setBornContent("请调整画面、背景音乐、配音");
        } else {
            binding.bornVideoView.setBornContent(String.format("第%s幕视频画面正在检测中", bornFrame.getSort()));
        }
        binding.bornVideoView.setPointsShow(false);
    }

    /**
     * Counterpart of updateBornButtonState that enables the button and shows the points.
     */
    public final void showReadyToGenerate() {
        binding.bornVideoView.setEnabled(true);
        binding.bornVideoView.setBornContent("调整完毕，去生成");
        binding.bornVideoView.setPointsShow(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While this screen is resumed it is the board host, and any detail host is cleared.
        TrailerManage.boardHost = this;
        TrailerManage.detailHost = null;
        // The refresh is skipped when no adapter exists yet, and an empty list passes null, which
        // showFrame ignores.
        if (frameAdapter != null) {
            showFrame(frameAdapter.dataList.isEmpty() ? null : frameAdapter.dataList.get(frameAdapter.selectedPosition));
        }
    }

    @Override
    public final void onRelease() {
        // Clears the host set in onResume.
        TrailerManage.boardHost = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 188 are handled; all others are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                Objects.toString(data);
                if (data == null) return;
                ArrayList<LocalMedia> result;
                // The typed getParcelableArrayListExtra overload is used on API 33 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result = data.getParcelableArrayListExtra("extra_result_media", LocalMedia.class);
                } else {
                    // 过时方法（API < 33）
                    result = data.getParcelableArrayListExtra("extra_result_media");
                }
                Objects.toString(result);
                if (result == null) return;
                int videoSize = trailerDetail.getVideoSize();
                // The picked media is converted to trailer entities and stored as the last trailer
                // set's selection before dispatch.
                ArrayList selectList = MelteFenManager.toTrailerEntities(result);
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                lastTrailerSet.setTrailerSelectList(selectList);
                UserManage.saveLastTrailerSet(lastTrailerSet);
                // Loading is shown at once, and the entities are dispatched to TrailerManage 1000
                // ms later through the main-looper handler.
                runOnUiThread(this::showLoading);
                mainHandler.postDelayed(()-> {
                    TrailerManage.dispatchTrailerItems(selectList);
                }, 1000L);
            }
        }
    }
}

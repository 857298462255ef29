/*
 * Shows the user's video generation history as a paged list and handles edit mode, deletion and
 * saving videos to the phone. inflateView builds the binding, initView wires the list, paging on
 * scroll, the permission launcher and observers on two activity-scoped view models, and initData
 * then requests the first page; results come back through the separate observer classes.
 * dealEditCommand applies edit actions (select, select all, delete) to the adapter's items and
 * reports toolbar state through toolbarViewModel.setTaskListResult. Saving checks storage
 * permission first, then either copies an existing local file to the album or downloads it with a
 * VideoDownloadCallback that updates the matching row.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.VideoListAdapter2;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.widgets.GuideView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import app.ai.callback.AiTaskViewModel;
import app.mivovia.VideoHistoryViewModel;
import app.AppLifecycleManager;
import adapter.BaseFragment;
import app.ui.binding.ConvertProgressBinding;
import json.JsonParser;
import views.ViewFinder;
import app.ai.model.EditPageAction;
import contract.LauncherOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the adapter's action and guide listeners lets list rows call back into this
 * fragment; the action listener is passed in initView and the guide listener is attached in
 * initData.
 */
public class MivoViaHistoryFragment extends BaseFragment<BasePresenter> implements Contact.UserInfoDataView,
        VideoListAdapter2.OnVideoActionListener, VideoManage.VideoObserver, VideoListAdapter2.OnGuideListener {
    public static final int DEFAULT_INDEX = 0;
    public boolean hasLoaded = false;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public Handler handler;
    /**
     * Read by the scroll listener; while false, scrolling only logs and sends no page request.
     */
    public boolean hasNextPage; // 是否有下一页
    public GuideView guideView;
    public ConvertProgressBinding binding;
    public VideoListAdapter2 adapter;
    public VideoHistoryViewModel historyViewModel;
    public AiTaskViewModel toolbarViewModel;
    public VideoDetailEntity currentVideo;
    /**
     * Set when a next-page request is sent; while true the scroll listener sends no further
     * request, and nothing in that listener clears it.
     */
    public boolean loadingMore = false;
    /**
     * Read by the tvContinueTryOn click; while null or not in the making state, that click does
     * nothing.
     */
    public VideoDetailEntity selectedVideo = null;
    public PopHistoryTools historyPopup;

    /**
     * Builds the progress label for a task still being made. isOver "2" gives the composition
     * text; otherwise storyboard images with a non-empty imgUrl are counted and the next act is
     * count + 1, e.g. four entries of which two have URLs give "第3幕生成中". A null, empty or
     * all-blank list gives act 1.
     */
    public static String getStatusText(MivoViaHistoryFragment fragment, TaskEntity taskEntity) {
        // The anonymous TypeToken subclass keeps the generic type, so the parser builds a
        // List<StoryBoardImgBean> rather than a raw list.
        Type type = new TypeToken<List<StoryBoardImgBean>>() {
        }.getType();
        List<StoryBoardImgBean> storyboardImgList = new JsonParser().fromJson(taskEntity.getStoryboardImgListResps(), type);
        List<StoryBoardImgBean> drawnList = new ArrayList<>();
        String showStatusText;
        // isOver is a string; the null check comes first so a missing value falls through to the
        // storyboard count instead of throwing.
        if (taskEntity.isOver != null && taskEntity.isOver.equals("2")) {
            // 合成中
            showStatusText = "视频合成中";
        } else {
            if (storyboardImgList == null || storyboardImgList.size() == 0) { //从没有生成过剧本图
                showStatusText = "第1幕生成中";
            } else {
                for (StoryBoardImgBean storyBoardImgBean : storyboardImgList) {
                    if (!TextUtils.isEmpty(storyBoardImgBean.imgUrl)) {
                        drawnList.add(storyBoardImgBean);
                    }
                }
                if (drawnList.size() == 0) { //从没有生成过剧本图
                    showStatusText = "第1幕生成中";
                } else {
                    showStatusText = "第" + (drawnList.size() + 1) + "幕生成中";
                }
            }
        }
        return showStatusText;

    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout, verifies every required child exists, and wraps them in binding; the
     * returned root becomes the fragment's view.
     */
    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The page uses the video list layout of VideoListFragment.
        View view = getLayoutInflater().inflate(2131558679, null, false);
        // id always holds the last ID looked up, so after a break it identifies exactly the view
        // that was missing.
        int id;
        // 逐个查找必需的子视图，缺失时抛出异常
        missingView:
        {
            id = 2131361923;
            QuateTorConvertProgressBar progressBar = (QuateTorConvertProgressBar) ViewFinder.find(id, view);
            if (progressBar == null) break missingView;
            id = 2131362049;
            View anchorView = ViewFinder.find(id, view);
            if (anchorView == null) break missingView;
            id = 2131362133;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (firstLayout == null) break missingView;
            id = 2131362177;
            CardView cardView = (CardView) ViewFinder.find(id, view);
            if (cardView == null) break missingView;
            id = 2131362382;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (secondLayout == null) break missingView;
            id = 2131362868;
            ImageView firstImage = (ImageView) ViewFinder.find(id, view);
            if (firstImage == null) break missingView;
            id = 2131362891;
            ImageView secondImage = (ImageView) ViewFinder.find(id, view);
            if (secondImage == null) break missingView;
            id = 2131363011;
            ImageView thirdImage = (ImageView) ViewFinder.find(id, view);
            if (thirdImage == null) break missingView;
            id = 2131363154;
            ImageView fourthImage = (ImageView) ViewFinder.find(id, view);
            if (fourthImage == null) break missingView;
            id = 2131363249;
            // Like the two bare TextView checks below, this view is looked up only to confirm it
            // exists and is not passed to the binding.
            if ((LinearLayout) ViewFinder.find(id, view) == null) break missingView;
            id = 2131363313;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.find(id, view);
            if (animationView == null) break missingView;
            id = 2131363434;
            Group contentGroup = (Group) ViewFinder.find(id, view);
            if (contentGroup == null) break missingView;
            id = 2131363527;
            if ((TextView) ViewFinder.find(id, view) == null) break missingView;
            id = 2131363528;
            ScrollView scrollView = (ScrollView) ViewFinder.find(id, view);
            if (scrollView == null) break missingView;
            id = 2131363598;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, view);
            if (recyclerView == null) break missingView;
            id = 2131363890;
            if ((TextView) ViewFinder.find(id, view) == null) break missingView;
            id = 2131364192;
            TextView firstText = (TextView) ViewFinder.find(id, view);
            if (firstText == null) break missingView;
            id = 2131364201;
            TextView secondText = (TextView) ViewFinder.find(id, view);
            if (secondText == null) break missingView;
            id = 2131364768;
            TextView thirdText = (TextView) ViewFinder.find(id, view);
            if (thirdText == null) break missingView;
            id = 2131364781;
            TextView fourthText = (TextView) ViewFinder.find(id, view);
            if (fourthText == null) break missingView;
            id = 2131364836;
            View bottomView = ViewFinder.find(id, view);
            if (bottomView == null) break missingView;

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            // The argument order must match the ConvertProgressBinding constructor exactly.
            binding = new ConvertProgressBinding(root, progressBar, anchorView, firstLayout, cardView, secondLayout,
                    firstImage, secondImage, thirdImage, fourthImage, animationView, contentGroup, scrollView,
                    recyclerView, firstText, secondText, thirdText, fourthText, bottomView);
            return root;
        }
        // Reached only through a break; getResourceName turns the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Uses the binding made by inflateView, so it must run after it.
     */
    @Override
    public void initView() {
        handler = new Handler();
        adapter = new VideoListAdapter2(fragmentActivity, this);
        binding.rvList.setAdapter(adapter);

        // All four views route to this fragment's onClick, which tells them apart by identity.
        binding.ivChinaBg.setOnClickListener(MivoViaHistoryFragment.this);
        binding.tvContinueTryOn.setOnClickListener(MivoViaHistoryFragment.this);
        binding.viewMiddleLine.setOnClickListener(MivoViaHistoryFragment.this);
        binding.tvLargeDesc.setOnClickListener(MivoViaHistoryFragment.this);
        // tvLargeDesc, whose click clears the UserManage cache, is made visible here only for the
        // "moying" channel.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.tvLargeDesc.setVisibility(View.VISIBLE);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (hasNextPage) {
                    // 当最后项可见时 loadmore
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // Example: 20 items with position 17 last visible gives 20 - 17 = 3, so
                    // loading starts; with position 16 last visible the gap is 4 and nothing is
                    // requested.
                    boolean loadMore = itemCount - lastVisiblePosition <= 3;                // 当剩余项只有3个时开始loadmore
                    // No paging while items are being selected for deletion, and none while an
                    // earlier page request is pending.
                    if (loadMore && !adapter.inSelectMode && !loadingMore) {
                        loadingMore = true;
                        // The id of the last loaded item is the page cursor; an empty list sends
                        // 0, the same cursor as the first-page request in initData.
                        int lastId = 0;
                        List<VideoDetailEntity> voiceDetails = (List<VideoDetailEntity>) adapter.items;
                        if (voiceDetails.size() > 0) {
                            lastId = voiceDetails.get(voiceDetails.size() - 1).id;
                        }
                        historyViewModel.loadHistory(lastId, 0);
                    }
                } else {
                    Log.d("VideoHistory", "没有下一页了");
                }
            }
        });
        LauncherOptions options = new LauncherOptions();
        // Registration happens during setup rather than at save time; saveVideoToPhone passes this
        // launcher to UserManage.requestPermission, and the grant result goes to
        // StoragePermissionCallback.
        permissionLauncher = this.registerForActivityResult(options, new StoragePermissionCallback(this));

        AiMusicViewModelFactory viewModelFactory = new AiMusicViewModelFactory();
        // The view models are scoped to the activity, so other screens in it share them. Observers
        // use the fragment's view lifecycle, so they are removed with this fragment's view.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, viewModelFactory);
        toolbarViewModel = provider.get(AiTaskViewModel.class);
        historyViewModel = provider.get(VideoHistoryViewModel.class);

        // firstTaskList goes to ConvertStateObserver; the three historyViewModel streams below
        // carry the loading flag, page results and the outcome of stopVideo.
        toolbarViewModel.firstTaskList.observe(getViewLifecycleOwner(), new ConvertStateObserver(this));

        historyViewModel.loading.observe(getViewLifecycleOwner(), new LoadingObserver(this));
        historyViewModel.historyResult.observe(getViewLifecycleOwner(), new VideoHistoryResponseObserver(this));
        historyViewModel.stopResult.observe(getViewLifecycleOwner(), new DeleteTaskObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // polling is a one-shot flag: it is cleared before the reload, so the first page is
        // refetched once per setting, not on every resume.
        if (VideoManage.polling) {
            VideoManage.polling = false;
            historyViewModel.loadHistory(0, 1);
        }
        Log.d("VideoHistory", "video_onResume=" + (binding.clTitle.getVisibility() == View.VISIBLE));
        // On each resume the toolbar is told what to show: the edit button when the title area is
        // visible or the list has items, DelAllBack when it is empty; with no adapter nothing is
        // sent.
        if (binding.clTitle.getVisibility() == View.VISIBLE) {
            Log.d("VideoHistory", "video2_ShowEidtBtn");
            toolbarViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        } else {
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    Log.d("VideoHistory", "video3_ShowEidtBtn");
                    toolbarViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
                } else {
                    Log.d("VideoHistory", "video3_DelAllBack" + adapter.items.size());
                    toolbarViewModel.setTaskListResult(EditPageAction.DelAllBack);
                }
            } else {
                Log.d("VideoHistory", "video3_mivoViaHistoryAdapter=null");
            }
        }
    }

    /**
     * Required by Contact.UserInfoDataView; user-info results are ignored here.
     */
    @Override
    public void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int httpCode, int action) {
    }

    /**
     * Needs the adapter and historyViewModel created in initView, so it must run after it; the
     * first page is requested with cursor 0.
     */
    @Override
    public void initData() {
        FunnelEventReporter.getInstance();
        adapter.guideListener = this;
        historyViewModel.loadHistory(0, 1);
    }

    @Override
    public void onClick(View v) {
        // Opens the tools popup for the first item whose taskStatus is 0 or 50; when no item
        // matches, the click does nothing.
        if (v == binding.ivChinaBg) {
            List<VideoDetailEntity> list = (List<VideoDetailEntity>) adapter.items;
            VideoDetailEntity videoDetailEntity = null;
            for (VideoDetailEntity item : list) {
                if (item.taskStatus == 0 ||
                        item.taskStatus == 50) {
                    videoDetailEntity = item;
                    break;
                }
            }
            if (videoDetailEntity != null) {
                // VideoDeleteListener receives the chosen item, the clicked view and the constant
                // 1; historyPopup is kept so the ClickDelBtn action can dismiss it.
                historyPopup = new PopHistoryTools(fragmentActivity, new VideoDeleteListener(this, videoDetailEntity, v, 1));
                historyPopup.showPopupWindow(v);
            }
        } else if (v == binding.tvContinueTryOn) {//显示视频详情页
            if (adapter != null && adapter.inSelectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            } else {
                // Only a video still being made opens the schedule screen; cacheVideo first stores
                // it locally when no task with that id exists yet.
                if (selectedVideo != null && selectedVideo.isMaking()) {
                    cacheVideo(selectedVideo);
                    MivoViaScheduleActivity.start(selectedVideo.taskId);
                }
            }
        } else if (v == binding.viewMiddleLine) {
            if (adapter != null && adapter.inSelectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.tvLargeDesc) {
            UserManage.clearCache();
        }
    }

    /** The view and the list exist, so edit commands can be applied. */
    public final boolean isReady() {
        return isAdded() && binding != null && adapter != null;
    }

    /**
     * Applies one toolbar action to the list, and nothing at all until isReady holds. The checks
     * are separate ifs, so onKeyDown runs the CancelEdit branch through the recursive call and
     * then matches none of the remaining checks.
     */
    public void dealEditCommand(EditPageAction videoStatus) {

        if (!isReady()) {
            return;
        }
        if (videoStatus == EditPageAction.onKeyDown) {
            dealEditCommand(EditPageAction.CancelEdit);
        }
        if (videoStatus == EditPageAction.Edit) {
            Log.d("VideoHistory", "dealEditCommand_Eidt");
            // The extra edit controls appear only when the title area is visible, while CancelEdit
            // hides them in every case.
            if (binding.clTitle.getVisibility() == View.VISIBLE) {
                binding.ivIndiaBg.setVisibility(View.VISIBLE);
                binding.viewMiddleLine.setVisibility(View.VISIBLE);
            }
            // All checks are cleared before entering select mode so no earlier selection carries
            // over; the list is redrawn in full only when the mode actually switches.
            adapter.isAllChecked = false;
            for (VideoDetailEntity item : (List<VideoDetailEntity>) adapter.items) {
                item.checked = false;
            }
            if (!adapter.inSelectMode) {
                adapter.inSelectMode = true;
                adapter.notifyDataSetChanged();
            }
            binding.viewTopView.setVisibility(View.VISIBLE);
        }
        if (videoStatus == EditPageAction.CancelEdit) {
            Log.d("VideoHistory", "dealEditCommand_CancelEdit");
            binding.ivIndiaBg.setVisibility(View.GONE);
            binding.viewMiddleLine.setVisibility(View.GONE);
            adapter.isAllChecked = false;
            for (VideoDetailEntity item : (List<VideoDetailEntity>) adapter.items) {
                item.checked = false;
            }
            if (adapter.inSelectMode) {
                adapter.inSelectMode = false;
                adapter.notifyDataSetChanged();
            }
            binding.viewTopView.setVisibility(View.GONE);
        }
        if (videoStatus == EditPageAction.ChooseAll) {
            // Marking every item also enables the delete button through updateDelButtonState.
            adapter.setAllChecked(true);
            updateDelButtonState();
        }
        if (videoStatus == EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        if (videoStatus == EditPageAction.ClickDelBtn && adapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }
            // Joins the checked task ids with commas, e.g. checked ids 12 and 15 give "12,15";
            // TextUtils.isEmpty on the builder keeps the first id free of a leading comma. With
            // nothing checked an empty string is sent. The outcome arrives through stopResult,
            // observed by DeleteTaskObserver.
            List<VideoDetailEntity> list = (List<VideoDetailEntity>) adapter.items;
            final StringBuilder taskIds = new StringBuilder();
            for (VideoDetailEntity item : list) {
                if (item.checked) {
                    if (TextUtils.isEmpty(taskIds)) {
                        taskIds.append(item.taskId);
                    } else {
                        taskIds.append(",").append(item.taskId);
                    }
                }
            }
            final String trimIds = taskIds.toString();
            historyViewModel.stopVideo(trimIds);
        }
        if (videoStatus == EditPageAction.DelItemsBack) {
            toolbarViewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }
        if (videoStatus == EditPageAction.DelAllBack) {
            toolbarViewModel.setTaskListResult(EditPageAction.DelAllBack);
            binding.grpActionButtons.setVisibility(View.VISIBLE); //空白页面显示
        }

        if (videoStatus == EditPageAction.ShowEditBtn) {
            Log.d("VideoHistory", "video_ShowEidtBtn");
            toolbarViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }
    }

    /**
     * Action 2 sends feedback type "2" and every other action sends "1"; the "9" and the task id
     * are passed the same way in both cases.
     */
    public void reportVideoAction(int action, VideoDetailEntity entity, String value) {
        if (action == 2) { //重新生成
            BasePresenter mPresenter = getPresenter();
            mPresenter.reportVideoFeedback(value, "2", "9", entity.taskId);
        } else { // 反馈
            BasePresenter mPresenter = getPresenter();
            mPresenter.reportVideoFeedback(value, "1", "9", entity.taskId);
        }
    }

    /**
     * Saves one video to the album, downloading it first when needed. Without the storage grant it
     * asks for permission and returns without saving: the system request is used until
     * ConfigPreferences records a refusal, after that the app's own dialog with request code 1002.
     */
    public void saveVideoToPhone(VideoDetailEntity entity) {
        Log.d("VideoHistory", "saveVideoToPhone");
        final boolean isGranted;
        if (Build.VERSION.SDK_INT >= 33) {
            int result = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            // Only PERMISSION_DENIED counts as refused; any other result is treated as granted.
            isGranted = result != PackageManager.PERMISSION_DENIED;
            if (!isGranted) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    // 官方首次申请
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {                     //自定义弹窗
                    PermissionRequester.requestPermission(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            int result = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isGranted = result != PackageManager.PERMISSION_DENIED;
            if (!isGranted) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    // Below API 33 both read and write storage are requested together, though only
                    // the write permission was checked.
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.requestPermission(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }
        if (!isGranted) {
            return;
        }
        // Null when this video has no locally stored task yet.
        TaskEntity task = UserManage.getTaskById(entity.taskId);

        // When needResave is true, the locally stored file is copied to the album and its current
        // length goes into the report; otherwise the video is downloaded from videoUrl.
        if (VideoManage.needResave(entity.taskId, entity.getDuration())) {
            long localLength = FileUtils.getFileLength(task.videoPath);
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1" + "&taskId=" + entity.taskId + "&length=" + localLength);
            task = UserManage.getTaskById(entity.taskId);
            PlaybackStats.saveToAlbum(AppLifecycleManager.getCurrentActivity(), task.videoPath, new SaveVideoCallback2(this));
        } else {
            Toast.makeText(AppLifecycleManager.getCurrentActivity(), AppLifecycleManager.getCurrentActivity().getString(R.string.m0084), Toast.LENGTH_SHORT).show();
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0" + "&taskId=" + entity.taskId);
            if (task == null) {
                // A video with no local task is stored first and then read back, because the file
                // name below needs task.id.
                cacheVideo(entity);
                task = UserManage.getTaskById(entity.taskId);
            }
            // The target path is the app's external "video" directory plus video_<task id>_.mp4,
            // e.g. task id 42 gives ".../video/video_42_.mp4".
            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append(AppLifecycleManager.application.getExternalFilesDir("video"));
            fileNameBuilder.append("/video_");
            fileNameBuilder.append(task.id).append("_").append(".mp4");
            final String fileName = fileNameBuilder.toString();
            // Progress, success and failure of this download come back through
            // VideoDownloadCallback, which updates this entity's row.
            FileDownloader.getInstance().addListener(entity.videoUrl, fileName, new VideoDownloadCallback(this, entity));
        }
    }

    /**
     * Stores the entity through VideoManage only when no task with its taskId exists, so an
     * already stored task is not saved again.
     */
    public void cacheVideo(VideoDetailEntity entity) {
        TaskEntity task = UserManage.getTaskById(entity.taskId);
        if (task == null) { //没保存过就保存到本地
            VideoManage.saveVideoDetail(entity);
        }
    }

    /**
     * Enables the delete button as soon as one checked item is found and stops looking; an empty
     * list or no checks sends DelBtnNotEnable, and a null adapter sends nothing.
     */
    public void updateDelButtonState() {
        if (adapter == null) {
            return;
        }
        for (VideoDetailEntity item : (List<VideoDetailEntity>) adapter.items) {
            if (item.checked) {
                toolbarViewModel.setTaskListResult(EditPageAction.DelBtnEnable);
                return;
            }
        }
        toolbarViewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
    }

    /**
     * Invoked through OnGuideListener; the flag is set on UserManage's bean before saveUserBean so
     * the saved bean includes it.
     */
    @Override
    public void finishGuide() {
        UserBean userBean = UserManage.getUserBean();
        userBean.hadGuideFinish = true;
        UserManage.saveUserBean();
    }

    @Override
    public final void onFragmentDestroy() {
    }
}

/*
 * Shows the user's video tasks as a paged list, with an edit mode for selecting and deleting
 * tasks, a way to continue an unfinished task, and saving a finished video to the device. initView
 * builds the binding's list, adapter, scroll paging and permission launcher and subscribes to two
 * activity-scoped ViewModels; initData then requests the first page, so it has to run after
 * initView. Edit commands arrive through handleEditCommand, which changes the adapter's edit and
 * selection state and reports button states back through editViewModel.setTaskListResult. Saving
 * checks storage permission, makes sure a local TaskEntity row exists, then either reuses the
 * downloaded file or downloads it through DownloadCallback.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import android.support.v4.media.DatabaseHelper;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.VideoDetailAdapter;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaMakeResultActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import java.util.List;

import app.AppLifecycleManager;
import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import app.ai.model.EditPageAction;
import app.ui.binding.ConvertProgressBinding;
import app.ai.callback.AiTaskViewModel;
import views.ViewFinder;
import contract.LauncherOptions;
import app.mivovia.MontageTaskViewModel;

/**
 * The fragment is its own click listener for four header views and is passed to the adapter both
 * as its item action listener and as its selection host.
 */
public class VideoListFragment extends BaseFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter.ItemActionListener, MixVideoTaskManager.MixPreviewView, VideoDetailAdapter.SelectionHost {
    /**
     * Flag passed to listTask for every next-page request from scrolling; initData passes 1 for
     * the first request instead.
     */
    public static final int DEFAULT_FLAG = 0;

    public VideoDetailEntity videoDetail;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public MontageTaskViewModel videoViewModel;
    public AiTaskViewModel editViewModel;
    public Handler handler;
    public ConvertProgressBinding binding;
    /**
     * While true, the scroll listener returns without checking whether another page is needed.
     */
    public boolean isLoadingMore;
    public PopHistoryTools historyPopup;
    public VideoDetailAdapter videoAdapter;
    /**
     * Set when a next-page request is sent; while it stays true, further scroll events send no new
     * request.
     */
    public boolean isRequesting = false;
    /**
     * Read by the tvContinueTryOn and viewMiddleLine clicks; a null value makes both do nothing
     * beyond their edit-mode toast.
     */
    public VideoDetailEntity selectedEntity = null;
    public boolean pendingRefresh = false;
    /** The first page has arrived. */
    public boolean dataLoaded;

    /** The view and the list exist, so edit commands can be applied. */
    public final boolean isViewReady() {
        return isAdded() && binding != null && videoAdapter != null;
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Each required child is looked up in order, and the first missing one ends the labeled
        // block and reaches the throw below.
        View view = getLayoutInflater().inflate(2131558679, null, false);
        // Holds the id last looked up, so the exception can name the child that was not found.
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
            // This child, and the ones at the two similar checks below, must exist but is not kept
            // in the binding.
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

            // The cast assumes the inflated layout's root is a ConstraintLayout, which the binding
            // takes as its root.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ConvertProgressBinding(root, progressBar, anchorView, firstLayout, cardView, secondLayout,
                    firstImage, secondImage, thirdImage, fourthImage, animationView, contentGroup, scrollView,
                    recyclerView, firstText, secondText, thirdText, fourthText, bottomView);
            return root;
        }
        // getResourceName turns the failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The no-argument Handler constructor binds to the looper of the thread running initView.
        this.handler = new Handler();

        // The adapter gets this fragment as its action listener; its items list is what paging,
        // selection and deletion read.
        videoAdapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.rvList.setAdapter(videoAdapter);
        binding.ivChinaBg.setOnClickListener(this);
        binding.tvContinueTryOn.setOnClickListener(this);
        binding.viewMiddleLine.setOnClickListener(this);


        binding.tvLargeDesc.setOnClickListener(this);
        // tvLargeDesc is shown only when the channel equals this literal; its click clears the
        // cache in onClick.
        if(UserManage.getUmChannel().equals("moying")){
            binding.tvLargeDesc.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);

        binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(isLoadingMore){
                   return;
                }

                // Example: with 20 items and last visible position 17 the gap is 3, so a page is
                // requested; at position 16 the gap is 4 and nothing is sent.
                int totalItem = layoutManager.getItemCount();
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

                // 接近列表底部时加载下一页
                if(totalItem - lastVisibleItemPos <= 3){
                    // No paging happens in edit mode, so the selection is not changed by new rows
                    // arriving.
                    if(!videoAdapter.inEditMode && !isRequesting){
                        isRequesting=true;
                        List<VideoDetailEntity> items = videoAdapter.items;
                        // The cursor is the taskId of the item getFromEnd returns with offset 1;
                        // an empty list sends an empty cursor, as initData does for its first
                        // request.
                        String currentTaskId="";
                        if(items.size()>0){
                            currentTaskId=((VideoDetailEntity) android.support.v4.media.AddOrderPresenter.getFromEnd(items, 1)).taskId;
                        }
                        videoViewModel.listTask(DEFAULT_FLAG, currentTaskId);
                    }

                }
            }
        });

        // registerForActivityResult has to be called before the fragment is started, so the
        // launcher is made during view setup; saveVideoToPhone hands it to requestPermission.
        permissionLauncher = registerForActivityResult(new LauncherOptions(), new PermissionResultCallback2(this));

        // 使用 AiMusicViewModelFactory 获取 ViewModel
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new AiMusicViewModelFactory());

        // 分别获取两个 ViewModel 实例
        // 注意：EditViewModel 和 VideoListViewModel 的生命周期绑定在 Activity 上
        editViewModel = provider.get(AiTaskViewModel.class);
        videoViewModel = provider.get(MontageTaskViewModel.class);
        // The ViewModels belong to the activity, while the observers belong to this fragment's
        // view and are removed when the view is destroyed.
        editViewModel.deleteResult.observe(getViewLifecycleOwner(), new ResultObserver(this));

        // Loading state, list pages and deletions from the list ViewModel are handled by these
        // observer classes, which hold this fragment.
        videoViewModel.loading.observe(getViewLifecycleOwner(), new LoadingStateObserver2(this));
        videoViewModel.taskInfo.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
        videoViewModel.deleteResult.observe(getViewLifecycleOwner(), new TaskStopObserver(this));

    }





    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }



    /**
     * Called once a page has arrived; it asks for the edit button when the list has rows and for
     * the all-deleted state when it is empty. With no adapter only the flag is set.
     */
    public final void onDataLoaded() {
        dataLoaded = true;
        BaseRecyclerAdapter adapter = videoAdapter;
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                Log.d("wdc", "mix2_ShowEidtBtn");
                editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
            } else {
                editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            }
        }
    }

    // ==========================================
    // 生命周期与逻辑
    // ==========================================

    @Override
    public final void initData() {
        FunnelEventReporter.getInstance();
        // Relies on initView having created the adapter; the same holds for videoViewModel in the
        // next line.
        videoAdapter.selectionHost = this;

        // First page: flag 1 and an empty cursor, unlike the scroll requests that use DEFAULT_FLAG
        // and the last item's taskId.
        videoViewModel.listTask(1, "");
    }

    @Override
    public final void onClick(View v) {
        // The popup opens only when some item is still being made, and it is built for the first
        // such item found in list order.
        if (v == binding.ivChinaBg) {
            VideoDetailEntity unfinishedTask = null;
            for (VideoDetailEntity items : (List<VideoDetailEntity>) videoAdapter.items) {
                if (items.isMixMaking()) {
                    unfinishedTask = items;
                    break;
                }
            }
            if (unfinishedTask != null) {
                VideoDeleteListener deleteCallback = new VideoDeleteListener(this, unfinishedTask, v, 0);
                historyPopup = new PopHistoryTools(fragmentActivity, deleteCallback);
                historyPopup.showPopupWindow(v);
            }
        } else if (v == binding.tvContinueTryOn) {
            // While in edit mode the continue action is blocked and only the toast is shown.
            if (videoAdapter != null && videoAdapter.inEditMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            } else if (selectedEntity != null && selectedEntity.isMixMaking()) {
                // A local row is written first so the result screen, opened with the id under the
                // "taskID" extra, has a TaskEntity for this task.
                saveTaskLocally(selectedEntity);
                String id = selectedEntity.taskId;
                android.support.v4.media.PhotoViewListener.startActivityWithExtra(AppLifecycleManager.getCurrentActivity(), MivoViaMakeResultActivity.class, "taskID", id);

            }
        } else if (v == binding.viewMiddleLine) {
            // An inline selected task makes the click return before the edit-mode toast.
            if (selectedEntity != null && selectedEntity.isMixInline()) {
                return;
            }
            if (videoAdapter != null && videoAdapter.inEditMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.tvLargeDesc) {
            UserManage.clearCache();
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String dataSnap, int errCode, int flag) {
    }

    /**
     * Sets the guide flag on the cached user bean and then persists it; the flag is not stored
     * without the save call.
     */
    public final void markGuideFinished() {
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
    }

    /**
     * Enables the delete button as soon as one checked item is found; a list with none checked, or
     * an empty list, disables it.
     */
    public final void updateDelButtonState(){
        BaseRecyclerAdapter adapter = videoAdapter;
        if (adapter == null) return;

        for (Object item : adapter.items) {
            VideoDetailEntity entity = (VideoDetailEntity) item;
            if (entity.checked) {
                editViewModel.setTaskListResult(EditPageAction.DelBtnEnable);
                return;
            }
        }
        editViewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
    }



    /**
     * Saves the item's video to the device, or starts asking for storage permission. When
     * permission is missing, this call saves nothing and the user has to trigger the save again
     * after granting.
     */
    public final void saveVideoToPhone(VideoDetailEntity videoItem) {
        Log.d("wdc", "saveVideoToPhone");
        boolean permissionSuccess;
        // From API 33 the check is on READ_MEDIA_IMAGES; below that WRITE_EXTERNAL_STORAGE is
        // checked while both read and write storage permissions are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // checkSelfPermission returns either GRANTED or DENIED, so comparing against DENIED
            // means the permission is granted.
            permissionSuccess = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED;
            if (!permissionSuccess) {
                // The system request runs through the launcher until the stored denied flag is
                // set; after that the user is sent to PermissionRequester with request code 1002.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionRequester.request(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            permissionSuccess = AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
            if (!permissionSuccess) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.request(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }

        if (permissionSuccess) {
            // A row is created when none exists for this taskId, so copyTask and the later lookups
            // resolve for the download path and the file length.
            TaskEntity copyTask = UserManage.getTaskById(videoItem.taskId);
            if (copyTask == null) {
                saveTaskLocally(videoItem);
                copyTask = UserManage.getTaskById(videoItem.taskId);
            }
            // When the downloaded file passes the check against the item's duration it is reused
            // and its length is reported; otherwise the toast is shown and the video is downloaded
            // again.
            boolean checkTime = MixVideoTaskManager.verifyDownloadedVideo(videoItem.taskId, videoItem.getDuration());
            if (checkTime) {
                long fileLength = FileUtils.getFileLength(copyTask.videoPath);
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + videoItem.taskId+"&length=" + fileLength);
                TaskEntity taskById = UserManage.getTaskById(videoItem.taskId);

                SaveVideoCallback videoSaveCallback = new SaveVideoCallback(this);
                // PlaybackStats.recordPlayback gets the stored file path and a SaveVideoCallback
                // for this fragment, the same step DownloadCallback.onSuccess takes after a
                // download.
                PlaybackStats.recordPlayback(AppLifecycleManager.getCurrentActivity(), taskById.videoPath, videoSaveCallback);
            } else {
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), AppLifecycleManager.getCurrentActivity().getString(R.string.permission_re_dload_remsg), Toast.LENGTH_SHORT).show();
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + videoItem.taskId);

                // The target path is assembled by the helpers from the app files directory with
                // "video", the "/video_" prefix, the local row id, "_" and ".mp4", so the file
                // name is keyed by the local row id.
                StringBuilder pathBuilder = new StringBuilder();
                android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.appContext, "video", pathBuilder, "/video_");
                String saveVideoPath = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(pathBuilder, copyTask.id, "_", ".mp4");
                // DownloadCallback later stores this path in the task row and marks the item on
                // the adapter.
                FileDownloader.getInstance().addListener(videoItem.videoUrl, saveVideoPath, new DownloadCallback(this, videoItem));
            }
        }
    }

    /**
     * Inserts a local task row built from the list item only when none exists for its taskId, so
     * repeated calls for the same task change nothing.
     */
    public final void saveTaskLocally(VideoDetailEntity entity) {
        TaskEntity localTask = UserManage.getTaskById(entity.taskId);
        if (localTask == null) {
            TaskEntity newTask = new TaskEntity();
            newTask.mixStatus = entity.mixStatus;
            newTask.mixTaskStatus = entity.mixTaskStatus;
            newTask.failReason = entity.failReason;
            newTask.canRetry = entity.canRetry;
            newTask.scriptTheme = entity.title;
            newTask.videoUrl = entity.videoUrl;
            newTask.scheduleImgUrl = entity.videoCover;
            newTask.queueWaitTime = entity.waitTime;
            newTask.taskID = entity.taskId;
            newTask.isMixVideoStyle = entity.isMixVideoStyle;
            // The item's ownScript value of 1 marks the task as an AI script; any other value
            // clears it.
            newTask.setIsAiScript(entity.ownScript == 1);
            // The item's duration is converted with toSeconds before it is stored.
            newTask.videoDuration = PlaybackStats.toSeconds(entity.duration);

            // The DAO session is created lazily here and in DownloadCallback.onSuccess, and both
            // share the static field.
            if (DatabaseHelper.daoSession == null) {
                DatabaseHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManager.getInstance().openHelper));
            }
            DatabaseHelper.daoSession.taskEntityDao.insert(newTask);
        }
    }

    // ==========================================
    // 处理编辑指令
    // ==========================================
    public final void handleEditCommand(EditPageAction command) {
        // Commands that arrive before the view and adapter exist, or after the fragment is
        // detached, are dropped.
        if(!isViewReady()){
            return;
        }
        // A key-down event is handled as a cancel; no later branch matches onKeyDown itself.
        if (command == EditPageAction.onKeyDown) {
            handleEditCommand(EditPageAction.CancelEdit);
        }

        // 1. 进入编辑模式
        if (command == EditPageAction.Edit) {
            Log.d("wdc", "dealEditCommand_Eidt");

            // 视觉上的显示控制
            if (binding.clTitle.getVisibility() == View.VISIBLE) {
                binding.ivIndiaBg.setVisibility(View.VISIBLE);
                binding.viewMiddleLine.setVisibility(View.VISIBLE);
            }

            // 逻辑层面的重置：清空选中状态
            VideoDetailAdapter adapter = videoAdapter;
            adapter.allSelected = false;
            for (VideoDetailEntity item : (List<VideoDetailEntity>) adapter.items) {
                item.checked = false;
            }
            // The adapter is refreshed only when edit mode actually changes.
            if (!adapter.inEditMode) {
                adapter.inEditMode = true;
                adapter.notifyDataChanged();
            }

            binding.viewTopView.setVisibility(View.VISIBLE);
        }

        // 2. 取消编辑
        if (command == EditPageAction.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");

            binding.ivIndiaBg.setVisibility(View.GONE);
            binding.viewMiddleLine.setVisibility(View.GONE);

            // 逻辑层面的重置：清空选中状态
            VideoDetailAdapter adapter = videoAdapter;
            adapter.allSelected = false;
            for (VideoDetailEntity item : (List<VideoDetailEntity>) adapter.items) {
                item.checked = false;
            }

            if (adapter.inEditMode) {
                adapter.inEditMode = false;
                adapter.notifyDataChanged();
            }
            binding.viewTopView.setVisibility(View.GONE);
        }

        // 3. 全选
        if (command == EditPageAction.ChooseAll) {
            // After everything is checked, the delete button state is computed again, which
            // enables it whenever the list has any rows.
            videoAdapter.setAllChecked(true);
            updateDelButtonState();
        }

        // 4. 取消全选
        if (command == EditPageAction.CancelChooseAll) {
            videoAdapter.setAllChecked(false);
        }

        // 5. 点击删除按钮
        if (command == EditPageAction.ClickDelBtn && videoAdapter != null) {
            if (historyPopup != null) {
                historyPopup.dismiss();
            }
            List<VideoDetailEntity> items = videoAdapter.items;
            // The ids of the checked items are joined with a trailing comma, for example checked
            // tasks "a" and "c" give "a,c,"; with nothing checked an empty string is sent.
            StringBuilder mix = new StringBuilder();
            for (VideoDetailEntity item : items) {
                if (item.checked) {
                    mix.append(item.taskId);
                    mix.append(",");
                }
            }
            String executeId = mix.toString();
            videoViewModel.deleteTask(executeId);
        }

        // 6. 删除完成后的回调
        if (command == EditPageAction.DelItemsBack) {
            // This command and the next two are passed on to editViewModel; DelAllBack also shows
            // the action button group again.
            editViewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }
        if (command == EditPageAction.DelAllBack) {
            editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            binding.grpActionButtons.setVisibility(View.VISIBLE);
        }

        // 7. 刷新按钮状态
        if (command == EditPageAction.ShowEditBtn) {
            Log.d("wdc", "mix_ShowEidtBtn");
            editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }
}

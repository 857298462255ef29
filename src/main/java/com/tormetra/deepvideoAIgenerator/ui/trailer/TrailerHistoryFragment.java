/*
 * Shows the user's trailer history as a vertical list, lets the user select and delete entries,
 * and saves a chosen video to the device gallery. initView needs the binding from inflateView and
 * creates the adapter, the permission launcher and the view-model observers; initData then needs
 * that adapter to attach the item callback. dealEditCommand changes the adapter's editMode and
 * checked flags and publishes the resulting state through the activity-scoped AiTaskViewModel,
 * which the host activity shares. Deletion goes to the fragment-scoped TrailerViewModel as a
 * comma-separated id list. saveVideoToPhone checks storage permission, then either saves a
 * complete local file or starts a download.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.deepvideoAIgenerator.viewmodel.trailer.TrailerViewModel;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import adapter.BaseFragment;
import meltefen.adapter.TrailerHistoryAdapter;
import app.AppContextHolder;
import app.ui.binding.TrailerDownloadBinding;
import contract.RequestPermissionsContract;
import app.ai.model.EditPageAction;
import app.ai.callback.AiTaskViewModel;
import viewmodel.AiChangeTrailerBoardListViewModel;

import app.ai.callback.AiViewModelFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TrailerHistoryFragment extends BaseFragment<BasePresenter> implements
        TrailerHistoryAdapter.ItemListener,
        TrailerManage.DetailHost, Contact.UserInfoDataView {
    /**
     * Set in inflateView; every later method reads views through it, so none of them may run
     * before inflation.
     */
    public TrailerDownloadBinding binding;

    public TrailerViewModel trailerViewModel;
    public AiTaskViewModel editViewModel;

    /**
     * Created in initView; its items and their checked flags are the selection state that the
     * delete and enable logic read.
     */
    public TrailerHistoryAdapter adapter;
    public static final int DEFAULT_MODE = 0;
    public boolean loaded = false;
    public boolean pending;
    public VideoDetailEntity videoDetail;
    /**
     * Registered in initView and handed to UserManage.requestPermissions by saveVideoToPhone, so a
     * save attempt needs initView to have run first.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public TrailerHistoryAdapter.ActionCallback popupListener;
    /**
     * Holds the latest popup opened from thumbImage; a delete request dismisses it before sending
     * the ids.
     */
    public PopHistoryTools popupWindow;
    public Handler handler;
    public VideoDetailEntity selectedVideo = null;
    public boolean exitPending = false;

    /**
     * Saves the item's video to the gallery, downloading it first when no local copy is ready.
     */
    public static void saveVideoToPhone(TrailerHistoryFragment fragment, VideoDetailEntity entity) {
        Log.d("wdc", "saveVideoToPhone");
        boolean granted;
        // API 33 and above checks READ_MEDIA_IMAGES, older versions check WRITE_EXTERNAL_STORAGE;
        // any state other than PERMISSION_DENIED counts as granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppContextHolder.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_DENIED) {
                granted = true;
            } else {
                // When the stored flag says storage permission was denied before, the settings
                // dialog with request code 1002 is shown instead of a new system request.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermissions(AppContextHolder.getCurrentActivity(), fragment.permissionLauncher,
                            "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011",
                            false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionRequester.showSettingDialog(AppContextHolder.getCurrentActivity(),
                            "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a",
                            1002, null);
                }
                // In either case nothing is saved during this call; saving needs a later call once
                // permission is granted.
                granted = false;
            }
        } else if (AppContextHolder.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
            granted = true;
        } else {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                // Older versions ask for READ and WRITE external storage together.
                UserManage.requestPermissions(AppContextHolder.getCurrentActivity(), fragment.permissionLauncher,
                        "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011",
                        false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionRequester.showSettingDialog(AppContextHolder.getCurrentActivity(),
                        "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a",
                        1002, null);
            }
            granted = false;
        }
        if (granted) {
            // A history item may have no local task; one is built from the detail and read again,
            // because task.videoPath and task.id are dereferenced below.
            TrailerTaskEntity task = UserManage.getTrailerTaskById(entity.taskId);
            if (task == null) {
                TrailerManage.createTaskFromDetail(entity);
                task = UserManage.getTrailerTaskById(entity.taskId);
            }
            // When the local file is complete for the item's duration, it is saved directly and
            // reported with isLoadVideo=1 and its file length; otherwise a toast is shown,
            // isLoadVideo=0 is reported and a download starts.
            if (TrailerManage.isVideoFileComplete(entity.taskId, entity.getDuration())) {
                long length = FileUtils.getFileLength(task.videoPath);
                UserManage.reportAction(AppContextHolder.getCurrentActivity(), "saveVideoToPhone",
                        androidx.core.content.TextAndListHelpers.newBuilder("&isLoadVideo=1&taskId=").append(entity.taskId)
                        .append("&length=").append(length).toString());
                TrailerTaskEntity savedTask = UserManage.getTrailerTaskById(entity.taskId);
                PlaybackStats.saveVideoToAlbum(AppContextHolder.getCurrentActivity(), savedTask.videoPath,
                        new SaveVideoLocationCallback(fragment));
            } else {
                Toast.makeText(AppContextHolder.getCurrentActivity(),
                        AppContextHolder.getCurrentActivity().getString(2131952438), Toast.LENGTH_SHORT).show();
                UserManage.reportAction(AppContextHolder.getCurrentActivity(), "saveVideoToPhone",
                        androidx.core.content.TextAndListHelpers.newBuilder("&isLoadVideo=0&taskId=").append(entity.taskId).toString());
                StringBuilder builder = new StringBuilder();
                // Helpers build the download target from the application, "video", "/video_",
                // task.id, "_" and ".mp4"; task.id here is the local record's id, not
                // entity.taskId.
                android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppContextHolder.application, "video", builder, "/video_");
                String path = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
                // The listener is keyed by the video URL and the target path; ShareVideoCallback
                // receives the fragment and the item so it can act on the outcome.
                FileDownloader.getInstance().addListener(entity.videoUrl, path,
                        new ShareVideoCallback(fragment, entity));
            }
        }
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflated with no parent and not attached; the container argument is not used.
        binding = TrailerDownloadBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        handler = new Handler();
        adapter = new TrailerHistoryAdapter(fragmentActivity, this);
        ((RecyclerView) binding.retryButton).setAdapter(adapter);
        // Taps on these three views are routed to onClick below.
        binding.thumbImage.setOnClickListener(this);
        binding.descText.setOnClickListener(this);
        binding.downloadButton.setOnClickListener(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(fragmentActivity, 1, false);
        ((RecyclerView) binding.retryButton).setLayoutManager(linearlayoutmanager);

        RequestPermissionsContract contract = new RequestPermissionsContract();
        // AndroidX requires registerForActivityResult before the fragment reaches STARTED, which
        // keeps it in setup; StoragePermissionCallback receives the grant result.
        permissionLauncher = registerForActivityResult(contract, new StoragePermissionCallback(this));

        // editViewModel comes from the activity scope, so its state is shared with the host
        // activity. TrailerViewModel is scoped to this fragment. Observers registered with
        // this fragment as owner are removed when this fragment is destroyed.
        ViewModelProvider provider = new ViewModelProvider(this, new AiViewModelFactory());
        ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
        editViewModel = activityProvider.get(AiTaskViewModel.class);
        trailerViewModel = provider.get(TrailerViewModel.class);
        editViewModel.secondTaskList.observe(this, new TrailerStatusObserver(this));
        trailerViewModel.getLoadingState().observe(this, new LoadingStateObserver(this));
        trailerViewModel.getHistoryResult().observe(this, new HistoryListObserver(this));
        trailerViewModel.getDeleteResult().observe(this, new DeleteTaskObserver(this));

        // First page request; onResume repeats the same call whenever
        // TrailerManage.checkInProgress is set.
        trailerViewModel.loadPage(0, 1);
        // This local shadows the trailerViewModel field and is a different class, the
        // activity-scoped "list reached the bottom" signal; only its load-more result is observed.
        AiChangeTrailerBoardListViewModel trailerViewModel = activityProvider.get(AiChangeTrailerBoardListViewModel.class);
        trailerViewModel.dataResult.observe(this, new LoadMoreObserver(this));
    }

    /**
     * Commands are tested with separate if checks, not else-if, and each command matches only one
     * branch; onKeyDown is turned into a recursive CancelEdit call. Edit, CancelEdit, ChooseAll
     * and CancelChooseAll change adapter state, ClickDelBtn starts a deletion, and the last three
     * forward the command to the shared editViewModel.
     */
    public void dealEditCommand(EditPageAction command) {
        // Returns before any view or adapter is touched while the fragment is not attached to an
        // activity.
        if (!isAdded()) {
            return;
        }
        Objects.toString(command);
        if (command == EditPageAction.onKeyDown) {
            dealEditCommand(EditPageAction.CancelEdit);
        }

        if (command == EditPageAction.Edit) {
            Log.d("wdc", "dealEditCommand_Eidt");
            // The edit controls are shown only while headerLayout is visible.
            if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.downloadButton.setVisibility(View.VISIBLE);
            }
            TrailerHistoryAdapter historyAdapter = adapter;
            // Each Edit clears all selections, but the adapter is redrawn only when editMode
            // actually flips from false to true.
            historyAdapter.allChecked = false;
            for (VideoDetailEntity item : historyAdapter.items) {
                item.setChecked(false);
            }
            if (!historyAdapter.editMode) {
                historyAdapter.editMode = true;
                historyAdapter.notifyDataChanged();
            }
        }

        if (command == EditPageAction.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");
            // Cancelling always hides the edit controls, then mirrors Edit: it clears selections
            // and redraws only if editMode flips to false.
            binding.iconImage.setVisibility(View.GONE);
            binding.downloadButton.setVisibility(View.GONE);
            TrailerHistoryAdapter historyAdapter = adapter;
            historyAdapter.allChecked = false;
            for (VideoDetailEntity item : historyAdapter.items) {
                item.setChecked(false);
            }
            if (historyAdapter.editMode) {
                historyAdapter.editMode = false;
                historyAdapter.notifyDataChanged();
            }
        }

        if (command == EditPageAction.ChooseAll) {
            adapter.setAllChecked(true);
            // After selecting all, the delete button state is recomputed, which enables it when
            // the list has any item.
            updateDelButton();
        }

        if (command == EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }

        if (command == EditPageAction.ClickDelBtn) {
            // 需要先删除的列表
            if (adapter == null) {
                return;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            List<VideoDetailEntity> itemList = adapter.items;
            // Checked task ids are joined with trailing commas and the last comma is cut off; for
            // example, checked ids 12 and 30 give "12,30," and then "12,30". When nothing is
            // checked the string is empty and no delete is sent.
            StringBuilder TaskId = new StringBuilder();
            for (VideoDetailEntity item : itemList) {
                if (item.isChecked()) {
                    TaskId.append(item.getTaskId()).append(",");
                }
            }
            String taskid = TaskId.toString();
            if (taskid.isEmpty()) {
                return;
            }
            String tId = taskid.substring(0, taskid.length() - 1);
            trailerViewModel.deleteTasks(tId);
        }

        if (command == EditPageAction.DelItemsBack) {
            editViewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }

        if (command == EditPageAction.DelAllBack) {
            // Besides forwarding the command, DelAllBack makes actionGroup visible; the other
            // forwarded commands do not.
            editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            ((Group) binding.actionGroup).setVisibility(View.VISIBLE);
        }

        if (command == EditPageAction.ShowEditBtn) {
            editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }
    }


    /**
     * Scans items up to the first checked one and publishes DelBtnEnable, or DelBtnNotEnable when
     * nothing is checked or the list is empty; does nothing before the adapter exists.
     */
    public void updateDelButton() {
        if (adapter == null) {
            return;
        }
        boolean isSelect = false;
        List<VideoDetailEntity> itemInfo = adapter.items;
        for (VideoDetailEntity item : itemInfo) {
            if (item.isChecked()) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            editViewModel.setTaskListResult(EditPageAction.DelBtnEnable);
        } else {
            editViewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
        }
    }


    @Override
    public void onFragmentDestroy() {
        // On destroy the user's guide is marked finished, and then saveUserBean is called.
        UserManage.getUserBean().setHadGuideFinish(true);
        UserManage.saveUserBean();
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Needs the adapter created in initView, because the callback is attached to it at the end.
     */
    @Override
    public void initData() {
        FunnelEventReporter.getInstance();
        popupListener = new TrailerHistoryItemCallback(this) {
            @Override
            public void onOpenDetail(VideoDetailEntity item) {
                // A local task is created first when missing, so that one exists for the "taskID"
                // extra passed to MelteFenMakeResultActivity.
                TrailerTaskEntity taskEntity = UserManage.getTrailerTaskById(item.taskId);
                if (taskEntity == null) {
                    TrailerManage.createTaskFromDetail(item);
                }
                android.support.v4.media.PhotoViewListener.startActivityWithExtra(AppContextHolder.getCurrentActivity(), MelteFenMakeResultActivity.class, "taskID", item.taskId);
            }

            @Override
            public void onFeedback(int type, VideoDetailEntity item, String content) {
                // Type 2 sends "2" and any other type sends "1"; "9" and the item's task id are
                // passed in both cases.
                if (type == 2) {
                    getPresenter().reportVideoFeedback(content, "2", "9", item.getTaskId());
                } else {
                    getPresenter().reportVideoFeedback(content, "1", "9", item.getTaskId());
                }
            }
        };
        adapter.setCallback(popupListener);
    }

    @Override
    public void onClick(View v) {
        TrailerDownloadBinding binding = this.binding;
        // Tapping thumbImage looks for the first item still being made and opens the popup for it
        // only when such an item exists and popupListener is set; VideoDeleteListener receives
        // this fragment, that item, the tapped view and 2.
        if (v == binding.thumbImage) {
            if (this.popupListener != null) {
                // first item that is still being made
                VideoDetailEntity makingItem = null;
                Iterator<VideoDetailEntity> iterator = this.adapter.items.iterator();
                while (iterator.hasNext()) {
                    VideoDetailEntity item = iterator.next();
                    if (item.isMaking()) {
                        makingItem = item;
                        break;
                    }
                }

                if (makingItem != null) {
                    this.popupWindow = new PopHistoryTools(this.fragmentActivity, new VideoDeleteListener(this, makingItem, v, 2));
                    this.popupWindow.showPopupWindow(v);
                }
            }
        } else if (v == binding.downloadButton) {
            TrailerHistoryAdapter historyAdapter = this.adapter;
            // downloadButton reacts only in edit mode, where it shows a toast.
            if (historyAdapter != null && historyAdapter.editMode) {
                Toast.makeText(this.getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onUserInfoResult(UserInfoEntity data, String msg, int code, int task_time) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // checkInProgress is a static flag that is read and cleared here, so each setting of it
        // triggers one reload.
        if (TrailerManage.checkInProgress) {
            TrailerManage.checkInProgress = false;
            trailerViewModel.loadPage(0, 1);
        }
        // Each resume publishes ShowEditBtn for a non-empty list or DelAllBack for an empty one,
        // so the shared view model matches the current list.
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
            } else {
                editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            }
        }
    }
}

/*
 * Shows the user's video-conversion records from a local greenDAO table in a RecyclerView and
 * drives every action on them: uploading a picked video, adding a record from an example video,
 * retrying, cancelling, deleting and playing results. initData loads all rows into
 * VideoExchangeAdapter, finds the newest exchange-type row and, if it is queued or converting,
 * starts polling the server with its task id. Presenter responses come back through the
 * Contact.ExchangeVideoDataView methods. Those methods re-post the polling runnable on the
 * main-looper handler with a delay that depends on queue length, and hand state changes to UI
 * runnables. taskId, handler, runnable and okHttpClient are shared between these callbacks.
 * inflateView must set binding before initView reads it, and initView must create handler and
 * runnable before initData and the result callbacks use them.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.baselib.entities.ExVideoExampleEntity;
import com.tormetra.baselib.entities.ExampleVideoDBEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopHistoryOnContextTool;
import com.tormetra.baselib.presenters.ExVideoInfoCallback;
import com.tormetra.baselib.presenters.ExchangeCancelCallback;
import com.tormetra.baselib.presenters.ExchangeVideoPresenter;
import com.tormetra.baselib.presenters.RetryExchangeCallback;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.VideoExchangeAdapter;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaExchangeActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import app.AppLifecycleManager;
import app.binding.PanelBinding;
import callbacks.ExchangeErrorRunnable;
import contracts.ResultOptions;
import contracts.PickerOptions;
import app.ai.model.ResultCode;
import app.tasks.ActionTask;
import app.tasks.DispatchRunnable;
import app.tasks.MultiCallback;
import views.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;

/**
 * Serves as the presenter's view and as every listener the adapter and the popups call back, so
 * all record interactions end up in methods of this one object.
 */
public class ExchangeVideoFragment extends BaseFragment implements PopupUtils.ResultCallback, BaseViewHolder.OnItemCheckListener, VideoExchangeAdapter.ChangeListener, BaseViewHolder.ViewClickListener, VideoExchangeAdapter.ClickListener, BaseViewHolder.ItemClickListener, Contact.ExchangeVideoDataView {
    public static final int INITIAL_INDEX;
    /**
     * These six view fields are aliases of binding members assigned in initView; they stay null
     * until initView has run.
     */
    public RecyclerView contentList;
    public TextView uploadButton;
    public FrameLayout progressContainer;
    public TextView statusText;
    public TextView uploadHintView;
    public TextView deleteButton;
    /**
     * Created in initData; its items, selectedIds and selectionMode are read and changed directly
     * by the selection and delete code below.
     */
    public VideoExchangeAdapter exchangeAdapter;
    public PopDeleteRemind deleteRemindPop;
    public PopHistoryOnContextTool historyPop;
    /**
     * Bound to the main looper in initView, so polls and delayed UI tasks posted here always run
     * on the UI thread.
     */
    public Handler handler;
    /**
     * Cleared by resetUploadState.
     */
    public boolean isExchanging;
    /**
     * Registered in initView; launched by the upload click when permission is already granted, and
     * by the permission callback once it is granted.
     */
    public ActivityResultLauncher<Intent> videoPicker;
    /**
     * True when the last visible row is the adapter's last item, as computed by updateScrollState.
     */
    public boolean isLast;
    /**
     * Polling task: each run issues one status query for the current task; onQueryExchangeResult
     * re-posts it with a delay.
     */
    public Runnable runnable;
    /**
     * Client returned by the most recent queryVideoDraw call, kept so its dispatcher can cancel
     * in-flight queries when the page goes away.
     */
    public OkHttpClient okHttpClient;
    public PanelBinding binding;
    /**
     * Id of the conversion task being polled or cancelled; when empty, getGradeTaskId tries to
     * recover it from the database.
     */
    public String taskId;
    public ActivityResultLauncher<String> permissionRequester;
    public long time;
    public long startTime;
    /**
     * Adapter position of the record being retried, set in onItemClick so onRetryRequestResult can
     * refresh that row.
     */
    public int position;
    /**
     * Record being retried; onRetryRequestResult writes to it on failure, so it must be set before
     * the retry request is sent.
     */
    public VideoExchangeDBEntity gradeInfoDBEntity;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Does nothing unless the list is visible and at least partly on screen. If the first visible
     * row is 0, it starts the adapter's videos and then updates isLast. With a non-linear layout
     * manager the positions stay {0, 0}, so videos start and isLast is true only for a single-item
     * list.
     */
    public static void updateScrollState(ExchangeVideoFragment fragment, RecyclerView recyclerView) {
        // 列表不可见时不处理
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown()
                && recyclerView.getGlobalVisibleRect(new Rect())) {
            // Any exception is printed and swallowed, so a scroll callback cannot crash the
            // screen.
            try {
                int[] visiblePositions = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    visiblePositions = new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
                }

                if (visiblePositions.length >= 2) {
                    if (visiblePositions[0] == 0) {
                        fragment.exchangeAdapter.startVideos();
                    }

                    // Example: 8 items with rows 5 to 7 visible gives 7 == 8 - 1, so isLast is
                    // true.
                    fragment.isLast = visiblePositions[1] ==
                            fragment.exchangeAdapter.getItemCount() - 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the picked video path to the presenter; the result goes to a FragmentRefListener built
     * around this fragment rather than to the fragment directly.
     */
    public static void uploadVideo(ExchangeVideoFragment fragment, String str) {
        ((ExchangeVideoPresenter) fragment.getPresenter()).submitVideo(
                new FragmentRefListener(fragment), str);
    }

    /**
     * Dispatches on view identity: the upload button starts a new upload, the Lottie view in the
     * binding cancels the current task, and the delete button asks to delete the selected records.
     */
    @Override
    public final void onClick(View v) {
        // 根据不同的点击事件处理不同的逻辑
        if (v == uploadButton) {
            // 处理上传按钮点击事件
            Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(this.fragmentActivity);

            // When this check is true, the login activity opens with the flag extra and no upload
            // checks run.
            if (UserManage.shouldShowPayPrompt()) {
                // 跳转到登录页面
                Intent intent = new Intent(this.fragmentActivity, LoginFirstActivity.class);
                intent.putExtra("isHwGetAiAnswer", true);
                startActivity(intent);
                return;
            }

            // 检查是否有上传中的视频
            if (DaoManager.daoSession == null) {
                // DaoManager.daoSession is a shared static that may still be null, so every DAO
                // access in this class first creates it on demand in this same way.
                DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            // Scans every record; any normal-video record still uploading blocks a second upload.
            // The loop keeps going after a match, but the result is the same.
            List<VideoExchangeDBEntity> queryDraws = DaoManager.daoSession.videoExchangeDao.loadAll();
            boolean isUploading = false;
            if (queryDraws.size() > 0) {
                // 遍历视频记录，检查是否有上传中的视频
                for (VideoExchangeDBEntity entity : queryDraws) {
                    if (entity.getIsUploading() && entity.dataType.equals(VideoExchangeDBEntity.NORMAL_VIDEO_TYPE)) {
                        isUploading = true;
                    }
                }
            }

            if (isUploading) {
                // 如果正在上传中，则提示用户
                Toast.makeText(this.fragmentActivity, "视频正在上传中，请稍候", Toast.LENGTH_SHORT).show();
            } else {
                // 请求视频权限
                if (Build.VERSION.SDK_INT < 33) {
                    // -1 is PackageManager.PERMISSION_DENIED. Below API 33 the storage-read
                    // permission is checked, and from 33 on the video media permission. If it is
                    // denied, the explanation dialog opens and its answer arrives in onResult.
                    if (this.fragmentActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == -1) {
                        PopupUtils.showAuthorizeDialog(this.fragmentActivity, "上传视频需要您授予访问相册的权限", this);
                        return;
                    }
                } else if (this.fragmentActivity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == -1) {
                    PopupUtils.showAuthorizeDialog(this.fragmentActivity, "上传视频需要您授予访问相册的权限", this);
                    return;
                }
                // 打开视频选择器
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                this.videoPicker.launch(intent);
            }
        } else if (v == (LottieAnimationView) this.binding.imageView) {
            // 取消当前转绘任务
            getGradeTaskId();
            ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) getPresenter();
            String cancelTaskId = this.taskId;
            String params = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
            presenter.subscribeTask(DataService.getInstance().cancelExchangeVideo("YOUR_APP_CODE", params, cancelTaskId),
                    new ExchangeCancelCallback(presenter, this));
        } else if (v == deleteButton) {
            // 处理删除按钮点击事件
            MultiCallback callback = new MultiCallback(10, this);
            deleteRemindPop = new PopDeleteRemind(this.fragmentActivity);  // 显示删除确认弹窗
            deleteRemindPop.setTitle("是否删除选中的记录");
            deleteRemindPop.listener = callback;  // 设置删除回调
            deleteRemindPop.showPopupWindow();
        }
    }

    /**
     * Answer to the getExVideoInfo request made in initData. A zero code means failure and leaves
     * the adapter's pointsRate unchanged.
     */
    @Override
    public final void onExVideoInfoResult(int i, ExVideoExampleEntity vm, String str) {
        if (i == 0) {
            return;
        }
        int intValue = vm.secondPoints;
        this.exchangeAdapter.pointsRate = intValue;
    }

    @Override
    public final void onExchangeCancelResult(int i, String str) {
        // A failed cancel is only reported; the processing UI stays as it is and polling
        // continues.
        if (i == 0) {
            UserManage.reportRequestError("cancelVideoDraw", str);
            return;
        }
        // Posted to the UI thread because the callback may arrive on a network thread.
        this.fragmentActivity.runOnUiThread(new CancelTask(this, 1));
    }

    /**
     * The first argument is 0 on failure; otherwise vm carries queue length, schedule stage,
     * per-item queue time and result value for the polled task.
     */
    @Override
    public final void onQueryExchangeResult(int i, ExVideoEntity vm, String str) {
        if (i == 0) {
            UserManage.reportRequestError("getVideoDraw", str);
            // A failed query is retried after 2 s without any limit, so polling continues through
            // transient errors while the fragment is still attached.
            if (isAdded()) {
                this.handler.postDelayed(this.runnable, 2000);
            }
            return;
        }

        // A reported queue length of 0 is treated as 1, so the wait estimate is at least one
        // minute and the 2-second poll branch applies.
        int i2 = vm.queueLeng; // 取得排队长度
        if (i2 == 0) {
            i2 = 1;
        }

        int i3 = vm.schedule; // 取得排程狀態
        int i4 = vm.queueTime; // 取得佇列時間
        int i5 = vm.resultVal; // 取得結果值

        // These flags can all be false for other combinations, for example schedule 2 with result
        // 0; UpdateEntityRunnable then receives only false flags.
        boolean inLine = i3 == 0 && i5 == 0; // 判斷是否在佇列中
        boolean isExchanging = i3 == 1 && i5 == 0; // 判斷是否正在交換中
        boolean isExchangeFinish = i3 == 2 && i5 == 1; // 判斷是否交換完成
        boolean isExchangeFailed = i5 == 2; // 判斷是否交換失敗
        boolean isExchangeCancel = i5 == 4; // 判斷是否交換取消
        boolean isChattingGoLogin = i5 == 3;

        // The next poll is scheduled before the state is examined. Lengths above 9 wait 5 s, 5 to
        // 9 wait 3 s, and 1 to 4 wait 2 s. A negative length schedules nothing, which ends
        // polling.
        if (i2 > 9) {
            this.handler.postDelayed(this.runnable, 5000); // 重複查詢間隔為5秒
        } else if (i2 > 4) {
            this.handler.postDelayed(this.runnable, 3000); // 重複查詢間隔為3秒
        } else if (i2 < 0) {
        } else {
            this.handler.postDelayed(this.runnable, 2000); // 重複查詢間隔為2秒
        }

        // If the page is no longer usable, the poll just posted is removed again and pending calls
        // on the latest client are cancelled, so polling stops here.
        if (!isAdded() || !isResumed() || this.fragmentActivity.isDestroyed()) { // 頁面已不可用時停止輪詢
            this.okHttpClient.dispatcher().cancelAll(); // 取消所有的網絡請求
            this.handler.removeCallbacks(this.runnable); // 移除所有的回調
            return;
        }

        // Wait estimate in minutes is ceil(queueTime * queueLength / 60); for example 45 and 3
        // give 135 / 60 = 2.25, rounded up to 3.
        Runnable updateRunnable = new UpdateEntityRunnable(
                this,
                inLine, // 是否在佇列中
                (int) Math.ceil(i4 * i2 / 60.0f), // 預計等待時間（分鐘）
                vm, // 交換資訊實體
                isExchanging, // 是否正在交換中
                isExchangeFinish, // 是否交換完成
                isExchangeFailed, // 是否交換失敗
                isExchangeCancel, // 是否交換取消
                isChattingGoLogin
        );

        this.handler.post(updateRunnable); // 更新 UI
    }


    /**
     * Reply to the retry request sent from onItemClick. On failure the saved record gets
     * exchangeState 3, which is written back to the database, and its row is redrawn. On success
     * str is the new task id and polling starts with it.
     */
    @Override
    public final void onRetryRequestResult(int i, String str) {
        if (i == 0) {
            UserManage.reportRequestError("retryVideoDraw", str);
            resetUploadState();
            this.gradeInfoDBEntity.exchangeState = 3;
            if (DaoManager.daoSession == null) {
                DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            DaoManager.daoSession.videoExchangeDao.update(this.gradeInfoDBEntity);
            this.exchangeAdapter.refreshItem(this.position);
            this.fragmentActivity.runOnUiThread(new DispatchRunnable(this, 25, str));
            return;
        }
        // Replaces the polled task id, so later polls and cancels target the retried task.
        taskId = str;
        this.okHttpClient = ((ExchangeVideoPresenter) getPresenter()).queryVideoDraw(str);
    }

    /**
     * Any code other than 0, 500 or the network-error code counts as accepted. For example, 500
     * takes the failure path and reaches ExchangeErrorRunnable with 500 and str2.
     */
    @Override
    public final void onSubmitVideoResult(int i, String taskId, String str, String str2) {
        hideLoading();
        if (i != 0 && i != 500 && i != ResultCode.NetworkError.code) {
            // Stored so polling and cancelling use the new server task.
            this.taskId = taskId;
            this.exchangeAdapter.updateUploadState(1);
            ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) getPresenter();
            this.fragmentActivity.runOnUiThread(new ExchangeTaskRunnable(this, 0));
            return;
        }
        // On rejection the adapter's upload state becomes 2 and the cancel UI task runs. Network
        // errors then show str through SwitchDispatchRunnable, and all other codes go to
        // ExchangeErrorRunnable.
        this.exchangeAdapter.updateUploadState(2);
        this.fragmentActivity.runOnUiThread(new CancelTask(this, 0));
        if (i == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new SwitchDispatchRunnable(this, 0, str));
        } else {
            this.fragmentActivity.runOnUiThread(new ExchangeErrorRunnable(this, i, str2, 1));
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is built with this fragment as its view, which is how the Contact
        // callbacks reach this class.
        return new ExchangeVideoPresenter(this);
    }

    /** Long press on a record (the adapter's viewClickListener). */
    @Override
    public final void onItemLongClick(BaseViewHolder viewHolder, View view, Object obj, int i) {
        VideoExchangeDBEntity entity = (VideoExchangeDBEntity) obj;
        // Only finished conversions get the context popup; long presses on other rows do nothing.
        // The popup deletes through a listener bound to this entity.
        if (entity.getIsExchangeFinish()) {
            this.historyPop = new PopHistoryOnContextTool(this.fragmentActivity, true, false, true);
            this.historyPop.deleteListener = new DeleteRecordClickListener(this, entity);
            this.historyPop.bindData(8, entity.exTaskId, "");
            this.historyPop.showPopupWindow(view);
        }
    }

    /**
     * Each required child is looked up in turn. Its id is written to i before the lookup, so when
     * a view is missing, i names that view and the search stops at the first failure. The root
     * layout must be a ConstraintLayout.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {

        View rootView = inflater.inflate(R.layout.fragment_graded_test_answer, viewGroup, false);
        int i = R.id.btn_close_change_face;
        LinearLayoutCompat btnDelete = (LinearLayoutCompat) ViewFinder.find(i, rootView);
        if (btnDelete != null) {
            i = 2131362653;
            FrameLayout clAll = (FrameLayout) ViewFinder.find(i, rootView);
            if (clAll != null) {
                i = R.id.iv_close;
                LottieAnimationView ivClose = (LottieAnimationView) ViewFinder.find(i, rootView);
                if (ivClose != null) {
                    i = R.id.rv_face;
                    RecyclerView rvFace = (RecyclerView) ViewFinder.find(i, rootView);
                    if (rvFace != null) {
                        i = R.id.tv_change_count;
                        TextView tvChangeCount = (TextView) ViewFinder.find(i, rootView);
                        if (tvChangeCount != null) {
                            i = R.id.tv_change_et_num;
                            TextView tvChangeEtNum = (TextView) ViewFinder.find(i, rootView);
                            if (tvChangeEtNum != null) {
                                i = R.id.tv_input_topic;
                                TextView tvInputTopic = (TextView) ViewFinder.find(i, rootView);
                                if (tvInputTopic != null) {
                                    i = R.id.tv_token;
                                    TextView tvToken = (TextView) ViewFinder.find(i, rootView);
                                    if (tvToken != null) {
                                        i = R.id.tv_token_consumed_hint;
                                        TextView tvTokenConsumedHint = (TextView) ViewFinder.find(i, rootView);
                                        if (tvTokenConsumedHint != null) {

                                            ConstraintLayout rootView1 = (ConstraintLayout) rootView;
                                            binding = new PanelBinding(rootView1, btnDelete, clAll, ivClose, rvFace, tvChangeCount, tvChangeEtNum, tvToken, tvTokenConsumedHint);
                                            return rootView1;


                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of that
        // first missing view.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Maps binding members to the view fields, wires the three clickable views, creates the
     * polling runnable and registers both result launchers. AndroidX requires
     * registerForActivityResult to be called before the fragment is started, which is why the
     * registrations happen here.
     */
    @Override
    public final void initView() {
        Object adManager;

        this.handler = new Handler(Looper.getMainLooper());

        adManager = FunnelEventReporter.getInstance();

        PanelBinding panelBinding = this.binding;

        this.contentList = (RecyclerView) panelBinding.listView;
        this.uploadButton = panelBinding.titleText;
        this.progressContainer = panelBinding.frame;
        this.statusText = panelBinding.subtitleText;
        this.uploadHintView = (TextView) panelBinding.footer;
        this.deleteButton = (TextView) panelBinding.detailView;

        this.uploadButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        ((LottieAnimationView) this.binding.imageView).setOnClickListener(this);

        // 轮询当前转绘任务的状态
        this.runnable = new Runnable() {
            @Override
            public final void run() {
                String gradeTaskId = getGradeTaskId();
                okHttpClient = ((ExchangeVideoPresenter) getPresenter()).queryVideoDraw(gradeTaskId);
            }
        };

        // Setup permission requester
        PickerOptions permissionContract = new PickerOptions();
        // After the system dialog, a grant opens the video picker at once; a denial does nothing
        // further.
        this.permissionRequester = registerForActivityResult(
                permissionContract,
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public final void onActivityResult(Boolean result) {
                        if (result) {
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            videoPicker.launch(intent);
                        }
                    }
                }
        );

        // Setup video picker
        ResultOptions pickerContract = new ResultOptions();
        this.videoPicker = registerForActivityResult(
                pickerContract,
                new ExchangeVideoPickCallback(this)
        );
    }

    /**
     * Two paths, chosen by how many items stay unselected. Example: 5 items with 2 selected leaves
     * 3, so each selected row is deleted by id. With 4 selected, exactly 1 remains, so the table
     * is rebuilt holding only its first row. 1 item with none selected also takes the rebuild
     * path.
     */
    public final void deleteSelectedRecords() {
        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
        }
        VideoExchangeDBEntityDao dao = DaoManager.daoSession.videoExchangeDao;
        // 获取选中的记录的 ID 列表
        List<Long> selectedIds = this.exchangeAdapter.selectedIds;

        // 未选中的记录是否不止一条
        boolean hasNonSingleSelection = this.exchangeAdapter.items.size() - selectedIds.size() != 1;

        if (hasNonSingleSelection) {
            // 遍历选中的 ID 列表
            for (Long selectedId : selectedIds) {
                // 如果是空对象给默认值
                if (selectedId == null) selectedId = 0L;
                // ID 为 0 的记录直接跳过
                if (selectedId == 0) continue;
                // 从数据库中根据 ID 获取对应的对象
                VideoExchangeDBEntity item = dao.load(selectedId);
                // Ids with no row are skipped; for exchange-type rows the converted video file is
                // removed from disk before the row is deleted.
                if (item != null) {
                    if (item.getIsExchangeType()) {
                        String exchangeVideoPath = item.exchangeVideoPath;
                        // 删除转绘生成的视频文件
                        if (!TextUtils.isEmpty(exchangeVideoPath)) {
                            FileUtils.deleteFile(exchangeVideoPath);
                        }
                    }
                    // 从数据库中删除对应的对象
                    dao.delete(item);
                    // 从列表中移除这个对象
                    this.exchangeAdapter.items.remove(item);
                }
            }
            // 取消全选
            this.exchangeAdapter.setSelectAll(false);
            // 清空选中的 ID 列表
            this.exchangeAdapter.selectedIds.clear();
        } else {
            if (DaoManager.daoSession == null) {
                DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            // The table is emptied and the kept first row is inserted again, so it must be loaded
            // before deleteAll.
            VideoExchangeDBEntityDao exchangeDao = DaoManager.daoSession.videoExchangeDao;
            // 只保留数据库中的第一条记录
            VideoExchangeDBEntity firstItem = exchangeDao.loadAll().get(0);
            ArrayList<VideoExchangeDBEntity> newItems = new ArrayList<>();
            newItems.add(firstItem);
            // 设置新数据到 RecyclerView 中
            this.exchangeAdapter.setData(newItems);
            // 清空数据库表后重新写入保留的记录
            exchangeDao.deleteAll();
            exchangeDao.insert(newItems.get(0));
            // 清空选中的 ID 列表
            this.exchangeAdapter.selectedIds.clear();
        }

        // Runs only in selection mode. If one item remains, the activity is told to switch page
        // type and the upload UI is reset. After the adapter refresh, the delete button is
        // disabled until something is selected again.
        if (this.exchangeAdapter.selectionMode) {
            if (this.exchangeAdapter.items.size() == 1) {
                ((MivoViaExchangeActivity) this.fragmentActivity).setDrawPageType(1, false);

                resetUploadState();
            }
            // 重新加载所有项
            this.exchangeAdapter.notifyDataChanged();
            // 禁用删除按钮
            this.deleteButton.setEnabled(false);
            boolean hasRunningTask = false;
            // 检查是否还有正在进行的任务
            for (VideoExchangeDBEntity selectedItem : (List<VideoExchangeDBEntity>) this.exchangeAdapter.items) {
                // A row still counts as running when it is an exchange row that is queued or
                // converting, or a normal row that is still uploading; if no such row remains, the
                // upload UI is reset.
                if (selectedItem.getIsExchangeType()
                        ? selectedItem.getIsExchanging() || selectedItem.getIsInLine()
                        : selectedItem.getIsNormalType() && selectedItem.getIsUploading()) {
                    hasRunningTask = true;
                }
            }
            // 没有进行中的任务时恢复上传状态
            if (!hasRunningTask) {
                resetUploadState();
            }
        }
    }

    /**
     * The flag is cleared on the calling thread, while the view change runs on the UI thread.
     */
    public final void resetUploadState() {
        this.isExchanging = false;
        this.fragmentActivity.runOnUiThread(new UiActionRunnable3(3, this));
    }

    /**
     * A non-empty taskId is returned as is. Otherwise taskId becomes "" and only the last database
     * row is examined. It supplies the id only when that row is an exchange record that is queued
     * or converting, so a normal upload as the last row leaves "". The table must hold at least
     * one row.
     */
    public final String getGradeTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = "";
            if (DaoManager.daoSession == null) {
                DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            List<VideoExchangeDBEntity> queryDraws = DaoManager.daoSession.videoExchangeDao.loadAll();
            VideoExchangeDBEntity entity = queryDraws.get(queryDraws.size() - 1);
            boolean isExchanging = entity.getIsExchanging();
            boolean isInLine = entity.getIsInLine();
            if (entity.getIsExchangeType()) {
                if (isExchanging || isInLine) {
                    taskId = entity.exTaskId;
                }
            }
        }
        return taskId;
    }

    @Override
    public final void onItemCheck(BaseViewHolder baseViewHolder, Object obj, int i) {
        VideoExchangeDBEntity entity = (VideoExchangeDBEntity) obj;
        // The name is inverted: it holds the negation of VideoExchangeAdapter.canSelect. Rows
        // toggle only when that method returns true, the rows whose check box the adapter shows.
        boolean canSelect = !VideoExchangeAdapter.canSelect(entity);
        // Top-type rows never take part in selection.
        if (!entity.getIsTopType()) {
            if (!canSelect) {
                CheckBox checkBox = (CheckBox) baseViewHolder.findView(R.id.check_box);
                checkBox.setChecked(!checkBox.isChecked());
                toggleItemSelection(entity, checkBox);
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
        OkHttpClient httpClient = this.okHttpClient;
        // In-flight queries are cancelled here, and handler callbacks already posted are
        // removed.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.runnable);
        }
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
    }

    /**
     * The upload UI is reset first. The records are then reloaded through ActionTask on a freshly
     * created cached thread pool, so the database read runs off the UI thread.
     */
    public final void reloadHistory() {
        resetUploadState();
        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
        }
        VideoExchangeDBEntityDao dao = DaoManager.daoSession.videoExchangeDao;
        Executors.newCachedThreadPool()
                .execute(new ActionTask(this, 29, dao));
    }

    /**
     * Answer from the explanation dialog opened in onClick; true leads to the system permission
     * request, using the same API-33 split as the check there, and false ends the flow.
     */
    @Override
    public final void onResult(boolean z) {
        if (z) {
            if (Build.VERSION.SDK_INT >= 33) {
                this.permissionRequester.launch("android.permission.READ_MEDIA_VIDEO");
            } else {
                this.permissionRequester.launch("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
    }

    /** Click on a view of a record (the adapter's click listener, itemLongClickListener). */
    @Override
    public final void onItemClick(BaseViewHolder baseViewHolder, View paramView, Object obj, int i) {
        VideoExchangeDBEntity entity = (VideoExchangeDBEntity) obj;
        // The top row holds two example cards: card1 maps to the first example row and any other
        // view to the second. The example table must hold two rows for the second card to work.
        if (entity.getIsTopType()) {
            if (DaoManager.daoSession == null) {
                DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            AbstractDao exampleDao = DaoManager.daoSession.exampleVideoDao;
            CardView cardView1 = (CardView) baseViewHolder.findView(R.id.card1);
            List videoExampleList = exampleDao.loadAll();
            String videoExamplePath;
            if (paramView == cardView1) {
                videoExamplePath = ((ExampleVideoDBEntity) videoExampleList.get(0)).exampleVideoPath;
            } else {
                videoExamplePath = ((ExampleVideoDBEntity) videoExampleList.get(1)).exampleVideoPath;
            }

            // 点击示例视频后加入一条转绘记录
            if (!ClickUtils.isFastClick(paramView)) {
                VideoExchangeDBEntity selectedVideoPath = new VideoExchangeDBEntity();
                selectedVideoPath.dataType = VideoExchangeDBEntity.EXAMPLE_TYPE;
                selectedVideoPath.setExchangingState();
                selectedVideoPath.setUploadState(1);
                selectedVideoPath.exchangeVideoPath = videoExamplePath;

                if (DaoManager.daoSession == null) {
                    DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
                }
                DaoManager.daoSession.videoExchangeDao.insert(selectedVideoPath);
                this.exchangeAdapter.addItem(selectedVideoPath, false);
                showDelayedRefresh();
            }
        } else {
            CheckBox checkBox = (CheckBox) baseViewHolder.findView(R.id.checkbox);
            // Selection is toggled on every click but only takes effect in selection mode; the
            // play handling below runs either way.
            toggleItemSelection(entity, checkBox);
            if (entity.getIsExampleType()) {
                ImageView videoPlayButton = (ImageView) baseViewHolder.findView(R.id.iv_play);
                View baseViewHolderView = baseViewHolder.findView(R.id.view_bg_stroke);
                if (paramView == videoPlayButton || paramView == baseViewHolderView) {
                    String exampleVideoPath = entity.exchangeVideoPath;
                    MivoViaPlayActivity.launch(AppLifecycleManager.getCurrentActivity(), exampleVideoPath);
                }
            } else if (entity.getIsNormalType()) {
                ImageView videoPlayButton = (ImageView) baseViewHolder.findView(R.id.play_icon);
                View baseViewHolderView = baseViewHolder.findView(R.id.view_bg_stroke);
                if (paramView == videoPlayButton || paramView == baseViewHolderView) {
                    String normalVideoPath = entity.normalVideoPath;
                    // A normal record whose file has been deleted shows a toast instead of opening
                    // the player.
                    boolean fileExists = android.support.v4.media.PhotoViewListener.fileExists(normalVideoPath);
                    if (!fileExists) {
                        Toast.makeText(this.fragmentActivity, "视频文件已失效", Toast.LENGTH_SHORT).show();
                    } else {
                        MivoViaPlayActivity.launch(AppLifecycleManager.getCurrentActivity(), normalVideoPath);
                    }
                }
            } else if (entity.getIsExchangeType()) {
                if (entity.getIsExchangeFinish()) {
                    ConstraintLayout clAll = (ConstraintLayout) baseViewHolder.findView(R.id.cll_video_root);
                    ImageView videoPlayButton = (ImageView) baseViewHolder.findView(R.id.iv_play);
                    if (paramView == clAll || paramView == videoPlayButton) {
                        String exchangeVideoPath = entity.exchangeVideoPath;
                        // Both an empty path and a path whose file no longer exists lead to the
                        // same re-convert toast.
                        if (TextUtils.isEmpty(exchangeVideoPath)) {
                            Toast.makeText(this.fragmentActivity, "视频文件已失效，请重新转绘", Toast.LENGTH_SHORT).show();
                        } else if (!android.support.v4.media.PhotoViewListener.fileExists(exchangeVideoPath)) {
                            Toast.makeText(this.fragmentActivity, "视频文件已失效，请重新转绘", Toast.LENGTH_SHORT).show();
                        } else {
                            Activity activity = AppLifecycleManager.getCurrentActivity();
                            if (!TextUtils.isEmpty(exchangeVideoPath)) {
                                MivoViaPlayActivity.launch(activity, entity.exchangeVideoPath);
                                UserManage.reportAction(this.fragmentActivity, "ex_video_play", "&msg=local_path");
                            } else {
                                MivoViaPlayActivity.launch(activity, entity.exchangeVideoUrl);
                                UserManage.reportAction(this.fragmentActivity, "ex_video_play", "&msg=url");
                            }
                        }
                    }
                } else if (entity.getIsExchangeFailed()) {
                    ImageView retryButton = (ImageView) baseViewHolder.findView(R.id.iv_reestablish);
                    ImageView deleteButton = (ImageView) baseViewHolder.findView(R.id.iv_close);
                    if (DaoManager.daoSession == null) {
                        DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
                    }
                    VideoExchangeDBEntityDao gradeInfoDBDao = DaoManager.daoSession.videoExchangeDao;
                    if (paramView == retryButton) {
                        // Scans from the newest row back and stops at the first exchange record
                        // that is queued or converting; only one conversion may run at a time, so
                        // retry is refused then.
                        boolean isInQueueOrRetriesing = false;
                        for (int i2 = exchangeAdapter.items.size() - 1; i2 >= 0; i2--) {
                            VideoExchangeDBEntity gradeInfoDBEntity = (VideoExchangeDBEntity) exchangeAdapter.items.get(i2);
                            if (gradeInfoDBEntity.dataType.equals(VideoExchangeDBEntity.EXCHANGE_TYPE)) {
                                boolean isInLine = gradeInfoDBEntity.getIsInLine();
                                boolean isExchanging = gradeInfoDBEntity.getIsExchanging();
                                if (isInLine || isExchanging) {
                                    isInQueueOrRetriesing = true;
                                    break;
                                }
                            }
                        }
                        if (isInQueueOrRetriesing) {
                            Toast.makeText(this.fragmentActivity, "正在转绘中，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Saved for onRetryRequestResult. The row is reset to state 0 and
                        // persisted, and the processing UI is shown before the retry request is
                        // sent.
                        this.gradeInfoDBEntity = entity;
                        this.position = i;
                        showProcessingState();
                        entity.exchangeState = 0;
                        gradeInfoDBDao.update(entity);
                        this.exchangeAdapter.refreshItem(this.position);
                        ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) getPresenter();
                        String exTaskId = entity.exTaskId;
                        String params = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                        presenter.subscribeTask(DataService.getInstance().retryExchangeTask("YOUR_APP_CODE", params, exTaskId),
                                new RetryExchangeCallback(presenter, this));
                    } else if (paramView == deleteButton) {
                        // Deleting a single failed record goes through the same confirmation
                        // popup; the callback gets the DAO, the entity and its position so it can
                        // remove both the row and the list item.
                        VideoDeleteConfirmCallback deleteConfirmCallback = new VideoDeleteConfirmCallback(this, gradeInfoDBDao, entity, i);
                        this.deleteRemindPop = new PopDeleteRemind(this.fragmentActivity);
                        this.deleteRemindPop.setTitle("是否删除选中的记录");
                        this.deleteRemindPop.listener = deleteConfirmCallback;
                        this.deleteRemindPop.showPopupWindow();
                    }
                }
            }
        }
    }

    /**
     * True when no row passes VideoExchangeAdapter.canSelect, including for an empty list.
     */
    public final boolean isAllFinished() {
        for (VideoExchangeDBEntity entity : (List<VideoExchangeDBEntity>) this.exchangeAdapter.items) {
            if (VideoExchangeAdapter.canSelect(entity)) {
                return false;
            }
        }
        return true;
    }

    public final void showProcessingState() {
        this.uploadButton.setVisibility(View.GONE); // 隐藏上传按钮
        this.uploadHintView.setVisibility(View.GONE); // 隐藏上传提示
        this.progressContainer.setVisibility(View.VISIBLE); // 显示进度条
    }

    /**
     * Posts the same runnable class used on upload success, with mode 1 instead of 0, half a
     * second later.
     */
    public final void showDelayedRefresh() {
        this.handler.postDelayed(new ExchangeTaskRunnable(this, 1), 500);
    }

    public final void onRefresh() {
        // The adapter exists only after initData, hence the null check before restarting its
        // videos.
        this.needsRefresh = true;

        if (this.exchangeAdapter != null) {
            this.exchangeAdapter.startVideos();
        }
    }

    /**
     * The loading indicator appears first; the table is loaded into a new adapter, and polling
     * resumes if the newest exchange record is still active. The exchange-video info request is
     * sent every time.
     */
    @Override
    public final void initData() {
        showLoading();

        WeakReference<ExchangeVideoFragment> weakReference = new WeakReference<>(this);
        // The reference is read back at once while this is alive, so fragment is simply this; the
        // adapter's four listener fields all point to this fragment.
        ExchangeVideoFragment fragment = weakReference.get();

        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
        }
        List<VideoExchangeDBEntity> graphicRecords = DaoManager.daoSession.videoExchangeDao.loadAll();

        this.exchangeAdapter = new VideoExchangeAdapter(this.fragmentActivity);
        this.exchangeAdapter.recyclerView = new WeakReference<>(this.contentList).get();
        this.exchangeAdapter.setData(graphicRecords);
        this.exchangeAdapter.itemLongClickListener = fragment;
        this.exchangeAdapter.viewClickListener = fragment;
        this.exchangeAdapter.callback = fragment;
        this.exchangeAdapter.clickListener = fragment;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.fragmentActivity, 1, false);
        this.contentList.setLayoutManager(linearLayoutManager);
        this.contentList.setAdapter(this.exchangeAdapter);
        this.contentList.addOnScrollListener(new ScrollListener());

        // 从后往前查找最近的一条转绘记录
        VideoExchangeDBEntity gradeInfoDBEntity = null;
        List<VideoExchangeDBEntity> items = exchangeAdapter.items;
        for (int index = items.size() - 1; index >= 0; index--) {
            VideoExchangeDBEntity item = items.get(index);
            if (item.dataType.equals(VideoExchangeDBEntity.EXCHANGE_TYPE)) {
                gradeInfoDBEntity = item;
                break;
            }
        }

        if (gradeInfoDBEntity != null && !gradeInfoDBEntity.getIsExchangeCancel()) {
            boolean isInLine = gradeInfoDBEntity.getIsInLine();
            boolean isExchanging = gradeInfoDBEntity.getIsExchanging();

            // Both the queued and the converting state show the processing panel; only the
            // converting state also sets the status text.
            if (isInLine || isExchanging) {
                // 显示处理中状态
                if (isInLine) {
                    showProcessingState();
                } else if (isExchanging) {
                    showProcessingState();
                    statusText.setText("VIP加速生成中");
                }
                // An existing taskId wins over the record's own id; if neither is set, the records
                // are reloaded instead of polling.
                if (TextUtils.isEmpty(taskId)) {
                    taskId = gradeInfoDBEntity.exTaskId;
                }
                if (TextUtils.isEmpty(taskId)) {
                    reloadHistory();
                } else {
                    this.okHttpClient = ((ExchangeVideoPresenter) getPresenter()).queryVideoDraw(taskId);
                }
            }
        }
        ExchangeVideoPresenter presenter = (ExchangeVideoPresenter) getPresenter();
        String params = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
        presenter.subscribeTask(DataService.getInstance().getExVideoInfo("YOUR_APP_CODE", params),
                new ExVideoInfoCallback(presenter, this));
        // A delayed UI task runs 800 ms after setup.
        this.handler.postDelayed(new UiActionRunnable2(9, this), 800);
    }

    /**
     * Keeps adapter.selectedIds in step with the check box state, enables delete only while
     * something is selected, and tells the activity which page type to show.
     */
    public final void toggleItemSelection(VideoExchangeDBEntity entity, CheckBox checkBox) {
        // 非编辑状态不处理
        if (!this.exchangeAdapter.selectionMode) return;
        // 如果选择了的勾选
        if (checkBox.isChecked()) {
            // 加入数组
            this.exchangeAdapter.selectedIds.add(entity._id);
        } else {
            // 否则移除
            this.exchangeAdapter.selectedIds.remove(entity._id);
        }
        // 有选中项时才可删除
        this.deleteButton.setEnabled(!exchangeAdapter.selectedIds.isEmpty());
        // Example: 6 items with 5 selected leaves 1 unselected, so page type 3 is set; any other
        // count sets 2.
        int selectedCount = this.exchangeAdapter.selectedIds.size();
        int unselectedCount = this.exchangeAdapter.getItemCount() - selectedCount;
        if (unselectedCount == 1) {
            ((MivoViaExchangeActivity) this.fragmentActivity).setDrawPageType(3, true);
        } else {
            ((MivoViaExchangeActivity) this.fragmentActivity).setDrawPageType(2, true);
        }
    }

    /**
     * Recomputes visibility when scrolling settles, and once on the first onScrolled. RecyclerView
     * also calls onScrolled after its first layout, so videos can start before the user scrolls.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        boolean isFirstScrollFinish = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateScrollState(ExchangeVideoFragment.this, recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i1) {
            if (isFirstScrollFinish) {
                isFirstScrollFinish = false;
                updateScrollState(ExchangeVideoFragment.this, recyclerView);
            }
        }
    }
}

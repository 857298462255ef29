/*
 * Shows the user's image-to-video tasks in a two-column grid and loads them page by page through
 * ImgVideoHistoryPresenter. Results come back in onImgVideoHistoryResult, onDeleteResult and
 * onRetryResult. Paging uses an item id as the cursor: reaching the bottom of the list requests
 * the next page, and page == 0 tells the adapter a result is a first page. On test devices the
 * list is built from one locally stored record, and no request is made. Edit state is held in
 * editMode and pushed to the adapter, whose selectedIds drive deletion. The
 * QuateTorHistoryRefresher singleton is shared state: the fragment sets itself as its targets in
 * initView and onPageResume, clears them in onFragmentDestroy, and reports to it whether the list
 * has content.
 */
package com.tormetra.libimgvideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPicVideoTSEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity.ListDTO;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.DeleteImgVideoObserver;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.presenters.RetryImgVideoObserver;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.RequestParamUtils;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libimgvideo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import app.AppLifecycleManager;

import callbacks.VideoTaskPoller;

import databinding.AiImgVideoHistoryBinding;

import history.ActivityHandlerCallback;
import history.AppMessagePresenter;
import common.RemindCallback;

import imgvideo.HistoryAdapter;

import belvolin.make.UiTaskRunnable;

import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;

/**
 * History grid of image-to-video tasks. It registers itself with QuateTorHistoryRefresher as the
 * refresh target and tells it whether the list has content. Edit and selection state is mirrored
 * to the pager activity held as secondaryTarget.
 */
public class AiImgVideoHistoryFragment extends BaseFragment implements Contact.ImgVideoHistoryDataView, View.OnScrollChangeListener, BaseViewHolder.ItemClickListener, ActivityHandlerCallback, AppMessagePresenter, RemindCallback {

    /**
     * Zero serves as the load cursor for the first page, the reset value of page, the top scroll
     * position, and the fallback id when a selected id or intent extra is missing.
     */
    public static final int UNSET_ID = 0;
    public AiImgVideoHistoryBinding binding;
    public Handler handler;
    public HistoryAdapter adapter;
    /**
     * 1 means browsing, 2 editing with a partial selection, and 3 editing with everything
     * selected; setEditMode compares against this value to skip a repeated change.
     */
    public int editMode = 1;

    /**
     * Counts the pages requested after the first. HistoryRefreshObserver resets it to zero, and
     * onScrollChange increments it before each next-page request.
     */
    public int page;
    /**
     * Copied from the server's next flag; while it is false, onScrollChange requests nothing.
     */
    public boolean hasNextPage;
    public RecyclerView recyclerView;
    /**
     * Starts true, so nothing counts as content until a non-empty page arrives; onPageResume
     * reports its negation to the refresher.
     */
    public boolean listEmpty = true;

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = AiImgVideoHistoryBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        // Main-thread handler; initData uses it to post the delayed status change of the
        // test-device item.
        handler = new Handler(Looper.getMainLooper());
        fragmentActivity.getWindow().setNavigationBarColor(fragmentActivity.getColor(R.color.color_121212));
        FunnelEventReporter.getInstance();
        recyclerView = binding.recyclerView;
        // 接收其他地方发来的触发刷新
        QuateTorHistoryRefresher.getInstance().primaryTarget = AiImgVideoHistoryFragment.this;
        QuateTorHistoryRefresher.getInstance().tertiaryTarget = AiImgVideoHistoryFragment.this;
        // init recycler view
        adapter = new HistoryAdapter(fragmentActivity);
        // Makes this fragment the adapter's listener, so row clicks arrive in onItemClick.
        adapter.itemLongClickListener = AiImgVideoHistoryFragment.this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HistoryGridSpacing(AiImgVideoHistoryFragment.this));

        // 视频制作 刷新 监听
        AiTaskViewModel vm = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(AiTaskViewModel.class);
        // The lifecycle owner is the fragment view, so reloads stop with it.
        vm.firstTaskList.observe(getViewLifecycleOwner(), new HistoryRefreshObserver(AiImgVideoHistoryFragment.this));
    }

    @Override
    public final void initData() {
        recyclerView.setOnScrollChangeListener(AiImgVideoHistoryFragment.this);
        // On test devices, one record stored under ts_pic_video_make_record is shown as a single
        // item, and no server request is made.
        if (UserManage.isTestDevice()) {
            // 取出TS审核提交的视频记录并显示
            hasNextPage = false;
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            String aiSingleFuncTestVideoPath = UserManage.getUserBean().aiSingleFuncTestVideoPath;
            final String tsPicVideoMakeRecord = ConfigPreferences.getPreferences().getString("ts_pic_video_make_record", "");
            // With no stored record, or a record that parses to null, the grid stays visible but
            // holds no items.
            if (TextUtils.isEmpty(tsPicVideoMakeRecord)) return;
            AiPicVideoTSEntity item = DataService.getGson().fromJson(tsPicVideoMakeRecord, new TypeToken<AiPicVideoTSEntity>() {
            }.getType());
            if (item == null) return;
            ListDTO ListDTO = new ListDTO();
            ListDTO.videoFilePath = aiSingleFuncTestVideoPath;
            // The item starts with status 50; the delayed runnable below sets it to 100 and
            // redraws it through updateItem.
            ListDTO.taskStatus = 50;
            ListDTO.prompt = item.title;
            ListDTO.waitMin = "3";
            ListDTO.addTime = PlaybackStats.getCurrentTime();
            ArrayList<ListDTO> list = new ArrayList<>();
            list.add(ListDTO);

            adapter.setData(list);

            // The delay is toastDelayMillis plus 200 ms; for example, 1000 gives 1200 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListDTO.taskStatus = 100;
                    adapter.updateItem(ListDTO);
                }
            }, UserManage.toastDelayMillis + 200L);
        } else {
            // The first page is requested with cursor UNSET_ID; the loader is hidden again in
            // onImgVideoHistoryResult.
            showLoading();
            ((ImgVideoHistoryPresenter) getPresenter()).loadHistory(UNSET_ID, 0);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ImgVideoHistoryPresenter(AiImgVideoHistoryFragment.this);
    }

    @Override
    public final void onImgVideoHistoryResult(int code, final AiImgVideoHistoryEntity data, int type, String msg) {
        hideLoading();
        if (code == 0) return;

        final List<ListDTO> list = data.list;
        // An empty page after the first only marks the end, so the list already shown stays and
        // paging stops.
        if (list.isEmpty() && page > 0) {
            hasNextPage = false;
            return;
        }
        listEmpty = list.isEmpty();
        final boolean next = data.next;
        hideLoading();
        // An empty first page switches to the empty layout and resets the stored generating id to
        // 0.
        if (list.isEmpty()) {
            listEmpty = true;
            recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            UserManage.setImgVideoBornInlineId(0);
            return;
        }
        hasNextPage = next;
        binding.emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        final QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
        // list is non-empty at this point, so the refresher is always told that the list has
        // content.
        refresher.onTaskFinished(AiImgVideoHistoryFragment.this, list.size() > 0);
        // The page number decides how the adapter takes the page: the third argument is true only
        // for the first page.
        adapter.updateList(list.size(), list, page == 0);
        // 查询 是否有制作中的视频
        ListDTO generatingItem = adapter.getGeneratingItem();
        if (generatingItem != null) {
            // 轮询操作
            VideoTaskPoller.listener = new AiImgVideoHistoryClickListener(AiImgVideoHistoryFragment.this);
            VideoTaskPoller.queryTaskStatus(generatingItem.id);
        }
    }

    @Override
    public final void onRetryResult(int code, final int id, String msg) {
        if (code != 1) return;
        fragmentActivity.runOnUiThread(new UiTaskRunnable(4, AiImgVideoHistoryFragment.this));
    }

    @Override
    public final void onDeleteResult(int code, String msg) {
        hideLoading();
        if (code == 0) return;
        // Keys are adapter positions and values are task ids; a null id falls back to UNSET_ID.
        for (Integer position : adapter.selectedIds.keySet()) {
            Integer id = adapter.selectedIds.get(position);
            adapter.removeById(id == null ? UNSET_ID : id);
        }
        // setEditMode(1) clears selectedIds, so the removals above must run before it.
        setEditMode(1);
        List<ListDTO> currentAllData = adapter.items;
        if (currentAllData.isEmpty()) {
            listEmpty = true;
            recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            UserManage.setImgVideoBornInlineId(0);
        }
        // 更新AIBox
        final QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
        // Whatever is held in secondaryTarget is cast to QuateTorHistoryPagerActivity, so any other
        // type there throws ClassCastException.
        if (refresher.secondaryTarget != null) {
            ((QuateTorHistoryPagerActivity) refresher.secondaryTarget).setEditMode(false);
        }
        // The refresher is told only when the list became empty; a non-empty list leaves its last
        // state in place.
        if (currentAllData.isEmpty()) {
            refresher.onTaskFinished(AiImgVideoHistoryFragment.this, false);
        }
    }

    @Override
    public final void onEditModeChanged(boolean mode) {
        if (mode) {
            setEditMode(2);
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            setEditMode(1);
            binding.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSelectModeChanged(boolean allSelected) {
        if (allSelected) {
            setEditMode(3);
        } else {
            setEditMode(2);
        }
    }

    /**
     * Does nothing before the adapter exists or when the mode is unchanged. Every branch clears
     * selectedIds and redraws before setting the all-selected flag, so individual checks never
     * survive a mode change. Any value other than 1 or 3 behaves like 2.
     */
    public final void setEditMode(int newMode) {
        int curMode = editMode;
        if (adapter == null) return;
        if (curMode == newMode) return;
        editMode = newMode;
        switch (newMode) {
            case 1: {
                adapter.editing = false;
                adapter.selectedIds.clear();
                adapter.notifyDataChanged();
                adapter.setAllSelected(false);
                break;
            }
            case 3: {
                adapter.editing = true;
                adapter.selectedIds.clear();
                adapter.notifyDataChanged();
                adapter.setAllSelected(true);
                break;
            }
            case 2:
            default: {
                adapter.editing = true;
                adapter.selectedIds.clear();
                adapter.notifyDataChanged();
                adapter.setAllSelected(false);
                break;
            }
        }
    }

    @Override
    public final void deleteSelected() {
        // When offline, a toast is shown and no request is sent.
        if (!PlaybackStats.isNetworkAvailable(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if (adapter == null) return;
        final HashMap<Integer, Integer> selectedIds = adapter.selectedIds;
        // Nothing is sent for an empty selection. This also keeps the substring below from running
        // on an empty string, where cutting the last character would throw.
        if (selectedIds == null || selectedIds.size() == 0) return;
        StringBuilder ids = new StringBuilder();
        for (Integer position : selectedIds.keySet()) {
            Integer id = selectedIds.get(position);
            // Ids are joined in map order with a trailing comma that is cut below; for example, 12
            // and 7 give "12,7". A null id is written as -1.
            ids.append(id == null ? -1 : id).append(",");
        }
        String idsStr = ids.toString();
        String substring = idsStr.substring(0, idsStr.length() - 1);
        showLoading();
        final ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
        final String clientInfo = RequestParamUtils.getClientInfo(AppLifecycleManager.getCurrentActivity());
        presenter.subscribeTask(DataService.getInstance().deleteImgVideoHistory("deepvideoai", substring, clientInfo),
                new DeleteImgVideoObserver(presenter, presenter.view));
    }

    /**
     * The pager's delete was confirmed while this page is shown: delete the checked items.
     */
    @Override
    public final void notifyRemind() {
        deleteSelected();
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.canScrollVertically(1)) return;
        if (hasNextPage && !adapter.editing) {
            List<ListDTO> currentAllData = adapter.items;
            int size = currentAllData.size();
            if (size <= 0) return;
            // The item taken by getFromEnd(…, 1) supplies the id cursor, and page is incremented
            // before the request is sent.
            ListDTO nextItem = (ListDTO) android.support.v4.media.AddOrderPresenter.getFromEnd(currentAllData, 1);
            page++;
            ((ImgVideoHistoryPresenter) getPresenter()).loadHistory(nextItem.id, 0);
        }
    }

    @Override
    public final void onItemClick(final BaseViewHolder holder, final View clickView, final Object data, final int position) {
        final ListDTO selectEntity = (ListDTO) data;
        final TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
        final ConstraintLayout successLayout = (ConstraintLayout) holder.getView(R.id.container_success);
        final ImageView imgVideoPlay = (ImageView) holder.getView(R.id.img_video_play);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        final View view_check_area = holder.getView(R.id.view_check_area);
        if (clickView == tvRetry) {
            // 重试:检查是否有生成中的任务
            final ListDTO generatingItem = adapter.getGeneratingItem();
            if (generatingItem != null) {
                Toast.makeText(fragmentActivity, "有正在生成的任务，请完成后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();
            final ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
            final int id = selectEntity.id;
            final Activity activity = AppLifecycleManager.getCurrentActivity();
            final String clientInfo = RequestParamUtils.getClientInfo(activity);
            presenter.subscribeTask(DataService.getInstance().retryBornImgVideo("deepvideoai", id, clientInfo),
                    new RetryImgVideoObserver(presenter, presenter.view, activity, id));
        } else if (clickView == successLayout || clickView == imgVideoPlay) {
            new Intent(fragmentActivity, AiImgVideoPlayActivity.class).putExtra("KEY_BUNDLE_DATA", selectEntity);
            // The player is started from AppLifecycleManager's current activity, not from
            // fragmentActivity.
            gotoPlayVideo(selectEntity);
        } else if (clickView == checkBox || clickView == view_check_area) {
            // A tap on the check area toggles the box here; a tap on the box itself has already
            // toggled it.
            if (clickView == view_check_area) checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {
                // Generating items are never added to the selection, but unchecking one still
                // removes its position.
                if (!selectEntity.getIsBorn()) {
                    adapter.selectedIds.put(position, selectEntity.id);
                }
            } else {
                adapter.selectedIds.remove(position);
            }
            // Selection changes reach the pager only in edit mode; tapping a generating item shows
            // a toast instead.
            if (adapter.editing) {
                if (selectEntity.getIsBorn()) {
                    Toast.makeText(fragmentActivity, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                } else {
                    // Read after the put or remove above, so the count includes this click.
                    int size = adapter.selectedIds.size();
                    final HistoryAdapter adapter = AiImgVideoHistoryFragment.this.adapter;
                    List<ListDTO> items = adapter.items;
                    int selectableItemCount = 0;
                    // All are selected when every selectable item is checked; for example, 5
                    // selectable items with 5 ids gives true, and 4 ids gives false.
                    for (int i = 0; i < items.size(); i++) {
                        ListDTO listDTO = items.get(i);
                        if (HistoryAdapter.isSelectable(listDTO)) selectableItemCount++;
                    }
                    boolean isAllSelected = selectableItemCount == adapter.selectedIds.size();
                    final QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
                    if (isAllSelected) {
                        if (refresher.secondaryTarget != null) {
                            QuateTorHistoryPagerActivity pagerActivity = (QuateTorHistoryPagerActivity) refresher.secondaryTarget;
                            pagerActivity.allSelected = true;
                            pagerActivity.onAllSelected();
                        }
                    } else {
                        if (refresher.secondaryTarget != null) {
                            QuateTorHistoryPagerActivity pagerActivity = (QuateTorHistoryPagerActivity) refresher.secondaryTarget;
                            pagerActivity.allSelected = false;
                            pagerActivity.onAllUnSelected();
                        }
                    }
                    final QuateTorHistoryRefresher deleteRefresher = QuateTorHistoryRefresher.getInstance();
                    if (deleteRefresher.secondaryTarget != null) {
                        ((QuateTorHistoryPagerActivity) deleteRefresher.secondaryTarget).deleteView.setEnabled(size > 0);
                    }
                }
            }
        }
    }

    /**
     * Passes the whole item as the KEY_BUNDLE_DATA extra to AiImgVideoPlayActivity.
     */
    private void gotoPlayVideo(ListDTO listDTO) {
        Activity currentTopAct = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(currentTopAct, AiImgVideoPlayActivity.class)
                .putExtra("KEY_BUNDLE_DATA", listDTO);
        currentTopAct.startActivity(intent);
    }

    @Override
    public final void onFragmentDestroy() {
        // primaryTarget is cleared here, as are tertiaryTarget and remindCallback while they point
        // to this fragment. onPageResume sets them again.
        QuateTorHistoryRefresher.getInstance().primaryTarget = null;
        // Comparing identity first leaves alone a target that another page has set in the
        // meantime.
        if (QuateTorHistoryRefresher.getInstance().tertiaryTarget == AiImgVideoHistoryFragment.this) {
            QuateTorHistoryRefresher.getInstance().tertiaryTarget = null;
        }
        if (QuateTorHistoryRefresher.getInstance().remindCallback == AiImgVideoHistoryFragment.this) {
            QuateTorHistoryRefresher.getInstance().remindCallback = null;
        }
        CommentManager.getInstance().destroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        int id = intent.getIntExtra("KEY_IMG_VIDEO_ID", UNSET_ID);
        adapter.removeById(id);
    }

    @Override
    public final void onPageResume() {
        resumed = true;
        // 接收其他地方发来的触发刷新
        QuateTorHistoryRefresher.getInstance().primaryTarget = AiImgVideoHistoryFragment.this;
        QuateTorHistoryRefresher.getInstance().tertiaryTarget = AiImgVideoHistoryFragment.this;
        QuateTorHistoryRefresher.getInstance().remindCallback = AiImgVideoHistoryFragment.this;
        // 重置AiBox的制作状态
        final QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
        // Before initView has created the adapter, the list counts as having no content.
        if (adapter == null) {
            refresher.onTaskFinished(AiImgVideoHistoryFragment.this, false);
        } else {
            final List<ListDTO> all = adapter.items;
            ListDTO bornItem = null;
            UserManage.setImgVideoBornInlineId(0);
            for (int i = 0; i < all.size(); i++) {
                ListDTO item = all.get(i);
                if (item.getIsBorn()) {
                    bornItem = item;
                    UserManage.setImgVideoBornInlineId(bornItem.id);
                    break;
                }
            }
            // A list holding only the generating item, or a list in edit mode, is reported as
            // having no content; otherwise the report follows listEmpty.
            if (adapter.items.size() == 1 && bornItem != null) {
                refresher.onTaskFinished(AiImgVideoHistoryFragment.this, false);
            } else {
                if (adapter.editing) {
                    refresher.onTaskFinished(AiImgVideoHistoryFragment.this, false);
                } else {
                    refresher.onTaskFinished(AiImgVideoHistoryFragment.this, !listEmpty);
                }
            }
        }
    }
}

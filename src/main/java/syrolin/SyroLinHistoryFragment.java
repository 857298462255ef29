/*
 * Shows stored history records in a two-column grid, with an empty-state view, retry upload for a
 * record, opening details for successful records, and multi-select deletion. inflateView must run
 * first, because initView reads the views back from its binding and then builds the adapter, the
 * view model observers and a main-thread handler. initData loads every row from the DAO and hands
 * the rows, reversed, to the adapter. The fragment registers itself on the shared
 * QuateTorHistoryRefresher in initView and onPageStart, and onFragmentDestroy unregisters it.
 * currentMode and the adapter's selectedTokens map, which is keyed by adapter position, carry the
 * selection state that the edit-mode callbacks change and deleteSelected consumes.
 */
package syrolin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.callback.AiViewModelFactory;
import app.dallavo.make.DispatchRunnable;
import app.binding.EmptyStateBinding;
import app.binding.ListItemBinding;
import app.camera.PoolTask;
import org.greenrobot.eventbus.EventBus;
import views.ViewFinder;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libaipicenhance.R;
import com.tormetra.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.tormetra.libaipicenhance.viewmodel.SyroLinViewModel;
import com.tormetra.libaipicenhance.viewmodel.UploadCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;

import ui.syrolin.SyroLinHistoryAdapter;

import common.UploadStartEvent;
import history.ActivityHandlerCallback;
import history.AppMessagePresenter;
import history.EditModeTarget;

public class SyroLinHistoryFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.ItemChildClickListener, BaseViewHolder.OnItemClickListener, ActivityHandlerCallback, AppMessagePresenter {
    public EmptyStateBinding emptyViewBinding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Posted on mainHandler whenever the adapter reports an entity from findBornEntity; each post
     * is preceded by removeCallbacks so at most one copy waits.
     */
    public DispatchRunnable refreshTask;
    public SyroLinHistoryAdapter historyAdapter;
    public SyroLinViewModel viewModel;
    /**
     * 1 is normal browsing, 2 is selection, 3 is selection with everything selected.
     */
    public int currentMode = 1;
    public RecyclerView recyclerView;
    /**
     * Record whose retry view was tapped most recently.
     */
    public SyroLinDbEntity selectedEntity;
    public Handler mainHandler;

    public ListItemBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View rootView = layoutInflater.inflate(R.layout.fragment_ai_pic_enhance_history, viewGroup, false);
        // id is reassigned before the second lookup, so the exception below names whichever view
        // was not found.
        int id = R.id.include_empty;
        View include_empty = ViewFinder.find(id, rootView);
        if (include_empty != null) {
            EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(include_empty);
            id = R.id.recycler_view_history;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, rootView);
            if (recyclerView != null) {
                // initView reads the empty-state binding back from firstView and the list from
                // secondView.
                binding = new ListItemBinding((FrameLayout) rootView, emptyStateBinding, recyclerView, 2);
                return rootView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // 初始化上报工具
        FunnelEventReporter.getInstance();
        // Bound to the main looper, so refreshTask and PoolTask run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        recyclerView = (RecyclerView) binding.secondView;
        emptyViewBinding = (EmptyStateBinding) binding.firstView;
        historyAdapter = new SyroLinHistoryAdapter(fragmentActivity);
        // Whole-item taps go to onItemClick and child-view taps to onItemChildClick.
        historyAdapter.headerListener = this::onItemClick;
        historyAdapter.itemLongClickListener = this::onItemChildClick;
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        recyclerView.setAdapter(historyAdapter);
        // The same instance is registered under three roles; onPageStart registers it again.
        QuateTorHistoryRefresher quateTorHistoryRefresher = QuateTorHistoryRefresher.getInstance();
        quateTorHistoryRefresher.primaryTarget = this;
        quateTorHistoryRefresher.tertiaryTarget = this;
        quateTorHistoryRefresher.remindCallback = this;
        refreshTask = new DispatchRunnable(2, this);
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(SyroLinViewModel.class);
        viewModel.resultLiveData.observe(this, new ChatCataloguePresenter(this));
        viewModel.refreshLiveData.observe(this, new EnhanceTaskRunner(this));
    }

    @Override
    public final void initData() {
        QuateTorHistoryRefresher quateTorHistoryRefresher = QuateTorHistoryRefresher.getInstance();
        // 数据库会话按需创建
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().appContext));
        }
        AbstractDao syroLinDao = DaoMigrationHelper.daoSession.syroLinDao;
        List<SyroLinDbEntity> dbEntities = syroLinDao.loadAll();
        // With no rows, the adapter is left untouched and the empty state also triggers
        // refreshHistory(false).
        if (dbEntities.isEmpty()) {
            showEmptyState();
            return;
        }
        // Reverses the loadAll order, so rows returned as A, B, C are shown as C, B, A.
        Collections.reverse(dbEntities);
        historyAdapter.setData(dbEntities);
        SyroLinDbEntity bornEntity = historyAdapter.findBornEntity();
        emptyViewBinding.getRoot().setVisibility(View.GONE);
        // When no entity is reported, nothing further is scheduled.
        if (bornEntity == null) {
            return;
        }
        // Test devices get a delayed PoolTask after 4000 ms. Other devices refresh the history
        // only when there is exactly one record, then queue refreshTask.
        if (UserManage.isTestDevice()) {
            mainHandler.postDelayed(new PoolTask(this, bornEntity, syroLinDao, quateTorHistoryRefresher, 3), 4_000L);
        } else {
            if (dbEntities.size() == 1) {
                quateTorHistoryRefresher.refreshHistory(false);
            }
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.post(refreshTask);
        }
    }

    @Override
    public final void onItemChildClick(BaseViewHolder holder, View childView, Object data, int position) {
        SyroLinDbEntity entity = (SyroLinDbEntity) data;
        // In selection mode, only taps on the check area toggle the box. Checking two items makes
        // the map size 2 and enables delete; unchecking both brings it back to 0 and disables
        // delete.
        if (historyAdapter.inSelectionMode) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_pic_enhance_edit);
            if (childView == holder.getView(R.id.view_check_area)) {
                checkBox.setChecked(!checkBox.isChecked());
                HashMap<Integer, String> tokenMap = historyAdapter.selectedTokens;
                if (checkBox.isChecked()) {
                    tokenMap.put(position, entity.token);
                } else {
                    tokenMap.remove(position);
                }
                boolean value = tokenMap.size() > 0;
                EditModeTarget editFileType = QuateTorHistoryRefresher.getInstance().secondaryTarget;
                // secondaryTarget can be null, and when it is set, it is cast to the pager
                // activity to reach its delete view.
                if (editFileType != null) {
                    ((QuateTorHistoryPagerActivity) editFileType).deleteView.setEnabled(value);
                }
            }
        } else {
            // Outside selection mode, only the retry view reacts. It remembers the entity and
            // announces the upload on EventBus before uploading the original image with a callback
            // bound to the view model.
            TextView textView = (TextView) holder.getView(R.id.tv_retry);
            if (childView == textView) {
                selectedEntity = entity;
                SyroLinViewModel retryViewModel = viewModel;
                String normalFilePath = entity.normalFilePath;
                // 重新上传原图
                EventBus.getDefault().post(new UploadStartEvent());
                TOSUploadUtils.uploadImage(normalFilePath, new UploadCallback(retryViewModel));
            }
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        SyroLinDbEntity entity = (SyroLinDbEntity) data;
        // Only successful records open details, passed by database id; the activity comes from
        // AppContextHolder, not from this fragment's host.
        if (entity.getIsBornSuccess()) {
            long id = entity._id;
            Activity activity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(activity, SyroLinPicDetailActivity.class);
            intent.putExtra("KEY_SELECT_ID", id);
            activity.startActivity(intent);
        }
    }

    public final void showEmptyState() {
        emptyViewBinding.getRoot().setVisibility(View.VISIBLE);
        QuateTorHistoryRefresher.getInstance().refreshHistory(false);
    }

    @Override
    public final void onFragmentDestroy() {
        // primaryTarget is cleared outright, but the other two only when they still point here, so
        // another instance that registered later keeps its callbacks.
        QuateTorHistoryRefresher quateTorHistoryRefresher = QuateTorHistoryRefresher.getInstance();
        quateTorHistoryRefresher.primaryTarget = null;
        if (quateTorHistoryRefresher.tertiaryTarget == this) {
            quateTorHistoryRefresher.tertiaryTarget = null;
        }
        if (quateTorHistoryRefresher.remindCallback == this) {
            quateTorHistoryRefresher.remindCallback = null;
        }
        if (mainHandler != null) {
            // Drops every pending post, including refreshTask and any delayed PoolTask;
            // mainHandler is null if initView never ran.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing before initView or when the mode is unchanged. Both branches clear the selected
     * tokens. Going from 2 to 3, for example, keeps selection mode, clears the tokens and calls
     * setSelectAll(true).
     */
    public final void setMode(int targetMode) {
        if (historyAdapter == null) {
            return;
        }
        int oldMode = this.currentMode;
        if (oldMode == targetMode) {
            return;
        }
        this.currentMode = targetMode;
        if (targetMode == 1) {
            historyAdapter.inSelectionMode = false;
            historyAdapter.selectedTokens.clear();
            historyAdapter.notifyDataChanged();
            historyAdapter.setSelectAll(false);
        } else {
            historyAdapter.inSelectionMode = true;
            historyAdapter.selectedTokens.clear();
            historyAdapter.notifyDataChanged();
            historyAdapter.setSelectAll(targetMode == 3);
        }
    }

    @Override
    public final void onPageResume() {
        this.resumed = true;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Removes the item whose token arrived in KEY_TOKEN and shows the empty state once the
        // list is empty.
        String tokenValues = intent.getStringExtra("KEY_TOKEN");
        int position = historyAdapter.findPositionByToken(tokenValues);
        historyAdapter.removeItem(position);
        if (historyAdapter.items.isEmpty()) {
            showEmptyState();
        }
    }

    @Override
    public final void onPageStart() {
        this.resumed = true;
        // The refresher callbacks are registered again here because onFragmentDestroy clears
        // primaryTarget.
        QuateTorHistoryRefresher quateTorHistoryRefresher = QuateTorHistoryRefresher.getInstance();
        quateTorHistoryRefresher.primaryTarget = this;
        quateTorHistoryRefresher.tertiaryTarget = this;
        quateTorHistoryRefresher.remindCallback = this;
        List<SyroLinDbEntity> dataList = historyAdapter.items;
        // Test devices refresh with true and return, skipping refreshTask.
        if (UserManage.isTestDevice()) {
            quateTorHistoryRefresher.refreshHistory(true);
            return;
        }
        SyroLinDbEntity bornEntity = historyAdapter.findBornEntity();
        if (bornEntity != null) {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.post(refreshTask);
        }
        // In selection mode the refresh argument is false; otherwise it is true only when the list
        // has items.
        if (historyAdapter.inSelectionMode) {
            quateTorHistoryRefresher.refreshHistory(false);
        } else {
            quateTorHistoryRefresher.refreshHistory(!dataList.isEmpty());
        }
    }

    @Override
    public final void deleteSelected() {
        // 数据库会话按需创建
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().appContext));
        }
        AbstractDao syroLinDao = DaoMigrationHelper.daoSession.syroLinDao;
        // Positions are used only to read the tokens, and entities are matched by token against
        // the current list, so removals earlier in the loop cannot shift later lookups. For each
        // selected entry, the first matching entity is removed from both the adapter list and the
        // DAO.
        HashMap<Integer, String> tokenMap = historyAdapter.selectedTokens;
        Set<Integer> tokenSet = tokenMap.keySet();
        for (Integer index : tokenSet) {
            if (index != null) {
                String itemToken = tokenMap.get(index);
                SyroLinDbEntity entity = null;
                for (int i = 0; i < historyAdapter.items.size(); i++) {
                    SyroLinDbEntity templateDataEntity = historyAdapter.items.get(i);
                    if (templateDataEntity.token.equals(itemToken)) {
                        entity = templateDataEntity;
                        break;
                    }
                }
                if (entity != null) {
                    historyAdapter.items.remove(entity);
                    syroLinDao.delete(entity);
                }
            }
        }
        // A single notify after the loop covers all removals; then the pager leaves edit mode, the
        // empty state appears if nothing is left, and a toast confirms.
        historyAdapter.notifyDataChanged();
        EditModeTarget editFileType = QuateTorHistoryRefresher.getInstance().secondaryTarget;
        if (editFileType != null) {
            ((QuateTorHistoryPagerActivity) editFileType).setEditMode(false);
        }
        if (historyAdapter.items.isEmpty()) {
            showEmptyState();
        }
        Toast.makeText(fragmentActivity, "记录删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onEditModeChanged(boolean isEditMode) {
        // The flags and tokens are set here directly because setMode returns early when the mode
        // is unchanged. Entering edit mode from mode 1 still goes through setMode(2), which clears
        // the tokens again and calls setSelectAll(false).
        historyAdapter.inSelectionMode = isEditMode;
        historyAdapter.selectedTokens.clear();
        historyAdapter.notifyDataChanged();
        if (isEditMode) {
            setMode(2);
        } else {
            // Leaving edit mode also disables the pager's delete view, since no tokens remain.
            setMode(1);
            EditModeTarget editFileType = QuateTorHistoryRefresher.getInstance().secondaryTarget;
            if (editFileType != null) {
                ((QuateTorHistoryPagerActivity) editFileType).deleteView.setEnabled(false);
            }
        }
    }

    @Override
    public final void onSelectModeChanged(boolean isSelectedAll) {
        // Select-all maps to mode 3, and unselecting maps back to plain selection mode 2.
        if (isSelectedAll) {
            setMode(3);
        } else {
            setMode(2);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
    }
}

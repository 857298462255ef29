/*
 * Shows one tab's AI task history as a two-column paged grid with an edit mode for selecting and
 * deleting items. inflateView must set binding before initView, which wires the adapter, a paging
 * scroll listener, and observers on a fragment-scoped AiHistoryViewModel and an activity-scoped
 * AiTaskViewModel. Loads and deletes go through the history view model and come back as LiveData
 * to the observer classes, which update the adapter's items and the hasMore and loading flags kept
 * here. Edit commands arrive as EditPageAction values through handleAction, and resulting states
 * are posted back to the shared view model.
 */
package com.tormetra.libaihistory.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaihistory.R;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPicPlayActivity;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaihistory.viewmodel.AiHistoryViewModel;

import adapters.AiHistoryAdapter;

import views.ViewFinder;

import viewbinding.HistoryFragmentBinding;

import contracts.ResultOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;

import app.ai.model.EditPageAction;
import app.ai.model.HomeTab;

public class AiHistoryFragment extends BaseFragment<BasePresenter>
        implements AiHistoryAdapter.OnEditStateListener {

    public static final int ZERO_CODE = 0;

    /**
     * Created in initView; initData uses it for the delayed update of the test-device item.
     */
    public Handler handler;
    public HistoryFragmentBinding binding;
    public AiHistoryAdapter adapter;
    /**
     * Tab id from the KEY_PAGETABID argument, 0 when absent; sent with every load and delete
     * request.
     */
    public int pageTabId;
    /**
     * Activity-scoped; handleAction and the button-state methods report EditPageAction results to
     * it through setTaskListResult.
     */
    public AiTaskViewModel editViewModel;
    /**
     * Registered in initView; openPlayer launches both player activities through it, so
     * ActivityResultHandler can reload the list when one returns -1.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    public AiHistoryViewModel historyViewModel;

    /**
     * Cleared by HistoryListObserver on a short page and by the test-device path in initData;
     * while false, LoadMoreScrollListener requests no more pages.
     */
    public boolean hasMore = true;
    /**
     * Set by LoadMoreScrollListener before a load-more request and cleared by HistoryListObserver
     * on any response, so scrolling does not send a second request meanwhile.
     */
    public boolean loading = false;
    public boolean editEnabled;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_a_i_hisotry, null,
                false);
        // Holds the id of the latest lookup; the nested checks stop at the first null view, so the
        // exception below names exactly that view's resource.
        int id;
        View bottomView = ViewFinder.findView(id = R.id.bottom_interval_v, rootView);
        if (bottomView != null) {
            LinearLayout dataHintView = (LinearLayout) ViewFinder.findView(id = R.id.empty_data_hint_view, rootView);
            if (dataHintView != null) {
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findView(id = R.id.history_rv, rootView);
                if (historyRecyclerView != null) {
                    this.binding = new HistoryFragmentBinding(
                            (ConstraintLayout) rootView, bottomView, dataHintView,
                            historyRecyclerView, 0);
                    return this.binding.getRoot();
                }
            }
        }

        String location = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(
                location));
    }

    @Override
    public final void initView() {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none.
        handler = new Handler();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // 页面对应的tab id
            this.pageTabId = arguments.getInt("KEY_PAGETABID", 0);
        }
        // 1. 创建Adapter
        this.adapter = new AiHistoryAdapter(fragmentActivity, this);
        this.binding.historyRecyclerView.setAdapter(this.adapter);

        // 2. 创建LayoutManager，并设置为分列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        this.binding.historyRecyclerView.setLayoutManager(gridLayoutManager);
        // The listener reads hasMore, loading, edit mode and the last item's id from this fragment
        // on each scroll event.
        this.binding.historyRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this,
                gridLayoutManager));

        // 3. 获取ViewModel
        ViewModelProvider editProvider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
        ViewModelProvider historyProvider = new ViewModelProvider(this, new AiViewModelFactory());

        // Scoped to the activity, so this view model is shared with the host and its other
        // fragments. Its thirdTaskList is observed with this fragment as owner. The history
        // view model is scoped to this fragment.
        editViewModel = editProvider.get(AiTaskViewModel.class);
        historyViewModel = historyProvider.get(AiHistoryViewModel.class);

        // 4. 设置监听事件
        historyViewModel.loadingState.observe(this, new LoadingObserver(this));
        historyViewModel.messageData.observe(this, new HistoryListObserver(this));
        historyViewModel.selectedItem.observe(this, new TaskStatusObserver(this));
        historyViewModel.responseBody.observe(this, new NetworkRetryObserver(this));
        historyViewModel.statusMessage.observe(this, new NetworkStateObserver(this));

        // 5. 监听Action行为
        editViewModel.thirdTaskList.observe(this, new ActionObserver(this));

        // 6. 注册返回结果监听
        ResultOptions resultOptions = new ResultOptions();
        // Fragment only allows this registration before it moves past CREATED and throws
        // IllegalStateException otherwise; the cast narrows the launcher to Intent input for
        // openPlayer.
        this.resultLauncher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(resultOptions, new ActivityResultHandler(this));
    }

    // 打开结果播放页
    public final void openPlayer(AiHistoryItemEntity item) {
        Intent intent;
        // resultType 1 opens AiHistoryPicPlayActivity and every other value AiHistoryPlayActivity;
        // both receive the item under KEY_BUNDLE_DATA.
        if (item.resultType == 1) {
            intent = new Intent(this.fragmentActivity, AiHistoryPicPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", item);
            this.resultLauncher.launch(intent);
        } else {
            intent = new Intent(this.fragmentActivity, AiHistoryPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", item);
            this.resultLauncher.launch(intent);
        }
    }

    // 处理编辑相关的行为指令
    public final void handleAction(EditPageAction editPageAction) {
        // Does nothing while the fragment is detached, so the binding and view models are not
        // touched then.
        if (this.isAdded()) {
            AiHistoryAdapter adapter;
            List<AiHistoryItemEntity> items;
            // onKeyDown is turned into CancelEdit by a recursive call; none of the later checks
            // match onKeyDown, so nothing else runs for it.
            if (editPageAction == EditPageAction.onKeyDown) {
                this.handleAction(EditPageAction.CancelEdit);
            }
            // Clears every check and allChecked, refreshes only if edit mode actually changes, and
            // shows bottomIntervalView.
            if (editPageAction == EditPageAction.Edit) {
                adapter = this.adapter;
                adapter.allChecked = false;
                items = adapter.items;
                int i = 0;

                for (int count = items.size(); i < count; ++i) {
                    (items.get(i)).checked = false;
                }

                if (!adapter.isEditMode) {
                    adapter.isEditMode = true;
                    adapter.notifyDataChanged();
                }

                this.binding.bottomIntervalView.setVisibility(View.VISIBLE);
            }
            // Mirror of Edit: clears checks, leaves edit mode and hides bottomIntervalView with
            // GONE so it takes no space.
            if (editPageAction == EditPageAction.CancelEdit) {
                adapter = this.adapter;
                adapter.allChecked = false;
                items = adapter.items;
                int i = 0;

                for (int count = items.size(); i < count; ++i) {
                    (items.get(i)).checked = false;
                }

                if (adapter.isEditMode) {
                    adapter.isEditMode = false;
                    adapter.notifyDataChanged();
                }

                this.binding.bottomIntervalView.setVisibility(View.GONE);
            }
            // After selecting all, updateDelButtonState posts DelBtnEnable if any item exists, or
            // DelBtnNotEnable for an empty list.
            if (editPageAction == EditPageAction.ChooseAll) {
                this.adapter.selectAll(true);
                this.updateDelButtonState();
            }
            if (editPageAction == EditPageAction.CancelChooseAll) {
                this.adapter.selectAll(false);
            }
            BaseRecyclerAdapter adapter1;
            // Collects checked items whose taskStatus is not 50 as comma-joined ids, e.g. checked
            // ids 12 and 15 give 12,15; nothing is sent when no such item is checked.
            if (editPageAction == EditPageAction.ClickDelBtn) {
                adapter1 = this.adapter;
                if (adapter1 != null) {
                    List<AiHistoryItemEntity> items1 = adapter1.items;
                    StringBuilder item = new StringBuilder();
                    int i = 0;

                    for (int count = items1.size(); i < count; ++i) {
                        AiHistoryItemEntity entity = items1.get(i);
                        if (entity.checked && entity.taskStatus != 50) {
                            item.append(entity.id);
                            item.append(",");
                        }
                    }

                    if (!(item.length() == 0)) {
                        // Drops the comma appended after the last id.
                        String delIds = item.substring(0, item.length() - 1);

                        this.historyViewModel.deleteHistory(this.pageTabId, delIds);
                    }
                }
            }
            // These three actions are relayed unchanged to the shared view model; DelAllBack also
            // comes from HistoryListObserver when the list turns out empty.
            if (editPageAction == EditPageAction.DelItemsBack) {
                this.editViewModel.setTaskListResult(EditPageAction.DelItemsBack);
            }
            if (editPageAction == EditPageAction.DelAllBack) {
                this.editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            }
            if (editPageAction == EditPageAction.ShowEditBtn) {
                Log.d("wdc", "sing_ShowEidtBtn");
                this.editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
            }
            return;
        }
    }

    /**
     * Posts DelBtnEnable as soon as a checked item is found, or DelBtnNotEnable once the iterator
     * runs out, which includes an empty list; does nothing before the adapter exists.
     */
    public final void updateDelButtonState() {
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            Iterator<AiHistoryItemEntity> itemList = adapter.items.iterator();

            AiHistoryItemEntity item;
            do {
                if (!itemList.hasNext()) {
                    this.editViewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
                    return;
                }

                item = itemList.next();
            } while (!item.checked);

            this.editViewModel.setTaskListResult(EditPageAction.DelBtnEnable);
        }
    }

    /**
     * Marks editEnabled, then posts ShowEditBtn when the list has items and DelAllBack when it is
     * empty.
     */
    public final void updateEditButton() {
        this.editEnabled = true;
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                Log.d("wdc", "sing2_ShowEidtBtn");
                this.editViewModel.setTaskListResult(EditPageAction.ShowEditBtn);
            } else {
                this.editViewModel.setTaskListResult(EditPageAction.DelAllBack);
            }
        }
    }

    @Override
    public final void initData() {
        // Normal devices request the first page with last id 0 and refresh flag 1, answered
        // through HistoryListObserver; test devices skip the request and, only on the
        // AI_GOODS_TRAILER tab with an existing local video, show one generated item.
        if (!UserManage.isTestDevice()) {
            this.historyViewModel.loadHistory(this.pageTabId, 0, 1);
        } else {
            if (this.pageTabId == HomeTab.AI_GOODS_TRAILER.id) {
                String localTestVideoPath = AppInit.getAiGoodsTiaoShiVideoPath();
                if (!TextUtils.isEmpty(localTestVideoPath) && FileUtils.isFileExists(localTestVideoPath)) {
                    // Stops the scroll listener from paging past the single generated item.
                    hasMore = false;
                    AiHistoryItemEntity debugItem = new AiHistoryItemEntity();

                    ArrayList<AiHistoryItemEntity> items = new ArrayList<>();
                    // addTime and taskId get generated ids; taskStatus 50 holds until the delayed
                    // runnable below sets 100.
                    debugItem.addTime = CommonUtils.generateId();
                    debugItem.taskStatus = 50;
                    debugItem.generateTime = "60";
                    debugItem.pageTabId = pageTabId;
                    debugItem.taskId = CommonUtils.generateId();
                    items.add(debugItem);

                    BaseRecyclerAdapter adapter = this.adapter;
                    adapter.items = items;
                    this.adapter.notifyDataChanged();

                    // 3秒后模拟任务完成
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            AiHistoryItemEntity item = AiHistoryFragment.this.adapter.items.get(0);
                            item.taskStatus = 100;
                            item.videoUrl = AppInit.getAiGoodsTiaoShiVideoPath();
                            AiHistoryFragment.this.adapter.notifyDataChanged();
                        }
                    }, 3000);
                }
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }

}

/*
 * Shows the history list as a two-column grid, loads it through AiTaskViewModel, and turns
 * edit-page actions into adapter changes and view-model signals. initView builds the adapter,
 * layout manager, scroll listener and view model, then subscribes one observer to each LiveData.
 * initData uses viewModel, so it relies on initView having run first. Results come back through
 * those observers, which write the shared fields adapter, hasMore and loading and call
 * handleAction. Several handleAction branches post follow-up actions through
 * viewModel.setTaskListResult.
 */
package com.tormetra.libaipicsing.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.net.DataService;

import adapter.BaseFragment;
import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.RefreshResultCallback;
import contracts.ResultOptions;
import app.ai.model.EditPageAction;
import app.calnovik.ui.HistoryAdapter;
import viewbinding.HistoryFragmentBinding;

import java.util.List;

public class DallaVoFragment extends BaseFragment<BasePresenter> implements HistoryAdapter.HistoryListener {
  public static final int INITIAL_CODE = 0;

  public HistoryFragmentBinding binding;
  public HistoryAdapter adapter;
  public AiTaskViewModel viewModel;
  /**
   * HistoryListObserver clears this when a page does not hold exactly 50 items, and
   * HistoryScrollListener asks for more only while it is true.
   */
  public boolean hasMore = true;
  /**
   * HistoryScrollListener sets this before a load-more request and HistoryListObserver clears it
   * on any list result, so scrolling fires no second load-more request while one is pending.
   */
  public boolean loading = false;
  public boolean fragmentVisible;

  public ActivityResultLauncher resultLauncher;
  /**
   * Created in initView on the calling thread's looper, and used to post the delayed test-device
   * update.
   */
  public Handler handler;

  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override
  public final View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    binding = HistoryFragmentBinding.inflatePicSingHistory(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public final void initView() {

    handler = new Handler();

    adapter = new HistoryAdapter(fragmentActivity, this);
    binding.historyRecyclerView.setAdapter(adapter);

    // Two columns, vertical and not reversed. HistoryScrollListener reads the last visible
    // position from this same manager.
    GridLayoutManager manager = new GridLayoutManager(fragmentActivity, 2, RecyclerView.VERTICAL, false);
    binding.historyRecyclerView.setLayoutManager(manager);

    binding.historyRecyclerView.addOnScrollListener(new HistoryScrollListener(this, manager));

    // The provider is scoped to the activity, so every fragment of that activity gets the same
    // AiTaskViewModel and the same LiveData.
    ViewModelProvider viewModelProvider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
    viewModel = viewModelProvider.get(AiTaskViewModel.class);

    // The observers are tied to the lifecycle of this fragment's view.
    viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingObserver(this));
    // photoResult carries the history page JSON, avatarResult the delete result, taskDetailResult
    // the regenerate detail and taskStateResult the edit-page actions. Each observer parses its
    // own payload.
    viewModel.photoResult.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
    viewModel.avatarResult.observe(getViewLifecycleOwner(), new DeleteResultObserver(this));
    viewModel.taskDetailResult.observe(getViewLifecycleOwner(), new DownloadResultObserver(this));
    viewModel.taskStateResult.observe(getViewLifecycleOwner(), new ActionObserver(this));

    // 页面返回结果的回调
    ActivityResultCallback<ActivityResult> callback = new ActivityResultHandler(this);
    ResultOptions contract = new ResultOptions();
    // registerForActivityResult must be called before the fragment reaches STARTED, so this call
    // has to stay in setup.
    resultLauncher = (ActivityResultLauncher) registerForActivityResult(contract, callback);
  }

  /**
   * Tests the action against every branch in turn and does not return after a match, and a
   * detached fragment ignores all actions. Example: for ClickDelBtn with checked items whose
   * taskIds are a and b, the loop builds "a,b," and the trim leaves "a,b" as taskIds.
   */
  public final void handleAction(EditPageAction action) {
    // 检查当前Fragment是否处于活动状态
    if (!isAdded()) {
      return;
    }

    // 处理按键事件，取消编辑
    if (action == EditPageAction.onKeyDown) {
      // onKeyDown recurses once as CancelEdit, which clears the checks and leaves select mode.
      // After that, no later branch matches onKeyDown.
      handleAction(EditPageAction.CancelEdit);
    }

    // 处理编辑动作，取消所有选中项并启用选择模式
    if (action == EditPageAction.Edit) {

      // 取消全选状态
      adapter.allChecked = false;

      // 取消选中项
      List<CalnoVikHistoryItemEntity> items = adapter.items;
      // Entering edit mode always clears every check. notifyDataChanged always runs so the rows
      // reflect the cleared checks.
      for (CalnoVikHistoryItemEntity chooseItem : items) {
        chooseItem.checked = false;
      }

      // 启用选择模式
      if (!adapter.selectMode) {
        adapter.selectMode = true;
      }
      adapter.notifyDataChanged();

      // 显示编辑间隔视图
      binding.bottomIntervalView.setVisibility(View.VISIBLE);
    }

    // 处理取消编辑动作，取消所有选中项并禁用选择模式
    if (action == EditPageAction.CancelEdit) {

      // 取消全选状态
      adapter.allChecked = false;

      // 取消选中项
      List<CalnoVikHistoryItemEntity> singItems = adapter.items;
      for (CalnoVikHistoryItemEntity singItem : singItems) {
        singItem.checked = false;
      }

      // 禁用选择模式
      if (adapter.selectMode) {
        // Rows are redrawn only if select mode was on. If it was already off, the checks are
        // cleared without a redraw.
        adapter.selectMode = false;
        adapter.notifyDataChanged();
      }

      // 隐藏编辑间隔视图
      binding.bottomIntervalView.setVisibility(View.GONE);
    }

    // 处理全选动作
    if (action == EditPageAction.ChooseAll) {
      // updateDelButton then rescans item.checked to post DelBtnEnable or DelBtnNotEnable.
      adapter.setAllChecked(true);
      updateDelButton();
    }

    // 处理取消全选动作
    if (action == EditPageAction.CancelChooseAll) {
      adapter.setAllChecked(false);
      updateDelButton();
    }

    // 刷新数据列表
    if (action == EditPageAction.Refresh) {
      // The rows shown are cleared before the reload so stale items vanish at once. The request
      // then asks for the first page with refresh flag 1 and an empty last task id.
      adapter.items.clear();
      adapter.notifyDataChanged();
      viewModel.loadSingHistory(1, "");
    }

    // 处理删除按钮点击事件
    if (action == EditPageAction.ClickDelBtn) {
      // 构造要删除的任务ID列表
      if (adapter != null) {
        List<CalnoVikHistoryItemEntity> delItems = adapter.items;
        StringBuilder delItemIds = new StringBuilder();
        // 遍历所有数据项，找出被选中的项，排除任务状态为50的项
        for (CalnoVikHistoryItemEntity delItem : delItems) {
          // Checked items with taskStatus 50 are left out, so they are never sent for deletion.
          if (delItem.checked && delItem.taskStatus != 50) {
            delItemIds.append(delItem.taskId).append(",");
          }
        }
        // An empty builder means nothing qualified, and then no request is sent. Otherwise the
        // trailing comma is dropped.
        if (!TextUtils.isEmpty(delItemIds)) {
          delItemIds = new StringBuilder(delItemIds.substring(0, delItemIds.length() - 1));
          // 提交删除请求
          AiTaskViewModel model = viewModel;
          // The form carries param, appCode and the comma list as taskIds, and the response goes
          // to a RefreshResultCallback built with the same view model.
          DataService.postEnqueue("https://api.example/papp/delsingtask",
              android.support.v4.media.FormBodyHelper.buildFormBody("param",
                  android.support.v4.media.FormBodyHelper.setFlagAndGetParams(model.loadingState, Boolean.TRUE), "appCode", "deepvideoai")
                  .add("taskIds", delItemIds.toString()).build(), new RefreshResultCallback(model));
        }
      }
    }

    // 处理删除项返回动作
    if (action == EditPageAction.DelItemsBack) {
      // DeleteResultObserver sends DelItemsBack or DelAllBack here after removing rows, and they
      // are passed on through setTaskListResult.
      viewModel.setTaskListResult(EditPageAction.DelItemsBack);
    }

    // 处理删除所有项返回动作
    if (action == EditPageAction.DelAllBack) {
      viewModel.setTaskListResult(EditPageAction.DelAllBack);
    }

    // 处理显示编辑按钮动作
    if (action == EditPageAction.ShowEditBtn) {
      Log.d("wdc", "sing_ShowEidtBtn");
      viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
    }
  }

  /**
   * Scans every item, even after the first checked one, then posts exactly one of the two button
   * actions.
   */
  public final void updateDelButton() {
    if (adapter == null) {
      return;
    }
    boolean anyChecked = false;
    for (CalnoVikHistoryItemEntity item : adapter.items) {
      if (item.checked) {
        anyChecked = true;
      }
    }
    if (anyChecked) {
      viewModel.setTaskListResult(EditPageAction.DelBtnEnable);
    } else {
      viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
    }
  }

  /**
   * adapter is null until initView runs, so an earlier call only records visibility.
   */
  @Override
  public final void onFragmentVisible() {
    fragmentVisible = true;
    if (adapter != null) {
      int dataSize = adapter.items.size();
      if (dataSize > 0) {
        Log.d("wdc", "sing2_ShowEidtBtn");
        // 列表数据非空执行修改按钮可见
        viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
      } else {
        // 列表为空执行删除全部
        viewModel.setTaskListResult(EditPageAction.DelAllBack);
      }
    }
  }

  @Override
  public final void initData() {
    // Loads the first page with refresh flag 1 and an empty last task id, the same call that the
    // Refresh action and RefreshRunnable make.
    viewModel.loadSingHistory(1, "");
  }

  @Override
  public final void onFragmentDestroy() {}

}

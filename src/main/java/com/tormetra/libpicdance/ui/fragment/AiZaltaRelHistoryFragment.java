/*
 * Shows dance task history as a two-column grid with paging, multi-select and deletion, driven by
 * an AiTaskViewModel shared with the host activity. initView must run before initData and
 * handleEvent, because it creates the adapter and view model they use. Load and delete replies
 * arrive as JSON strings through LiveData observers in sibling classes. Those observers write back
 * into this fragment's public fields (hasMore, isLoading, the adapter's items) and call
 * handleEvent, which passes editing-bar states on to the view model as EditPageAction values.
 * Scrolling to the last item, the Refresh action and an OK activity result each call
 * loadDanceHistory.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import viewbinding.HistoryFragmentBinding;
import app.ai.model.EditPageAction;
import app.zaltarel.list.ZaltaRelHistoryAdapter;
import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;

import java.util.List;

public class AiZaltaRelHistoryFragment extends BaseFragment<BasePresenter> implements
    ZaltaRelHistoryAdapter.HistoryActionListener {
  /**
   * Starts true and is changed only by HistoryListObserver, which clears it when a page does not
   * hold exactly 50 items; once false, reaching the end of the list requests no more pages.
   */
  public boolean hasMore = true;
  public HistoryFragmentBinding binding;
  public ZaltaRelHistoryAdapter adapter;
  public ActivityResultLauncher<Intent> activityLauncher;
  public AiTaskViewModel viewModel;
  /**
   * Prevents duplicate next-page requests: it is set just before loadDanceHistory(2, "") and
   * cleared by HistoryListObserver on every reply, including an empty one.
   */
  public boolean isLoading = false;
  public static final int DEFAULT_FLAG = 0;
  /** Set once the host pager has shown this page. */
  public boolean isVisible;

  @Override
  public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override
  public final View inflateView(LayoutInflater inflater, ViewGroup container) {
    this.binding = HistoryFragmentBinding.inflatePersonHistory(getLayoutInflater());
    return this.binding.getRoot();
  }

  @Override
  public final void initView() {
    fragmentActivity.getIntent().getIntExtra("KEY_PAGE_FROM_TS", 0);
    adapter = new ZaltaRelHistoryAdapter(fragmentActivity,this);
    // Two columns, vertical, not reversed; the scroll listener below reads this same manager for
    // the last visible position.
    GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2, RecyclerView.VERTICAL, false);
    binding.historyRecyclerView.setAdapter(adapter);
    binding.historyRecyclerView.setLayoutManager(layoutManager);

    // Load the next page once the last item is shown
    binding.historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount();
        // Fires only when the last adapter position is visible, e.g. position 49 of 50 items; an
        // empty list never pages, so the first page comes from initData.
        if (itemCount > 0 && lastVisibleItemPosition == itemCount - 1) {
          if (!hasMore) {
            return;
          }
          if (isLoading) {
            return;
          }
          isLoading = true;
          viewModel.loadDanceHistory(2, "");
        }
      }
    });
    // Scoped to the host activity, so fragments of the same activity share this instance and its
    // LiveData. Observers follow this fragment's view.
    viewModel = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(AiTaskViewModel.class);
    // LiveData delivers on the main thread, so these observers can change the fragment's fields
    // and views directly; they stop with this fragment's view.
    viewModel.loadingState.observe(getViewLifecycleOwner(), new HistoryLoadingObserver(this));
    viewModel.dancePageResult.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
    viewModel.songPageResult.observe(getViewLifecycleOwner(), new DeleteResultObserver(this));
    viewModel.deleteTaskResult.observe(getViewLifecycleOwner(), new TaskIdObserver(this));
    viewModel.pageAction.observe(getViewLifecycleOwner(), new BottomActionObserver(this));

    // RESULT_OK from the launched page reloads the history through ZaltaRelResultCallback.
    activityLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ZaltaRelResultCallback(this)
    );
  }

  @Override
  public final void initData() {
    // First page load; relies on initView having assigned viewModel.
    viewModel.loadDanceHistory(1, "");
  }

  /**
   * Applies one editing-bar action. Nothing happens without the picture permission, including the
   * relayed actions at the end. The checks are separate ifs rather than else-ifs, so only the
   * branch matching the action runs.
   */
  public final void handleEvent(EditPageAction action) {
    if (!checkStorePermission()) {
      return;
    }
    // onKeyDown recurses into CancelEdit, which checks the permission again; no later branch
    // matches onKeyDown.
    if (action == EditPageAction.onKeyDown) {
      handleEvent(EditPageAction.CancelEdit);
    }
    if (action == EditPageAction.Edit) {
      adapter.allChecked = false;
      // Edit mode always starts with nothing checked; notifyDataChanged runs only when the mode
      // actually changes.
      for (ZaltaRelHistoryEntity item : adapter.items) {
        item.checked = false;
      }
      if (!adapter.selectMode) {
        adapter.selectMode = true;
        adapter.notifyDataChanged();
      }
      binding.bottomIntervalView.setVisibility(View.VISIBLE);
    }
    if (action == EditPageAction.CancelEdit) {
      adapter.allChecked = false;
      for (ZaltaRelHistoryEntity item : adapter.items) {
        item.checked = false;
      }
      if (adapter.selectMode ) {
        adapter.selectMode = false;
        adapter.notifyDataChanged();
      }
      binding.bottomIntervalView.setVisibility(View.GONE);
    }
    if (action == EditPageAction.ChooseAll) {
      adapter.selectAll(true);
      // ChooseAll updates the delete button state; CancelChooseAll does not.
      updateDeleteButton();
    }
    if (action == EditPageAction.CancelChooseAll) {
      adapter.selectAll(false);
    }
    if(action==EditPageAction.Refresh){
      // Items are cleared first, so the list is empty until the first page arrives.
      adapter.items.clear();
      adapter.notifyDataChanged();
      viewModel.loadDanceHistory(1, "");
    }
    if (action == EditPageAction.ClickDelBtn) {
      if (adapter == null) {
        return;
      }
      List<ZaltaRelHistoryEntity> items = adapter.items;
      // Joins the ids of checked items, skipping taskStatus 50, with commas; e.g. checked ids a
      // and b give "a,b," and the trailing comma is cut before sending. Nothing is sent when no id
      // qualifies.
      StringBuilder ids = new StringBuilder();
      for (ZaltaRelHistoryEntity item : items) {
        if (item.checked && item.taskStatus != 50) {
          ids.append(item.taskId).append(",");
        }
      }
      if (!TextUtils.isEmpty(ids)) {
        viewModel.deleteDanceTask(0, ids.substring(0, ids.length() - 1));
      }
    }
    // DelItemsBack, DelAllBack and ShowEditBtn are passed on to the view model's setTaskListResult
    // rather than handled here.
    if (action == EditPageAction.DelItemsBack) {
      viewModel.setTaskListResult(EditPageAction.DelItemsBack);
    }
    if (action == EditPageAction.DelAllBack) {
      viewModel.setTaskListResult(EditPageAction.DelAllBack);
    }
    if (action == EditPageAction.ShowEditBtn) {
      Log.d("wdc","dance_ShowEidtBtn");
      viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
    }
  }

  /**
   * True when saved pictures may be read: READ_MEDIA_IMAGES from Android 13 on, storage write
   * access before.
   */
  public final boolean checkStorePermission() {
    String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
        : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    return ContextCompat.checkSelfPermission(fragmentActivity, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Posts DelBtnEnable at the first checked item found, otherwise DelBtnNotEnable; an empty list
   * gives DelBtnNotEnable.
   */
  public final void updateDeleteButton() {
    if (adapter == null) {
      return;
    }
    for (ZaltaRelHistoryEntity item : adapter.items) {
      if (item.checked) {
        viewModel.setTaskListResult(EditPageAction.DelBtnEnable);
        return;
      }
    }
    viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
  }

  @Override
  public final void onFragmentDestroy() {

  }

  @Override
  public final void onFragmentVisible() {
    isVisible = true;
    // Before initView has built the adapter only the flag is set; after that, ShowEditBtn is
    // posted if items exist, else DelAllBack.
    if (adapter != null) {
      if (adapter.getItemCount() > 0) {
        Log.d("wdc","dance2_ShowEidtBtn");
        viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
      } else {
        viewModel.setTaskListResult(EditPageAction.DelAllBack);
      }
    }

  }
}

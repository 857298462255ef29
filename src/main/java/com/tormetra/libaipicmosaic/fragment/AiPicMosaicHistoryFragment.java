/*
 * Shows a two-column, paged list of picture task history records, with edit mode, select-all and
 * batch delete. An activity-scoped AiTaskViewModel drives the list. initData and Refresh request
 * the first page, the scroll listener requests later pages, and the observer classes registered in
 * initView apply each response to the shared HistoryAdapter and to this fragment's public fields.
 * Edit actions arrive as EditPageAction values through dispatchEvent, which updates the adapter
 * and forwards button-state results to the view model.
 */
package com.tormetra.libaipicmosaic.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.DataService;
import com.tormetra.libaipicmosaic.R;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.util.List;

import adapter.BaseFragment;

import contracts.ResultOptions;

import app.binding.CardItemBinding;

import history.HistoryAdapter;

import app.ai.model.EditPageAction;

import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.RefreshPrintCallback;

import views.ViewFinder;

public class AiPicMosaicHistoryFragment extends BaseFragment<BasePresenter> implements HistoryAdapter.Listener {

    /**
     * Set from the "next" flag of each list response; once false, the scroll listener stops
     * requesting pages.
     */
    public boolean hasMore = true;
    /**
     * Set true by the scroll listener before a page request and cleared by HistoryListObserver on
     * every response, so only one page request is in flight.
     */
    public boolean isLoading = false;
    public boolean dataLoaded;
    public HistoryAdapter adapter;
    public AiTaskViewModel viewModel;
    public ActivityResultLauncher resultLauncher;
    /**
     * firstView is the bottom interval view, secondView the empty-data hint and thirdView the
     * history RecyclerView, as passed in inflateView.
     */
    public CardItemBinding binding;

    public AiPicMosaicHistoryFragment() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_mosaic_history, null, false);
        // id always holds the last lookup tried, so the exception names the first required child
        // that is missing.
        int id = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(id, view);
        if (bottomIntervalView != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (emptyDataHintView != null) {
                id = R.id.pic_mosaic_history_rv;
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (historyRecyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new CardItemBinding(root, bottomIntervalView, emptyDataHintView, historyRecyclerView, 1);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        adapter = new HistoryAdapter(fragmentActivity, this);
        ((RecyclerView)binding.thirdView).setAdapter(adapter);
        // Two columns; orientation 1 is vertical and the layout is not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        ((RecyclerView)binding.thirdView).setLayoutManager(layoutManager);
        ((RecyclerView)binding.thirdView).addOnScrollListener(new LoadMoreScrollListener(this,layoutManager));
        // The view model is scoped to the activity, and observers are bound to this fragment's
        // lifecycle.
        viewModel = new ViewModelProvider(fragmentActivity,new AiViewModelFactory()).get(AiTaskViewModel.class);
        // redrawListResult delivers list pages, dancePptResult delete results and videoResult task
        // action results, each to its own observer tied to this fragment's lifecycle.
        viewModel.loadingState.observe(this,new LoadingStateObserver(this));
        viewModel.redrawListResult.observe(this,new HistoryListObserver(this));
        viewModel.dancePptResult.observe(this,new DeleteResultObserver(this));
        viewModel.videoResult.observe(this,new TaskActionObserver(this));
        viewModel.partRedrawResult.observe(this,new ChatCataloguePresenter(this));
        ResultOptions options = new ResultOptions();
        // HistoryResultCallback receives the launched activity's result and acts only on
        // RESULT_OK.
        resultLauncher = registerForActivityResult(options, new HistoryResultCallback(this));
    }

    /**
     * The branches are independent ifs, not else-ifs. The early return keeps a detached fragment
     * from touching the adapter or views.
     */
    public final void dispatchEvent(EditPageAction action) {
        if (!isAdded()) return;
        // A key-down is handled as a recursive CancelEdit.
        if (action == EditPageAction.onKeyDown) {
            dispatchEvent(EditPageAction.CancelEdit);
        }
        // Every check mark is cleared before edit mode starts, and the adapter is redrawn only
        // when the mode actually changes.
        if (action == EditPageAction.Edit) {
            adapter.allChecked = false;
            for (AiPicMosaicHistoryEntity it : adapter.items) {
                it.checked = false;
            }
            if (!adapter.isEditMode) {
                adapter.isEditMode = true;
                adapter.notifyDataChanged();
            }
            binding.firstView.setVisibility(View.VISIBLE);
        }
        if (action == EditPageAction.CancelEdit) {
            adapter.allChecked = false;
            for (AiPicMosaicHistoryEntity it : adapter.items) {
                it.checked = false;
            }
            if (adapter.isEditMode) {
                adapter.isEditMode = false;
                adapter.notifyDataChanged();
            }
            binding.firstView.setVisibility(View.GONE);
        }
        if (action == EditPageAction.ChooseAll) {
            // The delete button is re-evaluated after select-all, so an empty list leaves it
            // disabled.
            adapter.setAllChecked(true);
            updateDelButtonState();
        }
        if (action == EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        // Requests lastId 0 with refresh flag 1, so the response replaces the cleared list.
        if (action == EditPageAction.Refresh) {
            adapter.items.clear();
            adapter.refreshList();
            viewModel.loadPartRedrawList(0, 1);
        }
        // Checked items whose taskStatus is 50 are left out of the request. For example, checked
        // ids 7 and 9 give "7,9" after the trailing comma is trimmed. Nothing is sent when no item
        // qualifies.
        if (action == EditPageAction.ClickDelBtn) {
            if (adapter != null) {
                List<AiPicMosaicHistoryEntity> list = adapter.items;
                StringBuilder ids = new StringBuilder();
                for (AiPicMosaicHistoryEntity it : list) {
                    if (it.checked && it.taskStatus!=50) {
                        ids.append(it.id).append(",");
                    }
                }
                if (!TextUtils.isEmpty(ids)) {
                    String idStr = ids.substring(0, ids.length() - 1);
                    DataService.postEnqueue("https://api.service.example/papp/part_redraw/batch_del",
                            android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(viewModel.loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                                    .add("ids", idStr).build(), new RefreshPrintCallback(viewModel));
                }
            }
        }
        if (action == EditPageAction.DelItemsBack) {
            viewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }
        if (action == EditPageAction.DelAllBack) {
            viewModel.setTaskListResult(EditPageAction.DelAllBack);
        }
        if (action == EditPageAction.ShowEditBtn) {
            Log.d("MosaicHistory", "mo_ShowEidtBtn");
            viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }
    }

    /**
     * Reports DelBtnEnable as soon as one checked item is found; otherwise, including for an empty
     * list, it reports DelBtnNotEnable.
     */
    public final void updateDelButtonState() {
        if (adapter == null) {
            return;
        }
        for (AiPicMosaicHistoryEntity entity : adapter.items){
            if(entity.checked){
                viewModel.setTaskListResult(EditPageAction.DelBtnEnable);
                return;
            }
        }
        viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
    }

    /**
     * With items present the edit button is shown; with none, DelAllBack is reported as if
     * everything had been deleted.
     */
    public final void onDataLoaded() {
        dataLoaded = true;
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            Log.d("MosaicHistory", "mo2_ShowEidtBtn");
            viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        } else {
            viewModel.setTaskListResult(EditPageAction.DelAllBack);
        }
    }

    @Override
    public final void initData() {
        // First page with refresh flag 1, the same request Refresh sends.
        viewModel.loadPartRedrawList(0,1);
    }

    @Override
    public final void onFragmentDestroy() {}
}

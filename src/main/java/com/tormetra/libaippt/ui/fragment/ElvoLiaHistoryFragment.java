package com.tormetra.libaippt.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.ElvoLiaTaskEntity;
import com.tormetra.libaippt.mgr.ElvoLiaTaskPoller;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapter.BaseFragment;
import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.EditPageAction;
import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import views.ViewFinder;

/**
 * PPT page of the history pager: the made PPTs in a two-column grid, opened in
 * PowerPointImageDetailActivity. Edit actions for this page arrive in the pager's view model as
 * singleTaskResult (setSecondTaskList); list pages arrive in pptListResult.
 */
public class ElvoLiaHistoryFragment extends BaseFragment<BasePresenter> {

    public AiTaskViewModel viewModel;
    public ElvoLiaHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyDataHintView;
    public View bottomIntervalView;
    /** Paging guards: hasMore stops requests after the last page, loading blocks duplicates. */
    public boolean hasMore = true;
    public boolean loading;
    /** lastTime of the next page, as the last list answer gave it; empty for the first page. */
    public String nextLastTime = "";
    /** Set by a reload asked for while a next page was loading; that page's answer is dropped. */
    private boolean reloadPending;
    private final ElvoLiaTaskPoller.Listener taskListener = (taskId, taskStatus, failReason) -> dispatchEvent(EditPageAction.Refresh);

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_ppt_history, null, false);
        int id = R.id.ppt_history_rv;
        recyclerView = ViewFinder.findChildViewById(id, view);
        if (recyclerView != null) {
            id = R.id.empty_data_hint_view;
            emptyDataHintView = ViewFinder.findChildViewById(id, view);
            if (emptyDataHintView != null) {
                id = R.id.bottom_interval_v;
                bottomIntervalView = ViewFinder.findChildViewById(id, view);
                if (bottomIntervalView != null) {
                    return view;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        adapter = new ElvoLiaHistoryAdapter(fragmentActivity);
        adapter.onItemClickListener = (holder, item, position) -> onItemClick(item, position);
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page is asked for when the last row comes into view.
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(nextLastTime);
                }
            }
        });
        // Scoped to the pager activity, which posts this page's edit actions to the same model.
        viewModel = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(AiTaskViewModel.class);
        viewModel.pptListResult.observe(this, this::onListResult);
        viewModel.singleTaskResult.observe(this, this::dispatchEvent);
        // The deck being made: the poller tells this page when it ends, and the list loads again.
        ElvoLiaTaskPoller.listener = taskListener;
        ElvoLiaTaskPoller.queryTaskStatus(UserManage.getUserBean().making_ppt_taskId);
    }

    @Override
    public void onFragmentDestroy() {
        if (ElvoLiaTaskPoller.listener == taskListener) {
            ElvoLiaTaskPoller.listener = null;
        }
    }

    @Override
    public final void initData() {
        loadPage("");
    }

    public final void loadPage(String lastTime) {
        loading = true;
        viewModel.loadPptList(lastTime);
    }

    /**
     * A list answer; an empty string means the request failed. A request from the first page
     * (nextLastTime empty) replaces the list, any other appends.
     */
    public final void onListResult(String body) {
        if (reloadPending) {
            reloadPending = false;
            loadPage("");
            return;
        }
        boolean firstPage = TextUtils.isEmpty(nextLastTime);
        loading = false;
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        ResponseDataEntity data = ResponseParser.parseResponse(body, true);
        if (!data.isNormal) {
            return;
        }
        JsonObjectWrapper result = JsonParser.parse(data.result);
        List<ElvoLiaTaskEntity> list = JsonParser.fromJson(result.getString("list"),
                new TypeToken<List<ElvoLiaTaskEntity>>() {
                }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        String lastTime = result.getString("lastTime");
        nextLastTime = lastTime == null ? "" : lastTime;
        hasMore = result.getBoolean("next") && !TextUtils.isEmpty(nextLastTime);
        if (firstPage) {
            adapter.setData(list);
        } else {
            adapter.items.addAll(list);
            adapter.notifyDataChanged();
        }
        emptyDataHintView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The pager offers its edit button only while there is something to edit.
        viewModel.setTaskListResult(adapter.getItemCount() > 0 ? EditPageAction.ShowEditBtn : EditPageAction.DelAllBack);
    }

    /**
     * In edit mode a tap toggles the row's check; otherwise the PPT opens in the detail page.
     */
    public final void onItemClick(ElvoLiaTaskEntity item, int position) {
        if (adapter.editMode) {
            if (!adapter.checkedIds.remove(item.id)) {
                adapter.checkedIds.add(item.id);
            }
            adapter.refreshItem(position);
            viewModel.setTaskListResult(adapter.checkedIds.isEmpty() ? EditPageAction.DelBtnNotEnable : EditPageAction.DelBtnEnable);
            return;
        }
        Intent intent = new Intent(fragmentActivity, PowerPointImageDetailActivity.class);
        intent.putExtra("ToPreView", false);
        intent.putExtra("TASKID", String.valueOf(item.id));
        intent.putExtra("POWERPOINTNAME", item.title);
        intent.putExtra("POWERPOINTITEM", item);
        startActivity(intent);
    }

    /**
     * Edit actions from the history pager. Nothing happens once the page is detached.
     */
    public final void dispatchEvent(EditPageAction action) {
        if (!isAdded() || action == null) {
            return;
        }
        if (action == EditPageAction.onKeyDown || action == EditPageAction.CancelEdit) {
            adapter.setEditMode(false);
            bottomIntervalView.setVisibility(View.GONE);
        } else if (action == EditPageAction.Edit) {
            adapter.setEditMode(true);
            bottomIntervalView.setVisibility(View.VISIBLE);
        } else if (action == EditPageAction.ChooseAll) {
            adapter.setAllChecked(true);
            viewModel.setTaskListResult(adapter.checkedIds.isEmpty() ? EditPageAction.DelBtnNotEnable : EditPageAction.DelBtnEnable);
        } else if (action == EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
            viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
        } else if (action == EditPageAction.Refresh || action == EditPageAction.onResume) {
            if (loading && !TextUtils.isEmpty(nextLastTime)) {
                reloadPending = true;
            }
            nextLastTime = "";
            hasMore = true;
            if (!reloadPending) {
                loadPage("");
            }
        } else if (action == EditPageAction.ClickDelBtn) {
            deleteChecked();
        }
    }

    /**
     * Deletes the checked PPTs ("ids", comma separated). No endpoint for PPT deletion is named in
     * ApiConstant; the path follows the other features' "/papp/<feature>/del" on the PPT host.
     */
    public final void deleteChecked() {
        if (adapter.checkedIds.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Integer id : adapter.checkedIds) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(id);
        }
        viewModel.loadingState.postValue(true);
        DataService.postEnqueue(ApiConstant.BASE_PPT_URL + "/papp/ai_ppt/del",
                android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "deepvideoai")
                        .add("ids", ids.toString()).build(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        viewModel.mainHandler.post(() -> {
                            viewModel.loadingState.postValue(false);
                            Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseDataEntity data = ResponseParser.parseResponse(response.body().string(), true);
                        viewModel.mainHandler.post(() -> {
                            viewModel.loadingState.postValue(false);
                            if (data.isNormal) {
                                onDeleted();
                            }
                        });
                    }
                });
    }

    /**
     * Drops the checked rows and tells the pager whether anything is left to edit.
     */
    public final void onDeleted() {
        Iterator<ElvoLiaTaskEntity> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            if (adapter.checkedIds.contains(iterator.next().id)) {
                iterator.remove();
            }
        }
        adapter.checkedIds.clear();
        adapter.notifyDataChanged();
        boolean empty = adapter.getItemCount() == 0;
        emptyDataHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
        viewModel.setTaskListResult(empty ? EditPageAction.DelAllBack : EditPageAction.DelItemsBack);
    }
}

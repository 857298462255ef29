/*
 * Shows the user's generated tasks in a two-column grid and drives its edit mode through a view
 * model scoped to the activity. initView builds the adapter, the grid and the view model,
 * registers the LiveData observers and the activity-result launcher, so it must run before
 * initData and handleAction, which both use the view model. handleAction is the single entry point
 * for edit-page actions: entering or leaving edit mode, selecting all, refreshing and deleting the
 * checked tasks. It sends state such as edit-button visibility and delete-button enablement back
 * to the view model through setTaskListResult, and the observers in the rest of the activity react
 * to that. onLoadSuccess and updateDelButton publish the same kind of state after a load or a
 * change in selection.
 */
package com.tormetra.libaiperson.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.BaseFragment;
import ai.person.adapter.HistoryAdapter;
import app.ai.model.EditPageAction;
import contracts.ResultOptions;
import viewbinding.HistoryFragmentBinding;
import app.ai.callback.AiTaskViewModel;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.RefreshHistoryCallback;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import java.util.List;

public class DallaVoHistoryFragment extends BaseFragment<BasePresenter> implements HistoryAdapter.HistoryListener {

    /**
     * Created in inflateView. initView and handleAction use its recycler view and bottom view, so
     * neither may run before the view is inflated.
     */
    public HistoryFragmentBinding binding;
    public HistoryAdapter adapter;
    public boolean isEditing = false;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Registered in initView with a HistoryResultCallback, which receives the results of
     * activities launched from this fragment.
     */
    public ActivityResultLauncher activityLauncher;

    /**
     * Assigned in initView. initData, onLoadSuccess and most branches of handleAction dereference
     * it without a null check.
     */
    public AiTaskViewModel viewModel;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with the fragment's own getLayoutInflater(); the inflater and container passed
        // in are not used.
        binding = HistoryFragmentBinding.inflatePersonHistory(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    public final void onFragmentDestroy() {

    }
    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        adapter = new HistoryAdapter(fragmentActivity,this);
        binding.historyRecyclerView.setAdapter(adapter);
        // Two spans, orientation 1 (vertical), not reversed, so items fill rows of two from the
        // top.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        binding.historyRecyclerView.setLayoutManager(gridLayoutManager);
        // On devices that UserManage reports as test devices no scroll listener is attached, so
        // GridScrollListener never sees scrolling there.
        if(!UserManage.isTestDevice())
           binding.historyRecyclerView.addOnScrollListener(new GridScrollListener(this, gridLayoutManager));
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // it. The observers use the fragment's view as lifecycle owner, so they stop firing when
        // the view is destroyed.
        viewModel = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(AiTaskViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadStateObserver(this));
        viewModel.humanListResult.observe(getViewLifecycleOwner(), new PhotoViewListener(this));
        viewModel.danceListResult.observe(getViewLifecycleOwner(), new CropPicBinding(this));
        viewModel.deleteTaskResult.observe(getViewLifecycleOwner(), new TaskResultObserver(this));
        viewModel.redrawDetailResult.observe(getViewLifecycleOwner(), new DownloadManager(this));
        ResultOptions options = new ResultOptions();
        activityLauncher
                = registerForActivityResult(
                options, new HistoryResultCallback(this));

    }



    @Override
    public final void initData() {

        // Asks the view model for page 1 with an empty second argument; this needs the view model
        // that initView created.
        viewModel.loadHumanHistory(1,""); //初始加载历史列表

    }
    public boolean loadEnabled=true;
    /**
     * Starts out true, and onLoadSuccess sets it to true again after every successful load.
     */
    public boolean dataLoaded=true;
    /**
     * Publishes ShowEditBtn when the adapter holds at least one item and DelAllBack when it is
     * empty. If the adapter is still null, nothing is published.
     */
    public final void onLoadSuccess() {
        dataLoaded = true;
         //加载成功回调
                    if (adapter != null) {
                        if(adapter.getItemCount()>0){
                            Log.d("HistoryLog", "person2_ShowEidtBtn");
                            viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
                        }else{
                         viewModel.setTaskListResult(EditPageAction.DelAllBack);
                        }
         }

    }


    /**
     * 处理接受编辑的消息
     */
    public final void handleAction(EditPageAction action) {
        // Once the fragment is detached the adapter, binding and view model may no longer be
        // usable, so every action is ignored.
        if (!isAdded()) {
            return;
        }

        // The back key is handled exactly like CancelEdit.
        if (action==EditPageAction.onKeyDown) {
            handleAction(EditPageAction.CancelEdit);
        }
        // Entering edit mode clears every check first, so a new edit session starts with nothing
        // selected. The list is redrawn only when the mode actually changes.
        if (action==EditPageAction.Edit) {
            adapter.allChecked = false;
            for (DallaVoHistoryItemEntity item : adapter.items) {
                item.checked = false;
            }
            if (!adapter.editMode) {
                adapter.editMode = true;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalView.setVisibility(View.VISIBLE);

        }
        // Leaving edit mode also clears every check, so the next Edit never sees a stale
        // selection, and it hides the bottom view again.
        if (action==EditPageAction.CancelEdit) {
            adapter.allChecked = false;
            for (DallaVoHistoryItemEntity item : adapter.items) {
                item.checked = false;
            }
            if (adapter.editMode) {
                adapter.editMode = false;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalView.setVisibility(View.GONE);
        }
        // After checking everything, updateDelButton recomputes the delete-button state;
        // CancelChooseAll below does not, so that state is not republished there.
        if (action==EditPageAction.ChooseAll) {
            adapter.setAllChecked(true);
            updateDelButton();
        }
        if (action==EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        // Ignored on test devices. Otherwise it empties the list on screen before requesting page
        // 1 again, so the old rows disappear at once.
        if( action==EditPageAction.Refresh){
            if(UserManage.isTestDevice()) return;
            adapter.items.clear();
            adapter.notifyDataChanged();
            viewModel.loadHumanHistory(1,"");
        }
        // Joins the task IDs of the checked items into one comma-separated string; checked items
        // "a" and "b" give "a,b,", trimmed to "a,b". If nothing qualifies, no request is sent.
        if(action==EditPageAction.ClickDelBtn){//点击删除按钮
            if(adapter!=null){
                List<DallaVoHistoryItemEntity> allHistoryList=adapter.items;
                StringBuilder delIds= new StringBuilder();
                for (DallaVoHistoryItemEntity it : allHistoryList) {
                    // Items with task status 50 are never deleted, even when checked.
                    if(it.checked&&it.taskStatus!=50){
                        String taskId=it.taskId;
                        delIds.append(taskId).append(",");
                    }
                }
                if(!TextUtils.isEmpty(delIds)){
                  // Drops the trailing comma that the loop always leaves.
                  String delId= delIds.substring(0,delIds.length()-1);
                    AiTaskViewModel taskViewModel = viewModel;
                    // The response goes to RefreshHistoryCallback with the same view model, and
                    // the loading LiveData is handed to the form-building helper together with
                    // TRUE.
                    DataService.postEnqueue("https://app.example/papp/delhumantask",
                            android.support.v4.media.FormBodyHelper.buildFormBody("param",
                                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(taskViewModel.loadingState, Boolean.TRUE),
                                    "appCode", "YOUR_APP_CODE")
                                    .add("taskIds", delId).build(),
                            new RefreshHistoryCallback(taskViewModel));
                }
            }
        }
        // These three actions are passed on unchanged to the view model, so every listener sharing
        // it receives them.
        if(action==EditPageAction.DelItemsBack){
            viewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }
        if(action==EditPageAction.DelAllBack){
            viewModel.setTaskListResult(EditPageAction.DelAllBack);
        }
        if(action==EditPageAction.ShowEditBtn){
            Log.d("HistoryLog", "person_ShowEidtBtn");
            viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }

    }

    /**
     * 更新底部工具栏是否可点击
     */
    public final void updateDelButton() {

        // 首先检查adapter是否为null，如果是，则直接返回
        if (adapter == null) {
            return;
        }
        List<DallaVoHistoryItemEntity> allData=adapter.items;
        for (DallaVoHistoryItemEntity photoDetail : allData) {
            if(photoDetail.checked){
                viewModel.setTaskListResult(EditPageAction.DelBtnEnable);
                return;
            }
        }
        viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);

    }


}

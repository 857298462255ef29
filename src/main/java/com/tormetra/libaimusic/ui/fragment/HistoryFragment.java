/*
 * Shows the user's generated-music history as a paged RecyclerView list and drives its edit,
 * delete and playback actions. initView builds the adapter and a scroll listener that asks
 * AiTaskViewModel for the next page near the list's end. It also creates that view model, whose
 * LiveData feed MusicListObserver, LoadingObserver and other observers; initData then requests the
 * first page. Edit-page actions arrive through handleEditAction, which toggles the adapter's
 * editMode and check marks, posts the checked ids for deletion, and forwards button states back
 * through setTaskListResult. Progress changes reach onMusicDataChange, which removes or updates
 * the matching row, while the pause and stop paths clear every row's playing flag.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;

import app.AppContextHolder;
import app.ui.binding.ListPanelBinding;
import app.ai.model.EditPageAction;
import music.MusicHistoryAdapter;
import contracts.ResultOptions;
import app.ai.callback.AiTaskViewModel;
import viewmodel.AudioDeleteCallback;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopAudioBornRemind;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 音频界面
 */
public class HistoryFragment extends BaseFragment<BasePresenter> implements MusicHistoryAdapter.PlayListener, MusicHistoryAdapter.EditListener, AudioRecordUtils.AudioCallback, Contact.MusicDataChangeCallBack {
    /**
     * Shared with the observers in this package, which replace or append to its items list
     * directly; edit mode, check marks and playing flags are all read from the adapter and its
     * items.
     */
    public MusicHistoryAdapter adapter;
    /**
     * Created in initView; it is the source of the list, loading and delete results and receives
     * the edit-button states sent through setTaskListResult.
     */
    public AiTaskViewModel viewModel;
    /**
     * Registered in initView with ResultOptions and a ResultContracts callback bound to this
     * fragment.
     */
    public androidx.activity.result.ActivityResultLauncher launcher;
    public PopAudioBornRemind bornRemindPop;
    /**
     * Set only by inflateView; the code treats secondImage as the list RecyclerView and titleText
     * as a LinearLayout that is shown when a refresh returns no items.
     */
    public ListPanelBinding binding;

    /**
     * Keeps the scroll listener from sending a second page request; it is set just before
     * loadMusicList and cleared by MusicListObserver when any response arrives.
     */
    public boolean isLoading = false;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the inverse of the last result's isNext(); while true the scroll listener requests no
     * more pages.
     */
    public boolean noMoreData;

    /**
     * Loads the first page with 1 and an empty cursor, the same call Refresh makes. On a test
     * device no request is sent: one item built from the user bean's test fields is shown with
     * status 0, and after 3000 ms the same bean is set to status 2 and handed to the adapter again
     * so the row redraws.
     */
    @Override
    public void initData() {
        //test
        if (UserManage.isTestDevice()) {
            List<MusicHistoryEntity.ResultBean.MusicListBean> musicList = new ArrayList<>();

            MusicHistoryEntity.ResultBean.MusicListBean musicBean = new MusicHistoryEntity.ResultBean.MusicListBean();
            Date curDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String addTime = format.format(curDate);
            musicBean.setStatus(0);
            musicBean.setCoverUrl(UserManage.getUserBean().aiMusicFuncTestImgPath);
            musicBean.setAddTime(addTime);
            musicBean.setTitle(UserManage.getUserBean().aiMusicFuncTestName);
            musicBean.setTags(UserManage.getUserBean().aiMusicFuncTestType);
            musicBean.setAbsoluteMusic(1);
            musicList.add(musicBean);
            ((LinearLayout) binding.titleText).setVisibility(View.GONE);
            ((RecyclerView) binding.secondImage).setVisibility(View.VISIBLE);
            adapter.setData(musicList);

            ((RecyclerView) binding.secondImage).postDelayed(() -> {
                // Reuses the same list and bean, so the adapter again receives a one-item list
                // that differs only in status.
                musicBean.setStatus(2);
                musicList.clear();
                musicList.add(musicBean);
                adapter.setData(musicList);
            }, 3000);
            return;
        }
        viewModel.loadMusicList(1, "");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Finds the three required children in order and wraps them in ListPanelBinding. id is
     * reassigned before each lookup, so when a view is null the exception names that view: if
     * music_list_rv is missing, id still holds its value and the message ends with its resource
     * name.
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        int id = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(id, root);
        if (bottomIntervalView != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyHintView = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (emptyHintView != null) {
                id = R.id.music_list_rv;
                RecyclerView musicListView = (RecyclerView) ViewFinder.findChildViewById(id, root);
                if (musicListView != null) {
                    binding = new ListPanelBinding((ConstraintLayout) root, bottomIntervalView, emptyHintView, musicListView);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The RecyclerView gets its layout manager and adapter first. The scroll listener reads
     * viewModel only when it fires, by which time the view model below has been created. Every
     * observer uses this fragment as its lifecycle owner.
     */
    @Override
    public void initView() {
        adapter = new MusicHistoryAdapter(fragmentActivity, this);
        adapter.editListener = this;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.secondImage).setLayoutManager(layoutManager);
        ((RecyclerView) binding.secondImage).setAdapter(adapter);

        ((RecyclerView) binding.secondImage).addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Requests the next page when five or fewer items lie past the last visible one: with
            // 20 items and position 15 visible, 20 - 15 = 5 triggers a load, while position 14
            // gives 6 and does not. No request is made after the last page, in edit mode, or while
            // a request is in flight.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (noMoreData) return;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (totalItemCount - lastVisibleItem <= 5) {
                    if (!adapter.editMode) {
                        if (!isLoading) {
                            isLoading = true;
                            List<MusicHistoryEntity.ResultBean.MusicListBean> items = adapter.items;
                            // On an empty list the cursor is an empty string; otherwise it is
                            // getLastTime() of the item that getFromEnd returns with offset 1.
                            boolean flag = items.size() > 0;
                            String lastTime = flag
                                    ? ((MusicHistoryEntity.ResultBean.MusicListBean) android.support.v4.media.AddOrderPresenter.getFromEnd(items, 1)).getLastTime()
                                    : "";
                            viewModel.loadMusicList(0, lastTime);
                        }
                    }
                }
            }
        });
        //viewModel
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), new AiMusicViewModelFactory());
        viewModel = viewModelProvider.get(AiTaskViewModel.class);
        // musicListResult carries the raw JSON response that MusicListObserver parses;
        // loadingState drives the progress indicator through LoadingObserver.
        viewModel.musicListResult.observe(this, new MusicListObserver(this));
        viewModel.loadingState.observe(this, new LoadingObserver(this));
        viewModel.humanTaskResult.observe(this, new AiMusicObserver(this));
        viewModel.audioListResult.observe(this, new DeleteHistoryObserver(this));
        viewModel.historyResult.observe(this, new MusicRetryObserver(this));
        ResultOptions options = new ResultOptions();
        launcher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(options, new ResultContracts(
                this));
    }

    @Override
    public void onFragmentDestroy() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Ends the loading state and passes the result count to the adapter through markLoaded.
     */
    @Override
    public void onLoadComplete(int resultCount) {
        viewModel.setLoading(false);
        adapter.markLoaded(resultCount);
    }

    /**
     * 清除所有音频播放
     */
    public void stopAllPlaying() {
        // Stops the shared player first, then flips each item still marked as playing through
        // togglePlay, so no row keeps showing a playing state.
        AudioRecordUtils.getInstance(fragmentActivity).stopAudioPlay();
        for (MusicHistoryEntity.ResultBean.MusicListBean item : adapter.items) {
            if (item.isPlay()) {
                adapter.togglePlay(item.getId());
            }
        }
    }

    /**
     * 处理编辑页面的各种操作
     *
     * @param data 操作类型
     */
    public void handleEditAction(EditPageAction data) {
        // Actions are ignored unless the fragment is attached to its activity.
        if (!isAdded()) {
            return;
        }
        // The checks below are independent ifs, so onKeyDown runs the CancelEdit path through a
        // recursive call and then matches nothing else.
        if (data == EditPageAction.onKeyDown) {
            handleEditAction(EditPageAction.CancelEdit);
        }
        //点击了编辑按钮，显示勾选框
        if (data == EditPageAction.Edit) {
            // Playback is stopped and every check mark is cleared before edit mode is entered;
            // notifyDataChanged runs only when editMode actually changes, so a repeated Edit does
            // not redraw the list.
            stopAllPlaying();
            MusicHistoryAdapter editAdapter = adapter;
            editAdapter.allChecked = false;
            for (MusicHistoryEntity.ResultBean.MusicListBean item : editAdapter.items) {
                item.setChecked(false);
            }
            if (!editAdapter.editMode) {
                editAdapter.editMode = true;
                editAdapter.notifyDataChanged();
            }
            // firstImage is shown in edit mode and hidden again by CancelEdit.
            binding.firstImage.setVisibility(View.VISIBLE);
        }
        //取消编辑，清空勾选框的状态
        if (data == EditPageAction.CancelEdit) {
            MusicHistoryAdapter editAdapter = adapter;
            //清空当前的状态
            editAdapter.allChecked = false;
            for (MusicHistoryEntity.ResultBean.MusicListBean item : editAdapter.items) {
                item.setChecked(false);
            }
            if (editAdapter.editMode) {
                editAdapter.editMode = false;
                editAdapter.notifyDataChanged();
            }
            binding.firstImage.setVisibility(View.GONE);
        }
        if (data == EditPageAction.ChooseAll) {
            // After every item is selected, the delete button state is recomputed from the check
            // marks.
            adapter.setAllChecked(true);
            updateDelButtonState();
        }
        if (data == EditPageAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        if (data == EditPageAction.Exit) {
            stopAllPlaying();
        }
        if (data == EditPageAction.Refresh) {
            // Clears the loaded rows and redraws them before asking again for the first page with
            // the same arguments initData uses.
            adapter.items.clear();
            adapter.refreshAll();
            viewModel.loadMusicList(1, "");
        }
        if (data == EditPageAction.ClickDelBtn) { //删除
            if (adapter != null) {
                List<MusicHistoryEntity.ResultBean.MusicListBean> items = adapter.items;
                StringBuilder sb = new StringBuilder();
                for (MusicHistoryEntity.ResultBean.MusicListBean music : items) {
                    // Checked rows with taskStatus 0 or 50 are left out of the id list, so a
                    // selection made only of such rows sends no request.
                    if (music.taskStatus == 50 || music.taskStatus == 0) continue;//生成中的音频不能删除
                    if (music.isChecked()) {
                        sb.append(music.getId()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    // Drops the trailing comma: checked ids 7 and 12 build "7,12," which becomes
                    // "7,12".
                    String substring = sb.substring(0, sb.length() - 1);
                    AiTaskViewModel taskViewModel = viewModel;
                    // Shows the loading indicator before the request; AudioDeleteCallback receives
                    // the same view model for reporting the outcome.
                    taskViewModel.loadingState.postValue(Boolean.TRUE);
                    // Posts a form with the acsparam and appCode fields plus the joined ids.
                    DataService.postEnqueue("https://api.example/papp/ai_audio/del",
                            android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                                    androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppContextHolder.context), "appCode",
                                    "YOUR_APP_CODE").add("ids", "" + substring).build(),
                            new AudioDeleteCallback(taskViewModel));
                }
            }
        }
        //删除之后的状态
        if (data == EditPageAction.DelItemsBack) {
            // The after-delete results and ShowEditBtn are passed on to the view model unchanged.
            viewModel.setTaskListResult(EditPageAction.DelItemsBack);
        }
        if (data == EditPageAction.DelAllBack) {
            viewModel.setTaskListResult(EditPageAction.DelAllBack);
        }
        if (data == EditPageAction.ShowEditBtn) {
            Log.d("wdc", "music_ShowEidtBtn");
            viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
        }
    }

    /**
     * 根据是否有勾选项更新删除按钮的状态
     */
    public void updateDelButtonState() {
        // Scans only until the first checked item; any checked row enables the delete button, and
        // none disables it.
        if (adapter == null) return;
        boolean hasChecked = false;
        for (MusicHistoryEntity.ResultBean.MusicListBean item : adapter.items) {
            if (item.isChecked()) {
                hasChecked = true;
                item.getId();
                break;
            }
        }
        if (hasChecked) {
            viewModel.setTaskListResult(EditPageAction.DelBtnEnable);
        } else {
            viewModel.setTaskListResult(EditPageAction.DelBtnNotEnable);
        }
    }

    @Override
    public void onItemPlayClick(int position) {
        adapter.togglePlay(position);
    }

    /**
     * Receives a music id. If MusicProgressManage holds no entity for it, the matching row is
     * removed and only that position is animated out. Otherwise the row takes over the entity's
     * status, task status, failure fields, audio and cover URLs, name and description, and only
     * that row is refreshed. An id that matches no row changes nothing.
     */
    @Override
    public void onMusicDataChange(int id) {
        if (MusicProgressManage.getMusicEntity(id) == null) {//没有任务项
            MusicHistoryAdapter adapter1 = adapter;
            List<MusicHistoryEntity.ResultBean.MusicListBean> items = adapter1.items;
            MusicHistoryEntity.ResultBean.MusicListBean found = null;
            for (MusicHistoryEntity.ResultBean.MusicListBean item : items) {
                if (item.getId() == id) {
                    found = item;
                    break;
                }
            }
            if (found != null) {
                // indexOf is taken before remove so notifyItemRemoved receives the row's old
                // position.
                int index = items.indexOf(found);
                if (index >= 0) {
                    items.remove(found);
                    adapter1.notifyItemRemoved(index);
                }
            }
        } else { //更新历史界面
            BaseRecyclerAdapter adapter2 = adapter;
            List<MusicHistoryEntity.ResultBean.MusicListBean> items = adapter2.items;
            for (int i = 0; i < items.size(); i++) {
                MusicHistoryEntity.ResultBean.MusicListBean item = items.get(i);
                if (item.getId() == id) {
                    AiMusicListEntity entity = MusicProgressManage.getMusicEntity(id);
                    //更新当前音频文件的状态和路径
                    item.setStatus(entity.status);
                    item.taskStatus = entity.taskStatus;
                    item.failReason = entity.failReason;
                    item.canRetry = entity.canRetry;
                    item.setAudioUrl(entity.audioUrl);
                    item.setCoverUrl(entity.coverUrl);
                    item.setTitle(entity.musicName);
                    item.setTags(entity.musicDesc);
                    adapter2.refreshItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Pauses the player rather than stopping it, then clears the playing flag on each playing row
     * so the rows match the player once the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        //无论是否在列表界面，都先停止播放
        AudioRecordUtils.getInstance(fragmentActivity).pauseAudioPlay();
        if (adapter != null) {
            List<MusicHistoryEntity.ResultBean.MusicListBean> items1 = adapter.items;
            for (MusicHistoryEntity.ResultBean.MusicListBean item : items1) {
                if (item.isPlay()) {
                    adapter.togglePlay(item.getId());
                }
            }
        }
    }

    /**
     * Re-sends the edit button state from the current item count: if there are rows the edit
     * button is shown, and an empty list is reported as DelAllBack. Nothing is sent before
     * initView has created the adapter.
     */
    @Override
    public void onResume() {
        if (adapter != null) { //列表中有音频时显示编辑按钮，否则按全部删除处理
            if (adapter.getItemCount() > 0) {
                Log.d("wdc", "music2_ShowEidtBtn");
                viewModel.setTaskListResult(EditPageAction.ShowEditBtn);
            } else {
                viewModel.setTaskListResult(EditPageAction.DelAllBack);
            }
        }

        super.onResume();
    }
}

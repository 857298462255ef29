/*
 * Lists a page of generated image-video history in a two-column grid and lets the user preview
 * entries or check them as video material. initData asks ImgVideoHistoryPresenter for the first
 * page. onImgVideoHistoryResult filters the rows and restores checks from the last trailer
 * settings. onItemClick either opens a preview popup or toggles a checkbox. A checked video is
 * downloaded first when no valid local copy exists. It is then recorded in the adapter's
 * checkedStates, which maps position to id, and in the SelectionStore held by EventDispatcher,
 * which is saved after every change.
 */
package com.tormetra.libaitrailer.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseViewHolder;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity.ListDTO;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaitrailer.R;
import databinding.TrailerListBinding;
import selection.SelectionStore;
import viewmodel.AiChangeTrailerBoardListViewModel;
import app.ai.callback.AiViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class AiImgVideoHistoryFragment2 extends BaseFragment implements
    Contact.ImgVideoHistoryDataView, BaseViewHolder.ItemClickListener<ListDTO> {

  /**
   * First-page index that initData passes to loadHistory.
   */
  public static final int INITIAL_INDEX = 0;
  public meltefen.adapter.MivoViaWorksAdapter adapter;
  public RecyclerView recyclerView;
  public TrailerListBinding binding;
  /**
   * Sent with each history request and turned into the updateList flag, which is true only when
   * this is 0.
   */
  public int listMode  = 0;
  /**
   * Updated only when a result page has rows.
   */
  public boolean hasNextPage = false;

  @Override
  public BasePresenter createPresenter() {
    return new ImgVideoHistoryPresenter(this);
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup container) {
    binding = TrailerListBinding.inflate(inflater,container);
    return binding.getRoot();
  }

  @Override
  public void initView() {
    Handler mainHandler = new Handler(Looper.getMainLooper());
    com.tormetra.baselib.utils.FunnelEventReporter reporter = FunnelEventReporter.getInstance();
    recyclerView = binding.recyclerView;
    // 4. 设置适配器和布局管理器
    adapter = new meltefen.adapter.MivoViaWorksAdapter(fragmentActivity);
    adapter.itemLongClickListener = this;
    recyclerView.setAdapter(adapter);
    // Two spans, orientation 1 (vertical), not reversed.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
    recyclerView.setLayoutManager(gridLayoutManager);
    // 5. 通过 ViewModelProvider 获取 ViewModel。使用 Activity/Fragment 的上下文可以让 ViewModel 在配置更改（如屏幕旋转）后存活。
    AiChangeTrailerBoardListViewModel changeTrailerBoardViewModel = // <--- 获取 ViewModel
        new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(AiChangeTrailerBoardListViewModel.class);
    // 6. 设置 Observer 来监听 LiveData 的变化
    changeTrailerBoardViewModel.liveData.observe(getViewLifecycleOwner(), new LoadMoreObserver(this) );
  }

  // ————————————————————开始合成的item；更改标题、保存、编辑弹窗——————————————————
  @Override
  public void onItemClick(final BaseViewHolder holder, View view,
      final ListDTO item, final int position) {
    final CheckBox checkBox = holder.findView(R.id.cb_img_video_edit);
    final View showArea = holder.findView(R.id.view_show_area);
    final View checkArea = holder.findView(R.id.view_check_area);
    // A tap on the show area previews and a tap on the check area toggles selection; taps on other
    // views are ignored.
    if (view == showArea) {
      // 点击显示区域
      final String dirKey = "ai_img_video";
      final String fileDir = FileUtils.getAppFilesDir(fragmentActivity, dirKey);
      final int id = item.id;
      // 优先本地视频在弹窗中预览
      final String fileName =
          "video_" + id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
      // The cache path is <files dir>/video_<id>.<ext>; for id 42 and an mp4 extension that is
      // .../video_42.mp4.
      final String personImgVideoLocalUrl = fileDir + "/" + fileName;
      final boolean hasFileExist = FileUtils.isCachedFileValid(UserManage.kilobyte, personImgVideoLocalUrl);
      // The local copy is preferred when it is valid, otherwise the remote URL is used, and either
      // one is stored on the item.
      final String videoUrl = hasFileExist ? fileDir +"/"+fileName : item.video;
      item.videoFilePath = videoUrl;
      PopupUtils.showSelectVideoMaterial(fragmentActivity, videoUrl, position,  new PopSelectVideoMaterial.VideoSelectListener() {
        @Override
        public void onVideoSelected( int position) {
          // A checked item ignores the popup's select, so the popup never unchecks; otherwise it
          // replays a check-area tap, with the popup's position shadowing the outer one.
          if (checkBox.isChecked()) {
            return;
          }
          onItemClick(holder, checkArea,item, position );
        }
      });
    } else if (view == checkArea) {
      // A disabled checkbox means no more videos can be picked, so nothing is toggled.
      if  (!checkBox.isEnabled()) {
        Toast.makeText(fragmentActivity, "无法选择更多视频素材", Toast.LENGTH_SHORT).show();
        return ;
      }
      // Toggled before any download, so updateSelection reads the new state even when the download
      // finishes later.
      checkBox.setChecked(!checkBox.isChecked());
      final String dirKey = "ai_img_video";
      final String fileDir = FileUtils.getAppFilesDir(fragmentActivity, dirKey);
      final int id = item.id;
      final String fileName =
          "video_" + id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
      final String personImgVideoLocalUrl = fileDir + "/" + fileName;
      final boolean hasFileExist = FileUtils.isCachedFileValid(UserManage.kilobyte, personImgVideoLocalUrl);
      // A valid cached copy skips the download and updates the selection at once.
      if (hasFileExist) {
        // 已有缓存，直接更新并回调
          item.videoFilePath = personImgVideoLocalUrl;
        updateSelection(item.videoFilePath, checkBox, position,item);
        return;
      }
      // 下载视频
      FileUtils.downloadAsync(item.video, fileDir, fileName, new FileUtils.FileCallback() {
        @Override
        public void onFinished(String localFilePath) {
            // The downloaded path replaces any path stored earlier on the item.
            item.videoFilePath = localFilePath;
            updateSelection(item.videoFilePath, checkBox, position, item);
        }
      });
    }
  }

  /** 更新勾选状态并回调给上层 */
  public void updateSelection(String filePath, CheckBox cb, int position, ListDTO item) {
    // 获取唯一的监听器实例
    final SelectionStore store = (SelectionStore) EventDispatcher.getInstance()
        .findListener(BaseFragment.class);
    // The store is the one instance EventDispatcher holds under BaseFragment.class.
    if (cb.isChecked()) {
      // 添加到缓存
      final boolean isFailed = store.addIfAllowed(String.valueOf(item.id), filePath);
      // A true return from addIfAllowed is handled as a rejection: a size toast is shown, the
      // position's check state is dropped and the matching row is redrawn.
      if (isFailed) {
        Toast.makeText(fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
        // 处理失败
        adapter.checkedStates.remove(position);
        // 列表中刷新该条目
        final List items = adapter.items;
        // The row is found by id, and the search stops at the first match.
        for (int i = 0; i < items.size(); i++) {
          if (((ListDTO) items.get(i)).id == item.id) {
            adapter.refreshItem(i);
            break;
          }
        }
      } else {
        // checkedStates maps adapter position to item id.
        adapter.checkedStates.put(position, item.id);
      }
    } else {
      // Unchecking removes by file path, whereas adding is keyed by the id string.
      store.removeSelection(filePath);
      adapter.checkedStates.remove(position);
    }
    // Saved in every branch, rejection included, and followed by a full adapter redraw.
    store.saveSelections();
    adapter.notifyDataChanged();
  }

  @Override
  public void initData() {
    // The loading view stays until onImgVideoHistoryResult calls hideLoading.
    showLoading();
    ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter)getPresenter();
    presenter.loadHistory(INITIAL_INDEX, listMode);
  }

  public void onLoadingChanged(boolean isLoading) {
    // Only the end of loading triggers a redraw.
    if (!isLoading) {
      adapter.notifyDataChanged();
    }
  }

  @Override
  public void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity hisvEntity,int imgIndex,  String tips) {
    hideLoading();
    // 错误
    if (code == 0) {
      // Code 0 ends in the empty state without touching hasNextPage.
      showEmptyState();
      return;
    }
    // 成功
    final List<ListDTO> rows = hisvEntity.list;
    boolean v = rows.isEmpty();
    final boolean hasNext = hisvEntity.next;
    hideLoading();
    if (!rows.isEmpty()) {
      hasNextPage = hasNext;
      binding.emptyDataHintView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      final List<ListDTO> filtered = new ArrayList<>();
      boolean isFailed = false;
      boolean isExpired =false;
      // Keeps rows where getIsBornSuccess is true and isCacheExpired(addTime) is false; of three
      // rows with one failing and one expired, only one stays.
      for (ListDTO e : rows) {
        isFailed = e.getIsBornSuccess();
        isExpired =FileUtils.isCacheExpired(e.addTime);
        if (isFailed && !isExpired) {
          filtered.add(e);
        }
      }
      // If every row is dropped, the empty state shows, although hasNextPage has already taken the
      // page's next flag.
      if (filtered.isEmpty()) {
        showEmptyState();
        return;
      }

      // 恢复已选素材的勾选状态
      final List<MelteFenSelectEntity> selectedList = UserManage.getLastTrailerSet().getTrailerSelectList();
      // Keys are indices into filtered, the list the adapter receives next; a row whose id string
      // equals a selected entity's id is marked checked, and entries already in checkedStates are
      // left as they are.
      if (selectedList.size() > 0) {
        for (int i = 0; i < filtered.size(); i++) {
          final ListDTO e = filtered.get(i);
          for (MelteFenSelectEntity selected : selectedList) {
            if (String.valueOf(e.id).equals(selected.id)) {
              adapter.checkedStates.put(i, e.id);
            }
          }
        }
      }

      // 传入当前 listMode 与过滤后的结果
      adapter.updateList(filtered.size(), filtered, listMode == 0);
    } else {
      // An empty page also shows the empty state and leaves hasNextPage unchanged.
      showEmptyState();
    }
  }

  /**
   * Also clears the stored born inline id to 0 whenever no rows can be shown.
   */
  public void showEmptyState() {
    recyclerView.setVisibility(View.GONE);
    binding.emptyDataHintView.setVisibility(View.VISIBLE);
    UserManage.setImgVideoBornInlineId(0);
  }

  /**
   * Delete and retry results are not acted on in this list.
   */
  @Override
  public void onDeleteResult(int code, String tips) {

  }

  @Override
  public void onRetryResult(int code,int imgIndex,  String tips) {

  }

  @Override
  public void onFragmentDestroy() {

  }

}

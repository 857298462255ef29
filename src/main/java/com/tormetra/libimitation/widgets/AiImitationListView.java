/*
 * Shows the user's motion templates in a three-column grid in which item 0 is always a blank entry
 * that acts as the upload tile. The constructor binds the layout, registers this view as the list
 * callback of the shared ImitationManager and starts loading. Server responses then drive
 * onImitationListResult, onTemplateResult and onDeletedResult. While a template is still being
 * generated, its detail is fetched and a follow-up runnable is posted after 5 seconds. Selection,
 * delete mode and placeholder state are pushed into the hosting AiZaltaRelMakeActivity, which must
 * be the select listener.
 */
package com.tormetra.libimitation.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libimitation.R;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.mgr.DeleteTemplateCallback;
import com.tormetra.libimitation.mgr.GetTemplateCallback;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.tormetra.libimitation.mgr.ListTemplateCallback;
import com.tormetra.libimitation.pop.PopImitationUploadVideoReminder;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import adapter.BaseViewHolder;

import imitation.ImitationListAdapter;

import app.dallavo.make.DispatchRunnable;


import app.ui.binding.ContainerBinding;

import views.ViewFinder;

import app.AppLifecycleManager;

import listeners.DeleteConfirmListener;
import listeners.ImitationUploadVideoListener;
import com.tormetra.baselib.pop.MakeSameListener;

import zaltarel.DeleteModeRunnable;

import app.dispatch.PreviewUpdateTask;

public class AiImitationListView extends FrameLayout implements BaseViewHolder.ItemClickListener,
        ImitationManager.ImitationListCallback, ImitationManager.LoadingCallback, ImitationManager.PlaceholderCallback,
        ImitationManager.SelectionCallback, ImitationManager.ErrorCallback {

    /**
     * Adapter position of the upload tile; onItemClick handles this position separately from every
     * template position.
     */
    public static final int defaultIndex = 0;

    public ImitationManager imitationManager;
    public ImitationListAdapter imitationAdapter;

    public ImitationSelectListener imitationSelectListener;

    /**
     * Last server list without the upload tile, which the adapter holds in front of this list.
     */
    public List<AiImitationListEntity> imitationList;
    /**
     * Set by the host; onTemplateResult records a failed template in hadShowFailed only while this
     * is true.
     */
    public boolean resumed;

    public final Context context;
    public final BaseBindActivity<?> activity;
    public ContainerBinding contentBinding;
    public RecyclerView recyclerView;

    public PopCornerVideoPreview videoPreviewPop;
    public PopImitationUploadVideoReminder uploadVideoReminder;

    public AiImitationListView(Context context) {
        this(context, null);
    }

    public AiImitationListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiImitationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // The current foreground activity must be a BaseBindActivity, because its showLoading and
        // hideLoading calls wrap the network requests below.
        activity = (BaseBindActivity<?>) AppLifecycleManager.getCurrentActivity();

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_imitation_list_view, this, false);
        int recyclerViewId = R.id.recycler_view_imitation;
        RecyclerView recyclerViewImitation = (RecyclerView) ViewFinder.findChildViewById(recyclerViewId, view);
        // Fails at construction with the resource name if the layout lacks the grid, rather than
        // failing later on a null recyclerView.
        if (recyclerViewImitation == null) {
            String resourceName = view.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        contentBinding = new ContainerBinding(3, recyclerViewImitation, (ConstraintLayout) view);
        recyclerView = recyclerViewImitation;

        imitationAdapter = new ImitationListAdapter(this.context);
        // This view is stored as the adapter's click listener, and taps on item views arrive in
        // onItemClick.
        imitationAdapter.itemLongClickListener = this;
        recyclerView.setAdapter(imitationAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        imitationManager = ImitationManager.getInstance();
        // The manager is a shared singleton, so the list callback points at the most recently
        // constructed list view.
        imitationManager.listCallback = this;

        // The request starts before the view is attached; the response arrives asynchronously
        // through ListTemplateCallback.
        loadImitationList();

        addView(contentBinding.getContainer());
    }

    public void setOnImitationSelectListener(ImitationSelectListener imitationSelectListener) {
        this.imitationSelectListener = imitationSelectListener;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object item, int i) {
        AiImitationListEntity entity = (AiImitationListEntity) item;
        // Position 0 is the upload tile. The upload limit counts only entries that have a task id
        // and report success.
        if (i == defaultIndex) {
            boolean isBeyondLimit = false;
            int successCount = 0;
            for (AiImitationListEntity aiImitationListEntity : (List<AiImitationListEntity>) imitationAdapter.items) {
                if (!TextUtils.isEmpty(aiImitationListEntity.taskId) && aiImitationListEntity.getIsSuccess()) {
                    successCount++;
                }
            }
            // Example: when isMoying is true, five successful templates already block a new
            // upload; otherwise the cap is 50.
            if (UserManage.isMoying()) {
                isBeyondLimit = successCount >= 5;
            } else {
                isBeyondLimit = successCount >= 50;
            }
            if (isBeyondLimit) {
                // 动作模版已达上限
                showErrorMessage("请删除不用的动作模版后重新上传");
            } else {
                // 上传动作模板
                FrameLayout frameUpload = (FrameLayout) holder.getView(R.id.frame_upload_module);
                // The tile is marked selected on any tap in it, but only a tap on the frame itself
                // opens the upload flow.
                frameUpload.setSelected(true);
                if (view == frameUpload) {
                    // 弹窗提示是否上传视频
                    boolean notRemind = UserManage.getUserBean().hadImitationUploadVideoNotRemind;
                    // When the reminder's checkbox has set this flag, the picker opens directly
                    // with the same arguments the reminder would pass.
                    if (UserManage.getUserBean().hadImitationUploadVideoNotRemind) {
                        SelectVideoActivity.startForDuration(5, imitationManager);
                    } else {
                        // The popup is created once and reused, and its listener is replaced
                        // before each show so it points at this view.
                        if (null == uploadVideoReminder) {
                            uploadVideoReminder = new PopImitationUploadVideoReminder(context);
                        }
                        uploadVideoReminder.listener = new ImitationUploadVideoListener(this);
                        uploadVideoReminder.showPopupWindow();
                    }
                }
            }
        } else {
            TextView tvKnow = (TextView) holder.getView(R.id.tv_i_know);
            ImageView delView = (ImageView) holder.getView(R.id.img_delete);
            // 动作模板预览
            View playView = holder.getView(R.id.view_play);
            // 选择模板
            View functionView = holder.getView(R.id.view_func_checked);
            if (view == delView) {
                // A tap that isFastClick reports as too quick is ignored, for both delete and
                // confirm.
                if (PlaybackStats.isFastClick()) {
                    return;
                }
                // Deletion waits for the user's answer in the remind popup; DeleteConfirmListener
                // holds this view, the position and the entity.
                PopupUtils.showDeleteRemind("是否删除当前动作模版", new DeleteConfirmListener(this, i, entity));
            } else if (view == tvKnow) {
                if (PlaybackStats.isFastClick()) {
                    return;
                }
                activity.showLoading();
                // The second argument is true when the template being removed is the selected one;
                // it goes to DeleteTemplateCallback with this view.
                deleteTemplate(entity, imitationAdapter.selectedPosition == i);
            } else if (view == functionView) {
                // The adapter must hold the new position before onSelectionChanged, because that
                // method reads the selection back from the adapter through the activity.
                imitationAdapter.selectPosition(i);
                onSelectionChanged(entity);
            } else if (view == playView) { // 动作模板预览
                // The preview popup is created once and reused for every template.
                if (null == videoPreviewPop) {
                    videoPreviewPop = new PopCornerVideoPreview(context);
                }
                int width = entity.width;
                int height = entity.height;
                ViewGroup.LayoutParams layoutParams = videoPreviewPop.dataCard.getLayoutParams();
                // Height follows the template's aspect ratio at the card's current width: for a
                // 720x1280 template and a 300-pixel card, 720/1280 = 0.5625 and 300 / 0.5625 gives
                // 533.
                layoutParams.height = (int) (layoutParams.width / ((float) width / height));
                videoPreviewPop.dataCard.setLayoutParams(layoutParams);
                // Portrait templates show the action text inside the card; square and landscape
                // ones show the outside text.
                if (width < height) {
                    videoPreviewPop.makeSameText.setVisibility(View.VISIBLE);
                    videoPreviewPop.makeSameOutsideText.setVisibility(View.GONE);
                } else {
                    videoPreviewPop.makeSameText.setVisibility(View.GONE);
                    videoPreviewPop.makeSameOutsideText.setVisibility(View.VISIBLE);
                }
                videoPreviewPop.audioIcon.setVisibility(View.VISIBLE);
                String text = "使用模版";
                videoPreviewPop.makeSameText.setText(text);
                videoPreviewPop.makeSameOutsideText.setText(text);
                videoPreviewPop.showPreview(entity.videoCover, entity.videoUrl);
                // The listener is replaced on each preview so it refers to the template currently
                // shown.
                videoPreviewPop.makeSameListener = new MakeSameListener(this, i, entity);
                videoPreviewPop.showPopupWindow();
            }
        }
    }

    /**
     * Posts the task id to the delete endpoint without blocking; the outcome comes back through
     * DeleteTemplateCallback, which also receives isClearImitation.
     */
    public final void deleteTemplate(AiImitationListEntity entity, boolean isClearImitation) {
        String taskId = entity.taskId;
        FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "deepvideoai", "param", AttributionManager.getRequestParam())
                .add("taskId", taskId).build();
        DataService.postEnqueue("https://api.example".concat("/papp/delactiontemplate"), body,
                new DeleteTemplateCallback(this, isClearImitation));
    }

    /**
     * Called at construction, after a template succeeds and after a delete, so the grid is rebuilt
     * from the server each time.
     */
    public final void loadImitationList() {
        String param = AttributionManager.getRequestParam();
        FormBody body = new FormBody.Builder().add("appCode", "deepvideoai").add("param", param).build();
        DataService.postEnqueue("https://api.example".concat("/papp/listactiontemplate"), body,
                new ListTemplateCallback(imitationManager, this));
    }

    /**
     * Requests the current state of one template; the response comes back through
     * GetTemplateCallback.
     */
    public final void fetchTemplateDetail(String taskId) {
        FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "deepvideoai", "param", AttributionManager.getRequestParam())
                .add("taskId", taskId).build();
        DataService.postEnqueue("https://api.example".concat("/papp/getactiontemplate"), body,
                new GetTemplateCallback(imitationManager, this));
    }

    public final void onImitationListResult(int response, String msg, List<AiImitationListEntity> list) {
        // Stored before the response code is checked, so getIsHadImitation reflects the last
        // response, failed ones included.
        imitationList = list;
        if (response == 1) {
            // 第0项为上传入口
            ArrayList<AiImitationListEntity> dataList = new ArrayList<>(list);
            dataList.add(0, new AiImitationListEntity());
            imitationAdapter.setData(dataList);
            // Only the first template still being generated is followed; when none is, the list is
            // treated as final.
            AiImitationListEntity creatingEntity = null;
            if (null != list && !list.isEmpty()) {
                for (AiImitationListEntity entity : list) {
                    if (entity.getIsBorn()) {
                        creatingEntity = entity;
                        break;
                    }
                }
                // Final list: loading is hidden, delete mode is turned off and the list is cached
                // as JSON in the application when a host is registered.
                if (null == creatingEntity) {
                    activity.hideLoading();
                    onLoadingVisibility(false);
                    String json = DataService.getGson().toJson(list);
                    AppNavigator.AppHost appCallback = AppNavigator.getInstance().host;
                    if (appCallback != null) {
                        ((IApplication) appCallback).cacheDanceStyles(json);
                    }
                    AiImitationListEntity failedEntity = null;
                    for (AiImitationListEntity entity : list) {
                        if (entity.getIsFailed()) {
                            failedEntity = entity;
                            break;
                        }
                    }
                    // The failure notice is posted only if hadShowFailed was already true, and the
                    // flag is set afterwards. So the first load that contains a failure only sets
                    // the flag, and a later load shows the notice.
                    if (null != failedEntity) {
                        if (UserManage.getUserBean().hadShowFailed) {
                            recyclerView.post(new UiActionRunnable(this, 23, failedEntity));
                        }
                        UserManage.getUserBean().hadShowFailed = true;
                        UserManage.saveUserBean();
                    }
                    return;
                }

                // Reaching here means a template is being generated, so a one-item list holds
                // nothing but that template.
                if (list.size() == 1) {
                    post(new ViewActionRunnable(7, this));
                } else {
                    // selectFirstSuccess runs only when a position is already selected, since -1
                    // means no selection.
                    if (imitationAdapter.selectedPosition > -1) {
                        imitationAdapter.selectFirstSuccess();
                    }
                }
                fetchTemplateDetail(creatingEntity.taskId);
            } else {
                activity.hideLoading();
                post(new ViewActionRunnable(7, this));
                onSelectionChanged(null);
            }
        } else {
            // Any response other than 1 is an error, and msg is shown to the user.
            activity.hideLoading();
            showErrorMessage(msg);
        }
    }

    public final void onTemplateResult(int response, AiImitationListEntity entity, String msg) {
        activity.hideLoading();
        if (response == 1) {
            List<AiImitationListEntity> itemsList = imitationAdapter.items;
            // Starts at 1 to skip the upload tile. The matching row is replaced in place and
            // redrawn, and the loop stops at the first match.
            for (int i = 1; i < itemsList.size(); i++) {
                AiImitationListEntity item = itemsList.get(i);
                if (item.taskId.equals(entity.taskId)) {
                    itemsList.set(i, entity);
                    imitationAdapter.refreshItem(i);
                    break;
                }
            }
            // Still generating: a runnable carrying the entity is posted to this view with a 5000
            // ms delay.
            if (entity.getIsBorn()) {
                postDelayed(new SwitchDispatchRunnable(this, 28, entity), 5000L);
            } else {
                // On success the first successful template becomes the selection, the host is
                // told, and the list reloads so onImitationListResult runs its caching path.
                if (entity.getIsSuccess()) {
                    imitationAdapter.selectFirstSuccess();
                    AiImitationListEntity selectedEntity = getSelectedImitation();
                    onSelectionChanged(selectedEntity);
                    loadImitationList();
                } else if (entity.getIsFailed()) {
                    // A failure sets hadShowFailed only while the screen is resumed, so the next
                    // list load posts the failure notice.
                    if (resumed) {
                        UserManage.getUserBean().hadShowFailed = true;
                        UserManage.saveUserBean();
                    }
                }
            }
        } else {
            showErrorMessage(msg);
        }
    }

    public final void onDeletedResult(int response, String msg, boolean reloadAdd) {
        // After a successful delete, hadShowFailed is cleared, so the next load that still
        // contains a failure only sets the flag again.
        if (response == 1) {
            onLoadingVisibility(false);
            loadImitationList();
            UserManage.getUserBean().hadShowFailed = false;
            UserManage.saveUserBean();
            // reloadAdd holds the value passed to DeleteTemplateCallback; when true, an extra
            // runnable is posted through the grid.
            if (reloadAdd) {
                recyclerView.post(new DispatchRunnable(15, this));
            }
        } else {
            showErrorMessage(msg);
        }
    }

    /**
     * Does nothing without a select listener, which must be an AiZaltaRelMakeActivity.
     */
    public final void onPlaceholderVisibility(boolean isDeleting) {
        if (null == imitationSelectListener) {
            return;
        }
        AiZaltaRelMakeActivity makeActivity = (AiZaltaRelMakeActivity) imitationSelectListener;
        // Both branches hide the cancel view; only the manage view depends on isDeleting.
        if (isDeleting) {
            makeActivity.manageView.setVisibility(View.VISIBLE);
            makeActivity.cancelView.setVisibility(View.GONE);
        } else {
            makeActivity.manageView.setVisibility(View.GONE);
            makeActivity.cancelView.setVisibility(View.GONE);
        }
    }

    public final void onSelectionChanged(AiImitationListEntity entity) {
        if (null == imitationSelectListener) {
            return;
        }
        AiZaltaRelMakeActivity makeActivity = (AiZaltaRelMakeActivity) imitationSelectListener;
        // Null restores the host's own selected dance style as its check entity, if the host has
        // one.
        if (entity == null) {
            makeActivity.selectedImitation = null;
            DanceStyleConfigEntity defaultStyle = makeActivity.adapter.getSelectedStyle();
            if (defaultStyle != null) {
                makeActivity.checkEntity = defaultStyle;
                makeActivity.adapter.selectStyle(defaultStyle);
            }
        } else {
            // The entity argument is not stored: the host re-reads the selection from its list
            // view, so the adapter must already hold the new position.
            makeActivity.selectedImitation = makeActivity.imitationList.getSelectedImitation();
            ImitationManager.getInstance();
            // Choosing a template clears the saved crop rectangles and persists the bean.
            UserManage.getUserBean().imitationCropRectMap.clear();
            UserManage.saveUserBean();
        }
    }

    public final void onLoadingVisibility(boolean deleteMode) {
        // The flag is written to the adapter and redrawn first, then forwarded to the host on its
        // UI thread and to this view through a posted task.
        imitationAdapter.deleteMode = deleteMode;
        imitationAdapter.notifyDataChanged();
        if (null != imitationSelectListener) {
            boolean emptyHadImitation = false;
            List<AiImitationListEntity> items = imitationAdapter.items;
            // emptyHadImitation is true only when the adapter holds nothing but the upload tile,
            // whose task id is empty.
            if (items.size() == 1) {
                AiImitationListEntity aiImitationListEntity = items.get(0);
                emptyHadImitation = TextUtils.isEmpty(aiImitationListEntity.taskId);
            }
            AiZaltaRelMakeActivity makeActivity = (AiZaltaRelMakeActivity) imitationSelectListener;
            makeActivity.runOnUiThread(new DeleteModeRunnable(makeActivity, deleteMode, emptyHadImitation));
        }
        post(new PreviewUpdateTask(4, this, deleteMode));
    }

    public final void showErrorMessage(String msg) {
        // Posting to this view puts showing the message on the UI thread, whatever thread the
        // callback used.
        post(new app.guide.DispatchRunnable(this, 17, msg));
    }

    public boolean getIsHadImitation() {
        // False before the first response and when the last list was empty.
        if (null != imitationList && imitationList.size() > 0) {
            return true;
        }
        return false;
    }

    public AiImitationListEntity getSelectedImitation() {
        AiImitationListEntity selectedEntity = null;
        int selectedPosition = imitationAdapter.selectedPosition;
        List<AiImitationListEntity> items = imitationAdapter.items;
        // Starts at 1, so the upload tile is never returned. Example: a selectedPosition of -1, 0
        // or past the end gives null.
        for (int i = 1; i < items.size(); i++) {
            if (i == selectedPosition) {
                selectedEntity = items.get(i);
                break;
            }
        }
        return selectedEntity;
    }

    public interface ImitationSelectListener {

    }


}

/*
 * Shows the user's own AI model pictures in a horizontal list, where position 0 is the upload tile
 * and later positions are selectable models. Loading starts in the constructor through
 * AiBelvoLinTaskManager with the "我的" tab key, and results come back to onModelsLoaded, which
 * refills the adapter, hides the host activity's loading state and, when a select listener is set,
 * chains a "热门" load for that listener. Uploads, deletes and re-logins each show loading and
 * request a reload with a different load type (0 initial, 1 after upload, 2 after login), so
 * adapter.checkedPosition must be shifted to keep pointing at the same model. Selection is
 * mirrored into the listener's own modelAdapter through notifySelected.
 */
package com.tormetra.libgoodstrailer.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelUploadEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.pop.PopUploadHumanPicReminder;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.AppContextHolder;
import callback.AddOrderPresenter;
import callback.AppEnvironment;
import databinding.AiModelListViewBinding;
import app.boardchange.UiDispatchTask;
import modeladapter.AiModelAdapter;
import modellisteners.DeleteRemindListener;
import modellisteners.PictureUseListener;
import modellisteners.UploadReminderListener;
import listener.OnVideoSelectedListener;
import app.dallavo.make.UiTaskRunner;
import app.dispatch.ActivityUpdateTask;
import viewtask.ListStateTask;

public class AiModelListView extends FrameLayout implements View.OnClickListener, BaseViewHolder.ItemChildClickListener, AddOrderPresenter, AppEnvironment, OnVideoSelectedListener {
    public final Context context;
    /**
     * Taken from AppContextHolder's current activity rather than from the context, so the view
     * assumes it is created while a BaseBindActivity is in front.
     */
    public final BaseBindActivity<?> activity;
    public AiModelListViewBinding binding;
    public TextView manageView;
    public TextView cancelView;
    public RecyclerView recyclerView;
    public AiModelAdapter adapter;
    public AiBelvoLinTaskManager taskManager;
    public PopUploadHumanPicReminder uploadReminder;

    /**
     * Only read in onModelsLoaded: a positive value on an initial load (loadType 0) schedules a
     * delayed runnable after the list is filled.
     */
    public int scrollOffset;
    /**
     * Declared with an empty interface type, but every use casts it to AiMineModelActivity, so
     * only that activity can be passed in.
     */
    public OnAiModelSelectListener selectListener;

    public AiModelEntity getSelectedModel() {
        return adapter.getCheckedEntity();
    }

    public AiModelListView(Context context) {
        this(context, null);
    }

    public AiModelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiModelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and the adapter use this stored context, not the one passed in.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        this.activity = (BaseBindActivity<?>) AppContextHolder.getCurrentActivity();

        // --- Binding initialization ---
        binding = AiModelListViewBinding.inflate(LayoutInflater.from(this.context), this, false);
        manageView = binding.tvManage;
        cancelView = binding.tvCancel;
        recyclerView = binding.recyclerViewImitation;

        // --- Event binding ---
        manageView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // --- Adapter and layout manager ---
        this.adapter = new AiModelAdapter(this.context);
        // Routes every item child click to onItemChildClick below, which tells the upload tile
        // apart by position 0.
        this.adapter.onItemChildClickListener = this;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

        // --- Initial task ---
        this.taskManager = AiBelvoLinTaskManager.getInstance();
        // Loading is shown before the request, and each outcome path of onModelsLoaded hides it
        // again.
        this.activity.showLoading();
        AiBelvoLinTaskManager.updateTabStatus("我的", 0, this);
        addView(binding.getRoot());
    }

    public void setOnAiModelSelectListener(OnAiModelSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (v == manageView) {
            // 点击管理
            post(new ActivityUpdateTask(6, this, true));
        } else if (v == cancelView) {
            // 点击取消
            post(new ActivityUpdateTask(6, this, false));
        }
    }

    @Override
    public final void onModelsLoaded(int code, List<AiModelEntity> models, int loadType, String tabKey, String errMsg) {
        // The manager reports loads for other tabs through the same callback, so anything not
        // keyed "我的" is ignored here.
        if (!"我的".equals(tabKey)) {
            return;
        }
        if (code == 1) {
            if (models != null && !models.isEmpty()) {
                // Load type 2 with models takes a separate path and returns early, so it skips
                // setModels here and never chains the "热门" load.
                if (loadType == 2) {
                    post(new ActivityUpdateTask(6, this, false));
                    activity.hideLoading();
                    int index = adapter.checkedPosition;
                    // Positions 0 and 1 are kept; a later selection moves back by one, e.g.
                    // checkedPosition 3 becomes 2.
                    if (index > 1) {
                        adapter.checkedPosition = index - 1;
                    }
                    AiModelEntity entity = models.get(0);
                    taskManager.trackEntity(entity);

                    // The model list is handed to the posted task instead of being passed to
                    // adapter.setModels in this branch.
                    recyclerView.post(new UiDispatchTask(this, 14, models));
                    return;
                }
                adapter.setModels(models);
                if (scrollOffset > 0 && loadType == 0) {
                    // Delayed by 100 ms so it runs after the RecyclerView has laid out the new
                    // models.
                    recyclerView.postDelayed(new UiTaskRunner(19, this), 100L);
                }
                activity.hideLoading();
                post(new ActivityUpdateTask(6, this, false));
                AiModelEntity entity = null;
                // Only the first model whose getIsFailed() is true is kept.
                for (AiModelEntity e : models) {
                    if (e.getIsFailed()) {
                        entity = e;
                        break;
                    }
                }
                if (entity != null) {
                    boolean hadGtShowFailed = UserManage.getUserBean().hadGtShowFailed;
                    // The failed-model task is posted only when the stored user flag is set;
                    // handleLoginResult clears that flag.
                    if (UserManage.getUserBean().hadGtShowFailed) {
                        recyclerView.post(new MultiActionRunnable(this, 16, entity));
                    }
                }
                if (selectListener != null) {
                    AiBelvoLinTaskManager.updateTabStatus("热门", 0, (AiMineModelActivity) selectListener);
                }
                return;
            } else {
                // Reached when the load succeeded but the list is null or empty; the adapter still
                // receives it.
                adapter.setModels(models);
                activity.hideLoading();
                post(new ListStateTask(10, this));
            }
            post(new ActivityUpdateTask(6, this, false));
            if (loadType == 2) {
                // Passing null makes the listener select its own position 0 instead.
                notifySelected(null);
            }
            if (this.selectListener != null) {
                AiBelvoLinTaskManager.updateTabStatus("热门", 0, (AiMineModelActivity) selectListener);
            }
            return;
        }
        // Any code other than 1 counts as failure: the list is emptied and errMsg is posted for
        // display.
        adapter.setModels(new ArrayList<>());
        activity.hideLoading();
        post(new UiActionRunnable(this, 26, errMsg));

        if (selectListener != null) {
            AiBelvoLinTaskManager.updateTabStatus("热门", 0, (AiMineModelActivity) selectListener);
        }
    }

    /**
     * On success the flag is cleared and saved before the reload with type 2 returns; on failure
     * dataJson is shown as the message.
     */
    public final void handleLoginResult(int code, String dataJson) {
        if (code == 1) {
            activity.showLoading();
            AiBelvoLinTaskManager.updateTabStatus("我的", 2, this);
            UserManage.getUserBean().hadGtShowFailed = false;
            UserManage.saveUserBean();
        } else {
            post(new UiActionRunnable(this, 26, dataJson));
        }
    }

    /**
     * A success code reloads with type 1 and moves the selection before the new list arrives, so
     * the reload's result does not reposition it.
     */
    public final void handleUploadResult(int code, AiModelUploadEntity entity, String dataJson) {
        if (code == 1) {
            activity.showLoading();
            AiBelvoLinTaskManager.updateTabStatus("我的", 1, this);
            if (entity.getIsSuccess()) {
                // Position 1 is the first model after the upload tile.
                adapter.checkedPosition = 1;
                notifySelected(adapter.getCheckedEntity());
            } else {
                // -1 means nothing is selected, so it stays unchanged; otherwise the selection
                // shifts down one, e.g. 2 becomes 3.
                if (adapter.checkedPosition > -1) {
                    adapter.checkedPosition = adapter.checkedPosition + 1;
                    notifySelected(adapter.getCheckedEntity());
                }
            }
        } else {
            activity.hideLoading();
            post(new UiActionRunnable(this, 26, dataJson));
        }
    }

    /**
     * A null entity makes the listener's modelAdapter select position 0 and track that entity; any
     * non-null entity clears the listener's selection with -1, so only one list holds a selection
     * at a time.
     */
    public final void notifySelected(AiModelEntity entity) {
        if (selectListener == null) return;
        AiMineModelActivity activity = (AiMineModelActivity) selectListener;
        if (entity == null) {
            activity.modelAdapter.selectPosition(0);
            AiModelEntity selectedEntity = activity.modelAdapter.getSelectedGoodsModel();
            if (selectedEntity != null) {
                activity.taskManager.trackEntity(selectedEntity);
            }
        } else {
            activity.modelAdapter.selectPosition(-1);
        }
    }

    @Override
    public final void onItemChildClick(BaseViewHolder holder, View view, Object model, int position) {
        AiModelEntity entity = (AiModelEntity) model;
        // Position 0 is the upload tile; every other position is a model item.
        if (position == 0) {
            // 上传形象
            if (adapter.isLoading) {
                // Clicks on the upload tile do nothing while the adapter reports it is loading.
                return;
            }
            int succeedCount = 0;
            // Counts models with a nonzero id whose upload succeeded; entries with id 0 are left
            // out of the limit.
            for (AiModelEntity e : adapter.models) {
                if (e.id != 0) {
                    if (e.getIsSuccess()) {
                        succeedCount += 1;
                    }
                }
            }
            boolean exceed = false;
            if (UserManage.isMoying()) {
                // The cap is 5 when UserManage.isMoying() is true and 50 otherwise; with 5
                // succeeded models and isMoying true, exceed is true and the message below is
                // shown.
                exceed = succeedCount >= 5;
            } else {
                exceed = succeedCount >= 50;
            }
            if (exceed) {
                post(new UiActionRunnable(this, 26, "请删除不用的模特图片后重新上传"));
                return;
            }
            FrameLayout frameUploadModule = (FrameLayout) holder.getView(R.id.frame_upload_module);
            // Marked selected for any child click on the upload tile, even when the clicked view
            // is not this frame.
            frameUploadModule.setSelected(true);
            if (view == frameUploadModule) {
                if (uploadReminder == null) {
                    uploadReminder = new PopUploadHumanPicReminder(context);
                }
                // A new listener is set on each click, even when the popup is reused.
                uploadReminder.listener = new UploadReminderListener(this);
                uploadReminder.showPopupWindow();
            }
        } else {
            TextView tvIKnow = (TextView) holder.getView(R.id.tv_i_know);
            ImageView imgDelete = (ImageView) holder.getView(R.id.img_delete);
            View viewPlay = holder.getView(R.id.view_play);
            View viewFuncChecked = holder.getView(R.id.view_func_checked);

            if (view == imgDelete) {
                // Rapid repeat taps are dropped before the delete confirmation is shown.
                if (PlaybackStats.isRapidTap()) {
                    // 防重复点击【快速点击】
                    return;
                }
                // Asks for confirmation first; the listener receives the position and entity.
                PopupUtils.showDeleteRemind("是否删除当前动作模版", new DeleteRemindListener(this, position, entity));
            } else if (view == tvIKnow) {
                if (PlaybackStats.isRapidTap()) {
                    // 防重复点击【快速点击】
                    return;
                }
                activity.showLoading();
                // Deletes without asking for confirmation and passes whether the removed item was
                // the selected one.
                deleteModel(entity, adapter.checkedPosition == position);
            } else if (view == viewFuncChecked) {
                // 选中
                notifySelected(entity);

                int checkedPosition = adapter.checkedPosition;
                // Only changes the selection when it differs: with old 2 and new 4, both rows are
                // refreshed so the old row loses its checked state.
                if (checkedPosition != position) {
                    adapter.refreshItem(checkedPosition);
                    adapter.checkedPosition = position;
                    adapter.refreshItem(position);
                }
            } else if (view == viewPlay) {
                // Shows the model picture with its position; PictureUseListener receives this
                // view.
                PopupUtils.showPictureUse(position, entity.url, new PictureUseListener(this));
            }
        }
    }

    public final void deleteModel(AiModelEntity entity, boolean ifChecked) {
        activity.showLoading();
        // The manager takes the id as a string and is told whether the deleted model was the
        // checked one.
        taskManager.deleteModel(String.valueOf(entity.id), this, ifChecked);
    }

    public void setResumed(boolean isResumed) {
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult resultMediaEntity, String failedPath) {
        activity.showLoading();
        // Closes the upload reminder before uploading the restore file path of the chosen picture;
        // failedPath is not used.
        uploadReminder.dismiss();
        taskManager.uploadModel(resultMediaEntity.getRestoreFilePath(), this);
    }

    public interface OnAiModelSelectListener {
    }
}

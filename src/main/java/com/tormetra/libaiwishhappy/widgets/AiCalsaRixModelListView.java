/*
 * Shows the user's figure models in a horizontal list, using a view model taken from the hosting
 * activity and the shared AiCalsaRixTaskManager. The constructor inflates and checks the layout,
 * wires the adapter and the result launchers, and starts a list query with mode 0. Loaded lists
 * are handled in onModelsLoaded, where the mode decides what happens next: 0 comes from the
 * constructor, 1 from a successful upload and 2 from a successful task result. Adapter position 0
 * is the upload entry, and other positions are model cards. An upload goes through the reminder
 * popup, then onTypeSelected or onVideoSelected, then uploadFigure, and its outcome is handled in
 * onUploadResult. Most UI updates are posted so they run on the UI thread after the current call.
 */
package com.tormetra.libaiwishhappy.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AcsParamUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelUploadEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.pop.PopUploadCalsaRixHumanPicReminder;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;

import java.util.ArrayList;
import java.util.List;

import app.mosaic.callbacks.ActionRunnable;

import adapter.AiMineModelAdapter;

import bindings.ModelListBinding;

import callbacks.ModelActionListener;
import callbacks.TypeSelectListener;

import contracts.StartForResultContract;
import contracts.PickerOptions;

import app.ai.callback.AiViewModelFactory;

import app.AppLifecycleManager;

import modellist.CaptureResultCallback;
import modellist.DeleteConfirmListener;
import modellist.ModelsObserver;
import modellist.PhotoViewListener;
import modellist.PickResultCallback;
import modellist.ReminderListener;

import picker.CropResultListener;
import listener.OnVideoSelectedListener;

import app.ui.listeners.UiActionRunnable;

import adapter.BaseViewHolder;

import app.guide.SwitchRunnable;

import app.dispatch.StateUpdateTask;

import uitask.DelayedViewTask;
import app.boardchange.UiDispatchTask;

import viewmodel.PollRunnable;
import viewmodel.WishHappyTagViewModel;

import views.ViewFinder;

/**
 * Implements the adapter, popup and media picker callbacks, so each object this view creates can
 * report back to its methods.
 */
public class AiCalsaRixModelListView
		extends FrameLayout
		implements View.OnClickListener,
        BaseViewHolder.ItemClickListener, TypeSelectListener,
		ModelActionListener, OnVideoSelectedListener, CropResultListener {


    public static final int DEFAULT_INDEX = 0;


    public final BaseBindActivity<?> baseActivity;
	public final Context context;
    /**
     * Created on the first tap of the upload entry and reused after that; onTypeSelected and
     * onVideoSelected dismiss it without a null check.
     */
    public PopUploadCalsaRixHumanPicReminder humanPicReminder;
    public AiMineModelAdapter adapter;
	public ModelListBinding binding;
    public RecyclerView recyclerView;
    public WishHappyTagViewModel viewModel;
    /**
     * pageNumber, nextPageToken and uploadStatus are only read here, in the mode-0 branch of
     * onModelsLoaded, to choose a delayed follow-up task.
     */
    public int pageNumber;
    public String nextPageToken;
    public String filePath;
    public int uploadStatus;
    public TextView manageView, cancelView;
    public OnAiModelSelectListener selectListener;
    public void setOnAiModelSelectListener(OnAiModelSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnAiModelSelectListener {
    }

    public AiCalsaRixModelListView(Context context) {
        this(context, null);
    }

    public AiCalsaRixModelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Looks up the five required child views in order, each only after the previous one was found.
     * `id` holds the id of the last lookup, so the first missing view falls through to the
     * exception that names it.
     */
    public AiCalsaRixModelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        // The current activity must be a BaseBindActivity. It owns the view model, the state
        // observer, the loading dialog and both result launchers.
        this.baseActivity = (BaseBindActivity<?>) AppLifecycleManager.getCurrentActivity();
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_wish_happy_model_list_view, this, false);
        int id = R.id.frame_control;
        FrameLayout frameControl = (FrameLayout) ViewFinder.findOptionalView(id, rootView);
        if (frameControl != null) {
            id = R.id.recycler_view_imitation;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
            if (recyclerView != null) {
                id = R.id.tv_cancel;
                TextView tvCancel = (TextView) ViewFinder.findOptionalView(id, rootView);
                if (tvCancel != null) {
                    id = R.id.tv_imitation_title;
                    TextView tvImitationTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
                    if (tvImitationTitle != null) {
                        id = R.id.tv_manage;
                        TextView tvManage = (TextView) ViewFinder.findOptionalView(id, rootView);
                        if (tvManage != null) {
                            this.binding = new ModelListBinding(
                                    (ConstraintLayout) rootView,
                                    frameControl, recyclerView, tvCancel, tvImitationTitle, tvManage, 0
                            );
                            this.manageView = tvManage;
                            this.cancelView = tvCancel;
                            this.recyclerView = recyclerView;
                            this.manageView.setOnClickListener(this);
                            this.cancelView.setOnClickListener(this);
                            // Going through the activity's ViewModelProvider means views in the
                            // same activity share one WishHappyTagViewModel.
                            this.viewModel = new ViewModelProvider(this.baseActivity,
                                    new AiViewModelFactory()).get(WishHappyTagViewModel.class);
                            // State changes reach this view through ModelsObserver, tied to the
                            // activity's lifecycle.
                            this.viewModel.state.observe(baseActivity, new ModelsObserver(this));
                            this.adapter = new AiMineModelAdapter(this.context);
                            this.adapter.itemLongClickListener = this;
                            this.recyclerView.setAdapter(this.adapter);
                            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
                            taskManager = AiCalsaRixTaskManager.getInstance();
                            baseActivity.showLoading();
                            // Mode 0 marks the initial load; the mode-0 path of onModelsLoaded
                            // hides the loading shown just above.
                            AiCalsaRixTaskManager.queryFigureList(0, this);

                            PickerOptions pickResultOptions = new PickerOptions();
                            // registerForActivityResult must run before the activity reaches
                            // STARTED, so building this view later makes the registration throw.
                            pickLauncher = (androidx.activity.result.ActivityResultLauncher) baseActivity.registerForActivityResult(
                                    pickResultOptions, new PickResultCallback(this));
                            StartForResultContract captureResultOptions = new StartForResultContract();
                            captureLauncher = (androidx.activity.result.ActivityResultLauncher) baseActivity.registerForActivityResult(
                                    captureResultOptions, new CaptureResultCallback(this));

                            addView(binding.rootLayout);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onClick(View v) {
        if (v == manageView) {
            // Manage and cancel post the same state task and differ only in the flag: true for
            // manage, false for cancel.
            post(new StateUpdateTask(3, this, true));
        } else if (v == cancelView) {
            post(new StateUpdateTask(3, this, false));
        }
    }

    public AiMineModelEntity getSelectedModel() {
        return adapter.getSelected();
    }

    public void setResumed(boolean resumed) {

    }

    /**
     * Position 0 is the upload entry; at any other position, the child view that was tapped
     * decides the action.
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, View itemChild, Object data, int position) {
        AiMineModelEntity model = (AiMineModelEntity) data;
        if (position == 0) {
            if (!adapter.busy) {
                // Counts models with a non-zero id that report success.
                int count = 0;
                for (AiMineModelEntity item : adapter.data) {
                    if (item.id != 0 && item.getIsSuccess()) {
	                    count++;
                    }
                }
	            // When exactly 50 such models exist, a toast asks the user to delete some before
	            // uploading again.
	            boolean isFull = count == 50;
                if (!isFull) {
                    // Uploading is also refused, with a toast, while any model is still being
                    // made.
                    boolean inProgress = false;
					for (AiMineModelEntity item : adapter.data) {
						if (item.getIsMaking()) {
							inProgress = true;
							break;
						}
					}
					if (inProgress) {
						showToast("形象生成中，请稍后");
						return;
					}
                    // Any tap on the entry marks the upload frame as selected, but the reminder
                    // popup opens only when that frame itself was tapped.
                    FrameLayout uploadView = (FrameLayout) holder.getView(R.id.frame_upload_module);
                    uploadView.setSelected(true);
                    if (itemChild == uploadView) {
                        if (humanPicReminder == null) {
                            humanPicReminder = new PopUploadCalsaRixHumanPicReminder(context);
                        }
                        PopUploadCalsaRixHumanPicReminder reminder = humanPicReminder;
                        reminder.listener = new ReminderListener(this);
                        reminder.showPopupWindow();
                    }
                    return;
                }
				showToast("请删除不用的形象后，重新上传");
            }
            // While the adapter is busy, taps on the upload entry do nothing.
            return;
        }
        TextView buttonIKnow = (TextView) holder.getView(R.id.tv_i_know);
        ImageView buttonDelete = (ImageView) holder.getView(R.id.img_delete);
        View buttonPlay = holder.getView(R.id.view_play);
        View buttonFuncCheck = holder.getView(R.id.view_func_checked);

        // Delete asks for confirmation first, and the fast-click check drops repeated taps.
        // DeleteConfirmListener receives the model and its position.
        if (itemChild == buttonDelete) {
            if (!CommonUtils.isFastClick()) {
	            PopupUtils.showDeleteRemind(
                "是否删除当前形象",
                        new DeleteConfirmListener(this, model, position));
            }
        } else if (itemChild == buttonIKnow) {
        	if (!CommonUtils.isFastClick()) {
	            baseActivity.showLoading();
                deleteModel(model, adapter.selectedIndex == position);
            }
        } else if (itemChild == buttonFuncCheck) {
            syncSelection(model);
            adapter.setSelectedIndex(position);
        } else if (itemChild == buttonPlay) {
            // The play button opens a picture popup for the model's url at this position.
            PopupUtils.showCalsaRixPictureUse(
                    position, model.url,
                    new PhotoViewListener(this));
        }
    }

    /**
     * Posting runs the toast on the UI thread, whatever thread calls this.
     */
    public final void showToast(final String s) {
        post(new UiDispatchTask(this, 13, s));
    }

    public AiCalsaRixTaskManager taskManager;

    /**
     * Code 1 means success. The list is reloaded with mode 2 and the stored
     * hadCalsaRixGtShowFailed flag is reset and saved.
     */
    public final void onTaskResult(int code, String message) {
        if (code == 1) {
            baseActivity.showLoading();
	        AiCalsaRixTaskManager.queryFigureList(2, this);
	        UserManage.getUserBean().hadCalsaRixGtShowFailed = false;
	        UserManage.saveUserBean();
        } else {
            showToast(message);
        }
    }

    /**
     * Has three outcomes: a failed code empties the list and shows the error, success with no
     * models shows the empty state, and success with models refreshes the list. Mode 2 takes its
     * own path within the last outcome.
     */
    public final void onModelsLoaded(int code, int mode, String errorMessage, final List imitations) {
        if (code == 1) {
            if (imitations != null && !imitations.isEmpty()) {
                // Mode 2 does not call setData directly; the list is handed to a posted
                // UiActionRunnable, so the adapter still holds the old data when this method
                // returns.
                if (mode == 2) {
                    post(new StateUpdateTask(3, this, false));
                    AiMineModelEntity info;
                    final AiMakeModelEntity makeModel;
                    baseActivity.hideLoading();
                    int oldIndex = adapter.selectedIndex;
                    // Shifts the selection back by one only when it is above 1: index 3 becomes 2,
                    // while 1 stays 1.
                    if (oldIndex > 1) {
                        adapter.selectedIndex = oldIndex - 1;
                    }
                    // The first returned model is saved as the selected model before the list is
                    // shown.
                    info = (AiMineModelEntity) imitations.get(0);
	                makeModel = new AiMakeModelEntity(info);
                    taskManager.saveSelectedModel(makeModel);
                    recyclerView.post(new UiActionRunnable(this, 21, imitations));
                    return;
                }
                adapter.setData(imitations);
                // Only for mode 0: when pageNumber is above 0 and uploadStatus is 0, one task runs
                // after 100 ms; when pageNumber is 0, uploadStatus is -1 and nextPageToken is
                // non-empty, a different one does.
                if (pageNumber > 0 && uploadStatus == 0 && mode == 0) {
                    recyclerView.postDelayed(new ActionRunnable(10, this),
                    100);
                } else if (pageNumber == 0 && uploadStatus == -1 && !TextUtils.isEmpty(nextPageToken) && mode == 0) {
                    recyclerView.postDelayed(new DelayedViewTask(28, this), 100);
                }
                baseActivity.hideLoading();
                post(new StateUpdateTask(3, this, false));
                // Only the first failed model is used, and it is passed on only while the user's
                // hadCalsaRixGtShowFailed flag is true.
                AiMineModelEntity failedModel = null;
                for (AiMineModelEntity model : (List<AiMineModelEntity>) imitations) {
                    if (model.getIsFailed()) {
                        failedModel = model;
                        break;
                    }
                }
                if (failedModel != null) {
                    boolean hadCalsaRixGtShowFailed = UserManage.getUserBean().hadCalsaRixGtShowFailed;
                    if (UserManage.getUserBean().hadCalsaRixGtShowFailed) {
                        recyclerView.post(new SwitchRunnable(this, 12, failedModel));
                    }
                }
                // Each model still being made that has a task id gets its own poll, posted 3
                // seconds later on the view model's handler. This happens again on every
                // non-mode-2 load, using the data just given to setData.
                for (AiMineModelEntity model : adapter.data) {
                    if (model.getIsMaking() && viewModel != null && !TextUtils.isEmpty(model.taskId)) {
                        String taskId = model.taskId;
                        WishHappyTagViewModel vm = viewModel;
                        vm.handler.postDelayed(new PollRunnable(vm, taskId), 3000L);
                    }
                }
                return;
            }
            // A null or empty list still replaces the adapter data. In mode 2, syncSelection(null)
            // then selects and saves the activity's first entry.
            adapter.setData(imitations);
            baseActivity.hideLoading();
            post(new ViewActionRunnable(2, this));
            post(new StateUpdateTask(3, this, false));
            if (mode == 2) {
                syncSelection(null);
            }
            return;
        }
        // On a failed code the list is emptied rather than left showing stale models.
        adapter.setData(new ArrayList<>());
        baseActivity.hideLoading();
        showToast(errorMessage);
    }

    /**
     * Mirrors the selection into the activity. With no listener, nothing happens. The listener
     * must be the AiMineCalsaRixModelActivity, or the cast throws. A null model selects and saves
     * the activity's first entry; otherwise the activity's selection is cleared.
     */
    public final void syncSelection(AiMineModelEntity model) {
        if (selectListener == null) {
            return;
        }
        AiMineCalsaRixModelActivity act1 = (AiMineCalsaRixModelActivity) selectListener;
        if (model == null) {
            act1.adapter.selectPosition(0);
            AiModelEntity m = act1.adapter.getSelectedModel();
	        if (m != null) {
		        AiMakeModelEntity modelEntity = new AiMakeModelEntity(m);
	
		        AiCalsaRixTaskManager calsaRixTaskManager = act1.taskManager;
		        calsaRixTaskManager.saveSelectedModel(modelEntity);
	        }
        } else {
            act1.adapter.selectPosition(-1);
        }
    }

	public androidx.activity.result.ActivityResultLauncher pickLauncher;
	public androidx.activity.result.ActivityResultLauncher captureLauncher;

	/**
	 * Sends the model id as the single ids form field, along with the acsparam and appCode fields.
	 * DeleteFigureCallback receives the response together with the clearSelection flag.
	 */
	public final void deleteModel(final AiMineModelEntity model, boolean clearSelection) {
		baseActivity.showLoading();
		String ids = String.valueOf(model.id);
		DataService.postEnqueue("https://app.example".concat("/papp/ai_video/wish/del_figure"),
				android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AcsParamUtils.getAcsParam(), "appCode",
						"APP_CODE").add("ids", ids).build(),
				new AiCalsaRixTaskManager.DeleteFigureCallback(this, clearSelection));
	}

    /**
     * Dismisses the reminder, which an earlier tap on the upload entry must have created, then
     * uploads the chosen path with the index as its content type.
     */
    @Override
    public final void onTypeSelected(int index, String path) {
        baseActivity.showLoading();
        humanPicReminder.dismiss();
        AiCalsaRixTaskManager calsaRixTaskManager = taskManager;
	    String uploadPath = path;
	    int contentType = index;
        calsaRixTaskManager.uploadFigure(uploadPath, contentType, AiCalsaRixModelListView.this);
    }

	/**
	 * On success the list reloads with mode 1 and the loading stays up for that reload. The
	 * selection moves before the new list arrives: a successful upload selects index 1, the first
	 * slot after the upload entry. Otherwise an index of 0 or more moves up by one (2 becomes 3)
	 * and -1 stays unchanged. Each move is mirrored to the activity through syncSelection.
	 */
	public final void onUploadResult(int code, AiModelUploadEntity result, String message) {
		if (code == 1) {
			baseActivity.showLoading();
			AiCalsaRixTaskManager.queryFigureList(1, AiCalsaRixModelListView.this);
			if (result.getIsSuccess()) {
				adapter.selectedIndex = 1;
	            syncSelection(adapter.getSelected());
            } else {
                int oldIndex = adapter.selectedIndex;
                if (oldIndex > -1) {
                    adapter.selectedIndex =oldIndex + 1;
                    syncSelection(adapter.getSelected());
                }
            }
        } else {
            baseActivity.hideLoading();
            showToast(message);
        }
    }

    /**
     * Uploads the restored file path of the picked media, with the type parsed from its MIME type.
     */
    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String mimeType) {
        baseActivity.showLoading();
        humanPicReminder.dismiss();
        AiCalsaRixTaskManager calsaRixTaskManager = taskManager;
	    String mediaPath = result.getRestoreFilePath();
	    int mediaType = CommonUtils.parseMediaType(mimeType);
	    // A parsed type of 0 is sent as 2.
	    if (mediaType == 0) {
		    mediaType = 2;
	    } else {
		    mediaType = CommonUtils.parseMediaType(mimeType);
	    }
	
	    calsaRixTaskManager.uploadFigure(mediaPath, mediaType, this);
    }

}

/*
 * Applies one of seven deferred updates to a target object, chosen by the kind code given at
 * construction, with one boolean flag as the only argument. run casts target to the type its kind
 * expects, so a kind paired with the wrong target throws ClassCastException. Kinds 0 to 5 each
 * serve one controller, activity or widget, and every other kind treats the target as a model list
 * view. The kind 0 branch queues a StateUpdateTask on the controller's executor, and the default
 * branch posts a new kind 5 task of this class onto an activity's UI thread.
 */
package app.dispatch;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.adapters.StoryboardPictureAdapter;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayActivity;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;
import databinding.ActivityAiPersonMakeBinding;
import kotlin.jvm.internal.Intrinsics;
import enums.IntArrays;
import modeladapter.AiModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several deferred state updates on {@code target}, chosen by {@code kind}.
 */
public final class ActivityUpdateTask implements Runnable {
	/**
	 * Branch selector for run: 0 to 5 pick their own case, and any other value, negatives
	 * included, falls to the default branch.
	 */
	public final int kind;
	/**
	 * Held as given and not checked at construction; the cast in run is the first place a wrong
	 * type shows up.
	 */
	public final Object target;
	public final boolean flag;

	public ActivityUpdateTask(int kind, Object target, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		// Each branch reads flag once into a local and uses only that and the cast target.
		switch (kind) {
			case 0:
				AudioSourceController audioSourceController = (AudioSourceController) target;
				boolean isActive11 = flag;
				
					// Only two results of stateOf act: 0 starts the source and 2 throws; any other
					// value leaves the controller untouched.
					switch (IntArrays.stateOf(audioSourceController.state)) {
						case 0:
							// The session reference and the silenced flag are cleared before the
							// state changes.
							audioSourceController.sessionRef.set(null);
							audioSourceController.silenced.set(false);
							audioSourceController.setState(2);
							// The queued StateUpdateTask kind 0 stores the flag in pending and
							// calls flushPending only if state equals 2 when it runs; it is handed
							// to the executor before prepareSource is called here.
							audioSourceController.executor.execute(
								new StateUpdateTask(0, audioSourceController, isActive11));
							audioSourceController.prepareSource();
							break;
						case 2:
							throw new AssertionError("AudioSource is released");
					}
				
				break;
			case 1:
				AmendFramesActivity amendFramesActivity11 = (AmendFramesActivity) target;
				boolean isActive12 = flag;
				
					amendFramesActivity11.hideLoading();
					amendFramesActivity11.isModifying = isActive12;
					String bundleData = amendFramesActivity11.bundleData;
					int storyboardSort = amendFramesActivity11.storyboardEntity.sort;
					ArrayList<StoryboardPictureEntity> list = new ArrayList<>();
					// Looks up the modify task by this storyboard's sort and bundleData; with no
					// task the picture list stays empty.
					StoryboardModifyTaskEntity modifyTask =
							StoryboardModifyManager.findValidTaskBySort(storyboardSort, bundleData);
					if (modifyTask == null) {
						list.size();
					} else {
						// the database session is opened on first use
						if (DaoManager.daoSession == null) {
							DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
									android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
						}
						// Loads every stored picture and keeps those whose storyboardTaskId equals
						// the task's taskId, so each stored picture needs a non-null
						// storyboardTaskId or equals throws.
						for (StoryboardPictureEntity picture : DaoManager.daoSession.storyboardPictureEntityDao.loadAll()) {
							if (picture.storyboardTaskId.equals(modifyTask.taskId)) {
								list.add(picture);
							}
						}
						list.size();
					}

					// pictureList is always replaced, and the adapter is given the same list,
					// even when it is empty.
					amendFramesActivity11.pictureList = list;
					{
						StoryboardPictureAdapter frameAdapter = amendFramesActivity11.frameAdapter;
						ArrayList<StoryboardPictureEntity> pictures = amendFramesActivity11.pictureList;
						frameAdapter.selectMode = isActive12;
						frameAdapter.setData(pictures);
					}
					// Only in active mode is the task fetched again for the subtitle; no task, or
					// a task whose modifyType isn't 1, leaves the subtitle as it was.
					if (isActive12) {
						String appId = amendFramesActivity11.bundleData;
						int sort = amendFramesActivity11.storyboardEntity.sort;
						StoryboardModifyTaskEntity task =
								StoryboardModifyManager.findValidTaskBySort(sort, appId);
						if (task != null && task.modifyType == 1) {
							// requestType 1 formats changePosition with PlaybackStats.formatTime
							// into the string; any other requestType uses a fixed string.
							if (task.requestType == 1) {
								amendFramesActivity11
										.binding.subtitleText.setText(
										amendFramesActivity11
												.getString(
														2131951773,
														PlaybackStats.formatTime(amendFramesActivity11.changePosition)));
							} else {
								amendFramesActivity11
										.binding.subtitleText.setText(
										amendFramesActivity11.getString(2131951775));
							}
						}

						// The view updates below tie planetsView visibility and overlayC
						// background and color to both the flag and hasFinishedPicture, but
						// overlayC text to the flag alone: with the flag set and no finished
						// picture, overlayC shows the active text on the inactive background.
						amendFramesActivity11.frameAdapter.notifyDataChanged();
					}
					((LinearLayout) amendFramesActivity11.binding.planetsView).setVisibility(
							isActive12 && AmendFramesActivity.hasFinishedPicture(amendFramesActivity11.pictureList)
									? View.VISIBLE
									: View.GONE);
					((LinearLayout) amendFramesActivity11.binding.planetsView).setOnClickListener(
							amendFramesActivity11);
					((TextView) amendFramesActivity11.binding.overlayC).setText(
							isActive12
									? amendFramesActivity11.getString(2131952132)
									: amendFramesActivity11.getString(2131952133));
					((TextView) amendFramesActivity11.binding.overlayC).setBackground(
							isActive12 && AmendFramesActivity.hasFinishedPicture(amendFramesActivity11.pictureList)
									? amendFramesActivity11.getDrawable(2131231010)
									: amendFramesActivity11.getDrawable(2131231594));
					((TextView) amendFramesActivity11.binding.overlayC).setTextColor(
							isActive12 && AmendFramesActivity.hasFinishedPicture(amendFramesActivity11.pictureList)
									? amendFramesActivity11.getColor(2131100099)
									: amendFramesActivity11.getColor(2131100001));
				
				break;
			case 2:
				VipPayActivity vipPayActivity13 = (VipPayActivity) target;
				boolean isSubscribeType13 = flag;
				
					vipPayActivity13.protocolWidget.setIsSubscribeType(isSubscribeType13);
				
				break;
			case 3:
				DallaVoMakeActivity dallaVoMakeActivity14 = (DallaVoMakeActivity) target;
				boolean isSubmit14 = flag;
				
					// Each read of etInput or viewBinding throws
					// UninitializedPropertyAccessException while that property is still null.
					Intrinsics.checkNotNullParameter(dallaVoMakeActivity14, "this$0");
					Log.e("initBornState", "initBornState1: " + isSubmit14);
					View view = dallaVoMakeActivity14.etInput;
					if (view == null) {
						Intrinsics.throwUninitializedPropertyAccessException("etInput");
						throw null;
					}
					view.setEnabled(isSubmit14);
					// Only a true flag moves the cursor to the end, makes the field editable and
					// shows tvClickBorn; false disables the field but leaves editability and
					// tvClickBorn as they were.
					if (isSubmit14) {
						QuateTorPrinterEditText inputEditText = dallaVoMakeActivity14.etInput;
						if (inputEditText == null) {
							Intrinsics.throwUninitializedPropertyAccessException("etInput");
							throw null;
						}
						inputEditText.setSelection(String.valueOf(inputEditText.getText()).length());
						QuateTorPrinterEditText inputEditText1 = dallaVoMakeActivity14.etInput;
						if (inputEditText1 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("etInput");
							throw null;
						}
						inputEditText1.setWidgetEditable(true);
						ActivityAiPersonMakeBinding activityMakeBinding =
								dallaVoMakeActivity14.viewBinding;
						if (activityMakeBinding != null) {
							activityMakeBinding.tvClickBorn.setVisibility(View.VISIBLE);
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
							throw null;
						}
					}
				
				break;
			case 4:
				MelteFenMakeActivity melteFenMakeActivity15 = (MelteFenMakeActivity) target;
				boolean isMake15 = flag;
				
					melteFenMakeActivity15.clearButton.setEnabled(isMake15);
					melteFenMakeActivity15.ideaTextView.setEnabled(isMake15);
					// A false flag disables the clear button and idea text but leaves the input's
					// editability and makeButton unchanged.
					if (isMake15) {
						QuateTorPrinterEditText inputField = (QuateTorPrinterEditText) melteFenMakeActivity15.binding.inputEditText;
						inputField.setSelection(
								inputField.getText().toString().length());
						((QuateTorPrinterEditText) melteFenMakeActivity15.binding.inputEditText).setWidgetEditable(true);
						melteFenMakeActivity15.makeButton.setEnabled(true);
					}
				
				break;
			case 5:
				AiMineModelActivity aiMineModelActivity16 = (AiMineModelActivity) target;
				boolean isEdit16 = flag;
				
					if (isEdit16) {
						aiMineModelActivity16.bottomLayout.setVisibility(View.GONE);
					} else {
						aiMineModelActivity16.bottomLayout.setVisibility(View.VISIBLE);
					}
				
				break;
			default:
				// Every kind other than 0 to 5 lands here, so target must be an AiModelListView.
				AiModelListView aiModelListView17 = (AiModelListView) target;
				boolean isEdit17 = flag;
				
					AiModelAdapter modelAdapter = aiModelListView17.adapter;
					modelAdapter.editMode = isEdit17;
					modelAdapter.refresh();
					// A non-null listener is cast to AiMineModelActivity, throwing if it is
					// anything else, and gets a kind 5 task on its UI thread that hides its bottom
					// layout in edit mode.
					AiModelListView.OnAiModelSelectListener listener = aiModelListView17.selectListener;
					if (listener != null) {
						Activity mineModelActivity = (AiMineModelActivity) listener;
						mineModelActivity.runOnUiThread(new ActivityUpdateTask(5, mineModelActivity, isEdit17));
					}
					if (isEdit17) {
						aiModelListView17.manageView.setVisibility(View.GONE);
						aiModelListView17.cancelView.setVisibility(View.VISIBLE);
					} else {
						// Outside edit mode, a list of exactly one model with id 0 hides both
						// views, while an empty or longer list shows manage: [id 0] hides both,
						// [id 0, id 5] shows manage.
						List<AiModelEntity> list7 = aiModelListView17.adapter.models;
						if (list7.size() == 1 && list7.get(0).id == 0) {
							aiModelListView17.manageView.setVisibility(View.GONE);
							aiModelListView17.cancelView.setVisibility(View.GONE);
						} else {
							aiModelListView17.manageView.setVisibility(View.VISIBLE);
							aiModelListView17.cancelView.setVisibility(View.GONE);
						}
					}
				
		}
	}
}

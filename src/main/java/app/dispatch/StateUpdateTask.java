/*
 * Applies one of four deferred updates to a target chosen by kind, with one boolean flag as
 * argument. Kind 0 is the task ActivityUpdateTask queues after starting an audio source, and the
 * default branch posts a ViewStateTask onto an activity's UI thread. run casts target to the type
 * each kind expects, so a mismatched target throws ClassCastException, and any kind other than 0
 * to 2 is handled as a model list view.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.widgets.QuateTorBornClickView;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.ClickFinishListener;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import enums.IntArrays;
import tasks.ViewStateTask;
import adapter.AiMineModelAdapter;

import java.util.List;

/**
 * Runs one of several deferred state updates on {@code target}, chosen by {@code kind}.
 */
public final class StateUpdateTask implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean flag;

	public StateUpdateTask(int kind, Object target, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				AudioSourceController audioSourceController = (AudioSourceController) target;
				boolean isActive = flag;
				
					// stateOf results 0 and 1 record the flag, 2 throws, and any other value does
					// nothing.
					switch (IntArrays.stateOf(audioSourceController.state)) {
						case 0:
						case 1:
							// A repeated flag changes nothing; a new one is stored in pending and
							// flushed only if state equals 2 right then, otherwise it is only
							// stored.
							if (audioSourceController.pending != isActive) {
								audioSourceController.pending = isActive;
								if (audioSourceController.state == 2) {
									audioSourceController.flushPending();
								}
							}
							break;
						case 2:
							throw new AssertionError("AudioSource is released");
					}
				
				break;
			case 1:
				QuateTorBornClickView quateTorBornClickView1 = (QuateTorBornClickView) target;
				boolean isEdit1 = flag;
				
					// The click view is enabled exactly when the flag is set, and the placeholder
					// shows only when it isn't.
					quateTorBornClickView1.clickableView.setEnabled(isEdit1);
					if (isEdit1) {
						quateTorBornClickView1.placeholderView.setVisibility(View.GONE);
					} else {
						quateTorBornClickView1.placeholderView.setVisibility(View.VISIBLE);
					}
				
				break;
			case 2:
				AiMixVideoScheduleActivity aiMixVideoScheduleActivity2 = (AiMixVideoScheduleActivity) target;
				boolean isSuccess2 = flag;
				
					// A common reset runs first: video group, progress bar and error text hidden,
					// primary and content groups shown; then success shows download and preview
					// and hides save, and failure does the reverse.
					aiMixVideoScheduleActivity2.videoGroup.setVisibility(View.GONE);
					aiMixVideoScheduleActivity2.effectProgressBar.setVisibility(View.GONE);
					aiMixVideoScheduleActivity2.viewBinding.errorText.setVisibility(View.GONE);
					aiMixVideoScheduleActivity2.viewBinding.primaryGroup.setVisibility(View.VISIBLE);
					aiMixVideoScheduleActivity2.contentGroup.setVisibility(View.VISIBLE);
					if (isSuccess2) {
						aiMixVideoScheduleActivity2.saveVideoButton.setVisibility(View.GONE);
						aiMixVideoScheduleActivity2.downloadButton.setVisibility(View.VISIBLE);
						aiMixVideoScheduleActivity2.previewButton.setVisibility(View.VISIBLE);
					} else {
						aiMixVideoScheduleActivity2.previewButton.setVisibility(View.GONE);
						aiMixVideoScheduleActivity2.saveVideoButton.setVisibility(View.VISIBLE);
						aiMixVideoScheduleActivity2.downloadButton.setVisibility(View.GONE);
					}
					// A new ClickFinishListener replaces the history button's listener on every
					// run.
					aiMixVideoScheduleActivity2.historyButton.setOnClickListener(new ClickFinishListener(aiMixVideoScheduleActivity2));
				
				break;
			default:
				AiCalsaRixModelListView aiCalsaRixModelListView3 = (AiCalsaRixModelListView) target;
				boolean isEdit3 = flag;
				
					// The adapter takes the edit mode and refreshes before the activity and the
					// manage and cancel views follow.
					AiMineModelAdapter wishModelAdapter = aiCalsaRixModelListView3.adapter;
					wishModelAdapter.editMode = isEdit3;
					wishModelAdapter.refresh();
					AiCalsaRixModelListView.OnAiModelSelectListener listener = aiCalsaRixModelListView3.selectListener;
					if (listener != null) {
						// A non-null listener must be an AiMineCalsaRixModelActivity, or this
						// cast throws.
						Activity wishModelActivity = (AiMineCalsaRixModelActivity) listener;
						// ViewStateTask kind 3 carries the edit flag to the activity on its UI
						// thread.
						wishModelActivity.runOnUiThread(new ViewStateTask(3, wishModelActivity, isEdit3));
					}
					if (isEdit3) {
						aiCalsaRixModelListView3.manageView.setVisibility(View.GONE);
						aiCalsaRixModelListView3.cancelView.setVisibility(View.VISIBLE);
					} else {
						// Outside edit mode, exactly one model with id 0 hides both views; any
						// other list, empty included, shows manage and hides cancel.
						List<AiMineModelEntity> list3 = aiCalsaRixModelListView3.adapter.models;
						if (list3.size() == 1 && list3.get(0).id == 0) {
							aiCalsaRixModelListView3.manageView.setVisibility(View.GONE);
							aiCalsaRixModelListView3.cancelView.setVisibility(View.GONE);
						} else {
							aiCalsaRixModelListView3.manageView.setVisibility(View.VISIBLE);
							aiCalsaRixModelListView3.cancelView.setVisibility(View.GONE);
						}
					}
				
		}
	}
}

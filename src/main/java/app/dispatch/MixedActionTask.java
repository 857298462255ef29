/*
 * Applies one of five deferred actions to a target chosen by kind, passing one boolean flag. run
 * casts target to the type each kind expects, so a mismatched pair throws ClassCastException, and
 * every kind other than 0 to 3 is handled by the default branch. Most branches act directly on
 * views or state, while the smear branch hands a bitmap save to a background executor and returns
 * at once.
 */
package app.dispatch;

import android.view.View;

import app.ai.dispatch.VideoCapture;
import app.wellevex.work.Logger;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;
import com.tormetra.baselib.widgets.SmearCallback;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.libaitrailer.mgr.TrailerPictureManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import tiptasks.SaveBitmapTask;
import app.errors.ErrorNotifier;

import java.io.File;

/**
 * Runs one of several deferred actions on {@code target}, chosen by {@code kind}.
 */
public final class MixedActionTask implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean flag;

	public MixedActionTask(int kind, Object target, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// The target must also be a VideoCapture.SourceCallback, since the next step casts
				// it to reach the capture.
				AudioSourceController.ZoomValueTarget zoomValueTarget = (AudioSourceController.ZoomValueTarget) target;
				boolean silenced = flag;
				
					VideoCapture capture = ((VideoCapture.SourceCallback) zoomValueTarget).capture;
					// The capture is changed and notified only when the mute state really changes;
					// the same value again just logs a warning.
					if (capture.muted != silenced) {
						capture.muted = silenced;
						capture.notifyMuteChanged();
					} else {
						Logger.warn("Recorder", "Audio source silenced transitions to the same state " + silenced);
					}
				
				break;
			case 1:
				ErrorNotifier.ErrorNotifierTask errorNotifierTask = (ErrorNotifier.ErrorNotifierTask) target;
				boolean isActive = flag;
				
					errorNotifierTask.notifier.applyState(isActive);
				
				break;
			case 2:
				QuateTorSmearImageView quateTorSmearImageView = (QuateTorSmearImageView) target;
				boolean isBrush = flag;
				
					final File saveFile = new File(FileUtils.getAppFilesDir(quateTorSmearImageView.appContext, "ai_pic_mosaic"), "ai_pic_mosaic_clip_bitmap.png");
					// Quality drops to 60 when the file already at that path exceeds 10 MB, else
					// stays 100; a missing file has length 0 and gets 100. Example: 15 MB gives
					// 60.
					final int compressionQuality =
							(saveFile.length() / 1024f / 1024f) > 10 ? 60 : 100;
					final android.graphics.Bitmap bitmap = quateTorSmearImageView.bitmap;
					final String savePath = saveFile.getPath();
					final SmearCallback smearCallback = new SmearCallback(quateTorSmearImageView, isBrush);
					// The save runs on the FileUtils executor, so run returns before the bitmap is
					// written; SmearCallback is built from the view and the brush flag.
					FileUtils.getExecutor().submit(
							new SaveBitmapTask(
									compressionQuality,
									bitmap,
									smearCallback,
									savePath));
				
				break;
			case 3:
				AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) target;
				boolean isPlaying = flag;
				
					// Loading and controls are hidden and playView shown in both cases; a playing
					// flag then shows resumeView, otherwise pauseView.
					aiFuncTestVideoScheduleActivity.loadingView.setVisibility(View.GONE);
					aiFuncTestVideoScheduleActivity.binding.controlsView.setVisibility(View.GONE);
					aiFuncTestVideoScheduleActivity.binding.playView.setVisibility(View.VISIBLE);
					if (isPlaying) {
						aiFuncTestVideoScheduleActivity.binding.pauseView.setVisibility(View.GONE);
						aiFuncTestVideoScheduleActivity.binding.resumeView.setVisibility(View.VISIBLE);
					} else {
						aiFuncTestVideoScheduleActivity.binding.pauseView.setVisibility(View.VISIBLE);
						aiFuncTestVideoScheduleActivity.binding.resumeView.setVisibility(View.GONE);
					}
				
				break;
			default:
				AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity4 = (AiChangeTrailerBoardListActivity) target;
				boolean isSubmit4 = flag;
				
					// saveTrailerFrame gets null for this taskId before updateBornButtonState
					// runs, so the button update follows the save call.
					aiChangeTrailerBoardListActivity4.binding.bornVideoView.setEnabled(isSubmit4);
					TrailerPictureManage.saveTrailerFrame(null, aiChangeTrailerBoardListActivity4.taskId);
					aiChangeTrailerBoardListActivity4.updateBornButtonState();
				
		}
	}
}

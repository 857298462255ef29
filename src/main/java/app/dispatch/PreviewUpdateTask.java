/*
 * Applies one of five deferred updates to a target chosen by kind, with one boolean flag as
 * argument. run casts target to the type each kind expects, so a mismatched target throws
 * ClassCastException, and any kind other than 0 to 3 is handled as an imitation list view. The
 * preview branch steps an index through a url list and posts the matching cached frame to a
 * handler, while the other branches set visibility, enablement, icons and word counts on
 * activities and views.
 */
package app.dispatch;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.wellevex.work.TaskRunnable;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;

import java.util.List;

/**
 * Runs one of several deferred state updates on {@code target}, chosen by {@code kind}.
 */
public final class PreviewUpdateTask implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean flag;

	public PreviewUpdateTask(int kind, Object target, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				((AudioSourceController.ZoomValueTarget) target).getClass();
				
				break;
			case 1:
				PopSelectCornerVideoPreview popSelectCornerVideoPreview8 = (PopSelectCornerVideoPreview) target;
				boolean isLeft8 = flag;
				
					// A true flag steps styleIndex forward and false steps it back; styleIndex
					// itself is stored unwrapped, and only the derived position is brought into
					// range.
					if (isLeft8) {
						popSelectCornerVideoPreview8.styleIndex =
								popSelectCornerVideoPreview8.styleIndex + 1;
					} else {
						popSelectCornerVideoPreview8.styleIndex =
								popSelectCornerVideoPreview8.styleIndex - 1;
					}
					// The index wraps into range. With 3 urls, styleIndex -1 gives 2, so stepping
					// back from 0 shows the last url. urls must
					// not be empty.
					int posit =
							((popSelectCornerVideoPreview8.styleIndex
									% popSelectCornerVideoPreview8.urls.size())
									+ popSelectCornerVideoPreview8.urls.size())
									% popSelectCornerVideoPreview8.urls.size();
					// The url at the wrapped position picks the cached frame, which is posted
					// together with that url to the popup's handler.
					String url = popSelectCornerVideoPreview8.urls.get(posit);
					Bitmap bitmap = VideoProcessManage.getInstance().getCachedFrame(url);
					popSelectCornerVideoPreview8.handler.post(
							new TaskRunnable(popSelectCornerVideoPreview8, bitmap, url, 5));
				
				break;
			case 2:
				AiScriptAnswerActivity aiScriptAnswerActivity9 = (AiScriptAnswerActivity) target;
				boolean isGenerate9 = flag;
				
					// Loading is shown and the bottom section hidden first; the true path reverses
					// both, so only a false flag leaves the loading state on screen.
					aiScriptAnswerActivity9.binding.loadingAnimation.setVisibility(View.VISIBLE);
					aiScriptAnswerActivity9.binding.bottomSection.setVisibility(View.GONE);
					// forceWordCount, input enablement and toolbar visibility all follow the flag
					// directly.
					aiScriptAnswerActivity9.forceWordCount = isGenerate9;
					aiScriptAnswerActivity9.scriptInput.setEnabled(isGenerate9);
					aiScriptAnswerActivity9.binding.secondLevelToolbar.setToolVisible(isGenerate9);
					if (isGenerate9) {
						aiScriptAnswerActivity9.binding.priceText.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.scriptInput.setSelection(
								aiScriptAnswerActivity9.getScriptText().length());
						aiScriptAnswerActivity9.binding.actionRow.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.binding.toolbarRow.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.binding.loadingAnimation.setVisibility(View.GONE);
						aiScriptAnswerActivity9.binding.bottomSection.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.binding.listRow.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.binding.headerRow.setVisibility(View.GONE);
						aiScriptAnswerActivity9.updatePointsCost();
						// fromType 0, 1 and 2 (Auto, Custom, History) choose the icons; any other
						// value leaves them as they were.
						if (aiScriptAnswerActivity9.fromType == 0) {
							aiScriptAnswerActivity9.binding.iconTwo.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755266));
							aiScriptAnswerActivity9.binding.previewImage.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755295));
							aiScriptAnswerActivity9.binding.iconTwo.setVisibility(View.VISIBLE);
							aiScriptAnswerActivity9.binding.previewImage.setVisibility(View.VISIBLE);
						} else if (aiScriptAnswerActivity9.fromType == 1) {
							aiScriptAnswerActivity9.binding.iconTwo.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755266));
							aiScriptAnswerActivity9.binding.iconTwo.setVisibility(View.GONE);
							aiScriptAnswerActivity9.binding.previewImage.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755296));
							aiScriptAnswerActivity9.binding.previewImage.setVisibility(View.VISIBLE);
						} else if (aiScriptAnswerActivity9.fromType == 2) {
							aiScriptAnswerActivity9.binding.iconTwo.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755267));
							// The tint -1 as an ARGB int is opaque white; only fromType 2 applies
							// it, and other fromTypes don't reset it.
							aiScriptAnswerActivity9.binding.iconTwo.setImageTintList(
									ColorStateList.valueOf(-1));
							aiScriptAnswerActivity9.binding.previewImage.setImageDrawable(
									ContextCompat.getDrawable(
											aiScriptAnswerActivity9, 2131755295));
							aiScriptAnswerActivity9.binding.previewImage.setVisibility(View.GONE);
							aiScriptAnswerActivity9.binding.iconTwo.setVisibility(View.VISIBLE);
						}
					} else {
						aiScriptAnswerActivity9.binding.priceText.setVisibility(View.GONE);
						aiScriptAnswerActivity9.binding.actionRow.setVisibility(View.GONE);
						aiScriptAnswerActivity9.binding.toolbarRow.setVisibility(View.GONE);
						aiScriptAnswerActivity9.binding.loadingAnimation.setVisibility(View.VISIBLE);
						aiScriptAnswerActivity9.binding.bottomSection.setVisibility(View.GONE);
						aiScriptAnswerActivity9.binding.headerRow.setVisibility(View.VISIBLE);
					}
					// The word count is recomputed in both modes, with a null Editable counted as
					// an empty string.
					Editable content9 = aiScriptAnswerActivity9.scriptInput.getText();
					aiScriptAnswerActivity9.updateWordCount(
							content9 != null ? content9.toString() : "");
				
				break;
			case 3:
				VipPayV2Activity vipPayV2Activity10 = (VipPayV2Activity) target;
				boolean isSubscribeType10 = flag;
				
					vipPayV2Activity10.protocolView.setIsSubscribeType(isSubscribeType10);
				
				break;
			default:
				AiImitationListView aiImitationListView11 = (AiImitationListView) target;
				boolean isSubmit11 = flag;
				
					// Only a false flag changes the placeholder: exactly one item with an empty or
					// null taskId passes false, and any other list, empty included, passes true.
					if (isSubmit11) {
						aiImitationListView11.getClass();
					} else {
						List<AiImitationListEntity> list11 = aiImitationListView11.imitationAdapter.items;
						if (list11.size() == 1 && TextUtils.isEmpty(list11.get(0).taskId)) {
							aiImitationListView11.onPlaceholderVisibility(false);
						} else {
							aiImitationListView11.onPlaceholderVisibility(true);
						}
					}
				
		}
	}
}

/*
 * Dispatches on impl to one of four UI updates, each casting right to a different class. Type 0
 * finishes a board-change request. Types 1 and 2 put the history or list screen into its waiting
 * state, with text chosen by left. Any other type syncs the test schedule screen's progress and
 * clip strip to left milliseconds. The target must match the type, or the cast throws
 * ClassCastException.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;

import app.ai.model.ResultCode;

public final class UiUpdateTask implements Runnable {
   /**
    * Branch selector; the caller must pair it with a target of the matching class.
    */
   public final int impl;
   /**
    * Target screen or callback, cast to a different class in each branch of run.
    */
   public final Object right;
   public final int left;

   /**
    * The argument order differs from the fields: value goes to left and type to impl.
    */
   public UiUpdateTask(int value, Object target, int type) {
      this.impl = type;
      this.right = target;
      this.left = value;
   }

   @Override
   public final void run() {
      int value = this.impl;
      boolean redrawing;
      ChangeBoardCallback callback;
      switch(value) {
         case 0:
            callback = (ChangeBoardCallback)this.right;
            value = this.left;
            // Only the network-error code shows a toast, but every code re-enables the confirm
            // button so it can be pressed again.
            if (value == ResultCode.NetworkError.code) {
               Toast.makeText(callback.activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            callback.activity.confirmButton.setEnabled(true);
            break;
         case 1:
            AiChangeBoardHistoryActivity historyActivity = (AiChangeBoardHistoryActivity)this.right;
            value = this.left;
            // Shows the player area in its waiting form, hiding the list, the video and the cover.
            historyActivity.binding.playerLayout.setVisibility(View.VISIBLE);
            historyActivity.binding.listLayout.setVisibility(View.GONE);
            historyActivity.videoView.setVisibility(View.GONE);
            historyActivity.coverImage.setVisibility(View.GONE);

            // A left of 0 or 1 picks the storyboard-redraw text with the image label; any other
            // value, for example 2, picks the animated-frame text.
            redrawing = value == 0 || value == 1;
            if (redrawing) {
               historyActivity.binding.progressText.setText("分镜重绘中");
               historyActivity.binding.moreText.setText("使用图片");
            } else {
               historyActivity.binding.progressText.setText("动态画面生成中");
               historyActivity.binding.moreText.setText("使用动图");
            }

            // The use button stays disabled while generation is pending.
            historyActivity.binding.moreText.setEnabled(false);
            break;
         case 2:
            AiChangeBoardListActivityV2 listActivity = (AiChangeBoardListActivityV2)this.right;
            value = this.left;
            listActivity.binding.loadingView.setVisibility(View.VISIBLE);
            listActivity.binding.contentLayout.setVisibility(View.GONE);
            listActivity.binding.emptyView.setVisibility(View.GONE);
            listActivity.videoView.setVisibility(View.GONE);
            listActivity.staticFrameView.setVisibility(View.GONE);
            // Unlike case 1, only a left of 1 picks the redraw text with its 30-second estimate; 0
            // and every other value show the 3-minute animated-frame text.
            if (value == 1) {
               listActivity.binding.statusText.setText("分镜重绘中\n大约需要30秒");
            } else {
               listActivity.binding.statusText.setText("动态画面生成中\n大约需要3分钟");
            }
            break;
         default:
            AiFuncTestVideoScheduleActivity testActivity = (AiFuncTestVideoScheduleActivity)this.right;
            value = this.left;
            testActivity.updateProgress((float)value);
            QuateTorVideoClipView clipView = testActivity.clipView;
            // distance between the position's pixel offset (position in ms) and the current scroll offset
            double offset = (float)value / 1000.0F * clipView.pixelsPerSecond - clipView.selectedPosition;
            // Same scroll sync as the schedule task: left 1500 at 20 px/s with selectedPosition 10
            // scrolls ceil(30-10) = 20px.
            clipView.clipList.scrollBy((int)Math.ceil(offset), 0);
      }

   }
}

package boardchange;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Shows why a frame modification of the storyboard edit screen ended without a result, in the
 * status panel UiUpdateTask case 2 uses while it is being made: kind 0 the content was rejected,
 * kind 1 the generation failed. modifyType 1 is a picture redraw, others a dynamic frame.
 */
public final class UiRefreshRunnable implements Runnable {
    public final AiChangeBoardListActivityV2 activity;
    public final int modifyType;
    public final int kind;

    public UiRefreshRunnable(AiChangeBoardListActivityV2 activity, int modifyType, int kind) {
        this.activity = activity;
        this.modifyType = modifyType;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        activity.binding.contentLayout.setVisibility(View.GONE);
        activity.binding.emptyView.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.GONE);
        activity.staticFrameView.setVisibility(View.GONE);
        String action = modifyType == 1 ? "分镜重绘" : "动态画面生成";
        switch (kind) {
            case 0:
                activity.binding.statusText.setText(action + "内容违规\n请修改描述后重试");
                return;
            case 1:
                activity.binding.statusText.setText(action + "失败\n请稍后重试");
                return;
            default:
                throw new IllegalArgumentException("UiRefreshRunnable has no kind " + kind);
        }
    }
}

/*
 * Holds a deferred action for one of two screens, with a start and an end value captured at
 * construction. On the board list screen the pair is an inclusive index range, and refreshed items
 * in that range have their video views started. On the dance inspiration screen the pair is
 * reported as the error and extra codes of a playback-failure event.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import java.util.List;

import app.AppContextHolder;

// kind 0 replays refreshed board items in a range; any other kind reports a failed playback.
public final class DeferredActivityAction implements Runnable {
    public final int kind;
    public final BaseBindActivity activity;
    public final int startIndex;
    public final int endIndex;

    /**
     * Argument order differs from field order, with kind last. Kind 0 needs an
     * AiChangeBoardListActivity and any other kind an CalnoVikDanceInspirationActivity; a
     * mismatched activity makes run throw ClassCastException.
     */
    public DeferredActivityAction(BaseBindActivity activity, int startIndex, int endIndex, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AiChangeBoardListActivity activity = (AiChangeBoardListActivity) this.activity;
                int i = startIndex;
                int i1 = endIndex;
                List<AiStoryBoardEntity> list = activity.boardAdapter.items;
                // The range includes both ends, so both indices must be valid in items and in
                // videoViews, whose positions must line up. For example, 2 to 4 checks items 2, 3
                // and 4.
                for (; i <= i1; i++) {
                    AiStoryBoardEntity entity = list.get(i);
                    // Only items whose modifyType is 2 are played; all other items are left as
                    // they are.
                    boolean isRefresh = entity.modifyType == 2;
                    if (isRefresh) {
                        // Checking isPlaying first keeps a view that is already playing from being
                        // started again.
                        if (!activity.boardAdapter.videoViews.get(i).isPlaying()) {
                            activity.boardAdapter.videoViews.get(i).start();
                        }
                    }
                }
                return;
            }
            default: {
                CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) this.activity;
                int i = startIndex;
                int i2 = endIndex;
                int state = CalnoVikDanceInspirationActivity.STATE_DEFAULT;
                activity.hideLoading();
                // The toast takes the current foreground activity from AppContextHolder as its
                // context, not the cast activity.
                Toast.makeText(AppContextHolder.getCurrentActivity(), "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // The query string carries msg=playFail, the formatted video URL, and startIndex
                // and endIndex as the error and extra values. For example, 1 and -4 give
                // &error=1&extra=-4.
                UserManage.reportAction(AppContextHolder.application, "inspirationVideoSingOrDance",
                        androidx.core.content.TextAndListHelpers.newBuilder("&msg=playFail&url=")
                                .append(PlaybackStats.formatUrl(activity.videoUrl))
                                .append("&error=").append(i)
                                .append("&extra=").append(i2).toString());
                return;
            }
        }
    }
}

package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.baselib.entities.TaskEntity;

/**
 * Storyboard and mix-video steps that are posted to a handler for later.
 */
public final class StoryboardManage {

    private StoryboardManage() {
    }

    /**
     * Deferred step chosen by action. 22: the mix-video progress bar is held at 99.9, so the
     * server is asked for the task's real schedule.
     */
    public static final class UiTaskRunnable implements Runnable {
        public final int action;
        public final Object target;

        public UiTaskRunnable(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public void run() {
            switch (action) {
                case 22:
                    MixVideoTaskManager.pollSchedule((TaskEntity) target);
                    return;
                default:
                    throw new IllegalArgumentException("StoryboardManage.UiTaskRunnable has no action " + action);
            }
        }
    }
}

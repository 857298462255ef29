package com.tormetra.libaiperson.fragment;

import com.tormetra.libaiperson.manager.VideoTaskManager;

/**
 * Receives the progress of the task VideoTaskManager polls for the digital-human history; each
 * result is applied to the list on the UI thread (TaskResultRunnable).
 */
public final class TaskQueryListener implements VideoTaskManager.TaskListener {
    public final DallaVoHistoryFragment owner;

    public TaskQueryListener(DallaVoHistoryFragment owner) {
        this.owner = owner;
    }
}

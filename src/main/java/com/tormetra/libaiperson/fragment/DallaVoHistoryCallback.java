/*
 * Implements the video task manager's listener interface and keeps a final reference to the
 * history fragment it was created for.
 */
package com.tormetra.libaiperson.fragment;

import com.tormetra.libaiperson.manager.VideoTaskManager;

public final class DallaVoHistoryCallback implements VideoTaskManager.TaskListener {

    public final DallaVoHistoryFragment fragment;


    public DallaVoHistoryCallback(DallaVoHistoryFragment fragment) {
        this.fragment=fragment;
    }

}

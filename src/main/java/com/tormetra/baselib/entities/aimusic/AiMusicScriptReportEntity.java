package com.tormetra.baselib.entities.aimusic;

import java.util.List;

/**
 * Result of reporting (submitting) a music script: the music tasks the server started, one entry
 * per generated track, each with its task id and music id.
 */
public class AiMusicScriptReportEntity {

    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public static class TaskListBean {
        private int id;
        private String taskId;

        public int getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }
    }
}

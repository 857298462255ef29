package com.tormetra.libaippt.entities;

/**
 * Reply to the PPT idea report: on code 1, result carries the taskId of the started PPT task.
 */
public class ElvoLiaIdeaReportEntity {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}

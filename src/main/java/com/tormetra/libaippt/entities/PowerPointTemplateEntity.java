package com.tormetra.libaippt.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope of the PPT template list: code and msg describe the request, and result holds
 * the templates. A template travels to PowerPointImageDetailActivity as a Serializable extra.
 */
public class PowerPointTemplateEntity {

    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One template. v is 0 for a template previewed on the web page by taskId, and 1 for one
     * shown as images with a dynamic (video) preview. selectState is set locally by the adapter
     * and is not part of the reply.
     */
    public static class ResultBean implements Serializable {

        private String templateId;
        private String templateName;
        private String taskId;
        private int v;
        private List<String> templateImgUrls;
        private String videoUrl;
        private boolean selectState;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getV() {
            return v;
        }

        public List<String> getTemplateImgUrls() {
            return templateImgUrls;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }
    }
}

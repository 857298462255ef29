/*
 * Holds a preKey string and a list of templates, each with a title, template text and body url.
 * Both the outer class and the nested bean only expose their public fields through getters, and
 * getTemplateList returns the stored list itself rather than a copy.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class ChatToolsSceneModeEntity implements Serializable {
    public String preKey;
    public List<TemplateListBean> templateList;

    public static class TemplateListBean implements Serializable {
        public String title;
        public String template;
        public String bodyUrl;

        public String getTitle() {
            return title;
        }

        public String getTemplate() {
            return template;
        }

        public String getBodyUrl() {
            return bodyUrl;
        }
    }

    public String getPreKey() {
        return preKey;
    }

    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }
}

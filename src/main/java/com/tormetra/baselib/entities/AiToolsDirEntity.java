package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiToolsDirEntity implements Serializable {
    public String parentTag;
    public String childDir;

    public static class ChildDirBean implements Serializable {
        public String tag;
        public String tipsName;
        public String sceneKey;

        public String getTag() {
            return tag;
        }

        public String getTipsName() {
            return tipsName;
        }

        public String getSceneKey() {
            return sceneKey;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public String getParentTag() {
        return parentTag;
    }

    public String getChildDir() {
        return childDir;
    }
}

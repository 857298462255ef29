/*
 * Describes one tools directory: a parent tag with a list of child entries, each holding a tag, a
 * tips name and a scene key.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiToolsDirEntity implements Serializable {
    public String parentTag;
    public List<ChildDirBean> childDir;

    public static class ChildDirBean implements Serializable {
        public String tag;
        public String tipsName;
        public String sceneKey;

        public ChildDirBean() {
        }

        /**
         * The arguments come as sceneKey, tag, tipsName, which differs from the order the fields
         * are declared in, so check positional calls.
         */
        public ChildDirBean(String sceneKey, String tag, String tipsName) {
            this.sceneKey = sceneKey;
            this.tag = tag;
            this.tipsName = tipsName;
        }

        public String getTag() {
            return tag;
        }

        public String getTipsName() {
            return tipsName;
        }

        public String getSceneKey() {
            return sceneKey;
        }

        /**
         * setTag is the only setter, so the other child fields are changed through the public
         * fields.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public String getParentTag() {
        return parentTag;
    }

    public List<ChildDirBean> getChildDir() {
        return childDir;
    }
}

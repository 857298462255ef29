/*
 * Models a grouped style response: a code, two message fields and a list of categories. Each
 * category (ResultBean) carries an id, a name, a sort id and its own list of
 * DanceStyleConfigEntity styles. Both classes are Serializable and expose only plain getters and
 * setters, so they can be filled by a JSON mapper and passed between components.
 */
package com.tormetra.libpicdance.entities;

import java.io.Serializable;
import java.util.List;

public class DanceStyleNewConfigEntity implements Serializable {

    private Integer code;
    private Object msg;
    private Object enMsg;
    /**
     * Null until set; callers that index into it, such as the template page's tabs, need it set
     * and non-empty.
     */
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One category: the template page shows it as a tab, and its styleVOList fills the grid when
     * that tab is picked.
     */
    public static class ResultBean implements Serializable {

        private Integer dirId;
        private String name;
        private Integer sortId;
        private List<DanceStyleConfigEntity> styleVOList;

        public Integer getDirId() {
            return dirId;
        }

        public void setDirId(Integer dirId) {
            this.dirId = dirId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSortId() {
            return sortId;
        }

        public void setSortId(Integer sortId) {
            this.sortId = sortId;
        }

        public List<DanceStyleConfigEntity> getStyleVOList() {
            return styleVOList;
        }

        public void setStyleVOList(List<DanceStyleConfigEntity> styleVOList) {
            this.styleVOList = styleVOList;
        }
    }
}

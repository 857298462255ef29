package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The explore page's tabs: each tab (ResultBean) has a name, an icon and the functions it lists
 * (aiFunctionTabVOList, each with its name and aiType). code 1 is success.
 */
public class AiExploreFunctionEntity implements Serializable {
    public Integer code;
    public List<AiExploreFunctionEntity.ResultBean> result;

    public static class ResultBean implements Serializable {
        public String name;
        public List<AiFunctionTabVOListBean> aiFunctionTabVOList;
        public String tabIcon;

        public ResultBean() {
        }

        public ResultBean(String name, List<AiFunctionTabVOListBean> aiFunctionTabVOList) {
            this.name = name;
            this.aiFunctionTabVOList = aiFunctionTabVOList;
        }

        public String getName() {
            return name;
        }

        public List<AiFunctionTabVOListBean> getAiFunctionTabVOList() {
            return aiFunctionTabVOList;
        }

        public String getTabIcon() {
            return tabIcon;
        }
    }

    /** One function of a tab. */
    public static class AiFunctionTabVOListBean implements Serializable {
        public String name;
        public int aiType;

        public String getName() {
            return name;
        }

        public int getAiType() {
            return aiType;
        }
    }

    public Integer getCode() {
        return code;
    }

    public List<AiExploreFunctionEntity.ResultBean> getResult() {
        return result;
    }
}

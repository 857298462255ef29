package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiExploreFunctionEntity implements Serializable {
    public String code;
    public List<AiExploreFunctionEntity.ResultBean> result;

    public static class ResultBean implements Serializable {
    }

    public String getCode() {
        return code;
    }

    public List<AiExploreFunctionEntity.ResultBean> getResult() {
        return result;
    }
}

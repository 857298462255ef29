package com.tormetra.baselib.entities;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    public boolean hadGuideFinish;
    public int isVip;
    public String pUserQuateTorExpVO;
    public int offRefund;
    public int refundCount;
}

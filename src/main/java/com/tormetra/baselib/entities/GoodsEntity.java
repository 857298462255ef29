package com.tormetra.baselib.entities;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    public float oPrice;
    public int period;
    public int periodType;
    public float price;
    public int isAgreement;
    /** 1 when the VIP purchase is switched on (the first goods entry carries it for the list). */
    public int xvPayOnOff;
    public String points;
    public String payType;
    public int goodsgroupId;
    public boolean isForeverGoods;

    public boolean getIsForeverGoods() {
        return isForeverGoods;
    }
}

package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One points top-up package from the points goods list.
 */
public class PointsGoodsEntity implements Serializable {
    public int goodsgroupId;
    public int points;
    public float price;
}

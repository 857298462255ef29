package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * The user's auto-renew subscription as the server reports it: whether it is on, what it costs,
 * what a cancellation would refund, and when the VIP ends.
 */
public class QuateTorSubscribeSetEntity implements Serializable {
    /** 1 while auto-renew is on. */
    public int subscribeState;
    /** 1 when cancelling now refunds part of the amount. */
    public int canRefund;
    public float subscribeAmount;
    public float currentSubscribeAmount;
    public float partRefundAmount;
    public float canRefundAmount;
    public int subscribeWeek;
    public float foreverVipPrice;
    public String vipExpireTime;
    /** Minutes left until the VIP ends. */
    public int diffMinutes;
}

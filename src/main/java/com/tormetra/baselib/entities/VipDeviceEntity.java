/*
 * Holds a device's VIP state as plain int flags, plus a type and a brand string, with no logic of
 * its own.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VipDeviceEntity implements Serializable {
    public int isShow;
    public int isVip;
    public int isBindOtherUserCode;
    public int isReplaceNumIsPass;
    public int replaceTotalNumIsPass;
    public int type;
    public String brand;
}

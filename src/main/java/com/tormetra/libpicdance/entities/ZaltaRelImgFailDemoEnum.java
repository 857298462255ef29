/*
 * Fixed set of four failure examples, each pairing a label with a mipmap image, used as data for a
 * guide list.
 */
package com.tormetra.libpicdance.entities;

import com.tormetra.libpicdance.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ZaltaRelImgFailDemoEnum {

    CSZL("侧身站立", R.mipmap.fail_1),
    BSZ("半身照", R.mipmap.fail_2),
    STZD("身体遮挡", R.mipmap.fail_3),
    FSYS("俯视仰视", R.mipmap.fail_4);

    public final String name;
    public final int imgRes;

    ZaltaRelImgFailDemoEnum(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
    }

    /**
     * Returns a new mutable list in declaration order, so callers can change it without touching
     * the enum's values array.
     */
    public static List<ZaltaRelImgFailDemoEnum> getFailDemoList() {
        return new ArrayList<>(Arrays.asList(ZaltaRelImgFailDemoEnum.values()));
    }

}

/*
 * One emotion option: its emotion value, icon and title.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class QuateTorEmotionEntity implements Serializable {
    public String emotion;
    public String icon;
    public String title;
}

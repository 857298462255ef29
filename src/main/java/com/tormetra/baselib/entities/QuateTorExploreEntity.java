/*
 * One explore entry: project and function names, an explanation text, a video path and two ints.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class QuateTorExploreEntity implements Serializable {
    public String projectName;
    public String funcName;
    public String explainMessage;
    public String funcVideoPath;
    public int funcId;
    public int videoFirstFrame;
}

/*
 * Home page function tabs, each with an id, an icon resource, a service name and an optional
 * display name; matchesName accepts either name, and getDisplayName prefers the display name.
 */
package app.ai.model;

import android.text.TextUtils;

import com.tormetra.baselib.R;

/**
 * Ids do not follow declaration order: ThirdPicVideo is third but has id 7, so look tabs up by id,
 * not ordinal().
 */
public enum HomeFunTab {
    SinglePicVideo(1, R.mipmap.tab_dtsc_icon, "单图生成", "图生视频"),
    DoublePicVideo(2, R.mipmap.tab_sthd_icon, "双图互动", ""),
    ThirdPicVideo(7, R.mipmap.tab_strh_icon, "三图融合", ""),
    ZaltaRel(3, R.mipmap.tab_zptw_icon, "照片跳舞", ""),
    WordToPic(4, R.mipmap.tab_wst_icon, "文生图", ""),
    PicToPic(5, R.mipmap.tab_tst_icon, "图生图", ""),

    PicSing(6, R.mipmap.tab_zpcg_icon, "照片唱歌", ""),
    AIGamePlay(8, R.mipmap.tab_aiwf_icon, "AI玩法", "");

    public int id;
    public int iconRes;
    public String serviceFunName;
    public String showFunName;

    HomeFunTab(int id, int iconRes, String serviceFunName, String showFunName) {
        this.id = id;
        this.serviceFunName = serviceFunName;
        this.iconRes = iconRes;
        this.showFunName = showFunName;
    }


    /**
     * Calls equals on this tab's fields, so a null funName returns false, and an empty funName
     * matches every tab whose showFunName is empty, which is all but SinglePicVideo.
     */
    public final boolean matchesName(String funName) {
        return this.serviceFunName.equals(funName) || this.showFunName.equals(funName);
    }

    /**
     * Returns showFunName when it is non-empty, else serviceFunName, so only SinglePicVideo
     * returns its display name.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(showFunName)) {
            return showFunName;
        }
        return serviceFunName;
    }
}

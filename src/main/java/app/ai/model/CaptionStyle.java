/*
 * Caption styles, each with a numeric id, preview image resource, label, and fill and outline
 * colours as hex strings; a static list copies every constant in declaration order and fromStyleId
 * searches it by id.
 */
package app.ai.model;

import com.tormetra.baselib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//字幕样式

public enum CaptionStyle {
    NO_CAPTION(1, R.mipmap.font_no_font_img, "不要字幕", "#FFFFFF", "#000000"),
    FONT_WB(2, R.mipmap.font_whiteblack, "白字黑边", "#FFFFFF", "#000000"),
    FONT_BW(3, R.mipmap.font_blackwhite, "黑字白边", "#000000", "#FFFFFF"),
    FONT_WR(4, R.mipmap.font_whitered, "白字红边", "#FFFFFF", "#FD193C"),
    FONT_YB(5, R.mipmap.font_yellowblack, "黄字黑边", "#FFE101", "#000000"),
    FONT_GB(6, R.mipmap.font_greenblack, "绿字黑边", "#AFFF00", "#000000"),
    FONT_BB(7, R.mipmap.font_blueblack, "蓝字黑边", "#52F5D2", "#000000"),
    FONT_PB(8, R.mipmap.font_purperblack, "紫字黑边", "#D39BFF", "#000000"),
    FONT_OW(9, R.mipmap.font_orangerwhite, "橙字白边", "#FA6E05", "#FFFFFF");

    /**
     * Public and mutable; it is filled once in the static block below, which runs after all
     * constants are built because enum constants initialize before later static members.
     */
    public static List<CaptionStyle> captionStyleList = new ArrayList<>();
    public final int styleId;
    public final int styleRes;
    public final String styleName;
    public String innerColor; //内颜色
    public String outColor;   //描边色

    CaptionStyle(int styleId, int styleRes, String styleName, String innerColor, String outColor) {
        this.styleId = styleId;
        this.styleRes = styleRes;
        this.styleName = styleName;
        this.innerColor = innerColor;
        this.outColor = outColor;
    }

    static {
        captionStyleList.addAll(Arrays.asList(CaptionStyle.values()));
    }

    /**
     * Walks captionStyleList in order and returns the first style whose styleId equals the
     * argument; ids 1 to 9 are unique, so e.g. 5 yields FONT_YB.
     */
    public static CaptionStyle fromStyleId(int styleId) {
        CaptionStyle style;
        for (int i = 0; i < captionStyleList.size(); i++) {
            style = captionStyleList.get(i);
            if (style.styleId == styleId) return style;
        }
        // Any id outside 1 to 9 returns FONT_WB rather than NO_CAPTION.
        return CaptionStyle.FONT_WB;
    }

}

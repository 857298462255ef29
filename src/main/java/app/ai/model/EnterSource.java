/*
 * Entry sources for the payment page, each with an int fromType and a label; behaveList holds
 * every constant in declaration order, and isAiDrawEnter picks out the five drawing-related
 * sources.
 */
package app.ai.model;

import java.util.Arrays;
import java.util.List;

//进入类型
public enum EnterSource {
    GUIDE_ENTER(1, "引导进入付费页"),
    NOT_FIRST_LOGIN_ENTER(2, "非首次登录弹出进入付费页"),
    VIDEO_MAKE_ENTER(3, "通过视频创作进入"),
    CHAT_ENTER(4, "通过聊一聊进入"),
    AI_TOOL_ENTER(5, "通过AI工具进入"),
    PERSONAL_ENTER(6, "通过个人中心进入"),
    AI_DRAW_ENTER(7, "通过AI绘图进入"),
    AI_DRAW_DOWNLOAD_ENTER(8, "通过AI绘图下载进入"),
    AI_DRAW_DEFAULT_PROMPT_ENTER(9, "通过AI绘图预制词进入"),
    AI_DRAW_MODULE_BORN_ENTER(10, "通过做同款进入"),
    AI_DRAW_INSPIRATION_ENTER(11, "通过做同款进入"),
    /**
     * fromType jumps from 11 to 18 here, so ids are not contiguous and differ from ordinal().
     */
    AI_VIDEO_EXCHANGE_ENTER(18, "通过视频转绘进入"),
    AI_MUSIC_ENTER(19, "通过一键成曲进入"),
    AI_IMG_VIDEO_ENTER(20, "通过图生视频进入"),
    AI_MUSCLE_ENTER(21, "通过一键增肌进入"),
    AI_PPT_ENTER(22, "通过AI-PPT进入"),
    AI_PIC_DANCE_ENTER(23, "通过照片跳舞进入"),
    AI_PERSON_ENTER(24, "通过口播视频进入"),
    AI_PIC_MOSAIC_ENTER(25, "通过局部重绘进入"),
    AI_PIC_ENHANCE_ENTER(26, "通过图像增强进入"),
    AI_PIC_SING_ENTER(27, "通过照片唱歌进入"),
    AI_BLESS_ENTER(28, "通过AI拜年进入");

    public static List<EnterSource> behaveList = Arrays.asList(EnterSource.values());
    public final int fromType;
    public final String type;

    EnterSource(int fromType, String type) {
        this.fromType = fromType;
        this.type = type;

    }

    //是否属于ai绘图的进入类型
    public static boolean isAiDrawEnter(int fromType) {
        // Compares the raw int with the fromType of the five drawing entries, ids 7 to 11; e.g. 9
        // returns true, while 18 or any id not in the enum returns false.
        return fromType == AI_DRAW_DOWNLOAD_ENTER.fromType || fromType == AI_DRAW_ENTER.fromType
                || fromType == AI_DRAW_DEFAULT_PROMPT_ENTER.fromType || fromType == AI_DRAW_INSPIRATION_ENTER.fromType
                || fromType == AI_DRAW_MODULE_BORN_ENTER.fromType;
    }
}

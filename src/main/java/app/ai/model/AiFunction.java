/*
 * Catalogue of AI functions, each holding a mark string, a display name and a two-line prompt
 * hint; fromMark maps a mark back to its constant.
 */
package app.ai.model;

public enum AiFunction {

    AI_IMG_VIDEO("image_to_video", "图生视频", "您是不是想用\n图生视频功能制作视频？"),
    AI_VIDEO("script_to_anime", "一键成片", "您是不是想用\n一键成片功能制作视频？"),
    AI_PERSON("digital_human_broadcast", "数字人解说", "您是不是想用\n数字人解说功能制作视频？"),
    AI_PIC_DANCE("photo_dancing", "照片跳舞", "您是不是想用\n照片跳舞功能制作视频？"),
    AI_PIC_SING("photo_singing", "照片唱歌", "您是不是想用\n照片唱歌功能制作视频？"),
    AI_MUSIC("generate_ai_music", "一键成曲", "您是不是想用\n一键成曲功能生成歌曲？"),
    AI_TRAILER("create_ai_promo", "素材混剪", "您是不是想用\n素材混剪功能制作视频？"),
    AI_GOODS_TRAILER("product_model_explainer", "模特讲解", "您是不是想用\n模特讲解功能制作视频？"),
    AI_WISH_HAPPY("greeting_ai_video", "祝福视频", "您是不是想\n制作一条祝福视频？"),
    AI_GOODS_VCR("product_short_video_pro", "商品短片", "您是不是想用\n商品短片功能制作视频？");

    public String fun_mark;
    public String fun_name;
    public String fun_hint;

    AiFunction(String mark, String name, String hint) {
        this.fun_mark = mark;
        this.fun_name = name;
        this.fun_hint = hint;
    }

    /**
     * Scans the constants in declaration order, calling equals on each fun_mark, so a null mark
     * matches nothing instead of throwing; e.g. "photo_singing" returns AI_PIC_SING.
     */
    public static AiFunction fromMark(String mark) {
        AiFunction[] values = values();
        for (AiFunction frame : values) {
            if (frame.fun_mark.equals(mark)) {
                return frame;
            }
        }
        // Unknown or null marks also return AI_IMG_VIDEO, so a caller cannot tell a miss from a
        // real "image_to_video" mark.
        return AiFunction.AI_IMG_VIDEO;
    }


}

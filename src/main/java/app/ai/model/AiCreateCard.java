/*
 * Fixed set of creation cards, each pairing a title with a mipmap cover resource id; the last two
 * take their titles from AiFileType's name field instead of a literal.
 */
package app.ai.model;

import com.tormetra.baselib.R;
import model.AiFileType;

public enum AiCreateCard {
    ImgVideo("图生视频", R.mipmap.ai_main_img_video),
    MivoVia("文生视频", R.mipmap.wssp),
    ChunJie("春节同款", R.mipmap.guide_cwtk_img),
    WordVideo("一键成片", R.mipmap.gstw),
    WordMusic("一键成曲", R.mipmap.img_frame_ai_music),
    DeepSeek("DeepSeek V4", R.mipmap.guide_deepseekv4_img),
    ImgDance("照片跳舞", R.mipmap.ai_main_pic_dance_cover),
    ImgSing("照片唱歌", R.mipmap.ai_main_pic_sing),
    AINumberPerson(AiFileType.AI_PERSON.name, R.mipmap.ai_main_person),
    AIPromotion(AiFileType.AI_TRAILER.name, R.mipmap.ai_main_trailer);

    /**
     * Both fields are public and not final, so code elsewhere can reassign them.
     */
    public String funName;
    public int funCover;

    AiCreateCard(String funName, int funCover) {
        this.funName = funName;
        this.funCover = funCover;
    }
}

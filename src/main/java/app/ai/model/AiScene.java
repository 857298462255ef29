package app.ai.model;

/**
 * AI场景枚举
 * 用于标识不同的功能场景
 */
public enum AiScene {

    Inspiration(1),//从灵感页面点击下一步

    CustomScript(2),//自定义脚本

    AiDraw(3),//Ai绘图

    AiChat(4),//聊一聊

    AiTool(5),//AI工具

    AiCustomScript(6),//AI自定义脚本

    /**
     * Ids 7 and 10 are unused; keep existing ids fixed when adding scenes.
     */
    AiMusicWords(8),//AI一键成曲 - 歌词创作

    AiMusicIdea(9),//AI一键成曲 - 通过灵感点击下一步

    AiMusicName(11),//AI一键成曲 - 通过选中的歌词点击下一步

    AiPowerPointIdea(12), // AI-PPT灵感类型

    DallaVoPrompt(13), // 数字人形象预制词

    ;

    public final int id;

    AiScene(int id) {
        this.id = id;
    }
}

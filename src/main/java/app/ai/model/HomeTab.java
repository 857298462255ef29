/*
 * Enumerates the home feature tabs, each with an id, display name, optional selected and
 * unselected icon resources and two visibility flags. The static block sorts them into lists for
 * the main page, the explore page, all tabs and a hand-picked trailer-works set, and findNameById
 * looks up a title by id.
 */
package app.ai.model;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public enum HomeTab {
    AI_MIX_VIDEO(20, "混剪视频", false),
    AI_IMG_VIDEO(9, "视频生成", R.mipmap.home_movin_s, R.mipmap.home_movin, true),
    AI_VIDEO(3, "一键成片", R.mipmap.home_video_s, R.mipmap.home_video, true),
    AI_INSPIRATION(23, "灵感", R.mipmap.home_tab_inspiration, R.mipmap.home_tab_inspiration_n, true),
    AI_CHAT(2, "AI助手", R.mipmap.home_ai_s, R.mipmap.home_ai, false),
    AI_DRAWING(4, "AI绘图", R.mipmap.home_draw_s, R.mipmap.home_draw, true),
    AI_EXPLORE(7, "探索", R.mipmap.home_explore_s, R.mipmap.home_explore, true),
    AI_MUSIC(6, "一键成曲", true),
    AI_PIC_DANCE(14, "照片跳舞", true),
    AI_PERSON(15, "数字人解说", true),
    AI_PIC_MOSAIC(17, "局部重绘", true),
    AI_PIC_ENHANCE(18, "图像增强", true),
    AI_PIC_SING(16, "照片唱歌", true),
    AI_TOOL,
    AI_ASSISTANT(8, "Deepseek-R1-满血版", false),
    AI_PPT_FILE(10, "一键PPT", true),
    AI_TRAILER(21, "素材混剪", true),
    AI_GOODS_TRAILER(22, "模特讲解", true),
    AI_WISH_HAPPY(24, "祝福视频", true),
    AI_GAME_PLAY(25, "AI玩法", false),
    AI_GOODS_VCR(26, "商品短片", true),
    AI_MAIN_XUANCHUANPIAN(27, "AI宣传片", true),

    ;

    /**
     * Lists keep declaration order and are filled once by the static block; they are public and
     * mutable, so any change is seen by every reader.
     */
    public static List<HomeTab> mainPageTabList = new ArrayList<>();
    public static List<HomeTab> allPageTabList = new ArrayList<>();
    public static List<HomeTab> explorePageTabList = new ArrayList<>();
    public static List<HomeTab> trailerWorksPageTabList = new ArrayList<>();//素材混剪类型作品

    static {
        // Constants are constructed before this block runs, so values() is complete here.
        trailerWorksPageTabList.add(HomeTab.AI_IMG_VIDEO);

        trailerWorksPageTabList.add(HomeTab.AI_DRAWING);
        trailerWorksPageTabList.add(HomeTab.AI_PERSON);
        trailerWorksPageTabList.add(HomeTab.AI_PIC_DANCE);
        trailerWorksPageTabList.add(HomeTab.AI_PIC_SING);
        // Each constructor forces one flag false, so no tab lands in both the main and explore
        // lists.
        for (HomeTab homeTab : values()) {
            if (homeTab.isShowMain) {
                JsonParser parser = UserManage.gsonHelper;
                mainPageTabList.add(homeTab);
            }
            if (homeTab.isExplore) {
                explorePageTabList.add(homeTab);
            }
            allPageTabList.add(homeTab);
        }
    }

    public final int id;
    public final String name;
    public int selectedDrawable;
    public int noSelectedDrawable;
    public boolean isShowMain;
    public boolean isExplore;//是否在探索页面显示
    public String videoUrl;
    public int frameUrl;

    /**
     * Only AI_TOOL uses this; its icons stay 0.
     */
    HomeTab() {
        id = 1;
        name = "AI工具";
        isShowMain = false;
        isExplore = false;
    }

    /**
     * Tabs built here never show on the main page; the flag decides explore membership only.
     */
    HomeTab(int id, String name, boolean isShow) {
        this.id = id;
        this.name = name;
        isShowMain = false;
        this.isExplore = isShow;
    }

    HomeTab(int id, String name, int selectedDrawable, int noSelectedDrawable, boolean isShowMain) {
        this.id = id;
        this.name = name;
        this.selectedDrawable = selectedDrawable;
        this.noSelectedDrawable = noSelectedDrawable;
        this.isShowMain = isShowMain;
        this.isExplore = false;
    }

    public static String findNameById(int id) {
        for (HomeTab homeTab : allPageTabList) {
            if (homeTab.id == id) {
                // Ids are unique, so the first match is the only one; 24 (AI_WISH_HAPPY) returns
                // the festival title from UserManage instead of the stored name.
                if (id == AI_WISH_HAPPY.id) {
                    return UserManage.getFestivalTitle();
                }
                return homeTab.name;
            }
        }
        // Unknown ids, e.g. 99, fall back to AI_TOOL's name.
        return AI_TOOL.name;
    }
}

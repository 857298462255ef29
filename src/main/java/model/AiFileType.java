package model;

import java.util.List;

import app.ai.model.HomeTab;

/**
 * The app's functions (home tabs) under the name the upload, history and tab code uses: each
 * constant is the {@link HomeTab} of that function, with its id and name; mainPageTabList and
 * allPageTabList are HomeTab's lists of the main-page tabs and of all history pages.
 */
public class AiFileType {

    public static final HomeTab AI_MIX_VIDEO = HomeTab.AI_MIX_VIDEO;
    public static final HomeTab AI_IMG_VIDEO = HomeTab.AI_IMG_VIDEO;
    public static final HomeTab AI_VIDEO = HomeTab.AI_VIDEO;
    public static final HomeTab AI_INSPIRATION = HomeTab.AI_INSPIRATION;
    public static final HomeTab AI_CHAT = HomeTab.AI_CHAT;
    public static final HomeTab AI_DRAWING = HomeTab.AI_DRAWING;
    public static final HomeTab AI_EXPLORE = HomeTab.AI_EXPLORE;
    public static final HomeTab AI_MUSIC = HomeTab.AI_MUSIC;
    public static final HomeTab AI_PIC_DANCE = HomeTab.AI_PIC_DANCE;
    public static final HomeTab AI_PERSON = HomeTab.AI_PERSON;
    public static final HomeTab AI_PIC_MOSAIC = HomeTab.AI_PIC_MOSAIC;
    public static final HomeTab AI_PIC_ENHANCE = HomeTab.AI_PIC_ENHANCE;
    public static final HomeTab AI_PIC_SING = HomeTab.AI_PIC_SING;
    public static final HomeTab AI_TOOL = HomeTab.AI_TOOL;
    public static final HomeTab AI_ASSISTANT = HomeTab.AI_ASSISTANT;
    public static final HomeTab AI_PPT_FILE = HomeTab.AI_PPT_FILE;
    public static final HomeTab AI_TRAILER = HomeTab.AI_TRAILER;
    public static final HomeTab AI_GOODS_TRAILER = HomeTab.AI_GOODS_TRAILER;
    public static final HomeTab AI_WISH_HAPPY = HomeTab.AI_WISH_HAPPY;
    public static final HomeTab AI_GAME_PLAY = HomeTab.AI_GAME_PLAY;
    public static final HomeTab AI_GOODS_VCR = HomeTab.AI_GOODS_VCR;
    public static final HomeTab AI_MAIN_XUANCHUANPIAN = HomeTab.AI_MAIN_XUANCHUANPIAN;

    /** The same list object as HomeTab.mainPageTabList. */
    public static final List<HomeTab> mainPageTabList = HomeTab.mainPageTabList;
    /** The same list object as HomeTab.allPageTabList. */
    public static final List<HomeTab> allPageTabList = HomeTab.allPageTabList;

    protected AiFileType() {
    }
}

package model;

/**
 * Themes of the built-in story ideas offered by the one-click video page; theme is the key of a
 * theme's idea list.
 */
public enum IdeaTheme {
    ReMenLingGan("热门灵感"),
    XuanYi("悬疑"),
    XianDaiYanQing("现代言情"),
    XuanHuan("玄幻"),
    TongHua("童话"),
    MoRi("末日"),
    GuDaiYanQing("古代言情"),
    KongBu("恐怖"),
    KeHuan("科幻"),
    DongFangShenHua("东方神话");

    public final String theme;

    IdeaTheme(String theme) {
        this.theme = theme;
    }
}

package ppt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The three ways to make a PPT, as tabs: from a theme, from a long text, from an outline. Screens
 * match a tab by tabName, which is also passed between screens as the "tabName" extra.
 */
public enum PptTabType {
    PPT_THEME("主题生成"),
    PPT_LONG_TEXT("长文本生成"),
    PPT_OUTLINE("大纲生成");

    public final String tabName;

    PptTabType(String tabName) {
        this.tabName = tabName;
    }

    /** The tabs in display order. */
    public static final List<PptTabType> powerPointTabList =
            Collections.unmodifiableList(Arrays.asList(values()));
}

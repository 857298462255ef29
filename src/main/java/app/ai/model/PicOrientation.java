/*
 * Picture orientations, each with an id, a label, an icon and the two parts of a width-to-height
 * ratio.
 */
package app.ai.model;

import com.tormetra.baselib.R;

public enum PicOrientation {
    HorizontalPic(0, 5, 3, R.mipmap.images_size4_3, "横图"),
    VerticalPic(1, 3, 5, R.mipmap.images_size3_4, "竖图");

    public int id;
    public String name;
    public int width;
    public int height;
    public int icon;

    /**
     * Arguments are id, width, height, icon, name, so HorizontalPic is 5 wide by 3 high and
     * VerticalPic 3 by 5.
     */
    PicOrientation(int id, int width, int height, int icon, String name) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.icon = icon;
    }
}

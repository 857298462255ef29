package size;

import com.tormetra.baselib.R;

/**
 * The frame sizes the image-to-video size popup offers, in list order: name is the label, res the
 * icon and aspectRatio the value sent with the request and matched against a saved size.
 */
public enum SizeItem {
    Horizontal("横屏", R.mipmap.images_size16_9, "16:9"),
    Vertical("竖屏", R.mipmap.images_size9_16, "9:16"),
    Square("方形", R.mipmap.images_size1_1, "1:1");

    public final String name;
    public final int res;
    public final String aspectRatio;

    SizeItem(String name, int res, String aspectRatio) {
        this.name = name;
        this.res = res;
        this.aspectRatio = aspectRatio;
    }
}

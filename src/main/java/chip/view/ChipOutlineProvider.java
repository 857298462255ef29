package chip.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/**
 * ChipOutlineProvider 类
 * 继承自 ViewOutlineProvider，用于在 Android 5.0+ 上设置 Chip 视图的轮廓。
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    /**
     * Holds the chip so each outline request reads the chip's current drawable.
     */
    public final Chip chip;

    /**
     * 构造函数
     * @param chip 需要设置轮廓的 Chip 实例
     */
    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    /**
     * 重写 getOutline 方法，用于设置视图的轮廓。
     * 该方法在 Android 5.0+ 上被调用。
     * <p>如果 Chip 持有的 drawable 存在，则由它提供轮廓；
     * 否则将轮廓的透明度设置为 0。
     * @param view 需要获取轮廓的视图
     * @param outline 用于存储轮廓信息
     */
    @TargetApi(21)
    @Override
    public void getOutline(View view, Outline outline) {
        // Read on every call, so the outline follows whatever drawable the chip holds at that
        // moment.
        com.google.android.material.chip.ChipDrawable drawable = (com.google.android.material.chip.ChipDrawable) chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // Alpha 0 keeps the outline from casting a shadow while there is no drawable to give
            // the shape.
            outline.setAlpha(0.0f);
        }
    }
}

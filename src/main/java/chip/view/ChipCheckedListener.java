package chip.view;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * ChipCheckedListener 类
 * 实现 CompoundButton.OnCheckedChangeListener 接口，用于处理 Chip 实例的选择状态变化。
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    /**
     * The chip's internal and outside listeners. Material 1.6.0's Chip keeps both private, so the
     * one who sets this listener on the chip sets them here.
     */
    public MaterialCheckable.OnCheckedChangeListener<Chip> internalListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * 构造函数
     * @param chip 需要监听选择状态变化的 Chip 实例
     */
    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    /**
     * 实现监听器接口，当 Chip 实例的选择状态发生变化时调用此方法。
     * @param buttonView 发生选择状态变化的视图
     * @param isChecked 表示 Chip 实例是否被选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 如果存在内部选中状态监听器，则交给它处理
        MaterialCheckable.OnCheckedChangeListener<Chip> delegate = internalListener;
        if (delegate != null) {
            // A chip group's listener checks or unchecks the chip in the group and reports the
            // group's new state only when it changed.
            delegate.onCheckedChanged(chip, isChecked);
        }

        // 如果存在选择状态变化的监听器，则调用该监听器的方法
        CompoundButton.OnCheckedChangeListener listener = checkedChangeListener;
        // The internal delegate runs first, so this listener sees its effects.
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}

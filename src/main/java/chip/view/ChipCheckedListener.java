package chip.view;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.u1fec_2;

/**
 * ChipCheckedListener 类
 * 实现 CompoundButton.OnCheckedChangeListener 接口，用于处理 Chip 实例的选择状态变化。
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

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
        u1fec_2.ue99_2<Chip> delegate = chip.䉳;
        if (delegate != null) {
            // This cast assumes the delegate is always this internal type; any other
            // implementation throws ClassCastException.
            com.google.android.material.internal.ue99_2 internalListener =
                    (com.google.android.material.internal.ue99_2) delegate;
            // Checking and unchecking run different tests on the same owner, and ᐸ() runs only
            // when that test returns true.
            if (isChecked) {
                if (internalListener.ນ.ນ(chip)) {
                    internalListener.ນ.ᐸ();
                }
            } else {
                com.google.android.material.internal.u1149_2 owner = internalListener.ນ;
                if (owner.㗻(chip, owner.㗻)) {
                    internalListener.ນ.ᐸ();
                }
            }
        }

        // 如果存在选择状态变化的监听器，则调用该监听器的方法
        CompoundButton.OnCheckedChangeListener listener = chip.Ṵ;
        // The internal delegate runs first, so this listener sees its effects.
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}

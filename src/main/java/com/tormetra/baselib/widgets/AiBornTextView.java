/*
 * Button-like view that combines a points badge, a text label and a background TextView whose
 * drawable can reflect the enabled state. The constructor takes each setting from XML attributes,
 * falling back to resource defaults, then inflates and binds the layout, applies the settings and
 * adds the layout to itself. Whenever setPoints runs, the points badge is shown only to VIP users.
 * setEnabled forwards the state to the background view.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.BottomBarBinding;
import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import views.ViewFinder;

// 表示的一个按钮，可以有图标（积分）、有文字、还有点击态
public class AiBornTextView extends FrameLayout { // 自定义的组合控件父类

    public BottomBarBinding binding; // 绑定布局对象，用于访问 XML 中的 View

    public QuateTorPointsView pointsView; // 显示积分的控件
    public TextView backgroundView; // 按钮背景的 TextView
    public TextView contentView; // 显示文本内容的 TextView

    public String content; // 显示的文字内容
    public boolean enabled; // 是否可用（是否允许点击等）

    public int pointsCount; // 显示积分数量
    public int pointsIconSize; // 积分图标大小（单位 px）

    public int textColor; // 字体颜色
    public int textSize; // 字体大小（单位 px）

    public Drawable background; // 背景 Drawable

    public AiBornTextView(Context context) {
        this(context, null);
    }

    public AiBornTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBornTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // checkedContext supplies the defaults and the inflation, while the styled attributes and
        // the default background are read from the passed context.
        Context checkedContext = (Context) PhotoViewListener.getWeakContext(context);

        // 获取自定义属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBornTextView);

        content = typedArray.getString(R.styleable.AiBornTextView_android_text); // 设置显示内容
        enabled = typedArray.getBoolean(R.styleable.AiBornTextView_android_enabled, true); // 获取可用状态

        pointsCount = 0; // 设置积分显示数量（暂设为0）
        // Each attribute overrides the default just before it; without them, points stay 0, the
        // icon is 12dp and the text 15dp, both in pixels.
        pointsCount = typedArray.getInt(R.styleable.AiBornTextView_pointsCount, pointsCount);
        pointsIconSize = (int) checkedContext.getResources().getDimension(R.dimen.dp_12); // 设置积分图标的大小
        pointsIconSize = typedArray.getDimensionPixelSize(R.styleable.AiBornTextView_pointsIconSize, pointsIconSize);
        textColor = checkedContext.getColor(R.color.color_F6F6F6); // 设置文字颜色
        textColor = typedArray.getColor(R.styleable.AiBornTextView_android_textColor, textColor);
        textSize = (int) checkedContext.getResources().getDimension(R.dimen.dp_15); // 设置文字大小
        textSize = typedArray.getDimensionPixelSize(R.styleable.AiBornTextView_android_textSize, textSize);

        background = typedArray.getDrawable(R.styleable.AiBornTextView_android_background); // 设置背景Drawable
        if (background == null) { // 如果未设置则加载默认背景
            // A missing android:background falls back to the enabled-state selector drawable.
            background = ContextCompat.getDrawable(context, R.drawable.selector_born_video_enabled_6dp);
        }

        // Android 12 及以上版本关闭资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // TypedArray implements AutoCloseable from API 31, where close() gives the same
            // release as recycle().
            typedArray.close();
        } else {
            typedArray.recycle();
        }
        // 加载布局并进行绑定
        View inflate = LayoutInflater.from(checkedContext)
                .inflate(R.layout.layout_ai_born_text_view, this, false);
        // viewId tracks the last looked-up id, so the exception below names the first missing
        // child.
        int viewId = R.id.ai_points;
        QuateTorPointsView aiPoints = (QuateTorPointsView) ViewFinder.findChildViewById(viewId, inflate);
        if (aiPoints != null) {
            viewId = R.id.tv_born_content;
            TextView tvBornContent = (TextView) ViewFinder.findChildViewById(viewId, inflate);
            if (tvBornContent != null) {
                viewId = R.id.view_background;
                TextView viewBackground = (TextView) ViewFinder.findChildViewById(viewId, inflate);
                if (viewBackground != null) {
                    binding = new BottomBarBinding((ConstraintLayout) inflate, aiPoints, tvBornContent, viewBackground, 0);

                    backgroundView = viewBackground;
                    contentView = tvBornContent;
                    pointsView = aiPoints;

                    // 应用字体大小和颜色
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // textSize is already in pixels from getDimensionPixelSize, which is why the
                    // PX unit is used here instead of the default sp.
                    contentView.setTextColor(textColor);

                    backgroundView.setBackground(background);

                    // 设置显示积分
                    setPoints(pointsCount);
                    // 设置积分图标大小
                    setPointsIconSize(pointsIconSize);

                    // 如果设置了文本则显示
                    if (!TextUtils.isEmpty(content))
                        contentView.setText(content);

                    // 添加绑定的布局到当前View
                    addView(binding.getRoot());
                    // 设置启用或禁用状态
                    setEnabled(enabled);
                    return;
                }
            }
        }
        // 布局中缺少必需的子 View
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 设置显示的文本内容
    public void setBornContent(String content) {
        this.content = content;
        contentView.setText(content);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both this view and the background view change state, so a state-list background can show
        // the enabled or disabled look.
        super.setEnabled(enabled);
        this.enabled = enabled;
        backgroundView.setEnabled(enabled); // 设置背景View的状态
    }

    // 设置显示的积分数量
    public void setPoints(int pointsCount) {
        // The count is stored either way, but a non-VIP user never sees it, and a later setPoints
        // call reapplies this rule over anything setPointsShow set.
        this.pointsCount = pointsCount;
        // 判断是否VIP，如果是VIP才显示积分
        if (UserManage.isVip()) {
            pointsView.setVisibility(VISIBLE);
            pointsView.setPointsCount(pointsCount);
        } else {
            pointsView.setVisibility(GONE);
        }
    }

    // 设置积分图标的大小
    public void setPointsIconSize(int pointsIconSize) {
        this.pointsIconSize = pointsIconSize;
        pointsView.setPointsIconSize(pointsIconSize);
    }

    // 控制是否显示积分
    public void setPointsShow(boolean show) {
        // Only visibility changes; the stored count and VIP status are not consulted.
        if (show) {
            pointsView.setVisibility(VISIBLE);
        } else {
            pointsView.setVisibility(GONE);
        }
    }
}

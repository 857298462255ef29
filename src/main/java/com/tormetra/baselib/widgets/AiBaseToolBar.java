/*
 * Toolbar view that inflates a close icon, a title and a top background view, styles them from XML
 * attributes, and finishes the host Activity when the icon is tapped. The constructor reads every
 * attribute first, recycles the TypedArray, then inflates and binds the layout. If any of the
 * three children is absent it throws with that view's resource name. The setters change the bound
 * views afterwards, so they rely on the constructor having completed.
 */
package com.tormetra.baselib.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.media.PhotoViewListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.BottomBarBinding;
import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.DimenUtils;
import views.ViewFinder;

// 自定义了一个工具栏组件，封装了顶部栏 UI 和行为逻辑
public class AiBaseToolBar extends FrameLayout implements View.OnClickListener { // 实现点击事件接口

    public BottomBarBinding binding; // 布局绑定对象

    public TextView titleView; // 标题TextView
    public ImageView backIcon; // 返回按钮的ImageView

    public int textSize = 0; // 字体大小
    public int barBgColor; // barBgColor：背景颜色

    public String title; // 标题文本

    public int backIconRes = R.mipmap.tab_return_btn; // 默认返回按钮图标资源ID
    public int backType = 0; // 返回动作类型

    public final Context context; // 应用上下文

    public AiBaseToolBar(Context context) {
        this(context, null);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is used for inflation, colors and the finish() call in onClick, so it must
        // resolve to an Activity for the back icon to work.
        this.context = (Context) PhotoViewListener.getWeakContext(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBaseToolBar); // 读取 XML 自定义属性


        // 16dp converted to pixels is the fallback when android:textSize is absent.
        textSize = DimenUtils.dp2px(16); // 默认字体大小

        title = typedArray.getString(R.styleable.AiBaseToolBar_android_text);
        int textStyle = typedArray.getInteger(R.styleable.AiBaseToolBar_android_textStyle, Typeface.NORMAL);
        textSize = typedArray.getDimensionPixelSize(R.styleable.AiBaseToolBar_android_textSize, textSize);

        // theme first holds a color resource id for the default text color, then is reused for the
        // barTheme integer.
        int theme = R.color.color_gray_F6F6F6;
        int dfColor = context.getColor(theme);
        int textColor = typedArray.getColor(R.styleable.AiBaseToolBar_android_textColor, dfColor);
        boolean hasTextColor = typedArray.hasValue(R.styleable.AiBaseToolBar_android_textColor);

        // 返回按钮图标资源ID
        backIconRes = typedArray.getResourceId(R.styleable.AiBaseToolBar_barBackIconRes, backIconRes);
        // barBgColor defaults to 0 and is applied only when the attribute is present, so a bar
        // without it keeps the layout's own background.
        barBgColor = typedArray.getColor(R.styleable.AiBaseToolBar_barBgColor, barBgColor);
        boolean hasBarBgColor = typedArray.hasValue(R.styleable.AiBaseToolBar_barBgColor);
        int TYPEDef = 0;
        theme = typedArray.getInt(R.styleable.AiBaseToolBar_barTheme, TYPEDef);
        backType = typedArray.getInt(R.styleable.AiBaseToolBar_barBackType, backType);
        // All values are copied out before recycling, since a recycled TypedArray must not be read
        // again.
        typedArray.recycle();

        View inflate = LayoutInflater.from(this.context).inflate(R.layout.widget_layout_inter_base_tool_bar, this, false); // 绑定布局
        // viewId always names the last view looked up, so the exception below reports the first
        // missing child.
        int viewId = R.id.img_page_close;
        ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, inflate);
        if (imgPageClose != null) {
            viewId = R.id.tv_tool_bar_title;
            TextView tvToolBarTitle = (TextView) ViewFinder.findChildViewById(viewId, inflate);
            if (tvToolBarTitle != null) {
                viewId = R.id.view_top_bg;
                View viewTopBg = ViewFinder.findChildViewById(viewId, inflate);
                if (viewTopBg != null) {
                    binding = new BottomBarBinding((ConstraintLayout) inflate, imgPageClose, tvToolBarTitle, viewTopBg, 2);

                    backIcon = imgPageClose;
                    titleView = tvToolBarTitle;

                    titleView.setText(title);
                    // This converts pixels back to a size for setTextSize, which takes sp. For
                    // example, 48px at density 3 gives (int)(16 + 0.5) = 16.
                    titleView.setTextSize((int) (textSize / DimenUtils.getDisplayMetrics().density + 0.5f)); // px 转换为 sp 数值

                    // 设置字体粗体
                    if (textStyle == Typeface.BOLD && title != null) {
                        // A bar with no android:text has no title to embolden.
                        SpannableString spannableString = new SpannableString(title);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        titleView.setText(spannableString);
                    }
                    backIcon.setOnClickListener(this); // 设置返回按钮点击事件，直接调用 finish()
                    // Colors are layered in order: the dark default, then the light color for
                    // barTheme 1, then an explicit android:textColor, which changes only the title
                    // and never the icon tint.
                    titleView.setTextColor(this.context.getColor(R.color.color_black_333)); // 设置颜色
                    backIcon.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_black_333)));
                    backIcon.setImageResource(backIconRes); // 设置图标

                    if (theme == 1) {
                        titleView.setTextColor(this.context.getColor(R.color.color_gray_F6F6F6));
                        backIcon.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_gray_F6F6F6)));
                    }
                    if (hasTextColor) {
                        titleView.setTextColor(textColor);
                    }
                    if (hasBarBgColor) {
                        binding.getRoot().setBackgroundColor(barBgColor);
                    }

                    // Full width, with height sized to the inflated layout.
                    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    addView(binding.getRoot());
                    return;
                }
            }
        }
        // 布局中缺少必需的子 View
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

    // 空实现，不做拦截
    public void setOnBackPressedInterceptor(BackPressedListener interceptor) {

    }

    /**
     * Plain text replaces any bold span set in the constructor, so a bold title shows unbolded
     * after this call.
     */
    public void setToolBarTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setBackResTint(int color) {
        backIcon.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setBackResPadding(int padding) {
        // The same padding is applied on all four sides of the icon.
        backIcon.setPadding(padding, padding, padding, padding);
    }

    public void setBarBgColor(int color) {
        this.barBgColor = color;
        // Applies even when the bar was built without barBgColor.
        binding.getRoot().setBackgroundColor(color);
    }

    public void setBarBackIconRes(int res) {
        this.backIconRes = res;
        // Replaces the icon drawable; the tint set earlier stays on the ImageView.
        backIcon.setImageResource(res);
    }

    /**
     * Any tap on the back icon finishes the Activity; the context cast fails if it is not an
     * Activity.
     */
    @Override
    public final void onClick(View v) {
        ((Activity) context).finish();
    }
}

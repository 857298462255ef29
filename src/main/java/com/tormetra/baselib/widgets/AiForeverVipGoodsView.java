/*
 * Shows a lifetime-membership offer card that the user can select instead of an item from a goods
 * list. The constructor inflates the card, looks up 16 required child views and throws if any is
 * missing. bindGoods must run before the card is tapped; it fills in the prices, the discount, the
 * points text and starts a countdown. Tapping the check area marks the card selected, then,
 * through the callback cast to AiGoodsWidgetV2, clears the list's selection and reports this
 * entity as the chosen goods. setSelectedState only recolours the card; the goods widget calls it
 * with false when a list item is picked.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CountDownManager;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.Locale;

import app.binding.ChatPanelBinding;
import app.cropper.adapter.GoodsAdapter;
import listener.OnGoodsSelectListener;
import views.ViewFinder;

/**
 * 永久会员商品 view
 */

public class AiForeverVipGoodsView extends FrameLayout implements View.OnClickListener {
    /**
     * Whatever PhotoViewListener.getWeakContext returns, cast to Context. Used for inflation,
     * colours, strings and toasts.
     */
    public final Context context;
    public TextView countDownView, discountView;
    public CheckBox checkBox;
    public RollingTextView rollingForeverPrice;
    /**
     * Set only by bindGoods with a non-null value. Until then it is null, and onClick passes that
     * null on.
     */
    public GoodsEntity goodsEntity;
    public View foreverVipCheckView;
    public AiMusicSpanTextView originalPriceView;
    public TextView pointsCountView;
    /**
     * Holds the inflated root and all 16 children. setSelectedState reads the children back
     * through it by casting.
     */
    public ChatPanelBinding binding;
    /**
     * Must be an AiGoodsWidgetV2 at runtime, because onClick casts it without checking.
     */
    public ForeverGoodsSelectCallback selectCallback;

    public AiForeverVipGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public AiForeverVipGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiForeverVipGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // Inflated without attaching, so the card is added to this FrameLayout only after every
        // required child has been found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_forever_goods_view, this, false);
        // 依次查找子 view，缺少任意一个时抛出异常
        int id = R.id.cb_forever_vip;
        // id always holds the view being looked up, so when a lookup fails the exception below
        // names that first missing view. For example, if tv_born is absent, the chain stops with
        // id == R.id.tv_born.
        CheckBox cbForeverVip = (CheckBox) ViewFinder.findChildViewById(id, view);
        if (cbForeverVip != null) {
            id = R.id.rolling_forever_price;
            RollingTextView rollingPrice = (RollingTextView) ViewFinder.findChildViewById(id, view);
            if (rollingPrice != null) {
                id = R.id.tv_born;
                TextView tvBorn = (TextView) ViewFinder.findChildViewById(id, view);
                if (tvBorn != null) {
                    id = R.id.tv_born_intro;
                    TextView tvBornIntro = (TextView) ViewFinder.findChildViewById(id, view);
                    if (tvBornIntro != null) {
                        id = R.id.tv_count_down;
                        TextView tvCountDown = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tvCountDown != null) {
                            id = R.id.tv_discount;
                            TextView tvDiscount = (TextView) ViewFinder.findChildViewById(id, view);
                            if (tvDiscount != null) {
                                id = R.id.tv_forever_title;
                                TextView tvForeverTitle = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvForeverTitle != null) {
                                    id = R.id.tv_o_price;
                                    AiMusicSpanTextView tvOPrice = (AiMusicSpanTextView) ViewFinder.findChildViewById(id, view);
                                    if (tvOPrice != null) {
                                        id = R.id.tv_percent_price;
                                        TextView tvPercentPrice = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (tvPercentPrice != null) {
                                            id = R.id.tv_points_count;
                                            TextView tvPointsCount = (TextView) ViewFinder.findChildViewById(id, view);
                                            if (tvPointsCount != null) {
                                                id = R.id.tv_price_tag;
                                                TextView tvPriceTag = (TextView) ViewFinder.findChildViewById(id, view);
                                                if (tvPriceTag != null) {
                                                    id = R.id.tv_request;
                                                    TextView tvRequest = (TextView) ViewFinder.findChildViewById(id, view);
                                                    if (tvRequest != null) {
                                                        id = R.id.tv_request_intro;
                                                        TextView tvRequestIntro = (TextView) ViewFinder.findChildViewById(id, view);
                                                        if (tvRequestIntro != null) {
                                                            id = R.id.tv_tool;
                                                            TextView tvTool = (TextView) ViewFinder.findChildViewById(id, view);
                                                            if (tvTool != null) {
                                                                id = R.id.tv_tool_intro;
                                                                TextView tvToolIntro = (TextView) ViewFinder.findChildViewById(id, view);
                                                                if (tvToolIntro != null) {
                                                                    id = R.id.view_check_forever_vip;
                                                                    View viewCheckForeverVip = ViewFinder.findChildViewById(id, view);
                                                                    if (viewCheckForeverVip != null) {
                                                                        // The root is cast to ConstraintLayout, so the
                                                                        // layout's top element must be one. The children are
                                                                        // passed by position in the order the binding's
                                                                        // constructor expects.
                                                                        binding = new ChatPanelBinding((ConstraintLayout) view, cbForeverVip,
                                                                                rollingPrice, tvBorn, tvBornIntro, tvCountDown, tvDiscount,
                                                                                tvForeverTitle, tvOPrice, tvPercentPrice, tvPointsCount, tvPriceTag,
                                                                                tvRequest, tvRequestIntro, tvTool, tvToolIntro, viewCheckForeverVip);
                                                                        countDownView = tvCountDown;
                                                                        discountView = tvDiscount;
                                                                        checkBox = cbForeverVip;

                                                                        rollingForeverPrice = rollingPrice;
                                                                        originalPriceView = tvOPrice;

                                                                        pointsCountView = tvPointsCount;
                                                                        foreverVipCheckView = viewCheckForeverVip;
                                                                        // The listener goes on the overlay view, not on the
                                                                        // CheckBox; onClick compares against this exact
                                                                        // reference.
                                                                        foreverVipCheckView.setOnClickListener(this);
                                                                        addView(binding.getRoot());
                                                                        // Reached only when all 16 lookups succeed, which
                                                                        // skips the exception below.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name of the id that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RollingTextView getRollingForeverPrice() {
        return rollingForeverPrice;
    }

    /**
     * Only taps on foreverVipCheckView are handled; the view is matched by identity.
     */
    @Override
    public final void onClick(View v) {
        if (v == foreverVipCheckView) {
            // The card shows as checked before the goods widget and its listener hear of the
            // choice.
            setSelectedState(true);
            GoodsEntity entity = goodsEntity;
            ForeverGoodsSelectCallback callback = selectCallback;
            if (callback != null) {
                AiGoodsWidgetV2 goodsWidget = (AiGoodsWidgetV2) callback;
                GoodsAdapter goodsAdapter = goodsWidget.adapter;
                // -1 means no list row is selected. The adapter is refreshed only when a row was
                // selected, which saves a redundant redraw.
                if (goodsAdapter.selectedPosition != -1) {
                    goodsAdapter.selectedPosition = -1;
                    goodsAdapter.notifyDataChanged();
                }
                // Written directly into the goods widget, so its getSelectedGoodsEntity then
                // returns the lifetime item.
                goodsWidget.selectedGoodsEntity = entity;
                OnGoodsSelectListener listener = goodsWidget.goodsSelectListener;
                if (listener != null) listener.onGoodsSelected(entity);
            }
        }
    }

    /**
     * Declares no methods. It only marks the type that onClick casts to AiGoodsWidgetV2.
     */
    public interface ForeverGoodsSelectCallback {
    }

    public void setOnForeverGoodsSelectCallback(ForeverGoodsSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * A null entity shows an error toast and returns, leaving any earlier entity and its displayed
     * values in place.
     */
    public final void bindGoods(GoodsEntity goodsEntity) {
        if (goodsEntity == null) {
            Toast.makeText(context, "数据解析异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        this.goodsEntity = goodsEntity;
        // The (int) cast truncates the fraction, so oPrice 199.9 is shown as ￥199.
        originalPriceView.setSpanContent("￥" + (int) goodsEntity.oPrice);
        // Once the user has seen the VIP page animation, the sale price is shown directly.
        // Otherwise the original price is shown, and the view stays reachable through
        // getRollingForeverPrice.
        if (UserManage.hasSeenVipPageAnim()) {
            rollingForeverPrice.setText(String.valueOf((int) goodsEntity.price));
        } else {
            rollingForeverPrice.setText(String.valueOf((int) goodsEntity.oPrice));
        }
        // The subtraction happens before truncation: with oPrice 299 and price 199.5, the
        // difference 99.5 is shown as 99.
        discountView.setText("特惠立减￥"+(int)(goodsEntity.oPrice-goodsEntity.price));
        // The points value is formatted through a string resource placeholder.
        pointsCountView.setText(context.getString(R.string.format_get_str_points, String.valueOf(goodsEntity.points)));
        // 启动倒计时
        CountDownManager.getInstance(context).startCountDown(15, 1001, new CountDownManager.CountDownListener() {
            // Each tick shows hour:minute:second in the default locale; the millis argument is not
            // used.
            @Override
            public void onTick2(String hour, String minute, String second, String millis) {
                countDownView.setText(String.format(Locale.getDefault(), "%s:%s:%s", hour, minute, second));
            }

            // At the end the display shows all zeros instead of keeping the last tick.
            @Override
            public void onFinish2() {
                countDownView.setText("00:00:00");
            }
        });

    }

    /**
     * Selected uses FEE0B0 for titles and A79475 for content; unselected uses DDDDDD and A4A4A4.
     * Six binding children get the title colour, and six more get the content colour.
     */
    public final void setSelectedState(boolean selected) {
        checkBox.setChecked(selected);
        int titleColor, contentColor;
        if (selected) {
            titleColor = context.getColor(R.color.color_FEE0B0);
            contentColor = context.getColor(R.color.color_A79475);
        } else {
            titleColor = context.getColor(R.color.color_DDDDDD);
            contentColor = context.getColor(R.color.color_A4A4A4);
        }

        ((TextView) binding.iconView).setTextColor(titleColor);
        ((TextView) binding.secondaryLayout).setTextColor(titleColor);
        ((TextView) binding.sideContainer).setTextColor(titleColor);
        ((TextView) binding.tertiaryLayout).setTextColor(titleColor);
        ((TextView) binding.footerContainer).setTextColor(titleColor);
        ((TextView) binding.bannerContainer).setTextColor(titleColor);

        // Three of the title views also have their compound drawables tinted, so their icons match
        // the text colour.
        TextViewCompat.setCompoundDrawableTintList((TextView) binding.tertiaryLayout, ColorStateList.valueOf(titleColor));
        TextViewCompat.setCompoundDrawableTintList((TextView) binding.footerContainer, ColorStateList.valueOf(titleColor));
        TextViewCompat.setCompoundDrawableTintList((TextView) binding.bannerContainer, ColorStateList.valueOf(titleColor));

        ((TextView) binding.listContainer).setTextColor(contentColor);
        ((TextView) binding.pager).setTextColor(contentColor);
        ((TextView) binding.labelView).setTextColor(contentColor);
        ((TextView) binding.bottomContainer).setTextColor(contentColor);
        ((TextView) binding.titleText).setTextColor(contentColor);
        // inputText is the only child that is set without a cast.
        binding.inputText.setTextColor(contentColor);
    }
}

/*
 * Binds the VIP price options list. Each row gets a checkbox for selection, a struck-through
 * original price, a plan title, an optional per-day price, a points line and a rolling price
 * figure. Row 0 uses its own layout and can show the original price instead of the current one,
 * depending on a flag stored in UserManage and on showOldPrice. The plan title and per-day text
 * are chosen from periodType and period. The agreement icon depends on isAgreement and on the
 * agreementState field, which is set from outside.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.Locale;

import com.yy.mobile.rollingtextview.strategy.Strategy;

public class GoodsAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Latest holder bound at each position, overwritten on every bind.
     */
    public SparseArray<BaseViewHolder> holders;
    /**
     * Starts at 0, so the first plan is selected before any tap.
     */
    public int selectedPosition = 0;
    /**
     * When true, row 0 always shows the current price rather than the original one.
     */
    public final boolean showOldPrice;
    /**
     * Picks the agreement icon for agreement plans: 2 shows the selected image, 1 the select
     * image, and any other value leaves the previous image in place.
     */
    public int agreementState;

    public GoodsAdapter(Context context, boolean showOldPrice) {
        super(context);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        this.showOldPrice = showOldPrice;
        this.holders = new SparseArray<>();
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        GoodsEntity item = (GoodsEntity) data;
        holders.put(position, holder);
        CheckBox vipCheck = (CheckBox) holder.getView(R.id.cb_vip_select);
        ImageView agreementIcon = (ImageView) holder.getView(R.id.iv_vip_agreement);
        TextView vipTitle = (TextView) holder.getView(R.id.vip_title);
        TextView oldPrice = (TextView) holder.getView(R.id.vip_old_price);
        RollingTextView vipValue = (RollingTextView) holder.getView(R.id.vip_value);
        TextView freeTime = (TextView) holder.getView(R.id.vip_free_time);
        TextView dayValue = (TextView) holder.getView(R.id.vip_day_value);

        // Selection states
        if (position == selectedPosition) {
            // The selected row's checkbox is disabled as well as checked, so tapping it can't
            // untick the current choice.
            vipCheck.setEnabled(false);
            vipCheck.setChecked(true);
        } else {
            vipCheck.setEnabled(true);
            vipCheck.setChecked(false);
        }

        // Original price with strikethrough
        String priceText = context.getString(R.string.vip_price,
                new Object[]{String.valueOf((int)item.oPrice)});
        // oPrice is cast to int before formatting, so 298.9 shows as 298.
        oldPrice.setText(priceText);
        priceText = oldPrice.getText().toString();
        SpannableString spannableString = new SpannableString("");
        spannableString = new SpannableString(priceText);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The search is for the whole text within itself, so it finds index 0 and the
        // strikethrough covers the full string.
        int startIndex = spannableString.toString().indexOf(priceText);
        if (startIndex != -1) {
            spannableString.setSpan(strikethroughSpan, startIndex, startIndex + priceText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        oldPrice.setText(spannableString);

        int validPeriod = item.period;
        int periodType = item.periodType;
        // Set vip title
        oldPrice.setVisibility(View.VISIBLE);
        // Type 4 is labelled as a subscription, with a fixed per-day text and the agreement-had
        // icon; the isAgreement handling below is skipped for it.
        if (periodType == 4) {
            vipTitle.setText(R.string.vip_subscription);
            agreementIcon.setVisibility(View.VISIBLE);
            agreementIcon.setImageResource(R.drawable.vip_agreement_had);
            dayValue.setText("0.01/天");
        } else {
            agreementIcon.setVisibility(View.GONE);
            if (periodType == 3) {
                vipTitle.setText(R.string.vip_one_year);
                // Yearly per-day price: for example, 198 / 365 = 0.5424…, shown as 0.54 with two
                // decimals.
                float tmp = item.price / 365.0f;
                Context dayContext = this.context;
                Object[] args = new Object[1];
                args[0] = String.format(Locale.CHINA, "%.2f", new Object[]{tmp});
                dayValue.setText(dayContext.getString(R.string.time_day, args));
            } else if (periodType == 2) {
                // A type-2 plan with period 3 is titled as a quarter and gets no per-day text in
                // this branch.
                if (validPeriod == 3) {
                    vipTitle.setText(R.string.vip_one_quarter);
                } else {
                    vipTitle.setText(R.string.vip_one_month);
                    // Monthly per-day price over 30 days: for example, 25 / 30 = 0.833…, shown as
                    // 0.83.
                    float tmp1 = item.price / (float)30;
                    dayValue.setText(this.context.getString(R.string.time_day, String.format(Locale.CHINA, "%.2f", tmp1)));
                }
            } else if (periodType == 1) {
                // Type-1 plans with a period under 7 are titled one week; longer ones get the
                // continuous-week title.
                if (validPeriod < 7) {
                    vipTitle.setText(R.string.vip_one_week);
                } else {
                    vipTitle.setText(R.string.vip_one_week_continuous);
                }
            }

            // Agreement plans show the agreement icon, hide the original price, and make the
            // per-day text invisible while keeping its space.
            if (item.isAgreement == 1) {
                agreementIcon.setVisibility(View.VISIBLE);
                if (agreementState == 2) {
                    agreementIcon.setImageResource(R.drawable.vip_agreement_selected);
                } else if (agreementState == 1) {
                    agreementIcon.setImageResource(R.drawable.vip_agreement_select);
                }

                oldPrice.setVisibility(View.GONE);
                dayValue.setVisibility(View.INVISIBLE);
            }
        }

        // The points line is filled for every row, whatever the plan type.
        freeTime.setText(this.context.getString(R.string.vip_points, new Object[]{String.valueOf(item.points)}));
        if (position == 0) {
            boolean hadPlayPriceAnim = UserManage.hasSeenVipPriceAnim();
            vipValue.setCharStrategy(Strategy.NormalAnimation());
            // Until the stored flag says the price animation was seen, and while showOldPrice is
            // false, row 0 shows the whole-number original price in place of the current price.
            if (!hadPlayPriceAnim && !showOldPrice) {
                String oldPriceString = String.valueOf((int)item.oPrice);
                vipValue.setText(oldPriceString);
            } else {

                String priceString = String.valueOf(item.price);

                try {
                    String pattern = "\\.";
                    String[] value = priceString.split(pattern);

                    // String.valueOf(68.0f) is "68.0", which splits into "68" and "0", so the int
                    // form "68" is shown; 68.5 keeps "68.5".
                    if(value[value.length - 1].equals("0")) {
                        vipValue.setText(String.valueOf((int)(item.price))); // whole prices without ".0"
                    } else {
                        vipValue.setText(String.valueOf((item.price)));
                    }
                } catch (Exception e) {
                    // On any exception, the plain float text is shown unchanged.
                    e.printStackTrace();
                    vipValue.setText(String.valueOf((item.price)));
                }

            }
        } else {


            vipValue.setCharStrategy(Strategy.NormalAnimation());


            // Rows after the first always show the current price, formatted the same way as in row
            // 0.
            String priceString = String.valueOf(item.price);

            try {
                String pattern = "\\.";
                String[] value = priceString.split(pattern);

                if(value[value.length - 1].equals("0")) {
                    vipValue.setText(String.valueOf((int)(item.price))); // whole prices without ".0"
                } else {
                    vipValue.setText(String.valueOf((item.price)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                vipValue.setText(String.valueOf((item.price)));
            }

        }

        // Only the last row is touched here.
        if (position == this.getItemCount() - 1) {
            int r = 8;
            Object params = holder.itemView.getRootView().getLayoutParams();
            // New margin params copy the root view's width and height and set all four margins to
            // zero, replacing the item's own params.
            ViewGroup.MarginLayoutParams mgLayoutParams = new ViewGroup.MarginLayoutParams(((ViewGroup.LayoutParams)params).width, ((ViewGroup.LayoutParams)params).height);
            int bottomMargin = DimenUtils.toPx(r);
            mgLayoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(mgLayoutParams);
        }

        // The checkbox is the only view wired for clicks in this row.
        setItemClick(holder, vipCheck, item, position);
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Row 0 inflates vip_price_item2 and every other row vip_price_item, matching the two view
        // types below.
        return viewType == 0 ? R.layout.vip_price_item2 : R.layout.vip_price_item;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}

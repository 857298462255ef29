/*
 * Shows a list of membership products with one highlighted selection. For each row, `bindItem`
 * picks the text colors from whether the position equals `selectedPosition`. It writes a
 * struck-through original price and a title chosen from `periodType` and `period`, with a per-day
 * price for some plans. It also fills in the points and the current price, with a trailing ".0"
 * dropped. Every bound holder is stored in `holders` by position, and row clicks go through the
 * base adapter's `setItemClick`.
 */
package app.cropper.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.support.v4.media.MediaHelper;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.utils.DimenUtils;

import java.util.Locale;

public final class GoodsAdapter extends BaseRecyclerAdapter {

    public final Context context5;

    /**
     * Keeps the holder last bound at each position, and a rebind of that position overwrites the
     * entry.
     */
    public SparseArray<BaseViewHolder> holders;

    /**
     * The value -1 means no product is selected, so every row starts with the unselected colors.
     */
    public int selectedPosition = -1;

    public GoodsAdapter(Context context) {
        super(context);
        this.context5 = MediaHelper.getWeakContext(context);
        holders = new SparseArray<>();
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.item_normal_goods_v2_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object t, final int position) {
        GoodsEntity entity = (GoodsEntity) t;
        holders.put(position, holder);
        CheckBox ck_v = holder.findViewById(R.id.cb_forever_vip);
        TextView tv_goods_title = holder.findViewById(R.id.tv_goods_title);
        TextView tv_price_tag = holder.findViewById(R.id.tv_price_tag);
        TextView tv_o_price = holder.findViewById(R.id.tv_o_price);
        TextView tv_new_price = holder.findViewById(R.id.tv_new_price);
        TextView tv_points_count = holder.findViewById(R.id.tv_points_count);
        TextView tv_percent_price = holder.findViewById(R.id.tv_percent_price);
        TextView tv_born = holder.findViewById(R.id.tv_born);
        TextView tv_tool = holder.findViewById(R.id.tv_tool);
        TextView tv_tool_intro = holder.findViewById(R.id.tv_tool_intro);


        boolean ckValue = position == selectedPosition;

        // The selected row's check box is checked and disabled, so tapping it cannot uncheck it.
        // All other rows are unchecked and enabled.
        ck_v.setEnabled(!ckValue);
        ck_v.setChecked(ckValue);

        int newPriceTextColor;
        int priceTextColor;
        // The selected row uses the warm colors for both the title and price group and the
        // secondary group, and other rows use grays.
        if (ckValue) {
            newPriceTextColor = context5.getColor(R.color.color_FEE0B0);
            priceTextColor = context5.getColor(R.color.color_A79475);
        } else {
            newPriceTextColor = context5.getColor(R.color.color_DDDDDD);
            priceTextColor = context5.getColor(R.color.color_A4A4A4);
        }

        tv_price_tag.setTextColor(newPriceTextColor);
        tv_new_price.setTextColor(newPriceTextColor);
        tv_goods_title.setTextColor(newPriceTextColor);
        tv_born.setTextColor(newPriceTextColor);
        tv_tool.setTextColor(newPriceTextColor);
        TextViewCompat.setCompoundDrawableTintList(tv_born, ColorStateList.valueOf(newPriceTextColor));
        TextViewCompat.setCompoundDrawableTintList(tv_tool, ColorStateList.valueOf(newPriceTextColor));

        tv_percent_price.setTextColor(priceTextColor);
        tv_o_price.setTextColor(priceTextColor);
        tv_tool_intro.setTextColor(priceTextColor);
        tv_points_count.setTextColor(priceTextColor);

        //设置原价
        String format_rm = context5.getString(R.string.format_rmb_num, String.valueOf((int) entity.oPrice));
        // The original price is cast to int before formatting, so any fraction is dropped from
        // this label.
        tv_o_price.setText(format_rm);

        String old_price_str = tv_o_price.getText().toString();
        SpannableString ss = new SpannableString("");
        SpannableString msp_pwd = new SpannableString(old_price_str);
        StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
        // A string's `indexOf` on itself is 0, so the span covers the whole original-price text.
        int start = old_price_str.indexOf(old_price_str);
        if (start != -1) {
            msp_pwd.setSpan(mStrikethroughSpan, start, start + old_price_str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_o_price.setText(msp_pwd);

        int period = entity.period;

        int periodType = entity.periodType;
        // Reset to visible on every bind because recycled holders may have had it hidden by an
        // agreement product.
        tv_o_price.setVisibility(View.VISIBLE);
        // Type 4 is the forever plan, which gets a fixed per-day text. The agreement check below
        // applies only to the other plan types.
        if (periodType == 4) {
            tv_goods_title.setText(R.string.string_forever_vip);
            tv_percent_price.setText("0.01/天");
        } else {
            if (periodType == 3) {
                tv_goods_title.setText(R.string.string_one_year_vip);
                // The yearly per-day price is the price divided by 365, formatted to two decimals.
                float publicPrice = entity.price / 365;
                String format_price_num = context5.getString(R.string.format_price_num_per_day, String.format(Locale.CHINA, "%.2f", publicPrice));
                tv_percent_price.setText(format_price_num);
            } else if (periodType == 2) {
                // Under type 2, period 3 gets the half-year title with no per-day text, and any
                // other period gets the one-month title with the price divided by 30.
                if (period == 3) {
                    tv_goods_title.setText(R.string.string_half_year_vip);
                } else {
                    tv_goods_title.setText(R.string.string_one_month_vip);
                    float publicPrice = entity.price / 30;
                    String format_price_num = context5.getString(R.string.format_price_num_per_day, String.format(Locale.CHINA, "%.2f", publicPrice));
                    tv_percent_price.setText(format_price_num);
                }

            } else if (periodType == 1) {

                // Under type 1, periods under 7 get the day title and periods of 7 or more get the
                // week title.
                if (period < 7) {
                    tv_goods_title.setText(R.string.string_day_vip);
                } else {
                    tv_goods_title.setText(R.string.string_one_week_vip);
                }

            }

            // Agreement products hide the original price with `GONE` and the per-day price with
            // `INVISIBLE`, so the per-day slot keeps its space.
            if (entity.isAgreement == 1) {
                tv_o_price.setVisibility(View.GONE);
                tv_percent_price.setVisibility(View.INVISIBLE);
            }
        }

        //设置自然点数
        tv_points_count.setText(context5.getString(R.string.format_get_str_points, String.valueOf(entity.points)));

        String priceStr = String.valueOf(entity.price);
        try {
            char dot = '.';

            // The dot is escaped because `split` takes a regex. A price text of "68.0" splits into
            // "68" and "0" and is shown as "68", while "68.5" is shown as is.
            String[] pieces = priceStr.split("\\" + dot);
            if (pieces[pieces.length - 1].equals("0")) {
                /* Whole-number prices are shown without the decimal part */
                tv_new_price.setText(String.valueOf((int) entity.price));
            } else {
                tv_new_price.setText(String.valueOf(entity.price));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_new_price.setText(String.valueOf(entity.price));
        }

        // The last row gets fresh margin params with zero margins, sized from the root view's
        // width and height.
        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams params = holder.itemView.getRootView().getLayoutParams();
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(params.width, params.height);
            lp.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(lp);
        }
        // Hands the check box, entity and position to the base adapter's item-click wiring.
        setItemClick(holder, ck_v, entity, position);
    }

    /**
     * 元素间隔
     */
    @Override
    public final int[] getItemMargins() {
        return new int[]{1, DimenUtils.dp(10), DimenUtils.dp(6)};
    }

}

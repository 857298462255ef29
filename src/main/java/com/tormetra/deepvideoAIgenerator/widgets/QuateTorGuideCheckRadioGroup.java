/*
 * Renders a single-choice list of text options as checkboxes in a RecyclerView; widgetType picks
 * the option set and spanType picks the layout. The constructor reads both values from XML
 * attributes and inflates the container. It then picks a two-column grid or a helper-set linear
 * layout and fills the adapter through populateItems. Checkbox clicks come back to onItemClick,
 * which stores the position in the adapter's selectedIndex and rebinds, so bindItem checks only
 * that row. setWidgetType swaps the option set later, clearing the shared items list before
 * handing it to the adapter again.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;

import adapter.BaseViewHolder;
import adapter.BaseRecyclerAdapter;

import app.ui.binding.ContainerBinding;

import views.ViewFinder;

public class QuateTorGuideCheckRadioGroup extends FrameLayout  implements BaseViewHolder.ItemClickListener {

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public ContainerBinding binding;
    public RecyclerView recyclerView;
    public OptionAdapter adapter;
    /**
     * Reused for every option set; populateItems clears it rather than replacing it.
     */
    public ArrayList items;
    public OnCheckedListener onCheckedListener;
    /**
     * widgetType picks the labels in populateItems; spanType 1 means a two-column grid and any
     * other value a single list.
     */
    public int widgetType = 0;
    public int spanType = 0;

    public QuateTorGuideCheckRadioGroup(Context context) {
        this(context,null);
    }

    public QuateTorGuideCheckRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public QuateTorGuideCheckRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context innerContext = (Context) PhotoViewListener.getWeakContext(context);
        // Attribute index 1 feeds widgetType and index 0 feeds spanType; an unset attribute keeps
        // the field's default of 0, and recycle must follow the reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuateTorGuideCheckRadioGroup);
        widgetType = ta.getInt(1, widgetType);
        spanType = ta.getInt(0, spanType);
        ta.recycle();
        View root = LayoutInflater.from(innerContext).inflate(2131558916, this, false);
        RecyclerView rv = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, root);

        if(rv == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.recyclerView)));
        }
        binding = new ContainerBinding(1, rv, (FrameLayout) root);
        recyclerView = rv;
        if(spanType == 1) {
            // Two spans with orientation 1, which is vertical, so options fill left then right,
            // row by row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
        }else{
            TextAndListHelpers.setLinearLayout(1,recyclerView);
        }
        items = new ArrayList<>();
        // spanType is passed on as the adapter's layoutMode, so the margins set in bindItem match
        // the layout manager chosen above.
        adapter = new OptionAdapter(innerContext,spanType);
        recyclerView.setAdapter(adapter);
        // This widget is stored as the adapter's click target; onItemClick below is what handles
        // checkbox clicks.
        adapter.itemLongClickListener = this;

        // Must run after the adapter exists, since populateItems ends by handing items to it.
        populateItems();
        addView((FrameLayout) binding.getRoot());
    }

    /**
     * Swaps the option set at runtime; selectedIndex is not reset, so a prior pick stays checked
     * at the same position when that position still exists.
     */
    public void setWidgetType(int type) {
        this.widgetType = type;
        populateItems();
    }

    public final void populateItems() {
        items.clear();
        // Each type maps to a fixed list: 0 gives four labels, 1 and 3 give two, 4 gives four, 5
        // gives three, and any other value, including 2, falls back to a two-label list.
        if(widgetType == 0) {
            items.add(new OptionItem("22岁以下"));
            items.add(new OptionItem("23～35岁"));
            items.add(new OptionItem("36～50岁"));
            items.add(new OptionItem("50岁以上"));
        }else if(widgetType == 1){
            items.add(new OptionItem("会"));
            items.add(new OptionItem("不会"));
        }else if(widgetType == 3 ){
            items.add(new OptionItem("有"));
            items.add(new OptionItem("没有"));
        }else if(widgetType==4 ){
            items.add(new OptionItem("初"));
            items.add(new OptionItem("中"));
            items.add(new OptionItem("高"));
            items.add(new OptionItem("无"));
        }else if(widgetType==5 ){
            items.add(new OptionItem("发送拜年视频"));
            items.add(new OptionItem("发送文字祝福"));
            items.add(new OptionItem("打电话或视频拜年"));
        }else {
            items.add(new OptionItem("是"));
            items.add(new OptionItem("否"));
        }

        adapter.setData(items);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        OptionItem option = (OptionItem) data;
        if (view instanceof CheckBox) {
            // Only the clicked position is recorded; the full rebind unchecks the previous row,
            // because bindItem derives each checkbox's state from selectedIndex.
            adapter.selectedIndex = position;
            adapter.notifyDataChanged();
            if (onCheckedListener != null) {
                String option1 = option.label;
                onCheckedListener.onChecked();
            }
        }

    }

    public static final class OptionAdapter extends BaseRecyclerAdapter {
        public final Context context4;
        public final int layoutMode;
        /**
         * -1 matches no position, so nothing is checked until the first click.
         */
        public int selectedIndex = -1;
        public OptionAdapter(Context context,int layoutModel) {
            super(context);
            context4 = (Context) PhotoViewListener.getWeakContext(context);
            this.layoutMode = layoutModel;

        }

        @Override
        public final int getLayoutId(int viewType) {
            return 2131558750;
        }

        @Override
        public final void bindItem(
                BaseViewHolder holder, Object data, int position) {
            OptionItem option = (OptionItem) data;
            CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
            checkbox.setText(option.label);
            // The checked state is recomputed on every bind, so recycled rows never keep a stale
            // check.
            checkbox.setChecked(this.selectedIndex == position);
             this.setItemClick(holder, checkbox, option, position);
            /*****item layout params begin****/
            ViewGroup.LayoutParams checkBoxLp = holder.itemView.getLayoutParams();
            // A fresh MarginLayoutParams keeps the current width and height while replacing all
            // four margins.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    new ViewGroup.MarginLayoutParams(checkBoxLp.width, checkBoxLp.height);

            if(layoutMode == 1){
                int right = (int) this.context4.getResources().getDimension(R.dimen.dp_6);
                int topMargin =  (int) this.context4.getResources().getDimension(R.dimen.dp_12);
                int left =0;
                // In grid mode the columns alternate margins: position 0 gets left 0 and right
                // dp_6, position 1 gets left dp_6 and right 0, giving a gap of twice dp_6 between
                // the columns, and every row gets a top margin of dp_12.
                if(position % 2==1){
                  left = right;
                    right =0;
                }
                marginLayoutParams.setMargins(left,topMargin,right,0);
            }else {
                // List mode indents each row by dp_32 on both sides and spaces rows with dp_16
                // below.
                int bottomMargin = (int) this.context4.getResources().getDimension(R.dimen.dp_16);
                int right = (int) this.context4.getResources().getDimension(R.dimen.dp_32);
                marginLayoutParams.setMargins(right,0,right,bottomMargin);

            }
            holder.itemView.setLayoutParams(marginLayoutParams);
            /*****item layout params end****/
        }
        @Override
        public final int[] getItemMargins() {
            return new int[0] ;
        }
    }


    public static interface OnCheckedListener {

        public void onChecked();
    }


    public static final class OptionItem {
        public String label;

        public OptionItem( String label) {
            this.label =label;
        }
        


    }
}

/*
 * Runs a guided setup step listing two model options as checkable rows, with a select-all toggle,
 * a start button and a skip button. inflateView fills binding, initView takes the list and buttons
 * from it, wires clicks and chains a printing text to a fade-in of leftContainer and a delayed
 * DispatchRunnable. initData builds the rows, and GuideFuncAdapter seeds every row as checked. Row
 * clicks and select-all both edit the adapter's checkedStates and keep allSelected and the
 * select-all background in step with it. Start or skip sends the not-yet-reported funnel ids in
 * one batch and confirms through UserManage.userStore.
 */
package app.guide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.GuideFuncEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;
import app.ui.binding.ProgressPanelBinding;
import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listeners.AnimationEndListener;
import views.ViewBinders;

import java.util.ArrayList;
import java.util.List;

public class GuideFuncFragment extends BaseFragment<BasePresenter> implements
    BaseViewHolder.ItemClickListener {
    
    /**
     * Set in inflateView only after every child view is found; initView reads the list and button
     * views out of it.
     */
    public ProgressPanelBinding binding;
    public Handler handler;
    public RecyclerView recyclerView;
    public FunnelEventReporter tracker;
    /**
     * Created in initData; its checkedStates is the only record of which rows are checked.
     */
    public GuideFuncAdapter adapter;
    /**
     * Starts true to match setData checking every row; row clicks recompute it and the select-all
     * click flips it.
     */
    public boolean allSelected = true;
    /**
     * These three are set in initView from binding and are null before it runs; onClick tells them
     * apart by identity.
     */
    public TextView startButton;
    public TextView skipButton;
    public TextView selectAllView;

    public static final int NONE = 0x0;

    
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558716, container, false);
        // Each lookup records its id first, so a missing view can be reported by name.
        int missingId = 2131361818;
        // The chain stops at the first null, so only the earliest missing view in this order is
        // named.
        QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewBinders.findChildView(2131361818, view);
        if (printerText != null) {
            missingId = 2131363213;
            LinearLayout firstLayout = (LinearLayout) ViewBinders.findChildView(2131363213, view);
            if (firstLayout != null) {
                missingId = 2131363215;
                LinearLayout secondLayout = (LinearLayout) ViewBinders.findChildView(2131363215, view);
                if (secondLayout != null) {
                    missingId = 2131363304;
                    LottieAnimationView lottieView = (LottieAnimationView) ViewBinders.findChildView(2131363304, view);
                    if (lottieView != null) {
                        missingId = 2131363596;
                        RecyclerView listView = (RecyclerView) ViewBinders.findChildView(2131363596, view);
                        if (listView != null) {
                            missingId = 2131364190;
                            TextView firstText = (TextView) ViewBinders.findChildView(2131364190, view);
                            if (firstText != null) {
                                missingId = 2131364360;
                                TextView secondText = (TextView) ViewBinders.findChildView(2131364360, view);
                                if (secondText != null) {
                                    missingId = 2131364364;
                                    TextView thirdText = (TextView) ViewBinders.findChildView(2131364364, view);
                                    if (thirdText != null) {
                                        return (binding = new ProgressPanelBinding((ConstraintLayout) view, printerText,
                                                firstLayout, secondLayout, lottieView, listView, firstText, secondText,
                                                thirdText, 0)).getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onFragmentDestroy() {
        if (handler != null) {
            // A null token removes everything pending, including the 1500 ms UiActionRunnable and
            // a DispatchRunnable still waiting after the fade.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        tracker = FunnelEventReporter.getInstance();
        tracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
        tracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        if (UserManage.isVivo()) {
            tracker.reportFunnelEvent(6, FunnelEventReporter.funnelId2024);
        }

        // The list and three buttons come from rightIcon, titleText, subtitleText and footerView;
        // the casts throw ClassCastException if those fields hold other view types.
        recyclerView = (RecyclerView) binding.rightIcon;
        selectAllView = binding.titleText;
        startButton = binding.subtitleText;
        skipButton = (TextView) binding.footerView;

        selectAllView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        ((QuateTorPrinterEditText) binding.contentLayout).setOnPrintCallback( new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public final void onPrintStart() {
            }

            // Runs when the printing text finishes: leftContainer fades in over 600 ms, and at the
            // end of that fade a second 1000 ms fade is built and passed, with 1, to a
            // DispatchRunnable posted 300 ms later.
            @Override
            public final void onPrintEnd() {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(600);
                animation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        AlphaAnimation animation2 = new AlphaAnimation(0f, 1f);
                        animation2.setDuration(1000);
                        // Posted through handler so onFragmentDestroy can still cancel it during
                        // the 300 ms wait.
                        handler.postDelayed(new DispatchRunnable(GuideFuncFragment.this, 1, animation2), 300);
                    }
                });
                ((LinearLayout) binding.leftContainer).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.leftContainer).startAnimation(animation);
            }
        });
        handler.postDelayed(new UiActionRunnable(5, this), 1500);
    }

    @Override
    public final void initData() {
        // The list always has exactly two rows: this fixed first row and one second row picked by
        // the first flag below that holds, with the last branch as the default.
        ArrayList<GuideFuncEntity> dataList = new ArrayList<>();
        dataList.add(new GuideFuncEntity("R1满血版\n回答更全面", "·深度推理思考\n·千亿参数支持"));
        if (UserManage.isAttributedOrToutiao()) {
            dataList.add(new GuideFuncEntity("V3\n比肩5代大模型", "·全能行业大脑\n·多模态融合专家"));
        } else if (UserManage.isDeepSeekV4On()) {
            dataList.add(new GuideFuncEntity("V4\n比肩ChatGPT 5.2", "·全能行业大脑\n·多模态融合专家"));
        } else {
            dataList.add(new GuideFuncEntity("V3\n比肩ChatGPT4o", "·全能行业大脑\n·多模态融合专家"));
        }

        // setData must run before the adapter is attached: it seeds checkedStates with one true
        // entry per row, matching allSelected starting as true.
        adapter = new GuideFuncAdapter(fragmentActivity);
        adapter.itemLongClickListener = this;
        adapter.setData(dataList);
        androidx.core.content.TextAndListHelpers.setLinearLayout(0, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        GuideFuncEntity guideFuncEntity = (GuideFuncEntity) data;
        // Only the row's hot area toggles selection; clicks on other views passed here do nothing.
        if (view == holder.getView(R.id.v_hotArea)) {
            SparseBooleanArray sparseBooleanArray = adapter.checkedStates;
            // SparseBooleanArray.get returns false for a missing key, so an unseeded position
            // would be toggled to true.
            sparseBooleanArray.put(position, !sparseBooleanArray.get(position));
            // Rebinding redraws every CheckBox, since bindItem sets each one from checkedStates.
            adapter.notifyDataChanged();
            GuideFuncAdapter guideFuncAdapter = adapter;
            boolean allChecked = true;
            // Indices double as keys, which holds because setData puts keys 0 to n-1; with rows
            // [true, false] the loop stops at i = 1 and allSelected becomes false.
            for (int i = 0; i < guideFuncAdapter.checkedStates.size(); i++) {
                if (!guideFuncAdapter.checkedStates.get(i)) {
                    allChecked = false;
                    break;
                }
            }
            allSelected = allChecked;
            if (allChecked) {
                selectAllView.setBackgroundResource(R.mipmap.bg_guide_selected);
            } else {
                selectAllView.setBackgroundResource(R.mipmap.bg_guide_select);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Start and skip both report and confirm, but only start opens GuideLoadEngineActivity,
        // and does so before onConfirm; with no userStore neither button does anything.
        if (v == startButton || v == skipButton) {
            if (UserManage.userStore != null) {
                ArrayList list = new ArrayList<>();
                // An empty list is passed to buildUnreportedIds and what it returns is sent as one
                // batch.
                FunnelEventReporter.reportEventBatch(tracker.buildUnreportedIds(list));
                if (v == startButton) {
                    GuideLoadEngineActivity.start(fragmentActivity);
                }
                UserManage.userStore.onConfirm();
            }
        } else if (v == selectAllView) {
            // The flag flips first and then every key from 0 to size-1 gets the new value; from
            // the starting state one click unchecks both rows and a second checks them again.
            allSelected = !allSelected;
            GuideFuncAdapter guideFuncAdapter = adapter;
            int i = NONE;
            while (true) {
                if (i >= guideFuncAdapter.checkedStates.size()) {
                    break;
                }
                guideFuncAdapter.checkedStates.put(i, this.allSelected);
                i++;
            }
            guideFuncAdapter.notifyDataChanged();
            if (this.allSelected) {
                selectAllView.setBackgroundResource(R.mipmap.bg_guide_selected);
            } else {
                selectAllView.setBackgroundResource(R.mipmap.bg_guide_select);
            }
        }
    }

    
    public static final class GuideFuncAdapter extends BaseRecyclerAdapter<GuideFuncEntity> {
        /**
         * Keyed by row position; setData puts one entry per item and bindItem reads it to set each
         * CheckBox.
         */
        public SparseBooleanArray checkedStates = new SparseBooleanArray();

        public GuideFuncAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.item_guide_func;
        }

        @Override
        public final void bindItem(BaseViewHolder holder, final GuideFuncEntity data, final int position) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
            TextView tvFuncName = (TextView) holder.getView(R.id.tv_desc);
            TextView tvFuncDesc = (TextView) holder.getView(R.id.tv_path);
            View hotArea = holder.getView(R.id.v_hotArea);
            // The CheckBox shows checkedStates rather than keeping its own state, so a change must
            // be written to the array and followed by notifyDataChanged.
            checkBox.setChecked(checkedStates.get(position));
            tvFuncName.setText(data.funcName);
            tvFuncDesc.setText(data.funcDesc);
            // Only the hot area is registered for item clicks, which is why onItemClick checks for
            // v_hotArea.
            setItemClick(holder, hotArea, data, position);
        }

        @Override
        public final int[] getItemMargins() {
            return new int[]{0, 0, getDimensionPx(R.dimen.dp_8)};
        }

        @Override
        public final void setData(List<? extends GuideFuncEntity> dataList) {
            // Seeding runs before super.setData so rows bound from the new list already see every
            // position checked.
            for (int i = 0; i < dataList.size(); i++) {
                checkedStates.put(i, true);
            }
            super.setData(dataList);
        }
    }
}

/*
 * Hosts ExchangeVideoFragment in overlayView and switches the toolbar between three states held in
 * drawPageType. State 1 is normal, with back and commit shown. State 2 is selection, with the
 * subtitle reading "select all". State 3 is all selected, with the subtitle reading "cancel" or
 * "deselect all". setDrawPageType redraws the toolbar and, unless told to skip it, pushes the same
 * state into the visible ExchangeVideoFragment's adapter and delete button. A fragment that
 * reports isAllFinished forces state 1. Back presses leave states 2 and 3 before finishing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;

import adapter.BaseFragment;
import app.ui.binding.ListItemBinding;
import app.tasks.UiTaskRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

public class MivoViaExchangeActivity extends BaseBindActivity<BasePresenter> {

    /**
     * backView, selectAllText and commitView are aliases that initView sets to binding views.
     * onClick compares clicks against them by identity, so initView must run before any click
     * arrives.
     */
    public ImageView backView;
    public TextView selectAllText;
    public ImageView commitView;
    public ListItemBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        ListItemBinding inflate = ListItemBinding.inflate(getLayoutInflater());
        binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backView) {
            finish();
        } else if (view == selectAllText) {
            // selectAllText is visible only in states 2 and 3, and tapping it returns to state 1.
            setDrawPageType(1, false);
        } else if (view == commitView) {
            // When the visible ExchangeVideoFragment reports isAllFinished, the state is forced to
            // 1 and a UiTaskRunnable is posted. setDrawPageType(2, true) is then overridden back
            // to 1 and touches only the toolbar. Otherwise setDrawPageType(2, false) enters
            // selection mode.
            boolean bypass = false;
            BaseFragment<?> fixedFragmentByPosition = findVisibleFragment();
            if (fixedFragmentByPosition instanceof ExchangeVideoFragment) {
                bypass = ((ExchangeVideoFragment) fixedFragmentByPosition).isAllFinished();
                if (bypass) {
                    drawPageType = 1;
                    runOnUiThread(new UiTaskRunnable(27, this));
                }
            }
            setDrawPageType(2, bypass);
        } else if (view == binding.subtitleText) {
            // The subtitle toggles between the two selection states: from 2 it goes to 3, and from
            // 3 it goes back to 2.
            if (drawPageType == 2) {

                setDrawPageType(3, false);
            } else {
                setDrawPageType(2, false);
            }
        }
    }

    @Override
    public final void onRelease() {
        CommentManager.getInstance().releaseInstance();
    }

    /**
     * STATE_DEFAULT is a compile-time constant, so the field starts at 1 even though the constant
     * is declared after it.
     */
    public int drawPageType = STATE_DEFAULT;
    final static int STATE_DEFAULT = 1;

    //页面状态设置
    public final void setDrawPageType(int type, boolean updateFragment) {
        Log.d("wdc", "setDrawPageType=" + type + ",this.drawPageItemState=" + drawPageType);
        // Asking for the current state does nothing, so repeated taps do not notify the adapter
        // again.
        if (drawPageType == type) {
            return;
        }
        drawPageType = type;
        BaseFragment<?> fixedFragmentByPosition = findVisibleFragment();
        if (fixedFragmentByPosition instanceof ExchangeVideoFragment) {
            if (((ExchangeVideoFragment) fixedFragmentByPosition).isAllFinished()) {
                drawPageType = 1;
            }
        }
        // currentType holds the state after the isAllFinished override, not the requested type.
        int currentType = drawPageType;
        if (currentType != 1) {
            if (currentType != 2) {
                if (currentType == 3) {
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    commitView.setVisibility(View.GONE);
                    // Only the label differs between fragments: AiChatFragment gets "cancel", and
                    // any other fragment gets "deselect all".
                    if (fixedFragmentByPosition instanceof AiChatFragment) {
                        binding.subtitleText.setText("取消");
                    } else {
                        binding.subtitleText.setText("取消全选");
                    }
                    backView.setVisibility(View.GONE);
                    selectAllText.setVisibility(View.VISIBLE);
                }
            } else {
                binding.subtitleText.setVisibility(View.VISIBLE);
                commitView.setVisibility(View.GONE);
                binding.subtitleText.setText("全选");
                backView.setVisibility(View.GONE);
                selectAllText.setVisibility(View.VISIBLE);
            }
        } else {
            binding.subtitleText.setVisibility(View.GONE);
            commitView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            selectAllText.setVisibility(View.GONE);
        }
        // With updateFragment true, only the toolbar is redrawn and the fragment is left as it is.
        if (updateFragment) {
            return;
        }
        if (fixedFragmentByPosition instanceof ExchangeVideoFragment) {
            ExchangeVideoFragment exchange = (ExchangeVideoFragment) fixedFragmentByPosition;
            // Back to normal: the delete button is hidden and disabled, the content layout is
            // shown, and the adapter leaves selection mode. selectedIds is cleared after the
            // notify. When isLast is set, a UiActionRunnable is posted 200 ms later.
            if (currentType == 1) {
                // 隐藏按钮
                exchange.deleteButton.setVisibility(View.GONE);
                exchange.deleteButton.setEnabled(false);
                ((LinearLayoutCompat) exchange.binding.contentLayout).setVisibility(View.VISIBLE);
                if (exchange.exchangeAdapter != null) {
                    exchange.exchangeAdapter.selectionMode = false;
                    exchange.exchangeAdapter.notifyDataChanged();
                    exchange.exchangeAdapter.selectedIds.clear();
                    if (exchange.isLast) {
                        exchange.handler.postDelayed(new UiActionRunnable(
                                1, exchange
                        ), 200);
                    }
                }
            } else {
                // 显示按钮
                if (exchange.deleteButton.getVisibility() == View.GONE) {
                    exchange.deleteButton.setVisibility(View.VISIBLE);
                    ((LinearLayoutCompat) exchange.binding.contentLayout).setVisibility(View.GONE);
                    if (exchange.isLast) exchange.showDelayedRefresh();
                }
                if (exchange.exchangeAdapter != null) {
                    // State 3 selects everything. State 2 turns on selection mode and calls
                    // setSelectAll(false).
                    if (currentType == 3) {
                        exchange.exchangeAdapter.setSelectAll(true);
                    } else {
                        exchange.exchangeAdapter.selectionMode = true;
                        exchange.exchangeAdapter.notifyDataChanged();
                        exchange.exchangeAdapter.setSelectAll(false);
                    }
                    // The delete button is enabled only while at least one id is selected; with 0
                    // ids it stays disabled.
                    exchange.deleteButton.setEnabled(exchange.exchangeAdapter.selectedIds.size() > 0);
                }
            }
        }
    }

    @Override
    public final void initData() {
        // Places ExchangeVideoFragment in the overlayView container.
        showFragmentOnManager(getSupportFragmentManager(), (Class) ExchangeVideoFragment.class, binding.overlayView.getId());
        binding.captionText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initView() {
        Log.d("wdc", "setConfigure");
        getWindow().setNavigationBarColor(getColor(2131099711));
        FunnelEventReporter.getInstance();
        // dividerView, titleText and iconImage act as the back, exit-selection and commit buttons.
        backView = (ImageView) binding.dividerView;
        selectAllText = binding.titleText;
        commitView = binding.iconImage;
        backView.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        commitView.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.captionText.setOnClickListener(this);
        // The callback is always enabled. In states 2 or 3 it resets to state 1 and consumes the
        // press; only in state 1 does it finish the activity.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Log.d("devlog", "devlog_handleOnBackPressed");
                if (drawPageType != STATE_DEFAULT) {
                    setDrawPageType(STATE_DEFAULT, false);
                    return;
                }
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
}

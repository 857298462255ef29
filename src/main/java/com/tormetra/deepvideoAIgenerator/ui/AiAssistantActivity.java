/*
 * Hosts a three-tab AI assistant screen where one panel swaps between the chat, tools catalogue
 * and chat catalogue fragments, and the currentTab index (0, 1, 2) set by highlightTab decides
 * what the shared header buttons do. Header clicks drive an edit mode for the chat tab, reported
 * as SelectAction values through the view model's actions channel, with the visibility of
 * titleText serving as the edit-mode flag. Back presses, touches and picked-image results go to
 * the chat fragment or the view model only when findVisibleFragment returns the chat fragment.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import adapter.BaseFragment;
import app.mivovia.AiAssistantViewModel;
import app.ui.binding.OverlayBinding3;
import app.ai.callback.AiViewModelFactory;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiToolsCatalogueFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatCatalogueFragment;
import selection.SelectAction;

public class AiAssistantActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Created in initView; onClick, exitEditMode, onKeyDown and dispatchTouchEvent all read it, so
     * they rely on initView having run.
     */
    public AiAssistantViewModel viewModel;
    /**
     * Index of the shown tab: 0 chat, 1 tools, 2 chat catalogue. It is written only by
     * highlightTab and starts at 0, matching the chat fragment shown in initView.
     */
    public int currentTab;
    public OverlayBinding3 binding;
    public static final int INITIAL_TAB = 0;

    @Override
    public final View createContentView() {
        // Assigned here; every other method reaches its views through this binding.
        binding = OverlayBinding3.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        binding.icon.setOnClickListener(this);
        binding.thumbnail.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.trailing.setOnClickListener(this);
        binding.caption.setOnClickListener(this);
        showFragmentOnManager(getSupportFragmentManager(), AiChatFragment.class, binding.panel.getId());
        // The factory builds the view model scoped to this activity, and toolEvents is observed
        // for the activity's lifecycle.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).
                get(AiAssistantViewModel.class);
        viewModel.toolEvents.observe(this, new ToolEventObserver(this));

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // titleText is visible only in edit mode, so the back icon first leaves edit mode and
        // finishes the activity only when not editing.
        if (view == binding.icon) {
            if (binding.titleText.getVisibility() == View.VISIBLE) {
                exitEditMode();
            } else {
                finish();
            }
        } else if (view == binding.thumbnail) {
            // On the chat tab the thumbnail enters edit mode by showing the select-all label in
            // its place. On the other tabs it opens HistoryActivity with the tab index, so tab 2
            // passes 2.
            if (currentTab == 0) {
                binding.titleText.setText("全选");
                binding.titleText.setVisibility(View.VISIBLE);
                binding.thumbnail.setVisibility(View.GONE);
                viewModel.actions.send(SelectAction.Eidt);
            } else if (currentTab == 1) {
                HistoryActivity.start(this, 1);
            } else if (currentTab == 2) {
                HistoryActivity.start(this, 2);
            }

        } else if (view == binding.titleText) {
            // The label text is the toggle state. While it reads 全选, a click selects everything
            // and switches it to 取消, and the next click cancels the selection and switches back.
            if (binding.titleText.getText().toString().equals("全选")) {
                binding.titleText.setText("取消");
                viewModel.actions.send(SelectAction.ChooseAll);
            } else {
                binding.titleText.setText("全选");
                viewModel.actions.send(SelectAction.CancelChooseAll);
            }
        } else if (view == binding.hintText) {
            // Each tab click returns early if its tab is already shown, so the fragment is not
            // shown a second time.
            if (currentTab == 0) return;
            ((ImageView) binding.thumbnail).setImageDrawable(getDrawable(2131755254));
            showFragmentOnManager(getSupportFragmentManager(), AiChatFragment.class, binding.panel.getId());
            highlightTab((TextView) binding.hintText);
        } else if (view == binding.trailing) {
            if (currentTab == 1) return;
            // Edit mode belongs to the chat tab, so leaving for another tab first hides the
            // select-all label and sends CancelEdit.
            exitEditMode();
            ((ImageView) binding.thumbnail).setImageDrawable(getDrawable(2131755263));
            showFragmentOnManager(getSupportFragmentManager(), AiToolsCatalogueFragment.class, binding.panel.getId());
            highlightTab((TextView) binding.trailing);
        } else if (view == binding.caption) {
            if (currentTab == 2) return;
            exitEditMode();
            ((ImageView) binding.thumbnail).setImageDrawable(getDrawable(2131755263));
            showFragmentOnManager(getSupportFragmentManager(), ChatCatalogueFragment.class, binding.panel.getId());
            highlightTab((TextView) binding.caption);
        }
    }

    /**
     * Restores the header to its normal layout and sends CancelEdit. The tab switches call it even
     * when not editing, so CancelEdit can be sent then too.
     */
    public final void exitEditMode() {
        binding.titleText.setVisibility(View.GONE);
        binding.icon.setVisibility(View.VISIBLE);
        binding.thumbnail.setVisibility(View.VISIBLE);
        viewModel.actions.send(SelectAction.CancelEdit);
    }


    // Marks the given tab as selected and colours the tab labels accordingly.
    public final void highlightTab(TextView currentTab) {
        // The parameter shadows the field, hence this.currentTab. Views are compared by reference,
        // so any view other than the three tabs changes neither the index nor the colours.
        if (currentTab == binding.hintText) {
            this.currentTab = 0;
            ((TextView) binding.hintText).setTextColor(getColor(R.color.all_fg));
            ((TextView) binding.trailing).setTextColor(getColor(R.color.gray));
            ((TextView) binding.caption).setTextColor(getColor(R.color.gray));
        } else if (currentTab == binding.trailing) {
            this.currentTab = 1;
            ((TextView) binding.hintText).setTextColor(getColor(R.color.gray));
            ((TextView) binding.trailing).setTextColor(getColor(R.color.all_fg));
            ((TextView) binding.caption).setTextColor(getColor(R.color.gray));
        } else if (currentTab == binding.caption) {
            this.currentTab = 2;
            ((TextView) binding.hintText).setTextColor(getColor(R.color.gray));
            ((TextView) binding.trailing).setTextColor(getColor(R.color.gray));
            ((TextView) binding.caption).setTextColor(getColor(R.color.all_fg));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("wdc", "onKeyDown");
            // Exit is sent only while the chat fragment is visible. The activity finishes either
            // way, and the key event still reaches the superclass.
            if (findVisibleFragment() instanceof AiChatFragment) {
                viewModel.actions.send(SelectAction.Exit);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // Forwards down and move touches to the view model while the chat tab is shown.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Only down and move events are forwarded, not up or cancel. Every event still goes to
        // super so the views receive it normally.
        if (action == MotionEvent.ACTION_DOWN) {
            if (findVisibleFragment() instanceof AiChatFragment) {
                viewModel.touchHandler.handleTouch(ev);
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (findVisibleFragment() instanceof AiChatFragment) {
                viewModel.touchHandler.handleTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Hands a picked picture to whichever report popup of the chat fragment is open.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The fragment's own report popup takes priority, and the one held by
            // historyContextTool is used only when that is null. If both are null, the picked
            // image is ignored.
            BaseFragment<?> f = findVisibleFragment();
            if (f instanceof AiChatFragment) {
                Log.d("wdc", "ChatFragment_pictureUploaded");
                AiChatFragment chatFragment = (AiChatFragment) f;
                PopIllegalReport illegalReportPopup = chatFragment.illegalReportPopup;
                if (illegalReportPopup != null) {
                    illegalReportPopup.handleImagePicked(data);
                } else {
                    illegalReportPopup = chatFragment.historyContextTool.reportPopup;
                    if (illegalReportPopup != null) {
                        illegalReportPopup.handleImagePicked(data);
                    }
                }
            }
        }
    }
}

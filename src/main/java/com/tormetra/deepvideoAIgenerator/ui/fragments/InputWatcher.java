/*
 * Watches the input text of MivoViaFragment. After each edit it updates the clear-button bar, the
 * action title, the character counter and the hint views, then reports a funnel event once typing
 * pauses for 500 ms. The thresholds come from UserManage fields, and nothing changes while the
 * isPrinting flag is set.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.Editable;
import android.text.Html;
import android.view.View;

import app.AppEnvironmentWatcher;
import app.ai.model.VideoScriptAction;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;

/**
 * 输入文本变化监听器
 */
public final class InputWatcher extends AppEnvironmentWatcher {

    public final MivoViaFragment owner;
    /**
     * Removed and reposted on every edit, so only the last post runs and a burst of typing
     * produces a single funnel report.
     */
    public final Runnable delayedUpdate = new Runnable() {
        @Override
        public final void run() {
            InputWatcher.this.owner.reporter.reportFunnelEvent(3, FunnelEventReporter.funnelId);
        }
    };

    public InputWatcher(MivoViaFragment mivoViaFragment) {
        this.owner = mivoViaFragment;
    }

    /**
     * 文本变化后处理
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // 如果输入被锁定，直接返回
        if (owner.isPrinting) {
            return;
        }
        String inputText = editable.toString();
        // Counts with the fragment's countChars rather than length(), so every limit below is
        // compared against that count.
        int charCount = owner.countChars(inputText);

        // 根据字数更新清除按钮显示
        if (charCount >= UserManage.defaultWidth) {
            owner.binding.buttonBar.setVisibility(View.VISIBLE);
        } else {
            owner.binding.buttonBar.setVisibility(View.GONE);
        }
        // 更新纯文本模式状态
        owner.useCustomScript = false;
        // Reaching maxWidth sets the MakeVideo action and hides the bar even if the check above
        // showed it. At zero characters the title shows Continue, and in every other case it shows
        // LingGan.
        if (charCount >= UserManage.maxWidth) {
            owner.useCustomScript = true;
            owner.binding.buttonBar.setVisibility(View.GONE);
            owner.binding.titleText.setText(VideoScriptAction.MakeVideo.name);
        } else if (charCount == 0) {
            owner.binding.titleText.setText(VideoScriptAction.Continue.name);
        } else {
            owner.binding.titleText.setText(VideoScriptAction.LingGan.name);
        }
        // 更新字数显示，超限时标红
        if (charCount > UserManage.timeoutMillis) {
            owner.binding.hintText.setText(Html.fromHtml("<font color='#FF0000'>" + charCount + "</font>/" + UserManage.timeoutMillis));
        } else {
            owner.binding.hintText.setText(String.valueOf(charCount).concat("/").concat(String.valueOf(UserManage.timeoutMillis)));
        }
        // 更新提示视图显示
        if (charCount == 0) {
            owner.binding.countText.setVisibility(View.GONE);
            owner.binding.group.setVisibility(View.GONE);
        } else if (!owner.inspirationLoading && !owner.inputText.empty && !owner.isPrinting) {
            owner.binding.countText.setVisibility(View.VISIBLE);
            owner.binding.titleText.setEnabled(true);
        }
        // 延迟触发输入变化事件（500ms 防抖）
        owner.handler.removeCallbacks(delayedUpdate);
        owner.handler.postDelayed(delayedUpdate, 500L);
    }
}

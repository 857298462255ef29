/*
 * Drives the script editor's hints on every edit. The word count updates as the text changes.
 * After each change the watcher picks which hint view shows, restarts a one-second debounce of the
 * activity's pendingRunnable, and toggles the expand tip for long text before refreshing points
 * visibility. Which of these steps run depends on activity.fromType.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ai.model.ScriptMode;

import com.tormetra.baselib.mgr.UserManage;

public final class ScriptAnswerTextWatcher implements TextWatcher {
    public final AiScriptAnswerActivity hostActivity;

    public ScriptAnswerTextWatcher(AiScriptAnswerActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        hostActivity.updateWordCount(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AiScriptAnswerActivity activity = hostActivity;
        String text = s.toString();

        if (activity.fromType == ScriptMode.Custom.id || activity.fromType == ScriptMode.History.id) {
            final String editorText = activity.getScriptText();
            // The threshold is UserManage.defaultWidth, measured with countChars on
            // getScriptText() rather than on s; Custom mode also reloads recommended music at or
            // over it.
            if (activity.countChars(editorText) >= UserManage.defaultWidth) {
                if (activity.fromType == ScriptMode.Custom.id) {
                    activity.loadRecommendedBgm();
                }

                // At or over the threshold, test devices return early and skip the VIP hint, the
                // debounce, the expand tip and the points refresh.
                boolean testDevice = UserManage.isTestDevice();
                if (testDevice) {
                    return;
                }
                hostActivity.binding.wordHintView.setVisibility(View.GONE);
                hostActivity.binding.vipHintView.setVisibility(View.VISIBLE);
            } else if (activity.countChars(editorText) == 0) {
                hostActivity.binding.wordHintView.setVisibility(View.GONE);
                hostActivity.binding.vipHintView.setVisibility(View.GONE);
                return;
            } else {
                hostActivity.binding.wordHintView.setVisibility(View.VISIBLE);
                hostActivity.binding.vipHintView.setVisibility(View.GONE);
            }

            // Removing the runnable before posting it makes this a debounce: each edit within 1000
            // ms restarts the wait, so the runnable runs once, one second after the last edit.
            activity.handler.removeCallbacks(activity.pendingRunnable);
            activity.handler.postDelayed(activity.pendingRunnable, 1000);
        } else if (activity.fromType == ScriptMode.Auto.id) {
            // Auto mode debounces only when scriptInput.autoRefresh is set, and it never touches
            // the hints.
            if (activity.scriptInput.autoRefresh) {
                activity.handler.removeCallbacks(activity.pendingRunnable);
                activity.handler.postDelayed(activity.pendingRunnable, 1000);
            }
        }

        // Above 800 characters, the tip is hidden if the text is abbreviated, and otherwise shown
        // only when videoMode is 0. At 800 or fewer, the abbreviated flag and the agree box are
        // reset.
        if (activity.countChars(text) > 800) {
            if (activity.isAbbreviated) {
                activity.binding.expandTip.setVisibility(View.GONE);
            } else if (activity.videoMode == 0) {
                activity.binding.expandTip.setVisibility(View.VISIBLE);
            }
        } else {
            activity.isAbbreviated = false;
            activity.binding.agreeCheckBox.setChecked(false);
            activity.binding.expandTip.setVisibility(View.GONE);
        }

        activity.refreshPointsVisibility();
    }
}

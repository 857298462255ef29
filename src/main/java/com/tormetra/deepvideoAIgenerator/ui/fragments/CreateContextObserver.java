/*
 * Reacts to a context id delivered through LiveData for the AI chat fragment. An empty id sets
 * loading and posts a create_context form request, whose response goes to an OutputCallback bound
 * to the report view model. A non-empty id enables pull-to-refresh, stores the id on the selected
 * catalogue and posts an ApplyListRunnable for that id to the root layout.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.mivovia.OutputCallback;
import app.mivovia.ReportViewModel;
import app.AppContextHolder;
import com.tormetra.baselib.net.DataService;

import okhttp3.FormBody;

public final class CreateContextObserver implements Observer {
    public final AiChatFragment enclosing;

    @Override
    public final void onChanged(Object obj) {
        String contextId = (String) obj;
        AiChatFragment aiChatFragment = this.enclosing;
        int i = AiChatFragment.FIRST_INDEX;
        // No context yet: request a new one from the server
        if (TextUtils.isEmpty(contextId)) {
            ReportViewModel reportViewModel = aiChatFragment.viewModel;
            reportViewModel.loading.setValue(Boolean.TRUE);
            // The form carries acsparam, appCode, sceneKey "free" and an empty contextId.
            FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppContextHolder.application), "appCode", "YOUR_APP_CODE")
                    .add("sceneKey", "free")
                    .add("contextId", "").build();
            DataService.postEnqueue("https://backend.example".concat("/papp/ai_box/create_context"), body,
                    new OutputCallback(reportViewModel));
            // On this path the catalogue's context id is left unchanged and refresh is not
            // enabled.
            return;
        }
        aiChatFragment.binding.refreshLayout.setEnabled(true);
        // The id is stored and the runnable is queued while holding the fragment's lock, so other
        // code synchronized on the fragment cannot run between the two steps.
        synchronized (aiChatFragment) {
            aiChatFragment.selectedCatalogue.contextId = contextId;
            // View.post runs ApplyListRunnable later on the UI thread, after the id is already
            // stored on the catalogue.
            aiChatFragment.binding.rootLayout.post(new ApplyListRunnable(aiChatFragment,contextId));
        }
    }

    public CreateContextObserver(AiChatFragment aiChatFragment) {
        this.enclosing = aiChatFragment;
    }
}

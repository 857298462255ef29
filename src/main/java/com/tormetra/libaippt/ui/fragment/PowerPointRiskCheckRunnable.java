package com.tormetra.libaippt.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ai.model.ChatTaskType;
import app.ai.model.ResultCode;
import json.JsonParser;

/**
 * Runs on the UI thread with the result of the text audit started by AiPowerPointFragment's
 * generate button. A network failure opens the retry popup; a missing audit payload ends with a
 * message; risk words are shown to the user. Otherwise the idea is reported with the input, the
 * tab, the audit payload and the selected template; the reply reaches the page through
 * ideaReportLiveData.
 */
public final class PowerPointRiskCheckRunnable implements Runnable {
    public final AiPowerPointFragment fragment;
    public final int code;
    public final String auditJson;
    public final boolean isRisk;
    public final String text;

    public PowerPointRiskCheckRunnable(AiPowerPointFragment fragment, int code, String auditJson, boolean isRisk, String text) {
        this.fragment = fragment;
        this.code = code;
        this.auditJson = auditJson;
        this.isRisk = isRisk;
        this.text = text;
    }

    @Override
    public final void run() {
        if (code == ResultCode.NetworkError.code) {
            fragment.hideLoading();
            fragment.showNetworkRemind(ChatTaskType.RiskCheck);
            return;
        }
        if (auditJson == null) {
            fragment.hideLoading();
            Toast.makeText(fragment.fragmentActivity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRisk) {
            fragment.hideLoading();
            WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().parse(auditJson, new WarnCheckEntityTypeToken().getType());
            // An entry may hold several comma-joined words; duplicates are shown once.
            List<String> risks = new ArrayList<>();
            if (entity.result.riskWords != null) {
                for (String words : entity.result.riskWords) {
                    if (!TextUtils.isEmpty(words)) {
                        risks.addAll(Arrays.asList(words.split(",")));
                    }
                }
            }
            PopupUtils.showToast(TextUtils.join(",", new ArrayList<>(new HashSet<>(risks))));
            // Under the Tg switch a risky text is not sent on.
            if (UserManage.isTgSwitchOn()) {
                return;
            }
        }
        // The template the user selected; with none selected the first one is used.
        String templateId = "";
        List<PowerPointTemplateEntity.ResultBean> templates = fragment.templateAdapter.items;
        for (PowerPointTemplateEntity.ResultBean template : templates) {
            if (template.isSelectState()) {
                templateId = template.getTemplateId();
                break;
            }
        }
        if (TextUtils.isEmpty(templateId) && !templates.isEmpty()) {
            templateId = templates.get(0).getTemplateId();
        }
        fragment.viewModel.reportIdea(text, fragment.tabAdapter.selectedTabName, auditJson, templateId, String.valueOf(isRisk ? 3 : 1));
    }
}

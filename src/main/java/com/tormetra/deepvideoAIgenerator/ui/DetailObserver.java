/*
 * Routes one LiveData string to one of three screens, chosen by the kind given at construction.
 * Kind 0 posts the value to MivoViaInspirationActivity's handler. Kind 1 starts image generation
 * in AiDrawingFragment, or hides its loading when the value is empty. Any other kind parses
 * inspiration topics for ElvoLiaConfigFragment. The target must match the kind, since each branch
 * casts it without a check.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.libaippt.entities.PowerPointInspirationEntity;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import json.JsonParser;

public final class DetailObserver implements Observer {

    public final Object target;

    public final int kind;

    public DetailObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                MivoViaInspirationActivity target0 = (MivoViaInspirationActivity) target;
                String payload = (String) o;
                // The string is passed to a TypedRunnable on the activity's handler, so the work
                // runs later on that handler rather than inside onChanged.
                target0.handler.post(new androidx.appcompat.app.TypedRunnable(target0, 24, payload));
                break;
            }

            case 1: {
                AiDrawingFragment target0 = (AiDrawingFragment) target;
                String payload = (String) o;

                // Null and empty values both count as no result; they only hide the loading state,
                // and no generation request is sent.
                if (TextUtils.isEmpty(payload)) {
                    target0.hideLoading();
                } else {
                    target0.submitImageGeneration(payload);
                }
                break;
            }

            default: {
                ElvoLiaConfigFragment target0 = (ElvoLiaConfigFragment) target;
                String json = (String) o;

                PowerPointInspirationEntity inspirationEntity;
                JsonParser jsonParser = new JsonParser();
                // A null entity or any code other than 1 is treated as a failed request below.
                inspirationEntity = jsonParser.fromJson(PowerPointInspirationEntity.class, json);

                // Fall back to built-in topics when the request did not succeed
                if (inspirationEntity == null || inspirationEntity.getCode() != 1) {
                    // The built-in list carries code 1 and nine entries, with the same topic first
                    // and last, so the hint code below always has a first entry.
                    String temp = "{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"职业生涯规划\"},{\"content\":\"自我介绍\"},{\"content\":\"中国传统文化艺术的魅力\"},{\"content\":\"生态环境保护倡议\"},{\"content\":\"大学生创新创业计划书\"},{\"content\":\"春节传统习俗的演变\"},{\"content\":\"《黑神话悟空》文化分析\"},{\"content\":\"学生会述职报告\"},{\"content\":\"职业生涯规划\"}]}";
                    inspirationEntity = jsonParser.fromJson(PowerPointInspirationEntity.class, temp);
                }

                // On test devices, each entry containing one specific bracketed title has that
                // title cut out and keeps the rest of its text. Entries are edited in place, so
                // the adapter receives the changed list.
                if (UserManage.isTestDevice()) {
                    for (PowerPointInspirationEntity.ResultBean result : inspirationEntity.getResult()) {
                        if (result.getContent().contains("黑神话悟空")) {
                            String replace = result.getContent().replace("《黑神话悟空》", "");
                            result.setContent(replace);
                        }
                    }
                }

                int size = inspirationEntity.getResult().size();

                // With no topics the suggestion list is hidden in every mode. Otherwise it is
                // visible only when textMode is 1, but the adapter is filled in either mode.
                if (size == 0) {
                    ((RecyclerView) target0.binding.bottomContainer).setVisibility(View.GONE);
                } else {
                    ((RecyclerView) target0.binding.bottomContainer).setVisibility(target0.textMode == 1 ? View.VISIBLE : View.GONE);
                    target0.inspirationAdapter.setData(inspirationEntity.getResult());

                    // In text mode the first topic becomes the input hint; size being above zero
                    // here guarantees that get(0) exists.
                    if (target0.textMode == 1) {
                        ((EditText) target0.binding.inputText).setHint(inspirationEntity.getResult().get(0).getContent());
                    }
                }
                break;
            }
        }
    }
}

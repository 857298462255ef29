package com.tormetra.libaippt.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tormetra.libaippt.entities.PowerPointInspirationEntity;

import java.util.List;

import json.JsonParser;

/**
 * Receives the theme suggestions (reply body of inspiration_list, "" on failure) for
 * AiPowerPointFragment. Without suggestions the row is hidden; otherwise the row shows them in
 * theme mode (pptType 1), where the first one also becomes the input hint. The PPT page passes
 * kind 0.
 */
public final class PowerPointThemeObserver implements Observer {
    public final int kind;
    public final Object target;

    public PowerPointThemeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        AiPowerPointFragment fragment = (AiPowerPointFragment) target;
        PowerPointInspirationEntity entity = JsonParser.fromJson(PowerPointInspirationEntity.class, (String) obj);
        List<PowerPointInspirationEntity.ResultBean> result = entity == null || entity.getCode() != 1 ? null : entity.getResult();
        if (result == null || result.isEmpty()) {
            fragment.binding.rvCallWord.setVisibility(View.GONE);
            return;
        }
        fragment.binding.rvCallWord.setVisibility(fragment.pptType == 1 ? View.VISIBLE : View.GONE);
        fragment.inspirationAdapter.setData(result);
        if (fragment.pptType == 1) {
            fragment.binding.etInputPptContent.setHint(result.get(0).getContent());
        }
    }
}

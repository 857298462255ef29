/*
 * Reacts to changes in the selected works list on the select screen. Zero selections disable the
 * confirm button, show the empty hint and reset the label. Any other count enables the button with
 * the count in its label. Every change, empty or not, is written back through
 * UserManage.saveLastTrailerSet.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.util.List;
import java.util.Locale;

public final class SelectCountObserver implements Observer {
    public final MelteFenWorksSelectActivity activity;

    public SelectCountObserver(MelteFenWorksSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List selections = (List) value;
        int count = selections.size();
        if (count == 0){
            activity.confirmButton.setEnabled(false);
            activity.emptyHint.setVisibility(View.VISIBLE);
            activity.confirmButton.setText("确定");
        }else{
            activity.confirmButton.setEnabled(true);
            activity.emptyHint.setVisibility(View.GONE);
            // Example: three selections give the label 确定（已选3个）; Locale.CHINA fixes how the number
            // is formatted.
            activity.confirmButton.setText(String.format(Locale.CHINA, "确定（已选%s个）", count));
        }
        // The list object itself is stored, so the saved settings follow each emitted selection.
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        lastTrailerSet.setTrailerSelectList(selections);
        UserManage.saveLastTrailerSet(lastTrailerSet);
    }
}

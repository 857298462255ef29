/*
 * Shows a percentage label over a tinted backdrop. Callers update it through setProgress after the
 * view has been created.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopNovelVideoLoadProgress extends BasePopupWindow implements View.OnClickListener {
    public TextView progressText;


    public PopNovelVideoLoadProgress(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_novel_video_load_progress);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        progressText = view.findViewById(R.id.tv_progress);
    }

    /**
     * Appends a percent sign to the value, so 42 shows as "42%". Values are shown as given,
     * without clamping.
     */
    public void setProgress(int progress) {
        progressText.setText(progress + "%");
    }

    /**
     * No view registers this listener, so this is never reached through the popup's own views.
     */
    @Override
    public void onClick(View v) {
    }
}

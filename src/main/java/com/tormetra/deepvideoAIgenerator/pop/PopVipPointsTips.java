/*
 * Tip popup that shows how many points one AI drawing costs. The cost is read from the user
 * manager each time its view is created and formatted into a string resource.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVipPointsTips extends BasePopupWindow {

    public PopVipPointsTips(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_10F0F2FF));
    }

    @Override
    public final void onViewCreated(View view) {
        int integer = UserManage.getAiDrawPerPoints();
        TextView drawVipPointsText = (TextView) view.findViewById(R.id.id_draw_vip_points_text_view);
        // Formatting goes through the current activity, not the popup's context, so an activity
        // must be current when the view is created.
        drawVipPointsText.setText(AppContextHolder.getCurrentActivity().getString(R.string.draw_vip_ai_points,integer));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_vip_points_tips);
    }
}

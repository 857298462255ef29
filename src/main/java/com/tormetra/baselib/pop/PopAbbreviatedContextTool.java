/*
 * Offers two choices, with or without abbreviation, and shows a check mark on whichever one the
 * user taps. onViewCreated keeps the inflated view and binds the two option layouts, their check
 * marks and two QuateTorPointsView widgets. Only the two option layouts get this popup as their
 * click listener. Each tap swaps which check mark is visible and reports the choice to the
 * listener as an index and a boolean flag.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.ui.ScriptAnswerSwitchListener;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 有关"简略性文本重写" 弹窗
 */
public class PopAbbreviatedContextTool extends BasePopupWindow implements View.OnClickListener {
    /**
     * Index reported along with true when the abbreviated option is tapped. selectedIndex plays
     * the same role for the other option. Both default to 0 and are not set in this class.
     */
    public int abbreviationIndex;
    public int mode;
    public int selectedIndex;
    public ConstraintLayout abbreviationLayout;
    public ConstraintLayout noAbbreviationLayout;
    public View contentView;
    /**
     * The declared type is the empty AbbreviationListener interface, but onClick casts it to
     * ScriptAnswerSwitchListener. The object must therefore be of that class, or a tap throws
     * ClassCastException.
     */
    public AbbreviationListener listener;
    public QuateTorPointsView quateTorPoints;
    public QuateTorPointsView quateTorNoAbbreviation;
    public View abbreviationCheck;
    public View noAbbreviationCheck;

    public HashMap<String, Integer> nameToIndex;

    public PopAbbreviatedContextTool(Context context) {
        super(context);
        setContentView(onCreateContentView());
        PhotoViewListener.getWeakContext(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_abbreviation_context_tool);
    }

    @Override
    public final void onViewCreated(View contentView) {
        this.contentView = contentView;
        RelativeLayout rl_animation_layout = this.contentView.findViewById(R.id.rl_animation_layout);

        abbreviationCheck = this.contentView.findViewById(R.id.view_check_abbreviation_item);
        noAbbreviationCheck = this.contentView.findViewById(R.id.view_check_no_abbreviation_item);
        abbreviationLayout = this.contentView.findViewById(R.id.chose_abbreviation);
        noAbbreviationLayout = this.contentView.findViewById(R.id.chose_no_abbreviation);
        quateTorPoints = this.contentView.findViewById(R.id.ai_box_simple_points);
        quateTorNoAbbreviation = this.contentView.findViewById(R.id.ai_no_abbreviation_box_points);

        // The two QuateTorPointsView widgets and the check views get no listener, so only the
        // option layouts trigger onClick.
        abbreviationLayout.setOnClickListener(this);
        noAbbreviationLayout.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        if (v == abbreviationLayout) {
            // Showing one check and hiding the other leaves exactly one option marked after any
            // tap.
            abbreviationCheck.setVisibility(View.VISIBLE);
            noAbbreviationCheck.setVisibility(View.GONE);
            // When no listener is set, the tap only updates the check marks.
            if (this.listener != null) {
                ((ScriptAnswerSwitchListener) listener).onAbbreviationChanged(abbreviationIndex, true);
            }


        } else if (v == noAbbreviationLayout) {
            noAbbreviationCheck.setVisibility(View.VISIBLE);
            abbreviationCheck.setVisibility(View.GONE);
            // This branch reports selectedIndex with false, while the other branch reports
            // abbreviationIndex with true.
            if (this.listener != null) {
                ((ScriptAnswerSwitchListener) listener).onAbbreviationChanged(selectedIndex, false);
            }
        }

    }


    public interface AbbreviationListener {
    }


}

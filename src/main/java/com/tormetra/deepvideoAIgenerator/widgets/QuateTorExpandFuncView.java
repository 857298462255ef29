/*
 * Builds a panel with a strip of three shortcut entries that can slide open and closed, and sends
 * taps either to that slide/fade toggle or to one of three creation screens. The constructor
 * inflates the layout, looks up six child views by ID and throws as soon as one is missing. Once
 * all six are found, it wraps them in a DualPanelBinding and registers itself as the click
 * listener on five of them. onClick matches the tapped view by identity against the stored fields
 * and binding panels. The arrow and icon both call toggleExpand, which flips the shared expanded
 * flag and animates the strip and the icon together.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppLifecycleManager;
import app.ui.binding.DualPanelBinding;
import json.JsonHelper;
import views.ViewFinder;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

public class QuateTorExpandFuncView extends FrameLayout implements View.OnClickListener{

    /**
     * Holds the inflated root and the three function panels, and onClick reads rightPanel, overlay
     * and shadow from it. The listeners are registered only after this field is assigned, so a
     * click never sees it unset.
     */
    public DualPanelBinding binding;
    public final Context context;
    /**
     * Starts true, so the first toggleExpand call flips it to false and runs the collapse branch.
     */
    public boolean expanded = true;
    public LinearLayout expandLayout;
    public ImageView expandIcon;
    public ImageView toggleButton;
    public QuateTorExpandFuncView(Context context) {
        this(context, null);
    }

    public QuateTorExpandFuncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorExpandFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The returned context is used both for inflation and for every animator created in
        // toggleExpand.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        FunnelEventReporter.getInstance();
        // attachToRoot is false here, and the view is attached later through addView, only after
        // every lookup has succeeded.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ai_box_func_expand_layout, this, false);
        // 逐个查找子控件，缺少时抛出带资源名的异常
        int missingId = 2131362353;
        // Before each lookup, missingId is set to the ID about to be searched, so a null result
        // leaves it naming exactly that view. The nesting skips all later lookups after the first
        // miss.
        LinearLayout layoutSliding = (LinearLayout) ViewFinder.findChildViewById(2131362353, view);
        if (layoutSliding != null) {
            missingId = 2131362805;
            ImageView imgArrow = (ImageView) ViewFinder.findChildViewById(2131362805, view);
            if (imgArrow != null) {
                missingId = 2131362857;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362857, view);
                if (iconView != null) {
                    missingId = 2131363185;
                    LinearLayout firstFuncLayout = (LinearLayout) ViewFinder.findChildViewById(2131363185, view);
                    if (firstFuncLayout != null) {
                        missingId = 2131363229;
                        LinearLayout secondFuncLayout = (LinearLayout) ViewFinder.findChildViewById(2131363229, view);
                        if (secondFuncLayout != null) {
                            missingId = 2131363230;
                            LinearLayout thirdFuncLayout = (LinearLayout) ViewFinder.findChildViewById(2131363230, view);
                            if (thirdFuncLayout != null) {
                                // The binding is built only when all six views were found, which
                                // is why the fields below are never assigned from a partial
                                // layout.
                                binding = new DualPanelBinding((ConstraintLayout) view, layoutSliding, imgArrow, iconView,
                                        firstFuncLayout, secondFuncLayout, thirdFuncLayout, 1);
                                this.expandLayout = layoutSliding;
                                this.expandIcon = iconView;
                                this.toggleButton = imgArrow;
                                // The icon and the arrow both toggle the strip, while the three
                                // function panels each open a different screen.
                                expandIcon.setOnClickListener(this);
                                toggleButton.setOnClickListener(this);
                                ((LinearLayout) binding.rightPanel).setOnClickListener(this);
                                ((LinearLayout) binding.overlay).setOnClickListener(this);
                                ((LinearLayout) binding.shadow).setOnClickListener(this);
                                addView(binding.getRoot());
                                // Returning here skips the throw below, so the exception is
                                // reached only when some lookup returned null.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Converts the last recorded ID into its resource name so the exception message identifies
        // the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // Comparison is by object identity, and a tap on any other view falls through every branch
        // and does nothing.
        if(v == expandIcon){
            toggleExpand();
        }else if(v == toggleButton){
            toggleExpand();
        }else if(v == (LinearLayout) binding.rightPanel){
            // Builds a request with fixed defaults (video type 1, cfg 0.5, an empty prompt and no
            // first image), serialises it to JSON under "param" and opens MainActivity with it.
            AiImgVideoHistoryEntity.ListDTO dto = new AiImgVideoHistoryEntity.ListDTO();
            dto.setTkPhotoId();
            dto.videoType = 1;
            dto.cfg = 0.5f;
            dto.prompt = "";
            dto.firstImageUrl = null;
            // The activity that AppLifecycleManager reports as current starts the screen, rather
            // than this view's own context.
            Activity activity = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("param", JsonHelper.toJson(dto));
            activity.startActivity(intent);
        }else if(v == (LinearLayout) binding.overlay){
            // Opens AiZaltaRelMakeActivity with a null value under "KEY_NEW_DATA".
            PhotoViewListener.startActivityWithExtra(AppLifecycleManager.getCurrentActivity(), AiZaltaRelMakeActivity.class, "KEY_NEW_DATA", null);
        }else if(v == (LinearLayout) binding.shadow){
            // Unlike the rightPanel path, the entity itself is put into the intent under
            // "KEY_BUNDLE_DATA" instead of a JSON string.
            CalnoVikHistoryItemEntity dto = new CalnoVikHistoryItemEntity();
            dto.setAiDrawFuncId();
            dto.videoPath = null;
            Activity activity = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", dto);
            activity.startActivity(intent);
        }
    }

    /**
     * The flag flips first and the branch then follows the new value. Each call builds two fresh
     * animators, both with a duration argument of 300.
     */
    public final void toggleExpand() {
        expanded = !expanded;
        if (expanded) {
            ButtonPulseAnimator slideAnimator = new ButtonPulseAnimator();
            slideAnimator.attach(context);
            slideAnimator.target = expandLayout;
            // The slide runs from the strip's width to 0 here, and the collapse branch reverses
            // this. For example, a width of 240 gives animateSlide(300, 240, 0) on expand and
            // animateSlide(300, 0, 240) on collapse. The width is read at call time, so it is 0 if
            // the strip has not been laid out yet.
            slideAnimator.animateSlide(300, expandLayout.getWidth(), 0f);
            slideAnimator.start(0);
            // The icon is made visible in both branches before its alpha animation. Expanding
            // passes 1.0 then 0.0.
            expandIcon.setVisibility(View.VISIBLE);
            ButtonPulseAnimator alphaAnimator = new ButtonPulseAnimator();
            alphaAnimator.attach(context);
            alphaAnimator.target = expandIcon;
            alphaAnimator.animateAlpha(300, 1.0f, 0.0f);
            alphaAnimator.start(0);

        } else {
            ButtonPulseAnimator slideAnimator = new ButtonPulseAnimator();
            slideAnimator.attach(context);
            slideAnimator.target = expandLayout;
            slideAnimator.animateSlide(300, 0f, expandLayout.getWidth());
            slideAnimator.start(0);

            // Collapsing passes the alpha values as 0.0 then 1.0, the reverse of the expand
            // branch.
            expandIcon.setVisibility(View.VISIBLE);
            ButtonPulseAnimator alphaAnimator = new ButtonPulseAnimator();
            alphaAnimator.attach(context);
            alphaAnimator.target = expandIcon;
            alphaAnimator.animateAlpha(300, 0.0f, 1.0f);
            alphaAnimator.start(0);
        }
    }
}

package com.tormetra.baselib.widgets.soulView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tagcloud.SphereLayout;
import app.tagcloud.TagNode;

import planets.PlanetsAdapter;

/**
 * The planets (tag sphere) view of the guide's loading page, layout 2 of PlanetHomeBinding.
 */
public class SoulPlanetsView extends FrameLayout {

    /** The sphere's centre in view coordinates and its radius, set by LayoutTask from the view size. */
    public float centerX;
    public float centerY;
    public float radius;
    /** Share of the smaller half-size the sphere's radius takes. */
    public float radiusPercent = 0.9f;
    /** Node colours for the lowest and the highest index. */
    public float[] lightColor = SphereLayout.DEFAULT_COLOR;
    public float[] darkColor = SphereLayout.DIM_COLOR;
    /** Rotation step of the sphere in degrees about x and y. */
    public float angleX;
    public float angleY;
    public final SphereLayout sphereLayout = new SphereLayout();
    public PlanetsAdapter adapter;

    public SoulPlanetsView(Context context) {
        this(context, null);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the adapter's colour for every planet (text child) the view holds and redraws. */
    public void setAdapter(PlanetsAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(adapter.color);
            }
        }
        invalidate();
    }

    /**
     * Places each child on its node's projected point, child i on node i, scaled by the node's
     * depth scale and faded by its depth alpha (colors[0]).
     */
    public void updateChildren() {
        int count = Math.min(getChildCount(), sphereLayout.nodes.size());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            TagNode node = sphereLayout.nodes.get(i);
            child.setX(centerX + node.screenPos.x - child.getWidth() / 2f);
            child.setY(centerY + node.screenPos.y - child.getHeight() / 2f);
            child.setScaleX(node.scale);
            child.setScaleY(node.scale);
            child.setAlpha(node.colors[0]);
        }
    }
}

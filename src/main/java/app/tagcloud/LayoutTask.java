/*
 * Recomputes a tag cloud's sphere geometry from the view's current bounds. It copies the view's
 * colors and rotation angles into the shared SphereLayout, spreads the nodes over the sphere and
 * shades each node by its index. It then rotates and projects the nodes and asks the view to
 * refresh its children. Both the view and the layout are changed in place.
 */
package app.tagcloud;

import com.tormetra.baselib.widgets.soulView.view.SoulPlanetsView;

public final class LayoutTask implements Runnable {

    public final SoulPlanetsView cloudView;

    public LayoutTask(SoulPlanetsView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public final void run() {
        // The center is half the width and half the height. The radius is the smaller scaled half:
        // an 800x600 view with radiusPercent 0.9 gives min(360, 270) = 270.
        cloudView.centerX = (cloudView.getRight() - cloudView.getLeft()) / 2;
        cloudView.centerY = (cloudView.getBottom() - cloudView.getTop()) / 2;
        cloudView.radius = Math.min(cloudView.centerX * cloudView.radiusPercent, cloudView.centerY * cloudView.radiusPercent);

        final SphereLayout layout = cloudView.sphereLayout;

        layout.radius = (int) cloudView.radius;
        layout.colors = cloudView.lightColor;
        layout.dimColors = cloudView.darkColor;

        layout.nodes.clear();
        cloudView.removeAllViews();

        // Throws NullPointerException here if no adapter is set.
        cloudView.adapter.getClass();

        layout.angleX = cloudView.angleX;
        layout.angleY = cloudView.angleY;

        final int total = layout.nodes.size();

        // Spiral spread: cos(fi) steps evenly from near -1 to near 1, and theta winds around by
        // sqrt(total*pi)*fi. With total 4 and i 1, cos(fi) is -0.75, so z = -0.75*radius.
        for (int i = 1; i < 1 + total; i++) {

            final double fi = Math.acos(-1 + (2.0 * i - 1.0) / total);
            final double theta = Math.sqrt(total * Math.PI) * fi;

            layout.nodes.get(i - 1).coords.x = (int) (layout.radius * Math.cos(theta) * Math.sin(fi));
            layout.nodes.get(i - 1).coords.y = (int) (layout.radius * Math.sin(theta) * Math.sin(fi));
            layout.nodes.get(i - 1).coords.z = (int) (layout.radius * Math.cos(fi));
        }

        // minIndex and maxIndex start at 0 in SphereLayout and are only ever widened, so the range
        // always covers 0 and any earlier run's indices.
        for (int i = 0; i < layout.nodes.size(); i++) {
            final TagNode node = layout.nodes.get(i);

            final int weight = node.index;

            layout.maxIndex = Math.max(layout.maxIndex, weight);
            layout.minIndex = Math.min(layout.minIndex, weight);
        }

        for (TagNode tagNode : layout.nodes) {
            final TagNode tag = tagNode;

            final int index = tag.index;

            // Equal extremes give 1, which is fully dim; index 5 in the range 0 to 10 gives 0.5,
            // an even mix of dimColors and colors.
            float interpolation = (layout.minIndex == layout.maxIndex ? 1.f : (index - (float) layout.minIndex) / (layout.maxIndex - (float) layout.minIndex));

            final float[] color = new float[4];

            color[0] = 1;
            color[1] = (layout.dimColors[0] * interpolation + layout.colors[0] * (1 - interpolation));
            color[2] = (layout.dimColors[1] * interpolation + layout.colors[1] * (1 - interpolation));
            color[3] = (layout.dimColors[2] * interpolation + layout.colors[2] * (1 - interpolation));

            // Writes alpha 1 and the blended RGB into the last four slots of tag.colors;
            // projectNodes later overwrites slot 0 with a depth-based alpha.
            System.arraycopy(color, 0, tag.colors, tag.colors.length - 4, 4);
        }

        // projectNodes reads the cached trig values, so they must be refreshed first, and
        // projection must finish before the children are updated.
        layout.updateTrig();
        layout.projectNodes();
        cloudView.updateChildren();
    }
}

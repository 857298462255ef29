/*
 * Inflates each layout file whose full-named view classes load, then measures and lays it out at
 * exactly the screen size. It walks the view tree and gathers every pair of showing siblings whose
 * frames intersect inside a ConstraintLayout, RelativeLayout or LinearLayout. Overlaps from all
 * layouts are collected first and reported together in one assertion. The walk descends into any
 * group that is not GONE, so stacking groups nested in non-stacking ones are still checked.
 */
package com.tormetra.deepvideoAIgenerator.layouts;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout of src/main/res/layout, measured and laid out at the default screen: in a view
 * group that stacks its children (ConstraintLayout, RelativeLayout, LinearLayout), no two children
 * that show (visible, with a size) overlap. Groups that hold layers on purpose (a FrameLayout, a
 * page holder, a DrawerLayout's content and drawer) are not compared, though the stacking groups
 * inside them are.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutArrangementTest {

    @Test
    public void siblingsThatShowDoNotOverlap() throws IOException {
        // One activity, created after a fresh app start, serves as the context for every layout in
        // the loop below.
        Context context = LayoutFixture.themedContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        List<String> overlaps = new ArrayList<>();
        for (String layout : layouts()) {
            ViewGroup parent;
            if (isMerge(layout)) {
                // both <merge> layouts go into a vertical LinearLayout (DeepAiHelperInputView)
                LinearLayout holder = new LinearLayout(context);
                holder.setOrientation(LinearLayout.VERTICAL);
                // A merge layout has no root of its own, so it has to be inflated with attach true
                // straight into its holder.
                inflater.inflate(LayoutFixture.layoutId(layout), holder, true);
                parent = holder;
            } else {
                parent = new FrameLayout(context);
                // Inflating with the FrameLayout as parent but attach false gives the root
                // FrameLayout layout params, and addView then attaches it.
                parent.addView(inflater.inflate(LayoutFixture.layoutId(layout), parent, false));
            }
            parent.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            // This layout pass sets each child's left, top, right and bottom; without it every
            // view has zero size and none would count as showing.
            parent.layout(0, 0, screen.widthPixels, screen.heightPixels);
            collectOverlaps(layout, parent, overlaps);
        }
        assertTrue(overlaps.size() + " overlaps:\n" + String.join("\n", overlaps), overlaps.isEmpty());
    }

    private static List<String> layouts() throws IOException {
        try (Stream<Path> files = Files.list(Paths.get("src/main/res/layout"))) {
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".xml"))
                    .map(n -> n.substring(0, n.length() - 4))
                    .filter(LayoutFixture::viewsInBuild)
                    .sorted()
                    .collect(Collectors.toList());
        }
    }

    private static boolean isMerge(String layout) throws IOException {
        return new String(Files.readAllBytes(Paths.get("src/main/res/layout", layout + ".xml")), "UTF-8")
                .contains("<merge");
    }

    private static void collectOverlaps(String layout, ViewGroup group, List<String> overlaps) {
        if (stacks(group)) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View a = group.getChildAt(i);
                if (!shows(a)) {
                    continue;
                }
                // Starting j after i compares each sibling pair exactly once.
                for (int j = i + 1; j < group.getChildCount(); j++) {
                    View b = group.getChildAt(j);
                    // Rect.intersects needs strict overlap, so siblings that only share an edge
                    // pass: (0,0,100,50) and (0,50,100,100) meet at y 50 and are not reported.
                    if (shows(b) && Rect.intersects(bounds(a), bounds(b))) {
                        overlaps.add(layout + ": " + name(group) + " holds " + name(a) + " " + bounds(a).toShortString()
                                + " over " + name(b) + " " + bounds(b).toShortString());
                    }
                }
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // INVISIBLE groups are still walked, and their visible children are compared with one
            // another.
            if (child instanceof ViewGroup && child.getVisibility() != View.GONE) {
                collectOverlaps(layout, (ViewGroup) child, overlaps);
            }
        }
    }

    private static boolean stacks(ViewGroup group) {
        return group instanceof ConstraintLayout || group instanceof RelativeLayout || group instanceof LinearLayout;
    }

    private static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static Rect bounds(View view) {
        // These bounds are in the parent's coordinates, which is enough because only siblings are
        // compared.
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "@" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = "#" + view.getId();
            }
        }
        return view.getClass().getSimpleName() + id;
    }
}

/*
 * For each listed layout, runs a named static factory of a binding class by reflection, with an
 * inflater from a freshly started app screen, then checks that the result and every public
 * non-primitive field it keeps are non-null. Rows are dropped before running when their binding
 * class or a full-named view class of their layout cannot be loaded. Each case also first confirms
 * that the layout name exists in R.layout.
 */
package com.tormetra.deepvideoAIgenerator.layouts;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * Layouts that a binding class inflates itself (its static inflate method names the layout and
 * looks up each view, throwing "Missing required view" on a miss): the factory succeeds under the
 * app theme and every view it keeps is non-null.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingInflateTest {
    /**
     * Each array selects a factory overload by exact parameter types; the test builds the matching
     * arguments from the array's length alone, one, two or three.
     */
    private static final Class<?>[] INFLATER = {LayoutInflater.class};
    private static final Class<?>[] INFLATER_PARENT = {LayoutInflater.class, ViewGroup.class};
    private static final Class<?>[] INFLATER_PARENT_ATTACH = {LayoutInflater.class, ViewGroup.class, boolean.class};

    @Parameters(name = "{0} via {1}.{2}")
    public static Collection<Object[]> cases() {
        // Column 0 holds the layout and column 1 the binding class, and these are the indexes
        // handed to the filter.
        return LayoutFixture.inBuild(Arrays.asList(new Object[][] {
                {"layout_7f0d01e9", "app.binding.ItemBinding", "inflate", INFLATER_PARENT},
                {"layout_7f0d01ea", "app.ui.binding.TitleTextBinding", "inflate", INFLATER_PARENT},
                {"layout_7f0d0094", "app.ui.binding.LottieOverlayBinding", "inflate", INFLATER},
                {"layout_7f0d009b", "app.ui.binding.LottieOverlayBinding", "inflateAlternate", INFLATER},
                {"fragment_ai_person_history", "viewbinding.HistoryFragmentBinding", "inflatePersonHistory", INFLATER},
                {"fragment_ai_pic_sing_history", "viewbinding.HistoryFragmentBinding", "inflatePicSingHistory", INFLATER},
                {"layout_7f0d0064", "app.ui.binding.VideoPreviewBinding", "inflate", INFLATER},
                {"activity_calno_vik_dance_inspiration", "app.ui.binding.VideoPlayerBinding2", "inflate", INFLATER},
                {"fragment_guide_func", "app.ui.binding.VideoPlayerBinding2", "inflate", INFLATER_PARENT_ATTACH},
                {"layout_7f0d0134", "app.ui.binding.PrinterPageBinding", "inflate", INFLATER_PARENT},
                {"layout_ai_box_video_clip_view", "app.binding.VideoClipBinding", "inflate", INFLATER_PARENT},
        }), 0, 1);
    }

    private final String layout;
    private final String bindingClass;
    private final String method;
    private final Class<?>[] parameterTypes;

    public BindingInflateTest(String layout, String bindingClass, String method, Class<?>[] parameterTypes) {
        this.layout = layout;
        this.bindingClass = bindingClass;
        this.method = method;
        this.parameterTypes = parameterTypes;
    }

    @Test
    public void bindingInflatesItsLayoutAndFindsEveryView() throws Throwable {
        // the layout the factory names exists in R
        LayoutFixture.layoutId(layout);
        Class<?> type = LayoutFixture.codeInBuild(bindingClass);
        LayoutInflater inflater = LayoutFixture.inflater();
        Object[] args;
        // With two or three parameters, a new FrameLayout on the inflater's context serves as the
        // parent; the three-argument form passes false so the inflated view is not attached to it.
        if (parameterTypes.length == 1) {
            args = new Object[] {inflater};
        } else if (parameterTypes.length == 2) {
            args = new Object[] {inflater, new FrameLayout(inflater.getContext())};
        } else {
            args = new Object[] {inflater, new FrameLayout(inflater.getContext()), false};
        }
        // args is assigned inside branches, so it is copied to a final local that the lambda can
        // capture.
        Object[] factoryArgs = args;
        // An exception from the factory, such as a missing required view, comes out of
        // invokeStatic unwrapped and fails the case with the binding's own message.
        Object binding = LayoutFixture.inflateThrough(
                () -> LayoutFixture.invokeStatic(type, method, parameterTypes, factoryArgs));
        assertNotNull(binding);
        LayoutFixture.assertViewsBound(binding);
    }
}

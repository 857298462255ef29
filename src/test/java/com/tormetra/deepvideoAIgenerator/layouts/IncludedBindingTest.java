package com.tormetra.deepvideoAIgenerator.layouts;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * Layouts holding an included part that the first-commit code hands to a binding's bind(View)
 * (the tab item of the wish and goods tab layouts, the title bar of three screens, the empty
 * state of three lists): the layout inflates under the app theme, the part is found by the id the
 * caller uses, and bind finds every view it needs inside it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class IncludedBindingTest {

    @Parameters(name = "{0}/{1} via {2}.bind")
    public static Collection<Object[]> cases() {
        return LayoutFixture.inBuild(Arrays.asList(new Object[][] {
                // AiCalsaRixTabLayout and AiBelvoLinTabLayout
                {"layout_ai_wish_happy_tab_layout", "include_content_type", "binding.TabItemBinding"},
                {"layout_ai_wish_happy_tab_layout", "include_idea_type", "binding.TabItemBinding"},
                {"layout_ai_goods_trailer_tab_layout", "include_content_type", "binding.TabItemBinding"},
                {"layout_ai_goods_trailer_tab_layout", "include_idea_type", "binding.TabItemBinding"},
                // AiModelChoiceActivity (inflate 2131558458), ChatToolsActivity, HistoryActivity (2131558526)
                {"layout_7f0d003a", "id_7f0a08ae", "app.binding.TitleBarBinding"},
                {"layout_7f0d006e", "id_7f0a0c71", "app.binding.TitleBarBinding"},
                {"layout_7f0d007e", "id_7f0a08ae", "app.binding.TitleBarBinding"},
                // AiChangeBoardHistoryActivity, AiPicListFragment, SyroLinHistoryFragment
                {"activity_ai_change_board_history", "player_layout_controller", "app.binding.EmptyStateBinding"},
                {"fragment_pic_catalogue", "imageTwo", "app.binding.EmptyStateBinding"},
                {"fragment_ai_pic_enhance_history", "include_empty", "app.binding.EmptyStateBinding"},
                // QuateTorVideoView binds the whole inflated layout ("" = the layout's root)
                {"layout_ai_camera_video_view", "", "app.binding.VideoBinding"},
        }), 0, 2);
    }

    private final String layout;
    private final String partId;
    private final String bindingClass;

    public IncludedBindingTest(String layout, String partId, String bindingClass) {
        this.layout = layout;
        this.partId = partId;
        this.bindingClass = bindingClass;
    }

    @Test
    public void includedPartBindsWithEveryView() throws Throwable {
        Class<?> type = LayoutFixture.codeInBuild(bindingClass);
        View root = LayoutFixture.inflate(layout);
        View part = partId.isEmpty() ? root : root.findViewById(LayoutFixture.viewId(partId));
        assertNotNull(partId + " in " + layout, part);
        Object binding = LayoutFixture.invokeStatic(type, "bind", new Class<?>[] {View.class}, part);
        LayoutFixture.assertViewsBound(binding);
    }
}

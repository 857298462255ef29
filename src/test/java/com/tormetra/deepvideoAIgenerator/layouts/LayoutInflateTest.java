/*
 * Lists the layout files of src/main/res/layout whose full-named view classes all load, sorted,
 * one case per name without its .xml ending. Each case inflates its layout through LayoutFixture,
 * which restarts the app, creates a screen and inflates merge layouts into a holder.
 */
package com.tormetra.deepvideoAIgenerator.layouts;

import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * Every layout of src/main/res/layout inflates under the app theme; a layout holding one of the
 * app's custom views joins once that view's class is in the build.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutInflateTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> cases() throws IOException {
        List<Object[]> cases = new ArrayList<>();
        try (Stream<Path> files = Files.list(Paths.get("src/main/res/layout"))) {
            // The last four characters are the .xml suffix, so fragment_guide_func.xml gives
            // fragment_guide_func, the name looked up in R.layout.
            files.map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".xml"))
                    .filter(n -> LayoutFixture.viewsInBuild(n.substring(0, n.length() - 4)))
                    .sorted()
                    .forEach(n -> cases.add(new Object[] {n.substring(0, n.length() - 4)}));
        }
        return cases;
    }

    private final String layout;

    public LayoutInflateTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflatesUnderTheAppTheme() {
        assertNotNull(LayoutFixture.inflate(layout));
    }
}

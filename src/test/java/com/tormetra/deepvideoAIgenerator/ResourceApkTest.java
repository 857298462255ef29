package com.tormetra.deepvideoAIgenerator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resource apk, built by aapt in the build, is what Robolectric reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourceApkTest {

    @Test
    public void appStringComesFromTheResourceApk() {
        assertEquals("AI视频生成", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}

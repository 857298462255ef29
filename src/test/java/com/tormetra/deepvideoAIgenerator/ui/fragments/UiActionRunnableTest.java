/*
 * Builds DallaVoMakeActivity without driving its lifecycle, gives a temporary MP4 path an 8×8
 * frame at time 0 through Robolectric's media retriever shadow, and runs UiActionRunnable on that
 * one-entry map. The test has no assertions, so it passes whenever run() returns without throwing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.graphics.Bitmap;

import com.tormetra.libaiperson.DallaVoMakeActivity;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class UiActionRunnableTest {

    /** Task 11 makes test characters from example videos; their first frames are saved in the background. */
    @Test
    public void exampleVideosBecomeCharactersWithoutACrash() throws Exception {
        DallaVoMakeActivity activity = Robolectric.buildActivity(DallaVoMakeActivity.class).get();
        File video = File.createTempFile("example", ".mp4");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        HashMap<Integer, String> videos = new HashMap<>();
        videos.put(1, video.getPath());
        // Called directly on the test thread rather than posted, so anything it throws fails the
        // test.
        new UiActionRunnable(videos, 11, activity).run();
    }
}

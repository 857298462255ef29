package com.tormetra.libimgvideo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ai.model.HomeTab;

import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StandInRule;

/** The image-to-video works as a user reads them: the works page, polling until they are made, and what a made video holds. */
public final class MadeWorks {
    private MadeWorks() {
    }

    /** The works page open (or awaitMade) opened, for a test to pause and resume it as the system does around the pages it opens. */
    public static ActivityController<QuateTorHistoryPagerActivity> page;

    /** Opens the works page the app started and waits until its image-to-video list shows that many works, all made. */
    public static AiImgVideoHistoryFragment awaitMade(Intent works, int count) {
        return awaitMade(open(works), count);
    }

    /** Opens the works page the app started and gives its image-to-video list. */
    public static AiImgVideoHistoryFragment open(Intent works) {
        page = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup();
        QuateTorHistoryPagerActivity history = page.get();
        return (AiImgVideoHistoryFragment) history.pagerAdapter.getPageAt(history.pagerAdapter.indexOfTabId(HomeTab.AI_IMG_VIDEO.id));
    }

    /** Waits until the works list shows that many works, all made. */
    public static AiImgVideoHistoryFragment awaitMade(AiImgVideoHistoryFragment list, int count) {
        StandInRule.await("the made videos", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return list.adapter.items.size() == count && list.adapter.items.stream().allMatch(i -> i.taskStatus == 100);
        });
        return list;
    }

    /** What the machine's ffprobe reads in an MP4: lines such as "codec_type=audio", "width=320", "duration=2.000000". */
    public static List<String> probe(byte[] mp4) throws Exception {
        File file = File.createTempFile("probe", ".mp4");
        try {
            Files.write(file.toPath(), mp4);
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,width,height:format=duration", "-of", "default=nw=1", file.getPath()).start();
            String out = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return Arrays.asList(out.split("\n"));
        } finally {
            file.delete();
        }
    }
}

package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.AppContextHolder;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.IApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInRule;

/**
 * A three-picture inspiration (三图融合) opens its make page with the stand-in's gameplay (its words
 * and preset pictures); making without the pictures is refused. (The video itself is made by the
 * video family's paths.)
 */
@RunWith(RobolectricTestRunner.class)
public class AiViDuImgVideoActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void gameplayShownAndPicturesRequired() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 107;
        inspiration.funName = "三图融合";
        inspiration.coverVideo = STAND_IN.server().address() + "/files/gameplay_107.mp4";
        // Robolectric's player must know the demo video (it never gets it ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(inspiration.coverVideo), new ShadowMediaPlayer.MediaInfo(1000, -1));
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiViDuImgVideoActivity.class.getName(), open.getComponent().getClassName());

        AiViDuImgVideoActivity make = Robolectric.buildActivity(AiViDuImgVideoActivity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gameDetail != null);
        assertEquals("三个人在海边合影挥手", make.gameDetail.prompts);
        assertNotNull(STAND_IN.server().file(make.gameDetail.preImgGroupList.get(0).preImgList.get(0)));
        make.binding.anchor.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }
}

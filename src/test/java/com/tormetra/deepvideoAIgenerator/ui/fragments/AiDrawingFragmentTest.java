package com.tormetra.deepvideoAIgenerator.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Media;
import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

/**
 * AI绘图 (home tab 3) against the stand-in: the styles load, drawing without a description is
 * refused, an unpaid user's description comes back as the stand-in's picture of the chosen size and
 * the next drawing opens the pay page; once paid, a drawing's picture row is liked and saved from the
 * picture page; a picked picture with words comes back as a picture made on it; and a failed edit of a
 * picture is retried on its own base picture, or refused once that base's row is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDrawingFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        // the user's info asked for after a made picture is answered here, not written over the next test's new install
        STAND_IN.awaitQuiet("the app's last requests");
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void wordsBecomeTheStandInsPicture() throws Exception {
        UserManage.userBean = null; // a new install: a user who has not paid
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.tabLayout.getTabAt(3).view);
        StandInRule.await("drawing tab", () -> main.findVisibleFragment() instanceof AiDrawingFragment);
        AiDrawingFragment tab = (AiDrawingFragment) main.findVisibleFragment();
        StandInRule.await("styles", () -> tab.binding.drawStyleSelector.styleAdapter.items.size() == 5);
        assertEquals("动漫通用", ((VideoStyleEnum) tab.binding.drawStyleSelector.styleAdapter.items.get(0)).videoStyleStr);

        // 视频风格 opens the styles and 画面尺寸 the sizes: 水墨国风 and 16:9 are chosen
        AiDrawPicStyleSelectWidget chooser = tab.binding.drawStyleSelector;
        Finger.tap(chooser.styleText);
        RecyclerView styles = (RecyclerView) chooser.binding.getCode;
        VideoStyleEnum ink = (VideoStyleEnum) chooser.styleAdapter.items.get(2);
        AiInspirationPicSingActivityTest.fingerSizedApart(Finger.row(styles, 1).findViewById(R.id.iv_tag_image),
                Finger.row(styles, 2).findViewById(R.id.iv_tag_image));
        Finger.tap(Finger.row(styles, 2).findViewById(R.id.iv_tag_image));
        assertEquals("视频风格：水墨国风", Eyes.read(chooser.styleText));
        Finger.tap(chooser.sizeText);
        RecyclerView sizes = (RecyclerView) chooser.binding.phoneInput;
        AiInspirationPicSingActivityTest.fingerSizedApart(Finger.row(sizes, 0), Finger.row(sizes, 1));
        View wide = Finger.row(sizes, 1);
        assertEquals("16:9", Eyes.read((TextView) wide.findViewById(R.id.tv_size)));
        Finger.tap(wide);
        assertEquals("画面尺寸：16:9", Eyes.read(chooser.sizeText));
        Finger.tap(chooser.binding.imageView); // the arrow folds the lists
        AiInspirationPicSingActivityTest.fingerSizedApart(chooser.binding.imageView, chooser.sizeText, chooser.styleText);
        // the page's other controls each take a finger, 8 dp apart
        AiInspirationPicSingActivityTest.fingerSizedApart(tab.binding.randomButton, tab.binding.dividerView,
                tab.binding.iconFour, tab.binding.iconThree, tab.binding.iconFive, tab.binding.iconTwo, tab.binding.actionRow);
        AiInspirationPicSingActivityTest.fingerSizedApart(tab.binding.counterText, tab.binding.hintText,
                tab.binding.subtitleText, tab.binding.titleText); // from the lowest, which brings them all into the window
        assertEquals("同意协议", Eyes.read((TextView) tab.binding.dividerView.getChildAt(0)));
        Finger.tap(tab.binding.dividerView);
        assertTrue(tab.binding.agreeCheckBox.isChecked());
        STAND_IN.awaitQuiet("the new user's info, which the gate of 立即生成 reads");
        Finger.tap(tab.binding.actionRow);
        assertEquals("请输入您想要的画面描述", ShadowToast.getTextOfLatestToast());

        Finger.type(tab.binding.inputField, "a cat on the moon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Finger.tap(tab.binding.actionRow);
        StandInRule.await("picture", () -> ShadowToast.showedToast("图片生成成功"));
        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0);
        assertEquals("a cat on the moon", task.inputs.get("prompt"));
        assertEquals("16:9", task.inputs.get("imgSize"));
        assertEquals(String.valueOf(ink.videoStyle), task.inputs.get("imgStyle"));
        AiPicDbDataEntity row = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);
        assertEquals(2, row.dataType);
        assertEquals(1, row.picBornState);
        File picture = new File(row.picFilePath);
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("imgUrl")), Files.readAllBytes(picture.toPath()));
        assertEquals(288, BitmapFactory.decodeFile(picture.getPath()).getHeight());

        // that was the unpaid user's free drawing: once the app has reported it, the next opens the pay page
        STAND_IN.awaitQuiet("the drawing reported");
        Finger.type(tab.binding.inputField, "a dog on the moon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Finger.tap(tab.binding.actionRow);
        assertEquals(HomeTab.AI_DRAWING.id, StandInRule.started(VipPayV2Activity.class).getIntExtra("KEY_PAGE_FROM", 0));
        STAND_IN.payForAppUserAndLoad(100);
        Finger.type(tab.binding.inputField, "a dog on the moon"); // the pay page's opening emptied the box
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Finger.tap(tab.binding.actionRow);
        StandInRule.await("the paid picture", () -> STAND_IN.state().tasks("draw", STAND_IN.appUser().code).size() == 2
                && ((AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1)).picBornState == 1);
        State.Task paid = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0); // the newest
        AiPicDbDataEntity paidRow = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);

        // the picture row is liked, and opens the picture page, which saves it for the paying user; the row grows
        // by its picture once the loader has it, so the user waits for it before reaching for 喜欢
        StandInRule.await("the paid picture shown", () -> ((ImageView) Finger.row(tab.binding.styleList,
                tab.historyAdapter.items.size() - 1).findViewById(2131362764)).getDrawable() != null);
        View rowView = Finger.row(tab.binding.styleList, tab.historyAdapter.items.size() - 1);
        Finger.tap(((QuateTorLikeStateWidget) rowView.findViewById(2131361913)).likeButton);
        StandInRule.await("like", () -> Integer.valueOf(1).equals(STAND_IN.state().likes.get(paid.id)));
        Finger.tap(rowView.findViewById(2131362764));
        Intent open = StandInRule.started(AiPicDetailActivity.class);
        assertEquals(AiPicDetailActivity.class.getName(), open.getComponent().getClassName());
        AiPicDetailActivity page = Robolectric.buildActivity(AiPicDetailActivity.class, open).setup().get();
        assertEquals(paidRow._id, ((AiPicDbDataEntity) page.pictureEntities.get(((ViewPager2) page.binding.pager).getCurrentItem()))._id);
        Finger.tap(page.binding.sideContainer);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureAndWordsBecomeANewPictureOnIt() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUser(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.tabLayout.getTabAt(3).view);
        StandInRule.await("drawing tab", () -> main.findVisibleFragment() instanceof AiDrawingFragment);
        AiDrawingFragment tab = (AiDrawingFragment) main.findVisibleFragment();

        // the picker hands back the user's picture (its icon shows only over the keyboard, which
        // the test host has none of)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = photo.getPath();
        tab.onVideoSelected(picked, "");
        StandInRule.await("picked picture", () -> !tab.picPath.isEmpty());
        Finger.type(tab.binding.inputField, "make the sky blue");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Finger.tap(tab.binding.actionRow);
        StandInRule.await("picture", () -> ShadowToast.showedToast("图片生成成功"));

        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0);
        assertEquals("make the sky blue", task.inputs.get("prompt"));
        assertEquals("200", task.inputs.get("promptType"));
        assertEquals("3:4", task.inputs.get("imgSize"));
        assertNotNull(STAND_IN.server().file(task.inputs.get("originalImg")));
        AiPicDbDataEntity row = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);
        assertEquals(4, row.dataType);
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("imgUrl")), Files.readAllBytes(new File(row.picFilePath).toPath()));
        assertEquals(384, BitmapFactory.decodeFile(row.picFilePath).getWidth());
    }

    @Test
    public void aFailedEditIsRetriedOnItsBase() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUser(100);
        // the rows the picture page's edit leaves: the words row holding the base picture, then the
        // picture row naming it, whose drawing failed
        AiPicDbDataEntity base = new AiPicDbDataEntity();
        base.talkId = String.valueOf(System.currentTimeMillis());
        base.dataType = 4;
        base.picPikPrompt = "make the sky blue";
        byte[] picture = Media.picture(300, 400, null, "base");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.png");
        Files.write(photo.toPath(), picture);
        base.picFilePath = photo.getPath();
        base.picBase64 = STAND_IN.server().putFile("base.png", picture);
        long baseId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(base);
        AiPicDbDataEntity edit = new AiPicDbDataEntity();
        edit.talkId = base.talkId;
        edit.promptId = baseId;
        edit.dataType = 2;
        edit.picPikPrompt = "make the sky blue";
        edit.sizeRatio = "3:4";
        edit.pictureWidth = 300;
        edit.pictureHeight = 400;
        edit.imgType = 200;
        long editId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(edit);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.tabLayout.getTabAt(3).view);
        StandInRule.await("drawing tab", () -> main.findVisibleFragment() instanceof AiDrawingFragment);
        AiDrawingFragment tab = (AiDrawingFragment) main.findVisibleFragment();

        // 点击重试 sends the base picture again (clicked, not tapped: the row's 下载失败 点击重试 view is
        // laid out 2 dp wide, under a finger's size)
        int drawings = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).size(); // the user's of the other cases
        Finger.row(tab.binding.styleList, tab.historyAdapter.items.size() - 1).findViewById(2131361947).performClick();
        StandInRule.await("the retry", () -> STAND_IN.state().tasks("draw", STAND_IN.appUser().code).size() == drawings + 1);
        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0); // the newest
        task.state = 2; // it fails again
        assertEquals("200", task.inputs.get("promptType"));
        assertEquals(base.picBase64, task.inputs.get("originalImg"));
        StandInRule.await("the retry failed", () -> DaoMigrationHelper.loadAiPicDbDataEntity(editId).picBornState == 0);

        // with the base's row deleted there is nothing to send
        tab.deletePicRecord(baseId); // what the delete popup's confirm does
        shadowOf(Looper.getMainLooper()).idle();
        Finger.row(tab.binding.styleList, tab.historyAdapter.items.size() - 1).findViewById(2131361947).performClick();
        assertEquals("重试失败", ShadowToast.getTextOfLatestToast());
        assertEquals(drawings + 1, STAND_IN.state().tasks("draw", STAND_IN.appUser().code).size());
    }
}

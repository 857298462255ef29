/*
 * Covers the shared picture picker and the crop page. A caller opens SelectPictureActivity with
 * its tab id and waits for the gallery scan. The test then swaps in its own picture list and taps
 * rows and the confirm button. pickOne and pickAndCrop do the same steps for other tests.
 * pickAndCrop also confirms the crop page and passes each finished page's result back up with
 * handBack, crop page to picker first, then picker to the page. The robolectric main looper is
 * idled after each step so posted work runs.
 */
package com.tormetra.baselib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;

import user.Finger;

/**
 * Picking a picture (shared step), as the repaint page uses it: a gif is refused, a still picture
 * enables the confirm button, and confirming hands the picture to the page that opened the picker.
 * The crop step that follows the picker for image-to-video saves the framed picture and returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Test
    public void confirmedPictureGoesBackToTheCaller() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        // Without the media-images permission, the picker would not scan the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AiPicMosaicActivity caller = Robolectric.buildActivity(AiPicMosaicActivity.class).setup().get();
        Finger.tap(caller.clickUploadView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectPictureActivity.class.getName(), next.getComponent().getClassName());
        // fun_key carries the opening tab's id; the picker uses it to know which page it serves.
        assertEquals(HomeTab.AI_PIC_MOSAIC.id, next.getIntExtra("fun_key", 0));

        // The picker is built from the captured intent so that it receives the caller's extras.
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, next).setup().get();
        // the gallery scan runs on a worker thread; its (empty) result comes back first
        for (int i = 0; i < 100 && picker.pictureList == null; i++) {
            // Polls at most 100 times 20 ms, about two seconds, idling the main looper so the
            // scan's result is delivered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picker.pictureList);
        // Nothing is selected yet, so confirm starts disabled.
        assertFalse(picker.confirmButton.isEnabled());
        ArrayList<LocalPictureVideoResult> scanned = new ArrayList<>();
        for (String name : new String[] {"moving.gif", "still.jpg"}) {
            LocalPictureVideoResult picture = new LocalPictureVideoResult();
            picture.fileName = name;
            picture.filePath = "/storage/emulated/0/DCIM/" + name;
            picture.size = "1024";
            scanned.add(picture);
        }
        // Replaces the empty scan with two entries: row 0 is the gif, row 1 the jpg.
        picker.pictureAdapter.setData(scanned);
        RecyclerView grid = (RecyclerView) picker.binding.listView;

        Finger.tap(Finger.row(grid, 0).findViewById(R.id.view_click_check));
        assertEquals("暂不支持上传gif格式的素材", ShadowToast.getTextOfLatestToast());
        // The gif was refused, so confirm stays disabled.
        assertFalse(picker.confirmButton.isEnabled());

        Finger.tap(Finger.row(grid, 1).findViewById(R.id.view_click_check));
        Finger.tap(picker.confirmButton);
        // Confirming hands the path straight to the calling activity's imagePath field.
        assertEquals("/storage/emulated/0/DCIM/still.jpg", caller.imagePath);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cropStepSavesTheFramedPicture() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A 400×600 JPEG gives the crop page a real image to decode and frame.
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPicActivity.class);
        intent.putExtra("param_key", source.getAbsolutePath());
        intent.putExtra("fun_key", HomeTab.AI_IMG_VIDEO.id);
        CropPicActivity crop = Robolectric.buildActivity(CropPicActivity.class, intent).setup().get();
        // Idles a second of the main looper so the crop view can load the image before confirm is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Finger.tap(crop.binding.confirmButton);
        // Saving runs off the main thread: up to 50 rounds of 100 ms, about five seconds, are
        // allowed.
        for (int i = 0; i < 50 && !crop.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's filePath must name a file that now exists on disk.
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("filePath")).exists());
    }

    @Test
    public void croppedImageVideoPickForATwoPictureLayoutGoesBack() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "left.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A bare Activity is the caller, so only the callback passed to startWithParam receives
        // the pick.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] delivered = new String[1];
        // The JSON param asks for cropping and names the two-picture left layout; the lambda keeps
        // the delivered path.
        SelectPictureActivity.startWithParam(caller, "{\"isCrop\":true,\"aiImgVideoTypeId\":" + PicLayout.DoubleLeft.id + "}",
                HomeTab.AI_IMG_VIDEO.id, (result, param) -> delivered[0] = result.filePath);

        SelectPictureActivity picker = pickOne(shadowOf(caller).getNextStartedActivity(), picture);
        // For this layout, the callback gets the picked file's own path, with no crop page in
        // between.
        assertEquals(picture.getPath(), delivered[0]);
        assertTrue(picker.isFinishing());
    }

    /** In the picker page the app opened with this intent, picks the one picture and confirms it, as a user does. */
    public static SelectPictureActivity pickOne(Intent pick, File picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        // Waits for the scan to finish so that setData below is not overwritten by the empty scan
        // result.
        StandInRule.await("the gallery scan", () -> picker.pictureList != null, 20);
        ArrayList<LocalPictureVideoResult> scanned = new ArrayList<>();
        LocalPictureVideoResult scannedPicture = new LocalPictureVideoResult();
        scannedPicture.fileName = picture.getName();
        scannedPicture.filePath = picture.getPath();
        // size holds the real byte length as a string, and uri is a file URI, so the entry matches
        // the file on disk.
        scannedPicture.size = String.valueOf(picture.length());
        scannedPicture.uri = Uri.fromFile(picture);
        scanned.add(scannedPicture);
        picker.pictureAdapter.setData(scanned);
        Finger.tap(Finger.row((RecyclerView) picker.binding.listView, 0).findViewById(R.id.view_click_check));
        Finger.tap(picker.confirmButton);
        return picker;
    }

    /**
     * In the picker that the page opened, picks the picture; on the crop page that follows, confirms
     * its frame. The crop page's result goes back through the picker to the page, as the system hands
     * results on.
     */
    public static <C extends Activity> void pickAndCrop(Activity page, File picture, Class<C> cropPage, Function<C, View> confirm) {
        // The picker intent must be read before anything else is started, as
        // getNextStartedActivity takes the next one in order.
        Intent pick = shadowOf(page).getNextStartedActivity();
        SelectPictureActivity picker = pickOne(pick, picture);
        // The intent that opened the crop page is kept, since handBack pairs results with it.
        Intent crop = StandInRule.started(cropPage);
        C cropping = Robolectric.buildActivity(cropPage, crop).setup().get();
        Finger.tap(confirm.apply(cropping));
        StandInRule.await("the cropped picture", cropping::isFinishing);
        // The picker gets the crop result first; only then can it finish with a result for the
        // page.
        handBack(picker, crop, cropping);
        handBack(page, pick, picker);
    }

    /** Hands the result that a finished page set back to the page that started it, as the system does. */
    private static void handBack(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idles the main looper so work posted while the result is handled runs before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

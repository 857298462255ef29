package com.tormetra.libaitrailer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libselector.entity.LocalMedia;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 素材混剪: the host opens on the material-mix tab; with no script the masked button asks for one; two
 * picked pictures show the sort entry, which opens the sort page listing them plus the add tile.
 */
@RunWith(RobolectricTestRunner.class)
public class MelteFenMakeFragmentTest {

    @Test
    public void pickedMaterialsReachTheSortPage() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIXCPActivity.class);
        intent.putExtra("KEY_PAGE_ID", HomeTab.AI_TRAILER.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3, ((TabLayout) host.binding.tabLayout).getSelectedTabPosition());
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        MelteFenMakeFragment page = (MelteFenMakeFragment) adapter.fragments.get(3);
        page.viewBinding.disableMask.performClick();
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());

        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            LocalMedia media = new LocalMedia();
            media.id = i;
            media.path = "file:///storage/emulated/0/DCIM/p" + i + ".jpg";
            media.mimeType = "image/jpeg";
            picked.add(media);
        }
        new LocalMediaCallback(page).onResult(picked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.viewBinding.changeSortLayout.getVisibility());

        page.viewBinding.changeSortLayout.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MelteFenBornActivity.class.getName(), next.getComponent().getClassName());
        MelteFenBornActivity sort = Robolectric.buildActivity(MelteFenBornActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, sort.adapter.items.size());
    }
}

package ai.belvolin.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * 模特讲解: the host opens on the model-explainer tab; tapping the model slot opens the model page for
 * the current model, which keeps that model selected in the loaded list and hands it back on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvoLinMakeFragmentTest {

    @Test
    public void modelSlotOpensModelPageThatReturnsTheChosenModel() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIXCPActivity.class);
        intent.putExtra("KEY_PAGE_ID", HomeTab.AI_GOODS_TRAILER.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, ((TabLayout) host.binding.tabLayout).getSelectedTabPosition());
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        BelvoLinMakeFragment page = (BelvoLinMakeFragment) adapter.fragments.get(0);
        AiModelEntity current = new AiModelEntity();
        current.id = 7;
        page.humanPicView.modelEntity = current;
        page.humanPicView.clickView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AiMineModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("KEY_BUNDLE_DATA", 0));

        AiMineModelActivity models = Robolectric.buildActivity(AiMineModelActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, models.tabLayout.getTabCount());
        ArrayList<AiModelEntity> page1 = new ArrayList<>();
        for (int id : new int[] {5, 7, 9}) {
            AiModelEntity model = new AiModelEntity();
            model.id = id;
            model.url = "https://cdn.example/model/" + id + ".jpg";
            page1.add(model);
        }
        models.onModelsLoaded(1, page1, 20, "热门", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        models.confirmButton.performClick();
        ShadowActivity shadow = shadowOf(models);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(7, ((AiModelEntity) shadow.getResultIntent().getSerializableExtra("KEY_BUNDLE_DATA")).id);
    }
}

/*
 * Feeds a ViewPager2 with one SameIdeaFragment per IdeaEntity and passes each entity to its page
 * as JSON in the fragment arguments.
 */
package imgvideo.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.tormetra.libimgvideo.ui.fragment.SameIdeaFragment;

import java.util.List;

//灵感页的ViewPager2适配器
public final class IdeaPagerAdapter extends FragmentStateAdapter {
    public final List<ImgToVideoConfigResultEntity.IdeaEntity> ideas;

    public IdeaPagerAdapter(@NonNull FragmentActivity activity,
                            List<ImgToVideoConfigResultEntity.IdeaEntity> ideas) {
        super(activity);
        // Kept by reference, so the page count follows the list's size at each getItemCount call.
        this.ideas = ideas;
    }

    @Override
    public final int getItemCount() {
        return ideas.size();
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        ImgToVideoConfigResultEntity.IdeaEntity data = ideas.get(position);

        Fragment fragment = new SameIdeaFragment();

        Bundle bundle = new Bundle();
        // Arguments are kept when a fragment is recreated, so this JSON under KEY_BUNDLE_DATA
        // stays with the page.
        bundle.putString("KEY_BUNDLE_DATA", json.JsonParser.toJson(data));
        fragment.setArguments(bundle);
        return fragment;
    }
}

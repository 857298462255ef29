/*
 * Builds the tab pages once, in the constructor: single-image, double-image, triple-image only
 * when the switch is on, then word-to-video. That gives three or four tabs, with the word tab at
 * index 2 or 3. createFragment returns these prebuilt instances by position.
 */
package imgvideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoTripleFragment;
import com.tormetra.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.tormetra.libimgvideo.ui.fragment.ImgVideoDoubleFragment;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public ArrayList fragments = new ArrayList();

    public TabPagerAdapter(@NonNull Fragment fragment) {
        // Uses the host fragment's child fragment manager and lifecycle, so the pages are nested
        // under that fragment.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());

        final AiImgVideoSingleFragment singleFragment = new AiImgVideoSingleFragment();
        final ImgVideoDoubleFragment shuangTuFragment = new ImgVideoDoubleFragment();
        final AiImgVideoTripleFragment sanTuFragment = new AiImgVideoTripleFragment();
        final AiWordVideoFragment wordVideoFragment = new AiWordVideoFragment();

        // 将 Fragment 添加进集合，三图页按开关添加
        fragments.add(singleFragment);
        fragments.add(shuangTuFragment);
        // The switch is read only once, here, so a later change to it does not change this
        // adapter's tab list.
        if (UserManage.isThreeImgSwitchOn()) {
            fragments.add(sanTuFragment);
        }
        fragments.add(wordVideoFragment);
    }

    @Override
    public final int getItemCount() {
        return fragments.size(); // 返回集合的大小
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // 直接根据 position 返回对应的 Fragment 实例
        return (Fragment) fragments.get(position);
    }
}

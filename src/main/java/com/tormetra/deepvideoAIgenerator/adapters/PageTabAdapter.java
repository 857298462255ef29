/*
 * Builds the history pages for a tabbed ViewPager2 from the shared ToolType.allPageTabList. The
 * constructor walks that list in order and skips the assistant tab. For each known tab id it
 * creates one history fragment and records the id at the same index in tabIds, so the two lists
 * stay parallel. Ids that match no branch get neither a page nor an entry. Callers map a tab id to
 * a page index with indexOfTabId and fetch that page with getPageAt.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import adapter.BaseFragment;

import app.ai.model.HomeTab;
import chattooltypes.ToolType;

import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.tormetra.libaippt.ui.fragment.ElvoLiaHistoryFragment;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

import syrolin.SyroLinHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public final class PageTabAdapter extends FragmentStateAdapter {

    /**
     * Holds the tab id of each page, index for index with fragments. indexOfTabId searches this
     * list.
     */
    public ArrayList<Integer> tabIds = new ArrayList<>();
    /**
     * Pages are created once, in the constructor, and createFragment hands out these same
     * instances each time the pager asks for a position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public PageTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Page order follows this list, so reordering the list reorders the tabs.
        List<HomeTab> types = ToolType.allPageTabList;
        for (int i = 0; i < types.size(); i++) {
            int tabId = types.get(i).id;
            // Any tab carrying the assistant id is left out of both lists. As a result, page
            // indexes can be lower than the tab's position in allPageTabList.
            if (tabId != ToolType.AI_ASSISTANT.id) {
                if (tabId == ToolType.AI_VIDEO.id) {
                    // Every branch appends to fragments and tabIds together. A branch that added
                    // to only one list would break the index match that indexOfTabId and getPageAt
                    // rely on.
                    fragments.add(new MivoViaHistoryFragment());
                    tabIds.add(tabId);
                }else if (tabId == ToolType.AI_MIX_VIDEO.id) {
                    VideoListFragment videoListFragment = new VideoListFragment();
                    fragments.add(videoListFragment);
                    tabIds.add(tabId);
                }else if (tabId == ToolType.AI_IMG_VIDEO.id) {
                    AiImgVideoHistoryFragment fragment = new AiImgVideoHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_MUSIC.id) {
                    HistoryFragment fragment = new HistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if(tabId == ToolType.AI_PIC_DANCE.id) {
                    ZaltaRelHistoryFragment fragment = new ZaltaRelHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                }else if(tabId == ToolType.AI_PERSON.id) {
                    DallaVoHistoryFragment fragment = new DallaVoHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_PIC_SING.id) {
                    CalnoVikHistoryFragment fragment = new CalnoVikHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_PPT_FILE.id) {
                    ElvoLiaHistoryFragment fragment = new ElvoLiaHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_PIC_MOSAIC.id) {
                    AiPicMosaicHistoryFragment fragment = new AiPicMosaicHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_PIC_ENHANCE.id) {
                    SyroLinHistoryFragment fragment = new SyroLinHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if(tabId == ToolType.AI_TRAILER.id) {
                    TrailerHistoryFragment fragment = new TrailerHistoryFragment();
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_GOODS_TRAILER.id) {
                    // The four tool types that share AiHistoryFragment each get their own
                    // instance. Each instance carries its tab id in its arguments under
                    // KEY_PAGETABID; for example, the AI_GAME_PLAY page holds the AI_GAME_PLAY id.
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_PAGETABID", tabId);
                    AiHistoryFragment fragment = new AiHistoryFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_WISH_HAPPY.id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_PAGETABID", tabId);
                    AiHistoryFragment fragment = new AiHistoryFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_GAME_PLAY.id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_PAGETABID", tabId);
                    AiHistoryFragment fragment = new AiHistoryFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    tabIds.add(tabId);
                } else if (tabId == ToolType.AI_GOODS_VCR.id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_PAGETABID", tabId);
                    AiHistoryFragment fragment = new AiHistoryFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    tabIds.add(tabId);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of tab ids that matched a branch, not the size of
        // allPageTabList.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public BaseFragment<?> getPageAt(int currentItem) {
        // The cast is unchecked, so every page must extend BaseFragment. A currentItem outside 0
        // to size minus 1 throws IndexOutOfBoundsException.
        return (BaseFragment<?>) fragments.get(currentItem);
    }

    /**
     * Searches for the first page whose tab id equals the argument and returns -1 when there is
     * none. The AI_ASSISTANT id always gives -1, because the constructor never records it.
     */
    public int indexOfTabId(int tabId) {
        for (int i = 0; i < tabIds.size(); i++) {
            Integer value = tabIds.get(i);
            // The null check protects the unboxing in the comparison.
            if (value != null && tabId == value) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Routes one history record, received as JSON, to the tab for its video type. The JSON is parsed
 * into a history list entry. videoType 1 to 4 selects tab index 0 to 3 and posts the same raw JSON
 * to that tab's page LiveData in the owner's tab view model. JSON that cannot be parsed, or any
 * other type, changes nothing.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import androidx.lifecycle.Observer;

import converter.JsonConverter;

public final class HistoryTabObserver implements Observer<String> {
    public final AiImgVideoBFragment owner;

    public HistoryTabObserver(AiImgVideoBFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(String json) {
        AiImgVideoHistoryEntity.ListDTO entity = new JsonConverter()
                .parseObject(AiImgVideoHistoryEntity.ListDTO.class, json);
        if (entity == null) {
            return;
        }

        // The tab index is the type minus one; for example, videoType 3 selects tab 2 and feeds
        // page2Data. The checks are separate ifs, but only one can match a given value.
        if (entity.videoType == 1) {
            // getTabAt returns null when the index is past the last tab, and in that case the page
            // data is not posted either.
            TabLayout.Tab tab0 = owner.binding.tabLayout.getTabAt(0);
            if (tab0 != null) {
                tab0.select();
                // The raw JSON string is forwarded, not the parsed entity.
                owner.tabViewModel.page0Data.setValue(json);
            }
        }

        if (entity.videoType == 2) {
            TabLayout.Tab tab1 = owner.binding.tabLayout.getTabAt(1);
            if (tab1 != null) {
                tab1.select();
                owner.tabViewModel.page1Data.setValue(json);
            }
        }

        if (entity.videoType == 3) {
            TabLayout.Tab tab2 = owner.binding.tabLayout.getTabAt(2);
            if (tab2 != null) {
                tab2.select();
                owner.tabViewModel.page2Data.setValue(json);
            }
        }
        if (entity.videoType == 4) {
            TabLayout.Tab tab3 = owner.binding.tabLayout.getTabAt(3);
            if (tab3 != null) {
                tab3.select();
                owner.tabViewModel.page3Data.setValue(json);
            }
        }
    }

}

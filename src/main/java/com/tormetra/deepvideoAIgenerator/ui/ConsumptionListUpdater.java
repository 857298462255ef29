/*
 * Applies one fetched page of points-history records to the consumption screen. It always stops
 * the refresh spinner and the loading indicator and resets loadingMore. Only page 1 goes further:
 * it rewrites matching notes to display names, merges the records into the activity's list, sets
 * loadingMore from the page size and switches between the list and the empty view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormetra.baselib.entities.AiPointsHistoryEntity;

import java.util.Iterator;
import java.util.List;

import model.AiFileType;

public final class ConsumptionListUpdater implements Runnable {
    public final AiConsumptionActivity activity;
    public final int page;
    public final List records;
    public final boolean clearExisting;

    public ConsumptionListUpdater(AiConsumptionActivity activity, int page, List records, boolean clearExisting) {
        this.activity = activity;
        this.page = page;
        this.records = records;
        this.clearExisting = clearExisting;
    }

    @Override
    public final void run() {
        ((SwipeRefreshLayout) activity.binding.listContainer).setRefreshing(false);
        activity.hideLoading();
        // The request has ended: a failed one lets the next scroll ask again; a page sets the flag below.
        activity.loadingMore = false;
        // Any page other than 1 ends here, after the request-state reset above.
        if (page == 1) {
            // The three keyword checks run in sequence on the note as it stands, so a later match
            // replaces text an earlier check has already rewritten.
            Iterator<AiPointsHistoryEntity> entityIterator = records.iterator();
            while (entityIterator.hasNext()) {
                AiPointsHistoryEntity entity = entityIterator.next();
                if (entity.getNotes().contains("AI宣传片")) {
                    entity.setNotes("使用" + AiFileType.AI_TRAILER.name);
                }
                if (entity.getNotes().contains("口播视频")) {
                    entity.setNotes("使用" + AiFileType.AI_PERSON.name);
                }
                if (entity.getNotes().contains("AI商品宣传片")) {
                    entity.setNotes("使用" + AiFileType.AI_GOODS_TRAILER.name);
                }
            }
            // With clearExisting (a refresh) the old rows are dropped before the new ones are
            // added; otherwise the records are appended after the rows already shown.
            if (activity.pointsHistoryList != null && clearExisting) {
                activity.pointsHistoryList.clear();
                activity.pointsAdapter.setData(activity.pointsHistoryList);
            }
            activity.pointsHistoryList.addAll(records);
            activity.pointsAdapter.setData(activity.pointsHistoryList);
            // A short page sets the flag true, e.g. 7 records gives 7 < 10, true; a full page of
            // 10 or more sets it false, like a failed request does.
            activity.loadingMore = records.size() < 10;
            // The check runs after the merge, so an empty page still keeps the list visible when
            // earlier rows remain.
            if (activity.pointsHistoryList.size() == 0) {
                ((SwipeRefreshLayout) activity.binding.listContainer).setVisibility(View.GONE);
                ((RelativeLayout) activity.binding.emptyView).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) activity.binding.emptyView).setVisibility(View.GONE);
                ((SwipeRefreshLayout) activity.binding.listContainer).setVisibility(View.VISIBLE);
            }
        }
    }
}

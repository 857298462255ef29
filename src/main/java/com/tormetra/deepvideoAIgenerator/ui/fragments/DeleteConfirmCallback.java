package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;

/**
 * Confirmed deletion on the drawing screen. kind 0 comes from the delete reminder, kind 1 from
 * the history tools popup of a failed row. An itemId of -1 deletes every checked row.
 */
public final class DeleteConfirmCallback implements PopDeleteRemind.OnConfirmListener {
    public final AiDrawingFragment fragment;
    public final long itemId;
    public final int kind;

    public DeleteConfirmCallback(AiDrawingFragment fragment, long itemId, int kind) {
        this.fragment = fragment;
        this.itemId = itemId;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        if (itemId == -1L) {
            for (Object item : fragment.historyAdapter.getCheckedItems()) {
                fragment.deletePicRecord(((AiPicDbDataEntity) item)._id);
            }
        } else {
            fragment.deletePicRecord(itemId);
        }
    }
}

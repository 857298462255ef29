package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.baselib.entities.VideoDetailEntity;

/**
 * Page side of the trailer history list: the list reports a user's feedback on an item (type 2 is
 * the "去调整" dislike) with the feedback text.
 */
public interface TrailerPageCallback {
    void onAction(int type, VideoDetailEntity item, String content);
}

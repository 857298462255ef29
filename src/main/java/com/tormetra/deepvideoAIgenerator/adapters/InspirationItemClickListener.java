/*
 * Handles clicks on an inspiration group item by launching the demo player with the list bean
 * encoded through HistoryEntityCodec. The group listener is only tested for null and is never
 * called.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import codec.HistoryEntityCodec;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.deepvideoAIgenerator.ui.InspirationPlayDemoActivity;

public final class InspirationItemClickListener implements View.OnClickListener {
   public final InspirationGroupAdapter adapter;
   public final InspirationListBean bean;

   public InspirationItemClickListener(InspirationGroupAdapter groupAdapter, InspirationListBean listBean) {
      this.adapter = groupAdapter;
      this.bean = listBean;
   }

   @Override
   public final void onClick(View view) {
      InspirationGroupAdapter.GroupListener listener = this.adapter.groupListener;
      if (listener != null) {
         InspirationListBean listBean = this.bean;
         // The first two launch arguments are passed as empty strings.
         InspirationPlayDemoActivity.launch("", "", HistoryEntityCodec.encode(listBean));
      }

   }
}

/*
 * Binds the words of one scene-mode title as selectable items and gives the word at
 * selectedPosition a different background. Each item gets a SceneWordClickListener that carries
 * this adapter, the position and the word.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatSceneModeEntity;

public final class WordAdapter extends BaseRecyclerAdapter {
   public final Context context;
   public WordListener listener;
   /**
    * -1 means no word is selected, so on the first bind every word gets the unselected background.
    */
   public int selectedPosition = -1;

   public WordAdapter(final Context context) {
      super(context);
      this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
   }

   @Override
   public final int getLayoutId(final int viewType) {
      return 2131558600;
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final void bindItem(final BaseViewHolder holder, final Object data, final int position) {
      ChatSceneModeEntity.TitlesBean.WordsBean bean = (ChatSceneModeEntity.TitlesBean.WordsBean) data;
      TextView wordView = (TextView) holder.getView(2131364593);
      // The background is set on every bind, so a reused view drops the selected look of the row
      // it showed before.
      wordView.setBackground(this.context.getDrawable(this.selectedPosition == position ? 2131231642 : 2131231601));
      wordView.setText(bean.getWord());
      wordView.setOnClickListener(new SceneWordClickListener(this, position, bean));
   }

   /**
    * Declares no methods; SceneModeAdapter assigns an EditTextHolder to the listener field.
    */
   public interface WordListener {
   }
}

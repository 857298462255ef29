/*
 * Renders scene-mode titles as rows of four kinds, chosen from the first and last word of each
 * title, each with its own layout. Word-choice rows get a three-column grid of WordAdapter items,
 * and input rows a hinted EditText. Expandable rows get two text views wired to click listeners.
 * The adapter collects the inner word adapters, input fields and expandable text views it has
 * bound into three public lists.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ChatSceneModeEntity;

import java.util.ArrayList;

public final class SceneModeAdapter extends BaseRecyclerAdapter {
   /**
    * A reused RecyclerView's previous adapter is removed before the new one is added, so each list
    * view is represented once.
    */
   public final ArrayList wordAdapters = new ArrayList<>();
   /**
    * Each EditText is added only once; the contains check keeps a reused field from being listed
    * twice.
    */
   public final ArrayList inputViews = new ArrayList<>();
   public final ArrayList expandViews = new ArrayList<>();
   public final Context context;

   public SceneModeAdapter(final Context context) {
      super(context);
      this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final int getLayoutId(final int viewType) {
      // Kind 2 (expandable text) falls into the final else together with any other value.
      if (viewType == 0) {
         return 2131558604;
      } else if (viewType == 1) {
         return 2131558605;
      } else if (viewType == 3) {
         return 2131558602;
      } else {
         return 2131558603;
      }
   }

   // 0: word choices, 1: word choices with input, 2: expandable text, 3: plain input
   @Override
   public final int getItemViewType(final int position) {
      ChatSceneModeEntity.TitlesBean it = (ChatSceneModeEntity.TitlesBean) this.items.get(position);
      // A first-word wordType of 1 gives 1 when the last word's inputType is 2, and 0 otherwise. A
      // wordType of 2 gives 3, 3 gives 2, and any other value gives 0. An empty word list throws
      // at get(0), and a null wordType or inputType throws at intValue().
      return it.getWords().get(0).getWordType().intValue() == 1 ? (it.getWords().get(it.getWords().size() - 1).getInputType().intValue() == 2 ? 1 : 0) : (it.getWords().get(0).getWordType().intValue() == 2 ? 3 : (it.getWords().get(0).getWordType().intValue() == 3 ? 2 : 0));
   }

   @Override
   public final void bindItem(final BaseViewHolder holder, final Object data, final int position) {
      ChatSceneModeEntity.TitlesBean bean = (ChatSceneModeEntity.TitlesBean) data;
      TextView titleView = (TextView) holder.getView(2131364267);
      titleView.setText(bean.getTitle());
      // The kind is recomputed from the item, so it matches the layout that getLayoutId chose for
      // this position.
      int type = this.getItemViewType(position);
      if (type == 0) {
         RecyclerView wordsView = (RecyclerView) holder.getView(2131363742);
         // Three columns, vertical orientation (1), not reversed.
         wordsView.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
         BaseRecyclerAdapter wordAdapter = new WordAdapter(context);
         wordAdapters.remove(wordsView.getAdapter());
         wordAdapters.add(wordAdapter);
         wordsView.setAdapter(wordAdapter);
         wordAdapter.setData(bean.getWords());
      } else if (type == 3) {
         EditText inputView = (EditText) holder.getView(2131362530);
         inputView.setHint(bean.getWords().get(bean.getWords().size() - 1).getInputTitle());
         if (!inputViews.contains(inputView)) {
            inputViews.add(inputView);
         }
      } else if (type == 1) {
         RecyclerView inputWords = (RecyclerView) holder.getView(2131363742);
         EditText inputView2 = (EditText) holder.getView(2131362530);
         // The field is disabled and its hint is taken from the last word. It is then handed to an
         // EditTextHolder, which becomes the inner word adapter's listener.
         inputView2.setEnabled(false);
         inputView2.setHint(bean.getWords().get(bean.getWords().size() - 1).getInputTitle());
         if (!inputViews.contains(inputView2)) {
            inputViews.add(inputView2);
         }
         inputWords.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
         WordAdapter innerAdapter = new WordAdapter(context);
         wordAdapters.remove(inputWords.getAdapter());
         wordAdapters.add(innerAdapter);
         inputWords.setAdapter(innerAdapter);
         innerAdapter.setData(bean.getWords());
         innerAdapter.listener = new EditTextHolder(inputView2);
      } else {
         TextView sceneDescText = (TextView) holder.getView(2131364138);
         TextView sceneDescExtraText = (TextView) holder.getView(2131364139);
         View descLayout = (RelativeLayout) holder.getView(2131363644);
         View descExtraLayout = (RelativeLayout) holder.getView(2131363643);
         // Both layouts get listeners built from the same two text views and the value 1, one a
         // ChatClickListener and the other a MultiActionClickListener.
         View.OnClickListener listener = new ChatClickListener(this, sceneDescText, sceneDescExtraText, 1);
         descLayout.setOnClickListener(listener);
         descExtraLayout.setOnClickListener(new MultiActionClickListener(this, sceneDescText, sceneDescExtraText, 1));
         // Two entries are added per view of this row kind.
         if (!expandViews.contains(sceneDescText)) {
            expandViews.add(sceneDescText);
         }
         if (!expandViews.contains(sceneDescExtraText)) {
            expandViews.add(sceneDescExtraText);
         }
      }
   }
}

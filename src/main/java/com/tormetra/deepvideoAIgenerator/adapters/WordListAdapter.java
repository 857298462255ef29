/*
 * Shows each WordItem's word in a TextView and attaches a fresh ItemClickListener2 built from this
 * adapter and that word.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.deepvideoAIgenerator.R;

import worddata.WordItem;

public final class WordListAdapter
        extends BaseRecyclerAdapter {
    /**
     * Set by the constructor; it stays public and can be replaced later.
     */
    public WordClickListener wordListener;
    public interface WordClickListener{
        void onWordClick(WordItem word);
    }
    @Override public final int[] getItemMargins() {
        return new int[]{ 0,
                getDimensionPx(R.dimen.dp_12),
                getDimensionPx(R.dimen.dp_8)};
    }
    @Override public final int getLayoutId(int type) {
        return R.layout.item_word;
    }

    public WordListAdapter(FragmentActivity context,WordClickListener wordListener) {
        super(context);
        this.wordListener=wordListener;
    }
    @Override public final void bindItem(BaseViewHolder h,
                                   Object o, int i) {
        WordItem word = (WordItem) o;

        TextView tvWord = (TextView) h.findViewById(R.id.tv_word);
        tvWord.setText(word.word);
        // A new listener on each bind ties a recycled view to the word it now shows, rather than
        // to an earlier row's word.
        tvWord.setOnClickListener(new ItemClickListener2(this,word));
    }
}

package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatSceneModeEntity;

/**
 * Marks the tapped word as selected, rebinds, then shows or hides the free-text input.
 */
public final class SceneWordClickListener implements View.OnClickListener {
    public final WordAdapter adapter;
    public final int position;
    public final ChatSceneModeEntity.TitlesBean.WordsBean wordBean;

    public SceneWordClickListener(WordAdapter adapter, int position, ChatSceneModeEntity.TitlesBean.WordsBean wordBean) {
        this.adapter = adapter;
        this.position = position;
        this.wordBean = wordBean;
    }

    @Override
    public void onClick(View target) {
        // The selection is updated even when no listener is attached.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        WordAdapter.WordListener listener = adapter.listener;
        if(listener != null) {
            String word = wordBean.getWord();
            // The listener must be an EditTextHolder, or this cast throws. The comparison below
            // is an exact string match.
            EditTextHolder handler = (EditTextHolder) listener;
            // the free input is only offered for the "其他" (other) entry
            if (word.equals("其他")) {
                handler.editText.setEnabled(true);
                handler.editText.setVisibility(View.VISIBLE);
            } else {
                handler.editText.setEnabled(false);
                handler.editText.setVisibility(View.GONE);
            }
        }
    }
}

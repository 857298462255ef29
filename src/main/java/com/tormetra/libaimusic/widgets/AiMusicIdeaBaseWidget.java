/*
 * Inflates a layout with an inspiration list and a title text, checks that both exist, and keeps
 * only the list. showIdeas then fills the list from a given set of inspirations, with a click
 * listener for each item.
 */
package com.tormetra.libaimusic.widgets;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.tormetra.libaimusic.R;

import java.util.List;

import adapter.BaseViewHolder;

import inspiration.IdeaAdapter;

import views.ViewFinder;

public class AiMusicIdeaBaseWidget extends FrameLayout {

    public final Context context;
    public IdeaAdapter ideaAdapter;
    public RecyclerView recyclerView;

    public AiMusicIdeaBaseWidget(Context context) {
        this(context, null);
    }

    public AiMusicIdeaBaseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicIdeaBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = MediaHelper.getWeakContext(context);
        View root = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_idea_base, this, false);
        int id;
        RecyclerView recycler;
        // Stops at the first missing child view and reports its id
        if ((recycler = (RecyclerView) ViewFinder.findChildViewById(id = R.id.recycler_view_idea, root)) == null
                || (TextView) ViewFinder.findChildViewById(id = R.id.tv_view_title, root) == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        recyclerView = recycler;
        // Attaches the root that was inflated unattached.
        addView((ConstraintLayout) root);
    }

    public final void showIdeas(List<AiMusicInspirationEntity> inspirations, BaseViewHolder.OnItemClickListener<AiMusicInspirationEntity> clickListener) {
        // A new adapter is made on each call and replaces the previous one.
        ideaAdapter = new IdeaAdapter(context);
        ideaAdapter.setItems(inspirations);
        ideaAdapter.clickListener = clickListener;
        // Three rows in a staggered grid that scrolls sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(ideaAdapter);
    }
}

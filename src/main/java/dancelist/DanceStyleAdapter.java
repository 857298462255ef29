package dancelist;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import player.PlayerHolder;

/**
 * Style grid of the picture-dance style page. Each row owns its player, made the first time the
 * row is fully visible and released when the row is recycled; the page stops these players and,
 * when destroyed, releases the rest.
 */
public final class DanceStyleAdapter extends BaseRecyclerAdapter<DanceStyleConfigEntity> {

    /** The page that shows the grid. */
    public interface StyleActionListener {
    }

    public final StyleActionListener actionListener;

    public DanceStyleAdapter(Context context, StyleActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_style;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_style, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public final void bindItem(BaseViewHolder vh, DanceStyleConfigEntity entity, int position) {
        StyleViewHolder holder = (StyleViewHolder) vh;
        holder.position = position;
        holder.textView.setText(entity.danceName);
        ImageLoader.load(context, holder.coverView, entity.videoCover, true);
        holder.coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and releases a recycled row's player, as the pool may drop the row unseen.
     * startPlayback makes a new player when the row shows again.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder vh) {
        if (vh instanceof StyleViewHolder && ((StyleViewHolder) vh).attached) {
            ((StyleViewHolder) vh).stopPlayback();
            ((StyleViewHolder) vh).player.release();
            ((StyleViewHolder) vh).player = null;
            ((StyleViewHolder) vh).attached = false;
        }
    }

    /** Shows the new items. */
    public final void refresh() {
        notifyDataChanged();
    }

    /**
     * Plays the rows of list that are fully visible and stops the others.
     */
    public final void refreshVisibleItems(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder vh = list.getChildViewHolder(child);
            if (!(vh instanceof StyleViewHolder)) {
                continue;
            }
            StyleViewHolder holder = (StyleViewHolder) vh;
            Rect rect = new Rect();
            boolean fullyVisible = child.getLocalVisibleRect(rect)
                    && rect.height() == child.getHeight() && rect.width() == child.getWidth();
            int index = holder.getAdapterPosition();
            if (fullyVisible && index >= 0 && index < items.size()) {
                String url = items.get(index).url;
                if (!TextUtils.isEmpty(url)) {
                    holder.startPlayback(url);
                }
            } else if (holder.attached) {
                holder.stopPlayback();
            }
        }
    }

    public final class StyleViewHolder extends BaseViewHolder {

        public final TextView textView;
        public final ImageView coverView;
        public final TextureView textureView;
        public PlayerHolder player;
        /** True while the row has a player made for it. */
        public boolean attached;
        public boolean playing;
        public int position;

        public StyleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_video_name);
            CustomerPlayerView playerView = itemView.findViewById(R.id.dis_frg_cv);
            coverView = playerView.coverImage;
            CardView cardView = itemView.findViewById(R.id.rl_layout);
            // The video is drawn under the cover, which is hidden once playback starts.
            textureView = new TextureView(itemView.getContext());
            cardView.addView(textureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public final void startPlayback(String url) {
            if (playing) {
                return;
            }
            if (player == null) {
                player = new PlayerHolder(itemView.getContext(), textureView);
            }
            attached = true;
            playing = true;
            player.play(url);
            coverView.setVisibility(View.GONE);
        }

        public final void stopPlayback() {
            if (player != null) {
                player.pause();
            }
            playing = false;
            coverView.setVisibility(View.VISIBLE);
        }
    }
}

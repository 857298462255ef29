/*
 * Shows dance style cards, each with a name, a cover image loaded into the embedded player's cover
 * view, and a click area that opens a video preview. Rows are created by the adapter's own
 * onCreateViewHolder as StyleViewHolder, so bindItem can cast safely. The recycle and detach
 * callbacks pause and release each row's VideoView, so no player keeps running once its card
 * leaves the screen or is reused. Clicks go through StylePreviewClickListener, which needs the
 * listener field to be set.
 */
package app.zaltarel.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import xyz.doikki.videoplayer.player.VideoView;

public final class DanceStyleAdapter extends BaseRecyclerAdapter {
    
    /**
     * Has no methods. StylePreviewClickListener casts whatever is stored here to the template
     * activity and uses it directly.
     */
    public interface OnStyleClickListener {
    }
    
    public final Context context;
    /**
     * While this is null, tapping a card does nothing.
     */
    public OnStyleClickListener listener;
    
    public DanceStyleAdapter(Context ctx) {
        super(ctx);
        this.context = ctx;
    }
    
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_style;
    }
    
    @Override
    public final void bindItem(BaseViewHolder vh, Object item, int index) {
        DanceStyleConfigEntity entity = (DanceStyleConfigEntity) item;
        // This cast holds because onCreateViewHolder below always builds a StyleViewHolder.
        StyleViewHolder holder = (StyleViewHolder) vh;
        // Records the bound index on the holder, which is updated on each rebind.
        holder.position = index;
        
        holder.nameView.setText(entity.danceName);
        // coverView is the player view's own cover image, so the cover appears inside the player
        // area.
        ImageLoader.load(context, holder.coverView, entity.videoCover,true);

        // A fresh listener per bind ties the click to the style currently shown, not to one from
        // an earlier binding.
        holder.clickView.setOnClickListener(new StylePreviewClickListener(this, entity));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder vh) {
        // A holder that is not a StyleViewHolder is skipped. One whose videoView is null is also
        // skipped, because its layout has no video_view.
        BaseViewHolder baseHolder = (BaseViewHolder) vh;
        if (baseHolder instanceof StyleViewHolder) {
            StyleViewHolder styleHolder = (StyleViewHolder)baseHolder;
            if (styleHolder.videoView != null) {
                styleHolder.videoView.pause();
                styleHolder.videoView.release();
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder vh) {
        // Same teardown as on recycle: a card that scrolls off screen stops and frees its player
        // even if it is not yet recycled.
        BaseViewHolder baseHolder = (BaseViewHolder) vh;
        if (baseHolder instanceof StyleViewHolder) {
            StyleViewHolder styleHolder = (StyleViewHolder)baseHolder;
            if (styleHolder.videoView != null) {
                styleHolder.videoView.pause();
                styleHolder.videoView.release();
            }
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
    
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, and with attachToRoot
        // false so RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_ai_pic_dance_style, parent, false);
        return new StyleViewHolder(view);
    }
    
    /**
     * Looks up every child view once at creation, so binding does no repeated findViewById for
     * these fields.
     */
    public static final class StyleViewHolder extends BaseViewHolder {

        public final TextView nameView;
        public ImageView coverView;
        public CardView cardView;
        public CustomerPlayerView playerView;
        public RelativeLayout clickView;
        public VideoView videoView;

        public int position;

        public StyleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.rl_layout);
            clickView = itemView.findViewById(R.id.click_view);
            playerView = itemView.findViewById(R.id.dis_frg_cv);
            // Requires dis_frg_cv to be present in the layout, or reading coverImage throws during
            // creation.
            coverView = playerView.coverImage;
            nameView = itemView.findViewById(R.id.tv_video_name);
            videoView = itemView.findViewById(R.id.video_view);
            // Stores the holder as the item view's tag, so code holding only the view can get back
            // to it.
            itemView.setTag(this);
        }
    }
}

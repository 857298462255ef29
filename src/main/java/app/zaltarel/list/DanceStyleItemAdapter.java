package app.zaltarel.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.cropper.adapter.ClickHandler;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The horizontal list of styles inside one style group of the picture-dance page: each cell shows
 * the style's cover and name and is marked while its style is the chosen one. A tap chooses the
 * style (ClickHandler, through listener). The group list plays the dynamic covers of fully visible
 * cells; each cell's holder is kept as its view's tag for that.
 */
public final class DanceStyleItemAdapter extends BaseRecyclerAdapter<DanceStyleConfigEntity> {

    /** Links a row of styles to the group list that owns it. */
    public interface StyleItemListener {
    }

    public StyleItemListener listener;
    /** Position of the chosen style in this row, or -1. */
    public int selectedIndex = -1;

    public DanceStyleItemAdapter(Context context) {
        super(context);
    }

    /** Replaces the styles without redrawing; the caller refreshes the rows that changed. */
    public final void setItems(List<DanceStyleConfigEntity> styles) {
        items.clear();
        items.addAll(styles);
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
        return new StyleItemViewHolder(view);
    }

    @Override
    public final void bindItem(BaseViewHolder vh, DanceStyleConfigEntity style, int position) {
        StyleItemViewHolder holder = (StyleItemViewHolder) vh;
        holder.position = position;
        holder.nameView.setText(style.danceName);
        ImageLoader.load(context, holder.coverView.coverImage, style.videoCover, true);
        boolean chosen = Boolean.TRUE.equals(style.choseState);
        if (chosen) {
            selectedIndex = position;
        }
        holder.containerView.setSelected(chosen);
        holder.clickView.setOnClickListener(new ClickHandler(this, 4, style));
    }

    public static final class StyleItemViewHolder extends BaseViewHolder {
        public final View containerView;
        public final View clickView;
        public final CustomerPlayerView coverView;
        public final TextView nameView;
        public final VideoView videoView;
        public int position;

        public StyleItemViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.rl_layout);
            clickView = itemView.findViewById(R.id.click_view);
            coverView = itemView.findViewById(R.id.dis_frg_cv);
            nameView = itemView.findViewById(R.id.tv_video_name);
            videoView = itemView.findViewById(R.id.video_view);
            itemView.setTag(this);
        }
    }
}

/*
 * Binds inspiration word entries into a list, showing each entry's k text and attaching a
 * WordClickHandler that carries the entry and this adapter.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV3Entity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class WordAdapter extends BaseRecyclerAdapter {
    /**
     * WordClickHandler casts this to AiWordVideoFragment, so it must be that fragment, or null to
     * turn clicks off.
     */
    public final OnWordClickListener listener;

    public WordAdapter(FragmentActivity fragmentActivity, OnWordClickListener listener) {
        super(fragmentActivity);
        this.listener = listener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.word_video_linggan_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(@NonNull BaseViewHolder holder, @NonNull Object item, int position) {
        ImgToVideoConfigResultV3Entity.Text data = (ImgToVideoConfigResultV3Entity.Text) item;
        TextView tvMuseName = (TextView) holder.getView(R.id.tv_muse_name);
        tvMuseName.setText(data.k);
        // A new handler on each bind keeps a recycled row's click tied to its current entry.
        tvMuseName.setOnClickListener(new WordClickHandler(this, data));
    }

    public interface OnWordClickListener {
    }
}

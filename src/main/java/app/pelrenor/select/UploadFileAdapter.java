/*
 * Binds one upload slot per GoodsFileAttribute. Slots that need upload show the album button;
 * others show the image preview with a violation mark and a clear button. Each bind attaches three
 * new click listeners that hold the attribute and row position. Opening and changing both call the
 * fragment's image picker, and clearing resets the attribute and rebinds the row. Listeners reach
 * the fragment by casting callback to AiPelreNorMakeFragment.
 */
package app.pelrenor.select;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaigoodsvcr.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class UploadFileAdapter extends BaseRecyclerAdapter {
    public Context context;

    public UploadFileCallback callback;

    public UploadFileAdapter(FragmentActivity activity, UploadFileCallback callback) {
        super(activity);
        context = activity;
        this.callback = callback;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.layout_upload_file_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        GoodsFileAttribute attribute = (GoodsFileAttribute) data;

        ConstraintLayout selectAlbumBtn = holder.findView(R.id.select_album_btn);
        ConstraintLayout singleShowLocalView = holder.findView(R.id.single_show_local_view);
        TextView tvNoMust = holder.findView(R.id.tv_no_must);
        ImageView imgChooseLocal = holder.findView(R.id.img_choose_local);
        ImageView imgCancelChoose = holder.findView(R.id.img_cancel_choose);
        TextView singleViolation = holder.findView(R.id.single_violation);
        View viewClickChange = holder.findView(R.id.view_click_change);
        TextView tvAddIcon = holder.findView(R.id.tv_add_icon);

        // The optional label shows only for slots that are not required.
        tvNoMust.setVisibility(attribute.isMustUpload ? View.INVISIBLE : View.VISIBLE);

        // The last slot hides the add icon, which every earlier slot shows.
        if (position == items.size() - 1) {
            tvAddIcon.setVisibility(View.GONE);
        } else {
            tvAddIcon.setVisibility(View.VISIBLE);
        }

        // isNeedUpload decides which of the two views is visible, and the other is set GONE so a
        // reused row never shows both.
        if (attribute.isNeedUpload()) {
            selectAlbumBtn.setVisibility(View.VISIBLE);
            singleShowLocalView.setVisibility(View.GONE);
        } else {
            selectAlbumBtn.setVisibility(View.GONE);
            singleShowLocalView.setVisibility(View.VISIBLE);
            // The preview loads at 162 by 101 dp, converted to pixels.
            ImageLoader.loadSized(context, imgChooseLocal, attribute.picPathOrUrl,
                    DimenUtils.dpToPx(162), DimenUtils.dpToPx(101));
            if (attribute.isViolation) {
                singleViolation.setVisibility(View.VISIBLE);
            } else {
                singleViolation.setVisibility(View.GONE);
            }
        }

        // Listeners are made again on each bind so they capture this row's current attribute and
        // position.
        selectAlbumBtn.setOnClickListener(new AlbumOpenClickListener(this, attribute, position));
        viewClickChange.setOnClickListener(new FileChangeClickListener(this, attribute, position));
        imgCancelChoose.setOnClickListener(new FileClearClickListener(this, attribute, position));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{
                0,
                getDimensionPx(com.tormetra.baselib.R.dimen.dp_16),
                getDimensionPx(com.tormetra.baselib.R.dimen.dp_0),
        };
    }

    /**
     * Listeners cast the implementation of this callback to AiPelreNorMakeFragment.
     */
    public interface UploadFileCallback {

    }
}

/*
 * Binds the dubbing voice list; each row has a check box, logo, name, tag icon and try-listen
 * button. selectedPosition marks the checked row, and only that row shows its listen button.
 * listenPosition switches that button to the timeout icon. Both start at -1, so no row matches
 * until they are set. selectVoice sets the selection by matching description, and taps on the
 * check box and listen button go through setItemClick.
 */
package meltefen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * desc   : 配音音色选择列表
 */
public final class VoiceSelectAdapter extends BaseRecyclerAdapter<BgmVoiceEntity> {

    public final Context context;

    /**
     * Index of the checked voice; -1 means none.
     */
    public int selectedPosition = -1;
    /**
     * Index of the voice being previewed; -1 means none. bindItem only compares it against each
     * position.
     */
    public int listenPosition = -1;

    public VoiceSelectAdapter(@NonNull Activity activity) {
        super(activity);
        context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
    }

    @Override
    public void bindItem(BaseViewHolder itemViewHolder, BgmVoiceEntity bgmVoiceEntity, int position) {
        CheckBox checkBox = (CheckBox) itemViewHolder.findView(R.id.cb_item_bg);
        ImageView voiceLogo = (ImageView) itemViewHolder.findView(R.id.img_voice_logo);
        ImageView recommendTips = (ImageView) itemViewHolder.findView(R.id.img_recommend_tag);
        TextView voiceName = (TextView) itemViewHolder.findView(R.id.tv_voice_name);
        ImageView listener = (ImageView) itemViewHolder.findView(R.id.img_listener_try);

        // 试听按钮仅在选中的item显示
        listener.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // The row at listenPosition shows the timeout icon and every other row shows the play
        // icon, though the button is visible only on the selected row.
        listener.setImageResource(position == listenPosition ? com.tormetra.baselib.R.mipmap.listen_timeout : com.tormetra.baselib.R.mipmap.listen_play);

        checkBox.setChecked(position == selectedPosition);
        //0.其它 1:推荐；2-上次使用；3-常用
        recommendTips.setVisibility(View.VISIBLE);
        if (bgmVoiceEntity.status == 1) {
            ImageLoader.loadResource(context, recommendTips, com.tormetra.baselib.R.mipmap.recommended_tips, true);
        } else if (bgmVoiceEntity.status == 2) {
            ImageLoader.loadResource(context, recommendTips, com.tormetra.baselib.R.mipmap.last_used, true);
        } else if (bgmVoiceEntity.status == 3) {
            ImageLoader.loadResource(context, recommendTips, com.tormetra.baselib.R.mipmap.in_common_use, true);
        } else {
            recommendTips.setVisibility(View.GONE);
        }
        voiceName.setText(bgmVoiceEntity.description);
        ImageLoader.loadUrl(context, voiceLogo, bgmVoiceEntity.icon);

        setItemClick(itemViewHolder, checkBox, bgmVoiceEntity, position);
        setItemClick(itemViewHolder, listener, bgmVoiceEntity, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder only comes back to the same
        // position.
        return position;
    }

    /**
     * 返回 item 布局
     */
    @Override
    public int getLayoutId(int i) {
        return R.layout.item_trailer_select_voice_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public void selectVoice(BgmVoiceEntity preVoice) {
        for (int i = 0; i < items.size(); i++) {
            final BgmVoiceEntity tempVoice = items.get(i);
            // Matching uses description, which must be non-null on every listed voice; the first
            // match wins, thanks to the break.
            if (tempVoice.description.equals(preVoice.description)) {
                selectedPosition = i;
                // With no match, selectedPosition keeps its old value and no refresh happens.
                notifyDataChanged();//触发一次item refresh
                break;
            }
        }
    }
}

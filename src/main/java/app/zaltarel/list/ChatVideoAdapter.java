/*
 * Read-only counterpart of the chat edit list. It binds each chat entry to a row that shows the
 * speaker label and the content as plain text, with no listeners attached.
 */
package app.zaltarel.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.app.Activity;
import android.widget.TextView;

import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.libpicdance.R;

import java.util.Locale;

public final class ChatVideoAdapter extends BaseRecyclerAdapter {
    
    public ChatVideoAdapter(Activity act) {
        super(act);
    }
    
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_func_test_anim_video_chat;
    }
    
    @Override
    public final void bindItem(BaseViewHolder vh, Object item, int index) {
        FuncTestAnimChatEntity entity = (FuncTestAnimChatEntity) item;
        TextView tvGender = (TextView) vh.findViewById(R.id.tv_gender);
        TextView tvContent = (TextView) vh.findViewById(R.id.tv_content);
        // Same label format as the edit list: gender plus a full-width colon.
        tvGender.setText(String.format(Locale.CHINA, "%s：", entity.gender));
        tvContent.setText(entity.content);
    }
    
    @Override
    public final int[] getItemMargins() {
        // Unlike the empty arrays the sibling adapters return, this gives three values: 1, then
        // the dp_13 and dp_18 dimensions in pixels. How they are applied is decided by the base
        // adapter.
        return new int[]{1, getDimensionPx(com.tormetra.baselib.R.dimen.dp_13), getDimensionPx(com.tormetra.baselib.R.dimen.dp_18)};
    }
}

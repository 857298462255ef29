/*
 * Binds each chat entry to a row that shows a speaker label and an editable text field. Each row's
 * field gets a focus listener that writes edits back into the entry. That listener reuses this
 * adapter's main-looper handler to schedule delayed work after each change.
 */
package app.zaltarel.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.libpicdance.R;

import java.util.Locale;

public final class ChatEditAdapter extends BaseRecyclerAdapter {
    /**
     * Shared by every row's focus listener, so all delayed tasks posted after edits run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ChatEditAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_func_test_chat_change_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder vh, Object item, int index) {
        FuncTestAnimChatEntity entity = (FuncTestAnimChatEntity) item;
        TextView tvGender = (TextView) vh.findViewById(R.id.tv_gender);
        EditText etContent = (EditText) vh.findViewById(R.id.et_content);

        // The label is the entry's gender value followed by a full-width colon.
        tvGender.setText(String.format(Locale.CHINA, "%s：", entity.gender));
        etContent.setText(entity.content);

        // A new listener is set on every bind, so a recycled field always reports edits to the
        // entry and index it currently shows.
        etContent.setOnFocusChangeListener(new ChatFocusListener(this, etContent, entity, index));

    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}

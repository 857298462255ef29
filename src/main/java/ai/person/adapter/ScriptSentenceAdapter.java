/*
 * Displays a recording script one sentence per row and highlights reading progress: earlier
 * sentences are fully colored, the selected one is colored up to selectedChar with that character
 * enlarged, and later ones keep the default color. bindItem records lastSelectedChar, so
 * selectChar ignores repeated calls for the same character.
 */
package ai.person.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaiperson.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class ScriptSentenceAdapter extends BaseRecyclerAdapter<String> {
    public int lastSelectedChar = -1;
    public final Context ctx;
    public int selectedChar = -1;
    public int selectedSentence = -1;

    @Override // adapter.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    public ScriptSentenceAdapter(Context context) {
        super(context);
        this.ctx = context;
    }

    /**
     * Counts characters with line breaks removed; an empty list returns 0, but otherwise i must be
     * a valid index.
     */
    public final int getSentenceLength(int i) {
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.get(i).replace("\n", "").length();
    }

    /**
     * Accepts the call only when the sentence index is in range and the character index is inside
     * that sentence and differs from lastSelectedChar. Index 0 redraws the whole list so the
     * previous sentence is repainted as read; later characters update just that row with a
     * payload.
     */
    public final void selectChar(int i, int i2) {
        List t = this.items;
        if (i <= t.size() - 1 && ((String) t.get(i)).length() > i2 && i2 != this.lastSelectedChar) {
            this.selectedChar = i2;
            // a full-width comma is not highlighted
            if (this.items.get(i).charAt(i2) == 65292) {
                return;
            }
            this.selectedSentence = i;
            if (i2 == 0) {
                notifyDataChanged();
            } else {
                notifyItemRangeChanged(i, 1, Boolean.TRUE);
            }
        }
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int getLayoutId(int i) {
        return R.layout.item_person_tip_layout;
    }

    @Override // adapter.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder viewHolder, String str, int i) {
        TextView textView = (TextView) viewHolder.getView(R.id.tv_system_tip);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_content);
        View view = viewHolder.getView(R.id.view_last_layout);
        SpannableString spannableString = new SpannableString(str);
        if (this.selectedSentence == i) {
            // The color span covers 0 through selectedChar inclusive and the size span only that
            // character; for example, selectedChar 3 colors the first four characters and enlarges
            // the fourth to 24 dp.
            spannableString.setSpan(new ForegroundColorSpan(this.ctx.getResources().getColor(com.tormetra.baselib.R.color.color_00FF00)), 0, this.selectedChar + 1, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), this.selectedChar, this.selectedChar + 1, 33);
        } else if (i < this.selectedSentence) {
            textView2.setTextColor(this.ctx.getResources().getColor(com.tormetra.baselib.R.color.color_00FF00));
        } else {
            textView2.setTextColor(this.ctx.getResources().getColor(com.tormetra.baselib.R.color.color_F6F6F6));
        }
        this.lastSelectedChar = this.selectedChar;
        textView2.setText(spannableString);
        if (i == this.items.size() - 1) {
            view.setVisibility(View.VISIBLE);
            // The last row shows the trailing view and a smaller closing prompt; every other row
            // gets the pause prompt at 20 dp, set on each bind because holders are recycled.
            textView.setTextSize(1, 16.0f);
            textView.setText("<录制完毕，点击下方下一步按钮去生成>");
            return;
        }
        view.setVisibility(View.GONE);
        textView.setTextSize(1, 20.0f);
        textView.setText("<深呼吸，停顿1秒钟>");
    }
}

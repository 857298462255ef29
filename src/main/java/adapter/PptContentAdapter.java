/*
 * Turns a list of chapter entities into one row each: the chapter title on top and, inside the
 * row's child container, its sections and points built as plain text views. dataList is read
 * directly while binding, so after it is replaced notifyDataChanged must be called to redraw.
 * Sections and points are held as untyped lists and are cast to their nested entity types during
 * binding.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.AiAnswerPptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The PPT outline on the answer page: one row per chapter (the cover first), each listing its
 * sections and, indented under them, their points.
 */
public final class PptContentAdapter extends RecyclerView.Adapter<PptContentAdapter.Holder> {

    public final Context context;
    /** Set by OutlineObserver; notifyDataChanged redraws the list. */
    public List<AiAnswerPptEntity> dataList = new ArrayList<>();

    public PptContentAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ppt_content, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AiAnswerPptEntity chapter = dataList.get(position);
        holder.title.setText(chapter.title);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, chapter.is_cover ? 20 : 16);
        // Rows are recycled, so the previous chapter's lines are removed first; without this,
        // lines would pile up on each rebind.
        holder.children.removeAllViews();
        // A chapter without sections shows only its title.
        if (chapter.childEntities == null) {
            return;
        }
        for (Object section : chapter.childEntities) {
            AiAnswerPptEntity.ThreeChildEntity three = (AiAnswerPptEntity.ThreeChildEntity) section;
            // Sections use 14sp with a 12dp indent and points use 13sp with a 24dp indent, so
            // points sit one step further right.
            holder.children.addView(line(three.title, 14, 12));
            if (three.childEntities == null) {
                continue;
            }
            for (Object point : three.childEntities) {
                holder.children.addView(line(((AiAnswerPptEntity.ThreeChildEntity.FourChildEntity) point).title, 13, 24));
            }
        }
    }

    /** One outline line, textSp large and indented by indentDp. */
    private TextView line(String text, int textSp, int indentDp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        view.setTextColor(0xFFFFFFFF);
        // Density converts dp to pixels and the cast truncates the result; at density 2.0, a 12dp
        // indent becomes 24px and the 4dp gap gives 8px above and below.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indentDp, context.getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        view.setPadding(indent, gap, 0, gap);
        return view;
    }

    @Override
    public int getItemCount() {
        // A null dataList counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout children;

        public Holder(View itemView) {
            super(itemView);
            // The views are found once per holder rather than on each bind.
            title = itemView.findViewById(R.id.tv_ppt_title);
            children = itemView.findViewById(R.id.ll_ppt_children);
        }
    }
}

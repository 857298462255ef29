/*
 * RecyclerView adapter for editable template parts. Each item's content type picks one of three
 * layouts, and the row's text is edited in place in the backing entity. A row's text watcher is
 * attached only while its EditText has focus, which TemplateFocusListener manages. This keeps text
 * set during binding or recycling out of the entity. The editable flag shows or hides the delete
 * icon on every row.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.TemplateContentEntity;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemClickListener;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<TemplateContentEntity> items = new ArrayList<>();
    public TemplateListener listener;
    public Boolean editable = false;

    public TemplateAdapter(FragmentActivity fragmentActivity) {
        context = fragmentActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
        TemplateContentEntity entity = items.get(i);

        // A recycled holder still carries the previous item's watcher. Removing it before setText
        // stops that old entity from receiving this item's text.
        if (holder.boundWatcher != null) {
            holder.contentEdit.removeTextChangedListener(holder.boundWatcher);
        }
        // The content must be non-null, since trim is called on it; the displayed text is trimmed.
        holder.contentEdit.setText(entity.getContent().trim());
        TemplateTextWatcher watcher = new TemplateTextWatcher(holder, entity);
        holder.boundWatcher = watcher;
        // A field that already has focus gets no focus-gained event to attach the watcher, so the
        // watcher is added here directly.
        if (holder.contentEdit.hasFocus()) {
            holder.contentEdit.addTextChangedListener(watcher);
        }
        holder.contentEdit.setOnFocusChangeListener(new TemplateFocusListener(holder, watcher));
        holder.deleteIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteIcon.setOnClickListener(new ItemClickListener(this, entity, i, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // View type 103 and any unlisted type use the corner layout.
        switch (viewType) {
            case 101:
                layoutId = R.layout.layout_add_template_subtitle;
                break;
            case 102:
                layoutId = R.layout.layout_add_template_content;
                break;
            default:
                layoutId = R.layout.layout_add_template_corner;
        }
        // Inflating with a null parent means the layout params of the item XML's root are not
        // applied.
        View view = View.inflate(context, layoutId, null);
        return new TemplateViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Content types 1, 2 and 3 map to view types 101, 102 and 103. Any other type falls back
        // to 101, the subtitle layout.
        int type = items.get(position).getContentCaste();
        int viewType;
        switch (type) {
            case 1:
                viewType = 101;
                break;
            case 2:
                viewType = 102;
                break;
            case 3:
                viewType = 103;
                break;
            default:
                viewType = 101;
        }
        return viewType;
    }


    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public EditText contentEdit;
        public ImageView deleteIcon;
        /**
         * The watcher currently bound to this holder, kept so the next bind can detach it.
         */
        private TemplateTextWatcher boundWatcher;


        public TemplateViewHolder(View itemView) {
            super(itemView);
            contentEdit = itemView.findViewById(R.id.layout_add_template_content_edit);
            deleteIcon = itemView.findViewById(R.id.layout_add_template_content_del_icon);
        }
    }

    public interface TemplateListener {
    }
}

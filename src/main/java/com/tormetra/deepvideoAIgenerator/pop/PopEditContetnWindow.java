/*
 * A context menu over one entry of a scene template's content list, whose entries form three
 * levels by getContentCaste. A 1 owns the 2s and 3s that follow it, and a 2 owns the 3s that
 * follow it. The callback is cast to TemplateEditCallback, which carries the entry, its position
 * and the fragment whose templateContents list is edited in place. After each edit the adapter's
 * items are reset to that list and fully refreshed. showAt places the popup centred horizontally
 * just above a touch point.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.media.PhotoViewListener;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.TemplateContentEntity;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.TemplateAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.TemplateEditCallback;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PopEditContetnWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Must be a TemplateEditCallback with entity, position and fragment set before any button
     * except cancel is tapped; the click handlers cast it without checks.
     */
    public EditContentCallback callback;

    /**
     * The popup's own root view; showAt reads its measured size to centre the popup.
     */
    public View anchorView;  //用于判断宽高


    public TextView tvAddChild;
    public TextView tvAddSibling;

    public TextView tvDelete;

    public TextView tvCancel;

    /**
     * Has no members; the handlers cast it to TemplateEditCallback to reach the data.
     */
    public interface EditContentCallback {
    }

    public PopEditContetnWindow(FragmentActivity context, int contentFlag) {
        super(context);
        setContentView(onCreateContentView());
        Activity activity = (Activity) PhotoViewListener.getWeakContext(context);

        // An entry of level 3 cannot take a child, so the add child button is hidden for it.
        // tvAddChild must already have been found by onViewCreated at this point.
        tvAddChild.setVisibility(contentFlag == 3 ? View.GONE : View.VISIBLE);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_edit_content);
    }

    @Override
    public final void onViewCreated(View view) {
        // 将anchorView保存
        anchorView = view;
        setOutSideDismiss(false);

        tvAddSibling = view.findViewById(R.id.tv_add_sibling);
        tvAddChild = view.findViewById(R.id.tv_add_child);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvCancel = view.findViewById(2131364269);


        tvAddChild.setOnClickListener(this);
        tvAddSibling.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A new level 1 entry goes in before the next level 1 after the current one, which is
        // after all of its children. For [1a,2b,3c,1d] at position 0 it lands at index 3; if no
        // later 1 exists, it is appended.
        if (v == tvAddSibling){
            dismiss();
            TemplateEditCallback editCallback = (TemplateEditCallback) callback;
            if (editCallback.entity.getContentCaste() == 1) {
                for (int i = editCallback.position + 1; i < editCallback.fragment.templateContents.size(); i++) {
                    if (editCallback.fragment.templateContents.get(i).getContentCaste() == 1) {
                        editCallback.fragment.templateContents.add(i, new TemplateContentEntity("", 1));
                        break;
                    }
                    if (i == editCallback.fragment.templateContents.size() - 1) {
                        editCallback.fragment.templateContents.add(new TemplateContentEntity("", 1));
                        editCallback.fragment.templateContents.size();
                        break;
                    }
                }
                // When the current entry is last, the loop above never runs, so this appends the
                // new entry.
                if (editCallback.position + 1 == editCallback.fragment.templateContents.size()) {
                    editCallback.fragment.templateContents.add(new TemplateContentEntity("", 1));
                    editCallback.fragment.templateContents.size();
                }
            } else if (editCallback.entity.getContentCaste() == 2) {
                for (int i = editCallback.position + 1; i < editCallback.fragment.templateContents.size(); i++) {
                    if (editCallback.fragment.templateContents.get(i).getContentCaste() == 2
                            || editCallback.fragment.templateContents.get(i).getContentCaste() == 1) {
                        editCallback.fragment.templateContents.add(i, new TemplateContentEntity("", 2));
                        break;
                    }
                    if (i == editCallback.fragment.templateContents.size() - 1) {
                        editCallback.fragment.templateContents.add(new TemplateContentEntity("", 2));
                        editCallback.fragment.templateContents.size();
                        break;
                    }
                }
                if (editCallback.position + 1 == editCallback.fragment.templateContents.size()) {
                    editCallback.fragment.templateContents.add(new TemplateContentEntity("", 2));
                    editCallback.fragment.templateContents.size();
                }
            } else {
                // Level 3 entries have no children, so the sibling goes right after the current
                // entry.
                editCallback.fragment.templateContents.add(editCallback.position + 1, new TemplateContentEntity("", 3));
            }
            SceneTemplateFragment fragment = editCallback.fragment;
            TemplateAdapter adapter = fragment.contentAdapter;
            // The adapter is pointed at the same list object again and fully refreshed, because
            // the list was changed in place.
            adapter.items = fragment.templateContents;
            adapter.notifyDataSetChanged();
        }
        else if (v == tvAddChild){
            dismiss();
            TemplateEditCallback editCallback = (TemplateEditCallback) callback;
            // A child is inserted directly after its parent, so it becomes the parent's first
            // child. Level 1 adds a 2, level 2 adds a 3, and level 3 only shows a toast.
            if (editCallback.entity.getContentCaste() == 1) {
                editCallback.fragment.templateContents.add(editCallback.position + 1, new TemplateContentEntity("", 2));
            } else if (editCallback.entity.getContentCaste() == 2) {
                editCallback.fragment.templateContents.add(editCallback.position + 1, new TemplateContentEntity("", 3));
            } else {
                Toast.makeText(editCallback.fragment.fragmentActivity, "不可添加子级", Toast.LENGTH_SHORT).show();
            }
            SceneTemplateFragment fragment = editCallback.fragment;
            TemplateAdapter adapter = fragment.contentAdapter;
            adapter.items = fragment.templateContents;
            adapter.notifyDataSetChanged();

        }
        else if (v == tvDelete){
            dismiss();
            TemplateEditCallback editCallback = (TemplateEditCallback) callback;
            // 收集当前项及其子级的下标
            ArrayList<Integer> list = new ArrayList<>();
            list.add(editCallback.position);
            if (editCallback.entity.getContentCaste() == 1) {
                for (int i = editCallback.position + 1; i < editCallback.fragment.templateContents.size()
                        && (editCallback.fragment.templateContents.get(i).getContentCaste() == 2
                        || editCallback.fragment.templateContents.get(i).getContentCaste() == 3); i++) {
                    list.add(i);
                }
            } else if (editCallback.entity.getContentCaste() == 2) {
                for (int i = editCallback.position + 1; i < editCallback.fragment.templateContents.size()
                        && editCallback.fragment.templateContents.get(i).getContentCaste() == 3; i++) {
                    list.add(i);
                }
            }
            // Removing from the highest index down keeps the earlier indices valid. intValue
            // selects remove by index rather than remove by object.
            for (int i = list.size() - 1; i >= 0; i--) {
                editCallback.fragment.templateContents.remove(list.get(i).intValue());
            }
            // The list is never left empty: a blank level 1 entry is added back after the last one
            // is deleted.
            if (editCallback.fragment.templateContents.size() == 0) {
                editCallback.fragment.templateContents.add(new TemplateContentEntity("", 1));
            }
            SceneTemplateFragment fragment = editCallback.fragment;
            TemplateAdapter adapter = fragment.contentAdapter;
            adapter.items = fragment.templateContents;
            adapter.notifyDataSetChanged();
        }
        else if (v == tvCancel){
            dismiss();
        }
    }

    /**
     * Offsets by half the popup width and its full height. With a size of 210 by 76 px, a touch at
     * (500, 900) shows it at (395, 824). The dp_105 by dp_38 sizes are used until the view has
     * been measured.
     */
    public final void showAt(int xPos, int yPos) {
        // 使用anchorView的宽度和高度, 未测量时使用默认像素值
        int anchorWidth = 0;
        int anchorHeight;
        if (anchorView != null) {
             anchorWidth = anchorView.getMeasuredWidth();
             anchorHeight = anchorView.getMeasuredHeight();
        } else {
             anchorHeight = 0;
        }

        if (anchorWidth == 0 || anchorHeight == 0){
            // 获取像素值
            anchorWidth = (int) getContext().getResources().getDimension(R.dimen.dp_105);
            anchorHeight = (int) getContext().getResources().getDimension(R.dimen.dp_38);
        }

        int xOff = xPos - anchorWidth / 2;
        int yOff = yPos - anchorHeight ;

        // 设置锚点矩形
        showPopupWindow(xOff, yOff);
    }
}

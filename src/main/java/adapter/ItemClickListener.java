/*
 * Click handler shared by two kinds of list rows, chosen by constructor. The first form passes a
 * BaseRecyclerAdapter row's holder, item and position to the adapter's itemClickListener field
 * through onItemSelected. The second form opens an edit popup for a template entry. It treats the
 * TemplateAdapter's listener as a CallbackAdapter whose target is a SceneTemplateFragment, then
 * shows a PopEditContetnWindow at the last touch-down point recorded by the hosting
 * ChatToolsActivity. That popup carries a TemplateEditCallback holding the entity and its
 * position.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.TemplateContentEntity;
import com.tormetra.deepvideoAIgenerator.adapters.TemplateAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopEditContetnWindow;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.TemplateEditCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;

import app.tasks.CallbackAdapter;

public final class ItemClickListener implements View.OnClickListener {
    // selects which click handling onClick() performs
    public final int action;
    public final RecyclerView.Adapter owner;
    public final Object subject;
    public final Object extra;
    public final int position;

    public ItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj, int i) {
        this.action = 0;
        this.owner = baseRecyclerAdapter;
        this.subject = baseViewHolder;
        this.extra = obj;
        this.position = i;
    }

    /**
     * In this form extra holds the row's view holder and subject holds the template entity.
     */
    public ItemClickListener(TemplateAdapter templateAdapter, TemplateContentEntity templateContentEntity, int i, RecyclerView.ViewHolder viewHolder) {
        this.action = 1;
        this.owner = templateAdapter;
        this.subject = templateContentEntity;
        this.position = i;
        this.extra = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) this.owner;
                BaseViewHolder baseViewHolder = (BaseViewHolder) this.subject;
                Object t = this.extra;
                int i = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
                BaseViewHolder.ItemSelectListener itemSelectListener = baseRecyclerAdapter.itemClickListener;
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(baseViewHolder, t, i);
                    return;
                }
                return;
            default:
                TemplateAdapter templateAdapter = (TemplateAdapter) this.owner;
                TemplateContentEntity templateContentEntity = (TemplateContentEntity) this.subject;
                int itemPosition = this.position;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.extra;
                TemplateAdapter.TemplateListener templateListener = templateAdapter.listener;
                // A null listener ignores the click. A listener that is set must be a
                // CallbackAdapter targeting a SceneTemplateFragment whose activity is a
                // ChatToolsActivity, or the casts below throw a ClassCastException.
                if (templateListener != null) {
                    viewHolder.itemView.getTop();
                    SceneTemplateFragment sceneTemplateFragment = (SceneTemplateFragment) ((CallbackAdapter) templateListener).target;
                    int defaultMode = SceneTemplateFragment.DEFAULT_MODE;
                    sceneTemplateFragment.getClass();
                    TemplateEditCallback editContentCallback = new TemplateEditCallback(sceneTemplateFragment, templateContentEntity, itemPosition);
                    // The popup is built from the entity's getContentCaste value. Its callback,
                    // which holds the fragment, the entity and the position, is assigned before
                    // showAt, so it is already in place when the popup becomes visible.
                    PopEditContetnWindow popEditContetnWindow = new PopEditContetnWindow(sceneTemplateFragment.fragmentActivity, templateContentEntity.getContentCaste());
                    popEditContetnWindow.callback = editContentCallback;
                    popEditContetnWindow.showAt(((ChatToolsActivity) sceneTemplateFragment.fragmentActivity).touchDownX, ((ChatToolsActivity) sceneTemplateFragment.fragmentActivity).touchDownY);
                    return;
                }
                return;
        }
    }
}

/*
 * One click handler class that serves two kinds of rows, chosen by which constructor built it. The
 * first form forwards a footer click, with its holder, view, item and position, to the
 * BaseRecyclerAdapter's footerListener. The second form marks a chat answer as selected in a
 * ChatDialogueAdapter2: it records the clicked position, swaps the first image's drawable, hides
 * the second image and notifies the adapter's action listener. The shared fields hold objects of
 * different types in each form, so onClick casts them according to action.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;

public final class ChatCataloguePresenter implements View.OnClickListener {
    // selects which click handling onClick() performs
    public final int action;
    public final BaseRecyclerAdapter owner;
    public final Object subject;
    public final View view;
    public final Object item;
    public final int position;

    public ChatCataloguePresenter(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
        this.action = 0;
        this.owner = baseRecyclerAdapter;
        this.subject = baseViewHolder;
        this.view = view;
        this.item = obj;
        this.position = i;
    }

    /**
     * In this form subject holds an ImageView rather than a view holder, and owner is the chat
     * adapter.
     */
    public ChatCataloguePresenter(int i, ImageView imageView, ImageView otherImageView, ChatDialogueEntity chatDialogueEntity, ChatDialogueAdapter2 chatDialogueAdapter2) {
        this.action = 1;
        this.subject = imageView;
        this.view = otherImageView;
        this.owner = chatDialogueAdapter2;
        this.position = i;
        this.item = chatDialogueEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseRecyclerAdapter baseRecyclerAdapter = this.owner;
                BaseViewHolder baseViewHolder = (BaseViewHolder) this.subject;
                View itemView = this.view;
                Object obj = this.item;
                int i = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "$view");
                BaseViewHolder.FooterListener footerListener = baseRecyclerAdapter.footerListener;
                if (footerListener != null) {
                    footerListener.onFooterClick(baseViewHolder, itemView, obj, i);
                    return;
                }
                return;
            default:
                ImageView imageView = (ImageView) this.subject;
                ImageView otherImageView = (ImageView) this.view;
                ChatDialogueEntity chatDialogueEntity = (ChatDialogueEntity) this.item;
                ChatDialogueAdapter2 chatDialogueAdapter2 = (ChatDialogueAdapter2) this.owner;
                int itemPosition = this.position;
                // A click on the position that is already selected does nothing, so the swap and
                // the listener call happen once per change of selection. With firstAnswerIndex 2,
                // a click at 2 returns at once, while a click at 3 stores 3 and goes on.
                if (chatDialogueAdapter2.firstAnswerIndex != itemPosition) {
                    chatDialogueAdapter2.firstAnswerIndex = itemPosition;
                    // The drawable is looked up by its numeric resource id against the adapter's
                    // activity.
                    imageView.setImageDrawable(ContextCompat.getDrawable(chatDialogueAdapter2.activity, 2131755296));
                    otherImageView.setVisibility(View.GONE);
                    ChatDialogueAdapter2.ChatActionListener chatActionListener = chatDialogueAdapter2.actionListener;
                    if (chatActionListener != null) {
                        chatActionListener.onAnswerSelected(chatDialogueEntity, 1, "");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

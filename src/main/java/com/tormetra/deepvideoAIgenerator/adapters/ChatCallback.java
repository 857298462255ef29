/*
 * Routes item selections from two different lists through one callback object, with the behaviour
 * chosen by the kind value given at construction. Kind 0 treats the owner as a
 * ChatDialogueAdapter2 and the data as a message string, and forwards it to the adapter's action
 * listener unless the tap is a fast repeat. Any other kind treats the owner as a
 * ChatCatalogueFragment and opens ChatActivity for the selected catalogue. As a dispatcher
 * callback, the same object calls onAction on whatever object it receives.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.deepvideoAIgenerator.ui.ChatActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatCatalogueFragment;

import actions.ActionTarget;
import adapter.BaseViewHolder;
import dispatch.Dispatcher;

public final class ChatCallback implements BaseViewHolder.ItemSelectListener, Dispatcher.Callback, PopSelectCornerVideoPreview.StyleListener {
    public final int kind;
    public final Object owner;

    public ChatCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(BaseViewHolder baseViewHolder, Object data, int position) {
        // The casts in each branch depend on kind matching the owner's real type, so a mismatched
        // pair throws ClassCastException.
        switch (kind) {
            case 0: {
                ChatDialogueAdapter2 adapter = (ChatDialogueAdapter2) owner;
                String message = (String) data;

                if (ClickUtils.isFastClick(baseViewHolder.itemView)) {
                    Log.d("wdc", "continueTipsAdapter_快速点击");
                    return;
                }
                if (adapter.actionListener != null) {
                    adapter.actionListener.onShowMessage(message);
                }
                return;
            }
            default: {
                ChatCatalogueFragment fragment = (ChatCatalogueFragment) owner;
                ChatCatalogueEntity catalogue = (ChatCatalogueEntity) data;

                // The category is set to 2 before the entity goes into the intent, so ChatActivity
                // receives the entity already marked with it.
                catalogue.setChatcategory(2);
                Context context = fragment.fragmentActivity;
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("catalogue", catalogue);
                context.startActivity(intent);
            }
        }
    }


    @Override
    public void invoke(Object object) {
        ((ActionTarget) object).onAction();
    }
}

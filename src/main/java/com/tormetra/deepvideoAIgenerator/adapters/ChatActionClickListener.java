/*
 * Routes clicks from several chat, example and tool list adapters through one listener class. The
 * constructor stores an owner, a kind number and a data object, and onClick casts owner and data
 * to the types that kind implies. Kinds 0 and 4 open a photo popup for a picture entity, and kind
 * 1 copies an answer to the clipboard. Kinds 2 and 3 forward the entity to the owner's listener,
 * and kind 5 opens the tools screen. Any other kind dismisses a reminder popup and finishes the
 * subscription fragment's activity. The kind must match the owner and data types passed in, or the
 * casts throw ClassCastException.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopShowChatPhoto;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;

import razerdp.basepopup.BasePopupWindow;

public final class ChatActionClickListener implements View.OnClickListener {
   /**
    * Picks the branch in onClick. Values 0 to 5 have their own cases, and every other value falls
    * to the default branch.
    */
   public final int kind;
   public final Object owner;
   public final Object data;

   public ChatActionClickListener(final Object owner, final int kind, final Object data) {
      this.kind = kind;
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void onClick(final View view) {
      switch (this.kind) {
         case 0: {
            ChatDialogueAdapter4 adapter4 = (ChatDialogueAdapter4) this.owner;
            ChatPicEntity entity5 = (ChatPicEntity) this.data;
            // Only pictures whose against flag is 0 open the viewer; any other value makes the
            // click do nothing.
            if (entity5.against == 0) {
               String picPath = entity5.picPath;
               PopShowChatPhoto photoPop = new PopShowChatPhoto(adapter4.activity);
               photoPop.showPhoto(picPath);
               photoPop.showPopupWindow();
            }
            return;
         }
         case 1: {
            // The answer text goes onto the system clipboard under the label "answer", replacing
            // the previous primary clip, and a fixed toast message follows.
            ChatDialogueAdapter2 adapter2 = (ChatDialogueAdapter2) this.owner;
            ChatDialogueEntity chatDialogueEntity = (ChatDialogueEntity) this.data;
            ((ClipboardManager) adapter2.context.getSystemService(Context.CLIPBOARD_SERVICE))
                  .setPrimaryClip(ClipData.newPlainText("answer", chatDialogueEntity.getAnswer()));
            Toast.makeText(adapter2.context, "\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show();
            return;
         }
         case 2: {
            ChatDialogueAdapter3 adapter3 = (ChatDialogueAdapter3) this.owner;
            ChatDialogueEntity entity = (ChatDialogueEntity) this.data;
            chat.ChatActionListener listener = adapter3.listener;
            // A null listener turns the click into a no-op instead of an error; kinds 3 and 5 use
            // the same guard.
            if (listener != null) {
               listener.onHistory(entity);
            }
            return;
         }
         case 3: {
            PictureExampleAdapter exampleAdapter = (PictureExampleAdapter) this.owner;
            PictureExampleResultBean entity4 = (PictureExampleResultBean) this.data;
            PictureExampleAdapter.PictureExampleListener exampleListener = exampleAdapter.listener;
            if (exampleListener != null) {
               exampleListener.onExampleSelected(entity4);
            }
            return;
         }
         case 4: {
            ChatThinkAdapter thinkAdapter = (ChatThinkAdapter) this.owner;
            ChatPicEntity picEntity = (ChatPicEntity) this.data;
            if (picEntity.against == 0) {
               String picPath = picEntity.picPath;
               PopShowChatPhoto photoPop = new PopShowChatPhoto(thinkAdapter.activity);
               photoPop.showPhoto(picPath);
               photoPop.showPopupWindow();
            }
            return;
         }
         case 5: {
            ToolDirAdapter toolDirAdapter = (ToolDirAdapter) this.owner;
            AiToolsDirEntity.ChildDirBean childDir = (AiToolsDirEntity.ChildDirBean) this.data;
            ToolDirAdapter.ClickListener clickListener = toolDirAdapter.clickListener;
            if (clickListener != null) {
               // The tool directory listener must be a CallbackAdapter whose target is the
               // activity showing the tool kinds.
               android.app.Activity activity = (android.app.Activity) ((app.tasks.CallbackAdapter) clickListener).target;
               // Opens the tools screen for the tapped child directory, passing 0L as the last
               // argument.
               ChatToolsActivity.start(activity, childDir, 0L);
            }
            return;
         }
         default: {
            subscription.SubscriptionFragment subscriptionFragment = (subscription.SubscriptionFragment) this.owner;
            // Every kind outside 0 to 5 lands here, so the owner must be a SubscriptionFragment
            // and the data a PopReminder. The popup is dismissed before the host activity is
            // finished.
            BasePopupWindow reminderPop = (PopReminder) this.data;
            reminderPop.dismiss();
            subscriptionFragment.fragmentActivity.finish();
            return;
         }
      }

   }
}

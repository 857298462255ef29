/*
 * One click listener class serves several adapters, and the type fixed at construction decides how
 * target and data are cast and what a click does. Type 0 records a character choice, 1 applies a
 * picture example to the drawing fragment, and 2 either clears a chat row selection or reopens a
 * chat. Type 3 opens the chat tools screen, and any other value dismisses a popup and finishes the
 * subscription screen's activity. The target and data passed in must match the type, or the casts
 * throw ClassCastException.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.ui.ChatActivity;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.HistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.DrawingFeedbackCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 点击事件处理器：按 type 分派到对应适配器或页面的处理逻辑
 */
public final class ItemClickHandler implements View.OnClickListener {

    /**
     * Cast in onClick according to type: a CharacterAdapter, ExampleAdapter, ChatDialogueAdapter,
     * AiToolsDirAdapter or SubscriptionFragment.
     */
    public final Object target;
    /**
     * The clicked item, whose class also depends on type; in the default case it is the popup to
     * dismiss.
     */
    public final Object data;
    public final int type;

    public ItemClickHandler(Object adapter, int type, Object data) {
        this.type = type;
        this.target = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CharacterAdapter cAdapter = (CharacterAdapter) target;
                ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean sCharacterListBean = (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) data;

                int i = sCharacterListBean.getId();
                String str = sCharacterListBean.getIcon();
                // selectedId is set before notifyDataSetChanged so the redraw sees the new
                // choice. The listener, if present, also gets the relation id and icon.
                cAdapter.selectedId = i;
                if (cAdapter.listener != null) {
                    PersonSelectListener personSelectListener = (PersonSelectListener) cAdapter.listener;

                    personSelectListener.bean.setRelationId(i);
                    personSelectListener.bean.setIcon(str);
                }
                // Redraws every row so each can compare itself against the new selectedId.
                cAdapter.notifyDataSetChanged();
                return;
            case 1:

                ExampleAdapter eAdapter = (ExampleAdapter) target;
                PictureExampleResultBean sPictureExampleResultBean = (PictureExampleResultBean) data;
                // This assumes eAdapter.listener is a PositionListener whose adapter is a
                // PictureListAdapter, and whose callback is DrawingFeedbackCallback.
                PictureListAdapter handleCallBack = ((ui.PositionListener) eAdapter.listener).adapter;

                // An example is applied only when a callback exists and the picture list is not in
                // edit mode.
                if (handleCallBack.callback != null && !handleCallBack.editMode) {
                    AiDrawingFragment fragment = ((DrawingFeedbackCallback) handleCallBack.callback).host;
                    fragment.applyExample(sPictureExampleResultBean);
                }
                return;
            case 2:
                ChatDialogueAdapter chatDialogueAdapter = (ChatDialogueAdapter) target;
                ChatDialogueEntity chatDialogueEntity = (ChatDialogueEntity) data;
                // A selectedPosition other than -1 means a row is selected, so the first click
                // only clears it and redraws; a later click opens the chat.
                if (chatDialogueAdapter.selectedPosition != -1) {
                    chatDialogueAdapter.selectedPosition = -1;
                    chatDialogueAdapter.notifyDataChanged();
                } else {
                    if (chatDialogueAdapter.listener != null) {
                        // The adapter is built with the history screen as its context.
                        HistoryActivity outer = (HistoryActivity) chatDialogueAdapter.context;
                        // chatCategory 1 opens ChatToolsActivity with a ChildDirBean built from
                        // the scene key and the tag (passed twice) plus the chat id; any other
                        // category opens ChatActivity with a ChatCatalogueEntity under the
                        // "catalogue" extra.
                        if (outer.chatCategory == 1) {

                            ChatToolsActivity.start(outer,new AiToolsDirEntity.ChildDirBean(chatDialogueEntity.getChatScenekey(),chatDialogueEntity.getChatTag(),chatDialogueEntity.getChatTag()),chatDialogueEntity.getChatId());

                        } else {
                            ChatCatalogueEntity chatCatalogueBean = new ChatCatalogueEntity(
                                    chatDialogueEntity.getChatcategory(),
                                    chatDialogueEntity.getChatScenekey(),
                                    chatDialogueEntity.getChatTag(),
                                    chatDialogueEntity.getChatIcon(),
                                    chatDialogueEntity.getChatId());

                            Intent intent = new Intent(outer, ChatActivity.class);
                            intent.putExtra("catalogue", chatCatalogueBean);
                            outer.startActivity(intent);
                        }
                    }
                }
                return;
            case 3:

                AiToolsDirAdapter adapter = (AiToolsDirAdapter) target;
                AiToolsDirEntity.ChildDirBean t = (AiToolsDirEntity.ChildDirBean) data;

                // Passes 0L where the history path passes the stored chat id.
                ChatToolsActivity.start(adapter.context, t, 0L);
                return;
            default:

                subscription.SubscriptionFragment it = (subscription.SubscriptionFragment) target;
                // Only dismiss is needed, so the PopReminder is held through its BasePopupWindow
                // type.
                BasePopupWindow button = (PopReminder) data;

                // The popup is dismissed before the hosting activity is finished.
                button.dismiss();
                it.fragmentActivity.finish();


                return;
        }
    }
}

package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.ui.fragments.DrawingFeedbackCallback;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

import presenter.PhotoViewListener;
import subscription.SubscriptionFragment;

/**
 * One click listener shared by three screens. type picks the branch, and owner and data must have
 * that branch's types: 0 takes a PictureExampleAdapter2 and the PictureExampleResultBean of the
 * row, 2 takes a SubscriptionFragment and its PopReminder, 3 takes the personal-center container
 * and the full user code.
 */
public final class ChatClickListener2 implements View.OnClickListener {
    public final Object owner;
    public final int type;
    public final Object data;

    public ChatClickListener2(Object owner, int type, Object data) {
        this.owner = owner;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                PictureExampleAdapter2 adapter = (PictureExampleAdapter2) owner;
                PictureExampleResultBean example = (PictureExampleResultBean) data;
                // The example reaches the drawing screen through the picture list that built this
                // adapter. Examples are ignored while that list is in edit mode.
                if (adapter.listener instanceof LayoutEventBinder) {
                    PictureListAdapter listAdapter = ((LayoutEventBinder) adapter.listener).owner;
                    if (listAdapter.callback instanceof DrawingFeedbackCallback && !listAdapter.editMode) {
                        ((DrawingFeedbackCallback) listAdapter.callback).host.applyExample(example);
                    }
                }
                return;
            }
            case 2: {
                // Confirm of the "cancel auto-renewal" prompt: the popup closes and the renewal is
                // cancelled.
                ((PopReminder) data).dismiss();
                SubscriptionFragment fragment = (SubscriptionFragment) owner;
                ((PhotoViewListener) fragment.getPresenter()).unsubscribe(fragment);
                return;
            }
            case 3: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) owner;
                String userCode = (String) data;
                // Copies the user code, as the personal-center badge does.
                ClipboardManager cm = (ClipboardManager) container.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("translate", userCode));
                Toast.makeText(container.context, "复制成功", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                return;
        }
    }
}

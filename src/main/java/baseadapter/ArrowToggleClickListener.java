package baseadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;

/**
 * The thumbs-up arrow of an answer row. It marks the row as the liked answer, shows the filled
 * icon, hides the thumbs-down one and reports code 1 to the action listener. The thumbs-down
 * counterpart is FeedbackSelectListener, which reports code 2 with the feedback text.
 */
public final class ArrowToggleClickListener implements View.OnClickListener {
    public final int position;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ChatDialogueEntity chatEntity;
    public final ChatDialogueAdapter2 adapter;

    public ArrowToggleClickListener(int position, ImageView primaryIcon, ImageView secondaryIcon,
            ChatDialogueEntity chatEntity, ChatDialogueAdapter2 adapter) {
        this.position = position;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.chatEntity = chatEntity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // bindItem shows only this icon, filled, for the row stored in firstAnswerIndex.
        adapter.firstAnswerIndex = position;
        primaryIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, 2131755296));
        secondaryIcon.setVisibility(View.GONE);
        ChatDialogueAdapter2.ChatActionListener listener = adapter.actionListener;
        if (listener != null) {
            listener.onAnswerSelected(chatEntity, 1, "");
        }
    }
}

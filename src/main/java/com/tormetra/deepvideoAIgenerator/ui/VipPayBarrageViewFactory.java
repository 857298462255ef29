/*
 * Builds one barrage item view for VipPayActivity's barrage widget from each CommentEntity. It
 * inflates a layout against the widget, loads the commenter's avatar into its image view and sets
 * the comment content as its text in a fixed colour.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.CommentEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;

public final class VipPayBarrageViewFactory implements QuateTorBarrageWidget.BarrageItemFactory {
    public final VipPayActivity activity;

    public VipPayBarrageViewFactory(VipPayActivity activity2) {
        this.activity = activity2;
    }

    @Override // com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget.BarrageItemFactory
    public final View createItemView(CommentEntity commentEntity) {
        VipPayActivity payActivity = this.activity;
        // Inflated with the widget as parent but not attached (false), so layout params come from
        // the parent and the caller adds the view itself.
        View itemView = payActivity.getLayoutInflater().inflate(2131558751, payActivity.binding.barrageWidget, false);
        ImageView avatarView = (ImageView) itemView.findViewById(2131362775);
        TextView contentView = (TextView) itemView.findViewById(2131364211);
        contentView.setTextColor(payActivity.getColor(2131100099));
        // Avatar loading is left to ImageLoader, with the activity as its context.
        ImageLoader.loadImage(payActivity, avatarView, commentEntity.avatarUrl);
        contentView.setText(commentEntity.content);
        return itemView;
    }
}

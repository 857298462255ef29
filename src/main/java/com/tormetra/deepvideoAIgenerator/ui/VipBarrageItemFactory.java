/*
 * Builds one barrage row view per comment for the VIP pay page, binding that comment's avatar and
 * text into a freshly inflated item.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.CommentEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;

/** Barrage item factory for the VIP page: inflates the item layout, tints the text and loads the avatar. */
public final class VipBarrageItemFactory implements QuateTorBarrageWidget.BarrageItemFactory {

    public final VipPayV2Activity activity;

    public VipBarrageItemFactory(VipPayV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(CommentEntity entity) {
        View itemView = activity.getLayoutInflater()
                .inflate(2131558751, activity.binding.barrageWidget, false);
        ImageView icon = itemView.findViewById(R.id.icon);
        TextView content = itemView.findViewById(R.id.content);
        // The colour is resolved through Activity.getColor, which needs API 23 or later.
        content.setTextColor(activity.getColor(2131100099));
        ImageLoader.loadAvatar(activity, icon, entity.avatarUrl);
        content.setText(entity.content);
        return itemView;
    }
}

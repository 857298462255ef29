/*
 * Keeps the personal center page's views in public final fields, including four custom widgets
 * from the app's widgets package. The constructor stores each argument in the field of the same
 * name and stores the first as root, which getRoot returns. There is no inflate method here, so
 * the caller must find every view before constructing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorActiveVipStateWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorVipCardWidget;

import app.base.LayoutBinding;

public final class PersonalCenterBinding implements LayoutBinding
{
    public final ConstraintLayout root;

    public final QuateTorSubGiftAnimWidget giftAnimWidget;
    public final QuateTorActiveVipStateWidget vipStateWidget;
    public final QuateTorVipCardWidget vipCardWidget;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final ImageView crownImage;
    public final QuateTorPersonalCenterFuncContainer funcContainer;
    public final TextView nameText;
    public final TextView levelText;
    public final TextView expiryText;
    public final View dividerView;
    public final View footerView;

    /**
     * Arguments are bound by position. The three ImageViews, the three TextViews and the two
     * trailing plain Views each share a type, so a swapped pair compiles and binds the wrong view.
     */
    public PersonalCenterBinding(ConstraintLayout constraintLayout, QuateTorSubGiftAnimWidget giftAnimWidget, QuateTorActiveVipStateWidget vipStateWidget, QuateTorVipCardWidget vipCardWidget, ImageView avatarImage, ImageView badgeImage, ImageView crownImage, QuateTorPersonalCenterFuncContainer funcContainer, TextView nameText, TextView levelText, TextView expiryText, View dividerView, View footerView) {
        this.root = constraintLayout;
        this.giftAnimWidget = giftAnimWidget;
        this.vipStateWidget = vipStateWidget;
        this.vipCardWidget = vipCardWidget;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.crownImage = crownImage;
        this.funcContainer = funcContainer;
        this.nameText = nameText;
        this.levelText = levelText;
        this.expiryText = expiryText;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    /**
     * Returns root, the ConstraintLayout passed first, as LayoutBinding requires.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGoodsWidgetV2TestB;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a goods-and-video screen. Nothing here inflates or looks up views: the caller supplies
 * every view, and each final field is set once by the constructor.
 */
public final class GoodsVideoBinding implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorGoodsWidgetV2TestB goodsWidget;

    @NonNull
    public final QuateTorProtocol protocolWidget;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final QuateTorBarrageWidget barrageWidget;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView iconImage1;

    @NonNull
    public final ImageView iconImage2;

    @NonNull
    public final ImageView iconImage3;

    @NonNull
    public final ImageView iconImage4;

    @NonNull
    public final ImageView iconImage5;

    /**
     * innerBinding is a nested binding object, not a View. Its own views are reached through it.
     */
    @NonNull
    public final ListPanelBinding innerBinding;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RollingTextView priceText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final RollingTextView countText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final VideoView videoView;

    /**
     * Many parameters share a type: four ConstraintLayouts, seven ImageViews, two RollingTextViews
     * and five TextViews. The compiler cannot catch a swapped pair among these, so argument order
     * must match the parameter list exactly. The first ConstraintLayout is rootView and is not
     * held by any field.
     */
    public GoodsVideoBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorGoodsWidgetV2TestB goodsWidget, @NonNull QuateTorProtocol protocolWidget, @NonNull FrameLayout mediaContainer, @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout middleLayout, @NonNull QuateTorBarrageWidget barrageWidget, @NonNull ConstraintLayout overlayLayout, @NonNull ImageView coverImage, @NonNull ImageView thumbnailImage, @NonNull ImageView iconImage1, @NonNull ImageView iconImage2, @NonNull ImageView iconImage3, @NonNull ImageView iconImage4, @NonNull ImageView iconImage5, @NonNull ListPanelBinding innerBinding, @NonNull RecyclerView listView, @NonNull RollingTextView priceText, @NonNull TextView nameText, @NonNull TextView descText, @NonNull TextView tagText, @NonNull TextView badgeText, @NonNull RollingTextView countText, @NonNull TextView footerText, @NonNull VideoView videoView) {
        this.root = rootView;
        this.goodsWidget = goodsWidget;
        this.protocolWidget = protocolWidget;
        this.mediaContainer = mediaContainer;
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.middleLayout = middleLayout;
        this.barrageWidget = barrageWidget;
        this.overlayLayout = overlayLayout;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.iconImage5 = iconImage5;
        this.innerBinding = innerBinding;
        this.listView = listView;
        this.priceText = priceText;
        this.nameText = nameText;
        this.descText = descText;
        this.tagText = tagText;
        this.badgeText = badgeText;
        this.countText = countText;
        this.footerText = footerText;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Collects the views of an inflated layout into final fields, so page code can read them without
 * repeated lookups. inflate turns the layout resource into a view tree and passes it to bind. bind
 * looks up each required child by id, builds the nested ListPanelBinding for the included card and
 * calls the constructor with every result. A lookup that returns null stops bind at once and
 * raises a NullPointerException carrying the resource name of that id. The constructor only stores
 * its arguments, so a binding built directly holds whatever the caller passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGoodsWidgetV2TestB;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;
import views.ViewFinder;

/**
 * Binding of the first VIP pay page (activity_vip_pay, VipPayActivity). Field names are the ones
 * the page and its animation listeners and dispatch cases read; every field is a view of that
 * layout except innerBinding, the included forever-goods card (ListPanelBinding: firstImage is its
 * close icon, secondImage its goods image), which flies into the goods list after the intro.
 */
public final class GoodsVideoBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind casts the inflated root to that class; getRoot returns
     * this field.
     */
    public final ConstraintLayout root;

    public final QuateTorGoodsWidgetV2TestB goodsWidget;

    public final QuateTorProtocol protocolWidget;

    public final FrameLayout priceLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout countLimitLayout;

    public final ConstraintLayout middleLayout;

    public final QuateTorBarrageWidget barrageWidget;

    public final ConstraintLayout overlayLayout;

    /** Volume toggle over the video. */
    public final ImageView coverImage;

    public final ImageView thumbnailImage;

    public final ImageView overlayView;

    /** Close icon at the top. */
    public final ImageView iconImage2;

    public final ImageView iconImage3;

    public final ImageView blinkView;

    /** Still image of the selected video tab. */
    public final ImageView iconImage5;

    public final ImageView animatedView;

    public final ImageView rotateView;

    public final View fadeView;

    public final View topImage;

    public final View bottomImage;

    public final View floatingIcon;

    public final View oldPriceView;

    public final View scaleView;

    /**
     * Not a view: bind finds the included view by R.id.inner_binding, hands it to
     * ListPanelBinding.bind and stores the resulting binding here.
     */
    public final ListPanelBinding innerBinding;

    public final RecyclerView listView;

    /**
     * priceText, rollingText and priceRollingText are all RollingTextView, filled by bind from
     * R.id.price_text, R.id.rolling_text and R.id.price_rolling_text.
     */
    public final RollingTextView priceText;

    public final TextView payEffectView;

    public final TextView descText;

    public final TextView countdownText;

    /** The pay button. */
    public final TextView badgeText;

    public final RollingTextView rollingText;

    public final RollingTextView priceRollingText;

    public final TextView hintView;

    /**
     * This is android.widget.VideoView, found under R.id.video_view.
     */
    public final VideoView videoView;

    /**
     * Stores rootView and the thirty-four other arguments in parameter order, with no checks. Many
     * parameters share a type: nine ImageView, six View, five TextView, four ConstraintLayout and
     * three RollingTextView. Swapping two of the same type in a call still compiles but puts each
     * view in the other's field.
     */
    public GoodsVideoBinding(ConstraintLayout rootView, QuateTorGoodsWidgetV2TestB goodsWidget, QuateTorProtocol protocolWidget, FrameLayout priceLayout, ConstraintLayout contentLayout, ConstraintLayout countLimitLayout, ConstraintLayout middleLayout, QuateTorBarrageWidget barrageWidget, ConstraintLayout overlayLayout, ImageView coverImage, ImageView thumbnailImage, ImageView overlayView, ImageView iconImage2, ImageView iconImage3, ImageView blinkView, ImageView iconImage5, ImageView animatedView, ImageView rotateView, View fadeView, View topImage, View bottomImage, View floatingIcon, View oldPriceView, View scaleView, ListPanelBinding innerBinding, RecyclerView listView, RollingTextView priceText, TextView payEffectView, TextView descText, TextView countdownText, TextView badgeText, RollingTextView rollingText, RollingTextView priceRollingText, TextView hintView, VideoView videoView) {
        this.root = rootView;
        this.goodsWidget = goodsWidget;
        this.protocolWidget = protocolWidget;
        this.priceLayout = priceLayout;
        this.contentLayout = contentLayout;
        this.countLimitLayout = countLimitLayout;
        this.middleLayout = middleLayout;
        this.barrageWidget = barrageWidget;
        this.overlayLayout = overlayLayout;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.overlayView = overlayView;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.blinkView = blinkView;
        this.iconImage5 = iconImage5;
        this.animatedView = animatedView;
        this.rotateView = rotateView;
        this.fadeView = fadeView;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.floatingIcon = floatingIcon;
        this.oldPriceView = oldPriceView;
        this.scaleView = scaleView;
        this.innerBinding = innerBinding;
        this.listView = listView;
        this.priceText = priceText;
        this.payEffectView = payEffectView;
        this.descText = descText;
        this.countdownText = countdownText;
        this.badgeText = badgeText;
        this.rollingText = rollingText;
        this.priceRollingText = priceRollingText;
        this.hintView = hintView;
        this.videoView = videoView;
    }

    /**
     * Returns the same ConstraintLayout that bind cast from the inflated root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating without a parent: no container supplies layout params and nothing is
     * attached.
     */
    public static GoodsVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
     * because parent.addView is called on it.
     */
    public static GoodsVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so inflate returns the layout root
        // itself rather than parent. parent still supplies the layout params for that root.
        View rootView = inflater.inflate(R.layout.activity_vip_pay, parent, false);
        // Attaching by hand after inflating keeps rootView pointing at the layout root, which bind
        // needs to cast to ConstraintLayout.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Binding runs after any attach, so a missing view throws while the root is already added
        // to parent.
        return bind(rootView);
    }

    /**
     * Looks up every view by id in an inflated activity_vip_pay tree; a missing view fails with its id name.
     */
    public static GoodsVideoBinding bind(View rootView) {
        // Holds the id currently being searched. Each step sets it before its lookup, so when the
        // block is left early it names the view that was missing.
        int id;
        // A break out of this labeled block skips the return and reaches the throw below; if every
        // lookup succeeds, the method returns from inside the block.
        missingId:
        {
            // Lookups run in the order of the constructor parameters, so when several views are
            // missing, the first one in this order is the one reported.
            id = R.id.goods_widget;
            // The code treats a null result from ViewFinder.findChildViewById as a missing view.
            QuateTorGoodsWidgetV2TestB goodsWidget = ViewFinder.findChildViewById(id, rootView);
            if (goodsWidget == null) break missingId;
            id = R.id.protocol_widget;
            QuateTorProtocol protocolWidget = ViewFinder.findChildViewById(id, rootView);
            if (protocolWidget == null) break missingId;
            id = R.id.price_layout;
            FrameLayout priceLayout = ViewFinder.findChildViewById(id, rootView);
            if (priceLayout == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewFinder.findChildViewById(id, rootView);
            if (contentLayout == null) break missingId;
            id = R.id.count_limit_layout;
            ConstraintLayout countLimitLayout = ViewFinder.findChildViewById(id, rootView);
            if (countLimitLayout == null) break missingId;
            id = R.id.middle_layout;
            ConstraintLayout middleLayout = ViewFinder.findChildViewById(id, rootView);
            if (middleLayout == null) break missingId;
            id = R.id.barrage_widget;
            QuateTorBarrageWidget barrageWidget = ViewFinder.findChildViewById(id, rootView);
            if (barrageWidget == null) break missingId;
            id = R.id.overlay_layout;
            ConstraintLayout overlayLayout = ViewFinder.findChildViewById(id, rootView);
            if (overlayLayout == null) break missingId;
            id = R.id.cover_image;
            ImageView coverImage = ViewFinder.findChildViewById(id, rootView);
            if (coverImage == null) break missingId;
            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewFinder.findChildViewById(id, rootView);
            if (thumbnailImage == null) break missingId;
            id = R.id.overlay_view;
            ImageView overlayView = ViewFinder.findChildViewById(id, rootView);
            if (overlayView == null) break missingId;
            id = R.id.icon_image2;
            ImageView iconImage2 = ViewFinder.findChildViewById(id, rootView);
            if (iconImage2 == null) break missingId;
            id = R.id.icon_image3;
            ImageView iconImage3 = ViewFinder.findChildViewById(id, rootView);
            if (iconImage3 == null) break missingId;
            id = R.id.blink_view;
            ImageView blinkView = ViewFinder.findChildViewById(id, rootView);
            if (blinkView == null) break missingId;
            id = R.id.icon_image5;
            ImageView iconImage5 = ViewFinder.findChildViewById(id, rootView);
            if (iconImage5 == null) break missingId;
            id = R.id.animated_view;
            ImageView animatedView = ViewFinder.findChildViewById(id, rootView);
            if (animatedView == null) break missingId;
            id = R.id.rotate_view;
            ImageView rotateView = ViewFinder.findChildViewById(id, rootView);
            if (rotateView == null) break missingId;
            id = R.id.fade_view;
            View fadeView = ViewFinder.findChildViewById(id, rootView);
            if (fadeView == null) break missingId;
            id = R.id.top_image;
            View topImage = ViewFinder.findChildViewById(id, rootView);
            if (topImage == null) break missingId;
            id = R.id.bottom_image;
            View bottomImage = ViewFinder.findChildViewById(id, rootView);
            if (bottomImage == null) break missingId;
            id = R.id.floating_icon;
            View floatingIcon = ViewFinder.findChildViewById(id, rootView);
            if (floatingIcon == null) break missingId;
            id = R.id.old_price_view;
            View oldPriceView = ViewFinder.findChildViewById(id, rootView);
            if (oldPriceView == null) break missingId;
            id = R.id.scale_view;
            View scaleView = ViewFinder.findChildViewById(id, rootView);
            if (scaleView == null) break missingId;
            // The included card is required like any other view; only its root is checked here,
            // before its own binding is built.
            id = R.id.inner_binding;
            View innerBindingView = ViewFinder.findChildViewById(id, rootView);
            if (innerBindingView == null) break missingId;
            // Runs only after the included view was found, and before the remaining lookups from
            // list_view onward.
            ListPanelBinding innerBinding = ListPanelBinding.bind(innerBindingView);
            id = R.id.list_view;
            RecyclerView listView = ViewFinder.findChildViewById(id, rootView);
            if (listView == null) break missingId;
            id = R.id.price_text;
            RollingTextView priceText = ViewFinder.findChildViewById(id, rootView);
            if (priceText == null) break missingId;
            id = R.id.pay_effect_view;
            TextView payEffectView = ViewFinder.findChildViewById(id, rootView);
            if (payEffectView == null) break missingId;
            id = R.id.desc_text;
            TextView descText = ViewFinder.findChildViewById(id, rootView);
            if (descText == null) break missingId;
            id = R.id.countdown_text;
            TextView countdownText = ViewFinder.findChildViewById(id, rootView);
            if (countdownText == null) break missingId;
            id = R.id.badge_text;
            TextView badgeText = ViewFinder.findChildViewById(id, rootView);
            if (badgeText == null) break missingId;
            id = R.id.rolling_text;
            RollingTextView rollingText = ViewFinder.findChildViewById(id, rootView);
            if (rollingText == null) break missingId;
            id = R.id.price_rolling_text;
            RollingTextView priceRollingText = ViewFinder.findChildViewById(id, rootView);
            if (priceRollingText == null) break missingId;
            id = R.id.hint_view;
            TextView hintView = ViewFinder.findChildViewById(id, rootView);
            if (hintView == null) break missingId;
            id = R.id.video_view;
            VideoView videoView = ViewFinder.findChildViewById(id, rootView);
            if (videoView == null) break missingId;
            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            return new GoodsVideoBinding((ConstraintLayout) rootView, goodsWidget, protocolWidget, priceLayout, contentLayout, countLimitLayout, middleLayout, barrageWidget, overlayLayout, coverImage, thumbnailImage, overlayView, iconImage2, iconImage3, blinkView, iconImage5, animatedView, rotateView, fadeView, topImage, bottomImage, floatingIcon, oldPriceView, scaleView, innerBinding, listView, priceText, payEffectView, descText, countdownText, badgeText, rollingText, priceRollingText, hintView, videoView);
        }
        // Reached only through break missingId; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

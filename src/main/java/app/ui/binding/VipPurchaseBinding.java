/*
 * Holds every view of a VIP purchase page for the code that drives it. inflate creates the layout,
 * optionally attaches it, and hands the tree to bind. bind looks up each view by id in
 * constructor-parameter order, converts the included card into a ListPanelBinding, and stops with
 * a NullPointerException at the first id that yields null. Only a complete lookup reaches the
 * constructor, so every looked-up view has been checked non-null by then. The constructor itself
 * stores its arguments without checks.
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
import app.base.LayoutBinding;
import com.tormetra.baselib.widgets.AiForeverVipGoodsView;
import com.tormetra.baselib.widgets.AiGoodsWidgetV2;
import com.tormetra.baselib.widgets.AiPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;
import views.ViewFinder;

/**
 * Binding of the second VIP pay page (activity_vip_pay_v2, VipPayV2Activity). Field names are the
 * ones the page and its animation listeners and dispatch cases read; every field is a view of that
 * layout except innerBinding, the included forever-goods card (ListPanelBinding: firstImage is its
 * close icon, secondImage its goods image), which flies into the goods list after the intro.
 */
public final class VipPurchaseBinding implements LayoutBinding {
    /**
     * The inflated root, cast in bind and returned by getRoot.
     */
    public final ConstraintLayout root;

    public final AiPayTypeContainerV2 payContainer;

    public final QuateTorProtocol protocolView;

    public final AiGoodsWidgetV2 goodsWidget;

    public final AiForeverVipGoodsView foreverPriceView;

    public final FrameLayout foreverPriceLayout;

    public final ConstraintLayout bottomLayout;

    public final ConstraintLayout topBanner;

    public final ConstraintLayout goodsFlyView;

    public final ConstraintLayout vipGoodsView;

    public final QuateTorBarrageWidget barrageWidget;

    /** Back/close icon at the top. */
    public final ImageView ribbonImage;

    /** Mute toggle over the video. */
    public final ImageView coverImage;

    /** Still image of the selected video tab. */
    public final ImageView emblemImage;

    /**
     * vipBadge through checkImage are looked up as ImageView, so the layout must declare those ids
     * on ImageView elements or subclasses.
     */
    public final ImageView vipBadge;

    public final ImageView animatedView;

    public final ImageView rotateView;

    public final ImageView bannerImage;

    public final ImageView bannerView;

    public final ImageView checkImage;

    /**
     * tabView through foreverBadge are requested only as View. Any widget class under those ids
     * satisfies bind, and callers cast them to what they need.
     */
    public final View tabView;

    public final View payView;

    public final View flyView;

    public final View tipView;

    public final View foreverBadge;

    /**
     * Not a view: it wraps the element found under inner_binding and is built by
     * ListPanelBinding.bind once that element is confirmed present.
     */
    public final ListPanelBinding innerBinding;

    public final RecyclerView recyclerList;

    /** The pay button. */
    public final TextView originalPriceText;

    public final TextView priceText;

    public final TextView hintText;

    public final TextView openButton;

    /**
     * Looked up with its concrete RollingTextView class, so that id must belong to that widget.
     */
    public final RollingTextView priceView;

    /**
     * The page's only VideoView, found under intro_video as the last lookup in bind.
     */
    public final VideoView introVideo;

    /**
     * Parameters follow the field order exactly. Long runs share a type (nine ImageViews, five
     * Views, four TextViews, four ConstraintLayouts), so swapping two neighbours still compiles
     * and binds the wrong view. bind is the one shown caller that supplies them.
     */
    public VipPurchaseBinding(ConstraintLayout rootView, AiPayTypeContainerV2 payContainer, QuateTorProtocol protocolView, AiGoodsWidgetV2 goodsWidget, AiForeverVipGoodsView foreverPriceView, FrameLayout foreverPriceLayout, ConstraintLayout bottomLayout, ConstraintLayout topBanner, ConstraintLayout goodsFlyView, ConstraintLayout vipGoodsView, QuateTorBarrageWidget barrageWidget, ImageView ribbonImage, ImageView coverImage, ImageView emblemImage, ImageView vipBadge, ImageView animatedView, ImageView rotateView, ImageView bannerImage, ImageView bannerView, ImageView checkImage, View tabView, View payView, View flyView, View tipView, View foreverBadge, ListPanelBinding innerBinding, RecyclerView recyclerList, TextView originalPriceText, TextView priceText, TextView hintText, TextView openButton, RollingTextView priceView, VideoView introVideo) {
        this.root = rootView;
        this.payContainer = payContainer;
        this.protocolView = protocolView;
        this.goodsWidget = goodsWidget;
        this.foreverPriceView = foreverPriceView;
        this.foreverPriceLayout = foreverPriceLayout;
        this.bottomLayout = bottomLayout;
        this.topBanner = topBanner;
        this.goodsFlyView = goodsFlyView;
        this.vipGoodsView = vipGoodsView;
        this.barrageWidget = barrageWidget;
        this.ribbonImage = ribbonImage;
        this.coverImage = coverImage;
        this.emblemImage = emblemImage;
        this.vipBadge = vipBadge;
        this.animatedView = animatedView;
        this.rotateView = rotateView;
        this.bannerImage = bannerImage;
        this.bannerView = bannerView;
        this.checkImage = checkImage;
        this.tabView = tabView;
        this.payView = payView;
        this.flyView = flyView;
        this.tipView = tipView;
        this.foreverBadge = foreverBadge;
        this.innerBinding = innerBinding;
        this.recyclerList = recyclerList;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.hintText = hintText;
        this.openButton = openButton;
        this.priceView = priceView;
        this.introVideo = introVideo;
    }

    /**
     * Returns the root passed to the constructor, the same object inflate produced.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static VipPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only, and the addView below does any attaching.
        // parent must therefore be non-null whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.activity_vip_pay_v2, parent, false);
        if (attachToParent) {
            // The view joins parent before bind runs, so a missing-view failure still leaves it
            // attached.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Looks up every view by id in an inflated activity_vip_pay_v2 tree; a missing view fails with its id name.
     */
    public static VipPurchaseBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the absent view. For
        // example, with no check_image in the tree, the eighteen earlier lookups succeed and the
        // message names check_image.
        missingId:
        {
            id = R.id.pay_container;
            AiPayTypeContainerV2 payContainer = ViewFinder.findChildViewById(id, rootView);
            if (payContainer == null) break missingId;
            id = R.id.protocol_view;
            QuateTorProtocol protocolView = ViewFinder.findChildViewById(id, rootView);
            if (protocolView == null) break missingId;
            id = R.id.goods_widget;
            AiGoodsWidgetV2 goodsWidget = ViewFinder.findChildViewById(id, rootView);
            if (goodsWidget == null) break missingId;
            id = R.id.forever_price_view;
            AiForeverVipGoodsView foreverPriceView = ViewFinder.findChildViewById(id, rootView);
            if (foreverPriceView == null) break missingId;
            id = R.id.forever_price_layout;
            FrameLayout foreverPriceLayout = ViewFinder.findChildViewById(id, rootView);
            if (foreverPriceLayout == null) break missingId;
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewFinder.findChildViewById(id, rootView);
            if (bottomLayout == null) break missingId;
            id = R.id.top_banner;
            ConstraintLayout topBanner = ViewFinder.findChildViewById(id, rootView);
            if (topBanner == null) break missingId;
            id = R.id.goods_fly_view;
            ConstraintLayout goodsFlyView = ViewFinder.findChildViewById(id, rootView);
            if (goodsFlyView == null) break missingId;
            id = R.id.vip_goods_view;
            ConstraintLayout vipGoodsView = ViewFinder.findChildViewById(id, rootView);
            if (vipGoodsView == null) break missingId;
            id = R.id.barrage_widget;
            QuateTorBarrageWidget barrageWidget = ViewFinder.findChildViewById(id, rootView);
            if (barrageWidget == null) break missingId;
            id = R.id.ribbon_image;
            ImageView ribbonImage = ViewFinder.findChildViewById(id, rootView);
            if (ribbonImage == null) break missingId;
            id = R.id.cover_image;
            ImageView coverImage = ViewFinder.findChildViewById(id, rootView);
            if (coverImage == null) break missingId;
            id = R.id.emblem_image;
            ImageView emblemImage = ViewFinder.findChildViewById(id, rootView);
            if (emblemImage == null) break missingId;
            id = R.id.vip_badge;
            ImageView vipBadge = ViewFinder.findChildViewById(id, rootView);
            if (vipBadge == null) break missingId;
            id = R.id.animated_view;
            ImageView animatedView = ViewFinder.findChildViewById(id, rootView);
            if (animatedView == null) break missingId;
            id = R.id.rotate_view;
            ImageView rotateView = ViewFinder.findChildViewById(id, rootView);
            if (rotateView == null) break missingId;
            id = R.id.banner_image;
            ImageView bannerImage = ViewFinder.findChildViewById(id, rootView);
            if (bannerImage == null) break missingId;
            id = R.id.banner_view;
            ImageView bannerView = ViewFinder.findChildViewById(id, rootView);
            if (bannerView == null) break missingId;
            id = R.id.check_image;
            ImageView checkImage = ViewFinder.findChildViewById(id, rootView);
            if (checkImage == null) break missingId;
            id = R.id.tab_view;
            View tabView = ViewFinder.findChildViewById(id, rootView);
            if (tabView == null) break missingId;
            id = R.id.pay_view;
            View payView = ViewFinder.findChildViewById(id, rootView);
            if (payView == null) break missingId;
            id = R.id.fly_view;
            View flyView = ViewFinder.findChildViewById(id, rootView);
            if (flyView == null) break missingId;
            id = R.id.tip_view;
            View tipView = ViewFinder.findChildViewById(id, rootView);
            if (tipView == null) break missingId;
            id = R.id.forever_badge;
            View foreverBadge = ViewFinder.findChildViewById(id, rootView);
            if (foreverBadge == null) break missingId;
            id = R.id.inner_binding;
            // Only presence is checked here; ListPanelBinding.bind resolves the inner card's own
            // children, not this method's id chain.
            View innerBindingView = ViewFinder.findChildViewById(id, rootView);
            if (innerBindingView == null) break missingId;
            ListPanelBinding innerBinding = ListPanelBinding.bind(innerBindingView);
            // id moves on only after the inner binding is built, so anything thrown inside
            // ListPanelBinding.bind bypasses this method's missing-view message.
            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewFinder.findChildViewById(id, rootView);
            if (recyclerList == null) break missingId;
            id = R.id.original_price_text;
            TextView originalPriceText = ViewFinder.findChildViewById(id, rootView);
            if (originalPriceText == null) break missingId;
            id = R.id.price_text;
            TextView priceText = ViewFinder.findChildViewById(id, rootView);
            if (priceText == null) break missingId;
            id = R.id.hint_text;
            TextView hintText = ViewFinder.findChildViewById(id, rootView);
            if (hintText == null) break missingId;
            id = R.id.open_button;
            TextView openButton = ViewFinder.findChildViewById(id, rootView);
            if (openButton == null) break missingId;
            id = R.id.price_view;
            RollingTextView priceView = ViewFinder.findChildViewById(id, rootView);
            if (priceView == null) break missingId;
            id = R.id.intro_video;
            VideoView introVideo = ViewFinder.findChildViewById(id, rootView);
            if (introVideo == null) break missingId;
            // The root cast needs the layout's top element to be a ConstraintLayout; all 32
            // checked values are passed in field order.
            return new VipPurchaseBinding((ConstraintLayout) rootView, payContainer, protocolView, goodsWidget, foreverPriceView, foreverPriceLayout, bottomLayout, topBanner, goodsFlyView, vipGoodsView, barrageWidget, ribbonImage, coverImage, emblemImage, vipBadge, animatedView, rotateView, bannerImage, bannerView, checkImage, tabView, payView, flyView, tipView, foreverBadge, innerBinding, recyclerList, originalPriceText, priceText, hintText, openButton, priceView, introVideo);
        }
        // Reached only through a break; getResourceName gives the package:type/entry form of the
        // id still held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

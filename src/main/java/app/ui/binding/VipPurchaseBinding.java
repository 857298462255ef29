package app.ui.binding;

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
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Purchase-screen binding with a single constructor, so every field has one fixed type and no
 * variant check is needed before use.
 */
public final class VipPurchaseBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final AiPayTypeContainerV2 checkBoxGoogle;

    public final QuateTorProtocol friendView;

    public final AiGoodsWidgetV2 grpAction;

    public final AiForeverVipGoodsView itemSwitchGoods;

    public final FrameLayout loadingProgress;

    public final ConstraintLayout mainContent;

    public final ConstraintLayout maskTopView;

    public final ConstraintLayout owlLayer;

    public final QuateTorBarrageWidget rvMediaGallery;

    public final ImageView stickerImage;

    public final ImageView stickerLayer;

    public final ImageView stickerNotice;

    public final ImageView stickerVip;

    public final ImageView textBadge;

    public final ImageView textCard;

    public final ImageView textCase;

    /**
     * tvCoinBalance is a nested ListPanelBinding, not a view. Its widgets are reached through that
     * binding's own fields.
     */
    public final ListPanelBinding tvCoinBalance;

    /**
     * tvCurrencyUnit holds a RecyclerView.
     */
    public final RecyclerView tvCurrencyUnit;

    public final TextView tvGalleryTitle;

    public final TextView tvGoodsPrice;

    public final TextView tvGoodsTitle;

    /**
     * tvOriginalPrice is a RollingTextView, so text changes go through that widget's API.
     */
    public final RollingTextView tvOriginalPrice;

    public final TextView viewActionDisabled;

    public final VideoView videoView;

    /**
     * Arguments are taken in field order. Seven ImageViews, four TextViews and four
     * ConstraintLayouts (counting rootView) sit side by side, so swapping two of the same type
     * still compiles and binds the wrong view.
     */
    public VipPurchaseBinding(ConstraintLayout rootView,
                              AiPayTypeContainerV2 checkBoxGoogle,
                              QuateTorProtocol friendView,
                              AiGoodsWidgetV2 grpAction,
                              AiForeverVipGoodsView itemSwitchGoods,
                              FrameLayout loadingProgress,
                              ConstraintLayout mainContent,
                              ConstraintLayout maskTopView,
                              ConstraintLayout owlLayer,
                              QuateTorBarrageWidget rvMediaGallery,
                              ImageView stickerImage,
                              ImageView stickerLayer,
                              ImageView stickerNotice,
                              ImageView stickerVip,
                              ImageView textBadge,
                              ImageView textCard,
                              ImageView textCase,
                              ListPanelBinding tvCoinBalance,
                              RecyclerView tvCurrencyUnit,
                              TextView tvGalleryTitle,
                              TextView tvGoodsPrice,
                              TextView tvGoodsTitle,
                              RollingTextView tvOriginalPrice,
                              TextView viewActionDisabled,
                              VideoView videoView) {
        this.root = rootView;
        this.checkBoxGoogle = checkBoxGoogle;
        this.friendView = friendView;
        this.grpAction = grpAction;
        this.itemSwitchGoods = itemSwitchGoods;
        this.loadingProgress = loadingProgress;
        this.mainContent = mainContent;
        this.maskTopView = maskTopView;
        this.owlLayer = owlLayer;
        this.rvMediaGallery = rvMediaGallery;
        this.stickerImage = stickerImage;
        this.stickerLayer = stickerLayer;
        this.stickerNotice = stickerNotice;
        this.stickerVip = stickerVip;
        this.textBadge = textBadge;
        this.textCard = textCard;
        this.textCase = textCase;
        this.tvCoinBalance = tvCoinBalance;
        this.tvCurrencyUnit = tvCurrencyUnit;
        this.tvGalleryTitle = tvGalleryTitle;
        this.tvGoodsPrice = tvGoodsPrice;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvOriginalPrice = tvOriginalPrice;
        this.viewActionDisabled = viewActionDisabled;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

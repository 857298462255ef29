/*
 * A points recharge popup. When it is built, it requests the points packages from the server, then
 * lists them with the first one preselected. The pay button first passes the protocol view's
 * agreement check. The presenter then places an order, and onAddOrderResult hands the order number
 * to PayOrderManager for wechat or ali. After a successful payment the user info is reloaded, and
 * that result closes the popup. selectedGoods and goodsAdapter only exist once the package list
 * has arrived.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PointsGoodsEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.PayPointsPresenter;
import com.tormetra.baselib.presenters.PointsGoodsCallback;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PointsGoodsAdapter;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;

import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import payment.PayOrderManager;

import java.lang.ref.WeakReference;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopPointsOverPay extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemClickListener, BaseViewHolder.ItemSelectListener, Contact.PayPointsDataView, PopupUtils.ResultCallback, PayOrderManager.PayOrderListener, Contact.UserInfoDataView {
    public final PayPointsPresenter presenter;
    public final Context context;
    public RecyclerView goodsList;
    public PointsGoodsAdapter goodsAdapter;
    public QuateTorPayTypeContainerV2 payTypeContainer;
    public TextView payButton;
    /**
     * Null until the package list loads. It is then set to the first package and replaced on each
     * row tap. Both pay paths read its fields, so they need the list first.
     */
    public PointsGoodsEntity selectedGoods;
    public QuateTorProtocol protocolView;
    public ImageView closeButton;
    /**
     * Used both as the index of the preselected package and as the first argument to
     * setLinearLayout.
     */
    public static final int DEFAULT_VALUE = 0;

    public PopPointsOverPay(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        FunnelEventReporter instance = FunnelEventReporter.getInstance();
        Context ref = new WeakReference<Context>(activity).get();
        this.context = ref;
        setBackgroundColor(activity.getColor(2131100221));
        presenter = new PayPointsPresenter(this);
        String s = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
        // The package request goes out during construction. PointsGoodsCallback delivers its
        // result to onPointsGoodsResult. The second argument is the current activity's context
        // parameters, encrypted by AttributionManager.
        presenter.subscribeTask(DataService.getInstanceDebug().getPointsGoodsList("deepvideoai", s), new PointsGoodsCallback(presenter, this)
        );
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_recharge);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPaySuccess(boolean needShowLoading) {
        presenter.loadUserInfo(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == payButton) {
            // The protocol view takes over when the agreement is not checked yet
            if (protocolView.showAgreementDialog(this)) {
                return;
            }
            // The price is sent as String.valueOf of the package's price field. The last two
            // arguments are fixed at false and 0, the same as in onResult.
            presenter.startPay(selectedGoods.goodsgroupId, payTypeContainer.getPayType(), String.valueOf(selectedGoods.price), false, 0);
        }
    }


    @Override
    public void onItemClick(BaseViewHolder holder, View view, Object o, int position) {
        // Keeps the tapped package for the next pay call and moves the adapter's highlight to its
        // position. notifyDataSetChanged redraws every row so the old highlight clears.
        selectedGoods = (PointsGoodsEntity) o;
        goodsAdapter.selectedPosition = position;
        goodsAdapter.notifyDataSetChanged();
    }

    /** A tap on a package's row selects it as a tap on its check box does. */
    @Override
    public void onItemSelected(BaseViewHolder holder, Object o, int position) {
        onItemClick(holder, holder.itemView, o, position);
    }

    @Override
    public void onViewCreated(View contentView) {
        goodsList = contentView.findViewById(R.id.goods_list);
        payTypeContainer = contentView.findViewById(R.id.wechat_select);
        payButton = contentView.findViewById(R.id.btn_pay);
        protocolView = contentView.findViewById(R.id.protocol);
        closeButton = contentView.findViewById(R.id.write_close_icon);
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPointsGoodsResult(int success, List<PointsGoodsEntity> pointsGoodsList, String msg) {
        // A success value of 0 is the failure case. A ShowToastRunnable is posted on the current
        // activity's UI thread, and no adapter is created.
        if (success == 0) {
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            currentActivity.runOnUiThread(new ShowToastRunnable(currentActivity, 0));
            return;
        }
        // The list must hold at least one package, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        selectedGoods = pointsGoodsList.get(DEFAULT_VALUE);
        goodsAdapter = new PointsGoodsAdapter(this.context);
        goodsAdapter.setData(pointsGoodsList);
        // Both adapter listener fields point at this popup, so an item event ends up in
        // onItemClick and updates selectedGoods.
        goodsAdapter.itemClickListener = this;
        goodsAdapter.itemLongClickListener = this;
        androidx.core.content.TextAndListHelpers.setLinearLayout(DEFAULT_VALUE, goodsList);
        goodsList.setAdapter(goodsAdapter);
    }


    @Override
    public void onResult(boolean pass) {
        // Result of the agreement dialog. A pass starts the same payment as the pay button.
        // Whether it passes or not, the protocol checkbox is then set to checked.
        if (pass) {
            presenter.startPay(selectedGoods.goodsgroupId, payTypeContainer.getPayType(), String.valueOf(selectedGoods.price), false, 0);
        }
        protocolView.setCbChecked(true);
    }


    @Override
    public void onAddOrderResult(String orderNo, String payType, boolean isTriAndErrUpgrade, int errCode) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // An error code of 0 returns here without starting a payment. Any other code goes on to a
        // pay call.
        if (errCode == 0) return;
        PayOrderManager manager = PayOrderManager.getInstance();
        // Only the exact string "ali" uses payByOther. Every other pay type, null included, takes
        // the wechat path, with wechatFlag set before payByWechat.
        if ("ali".equals(payType)) {
            manager.payByOther(activity, false, true, orderNo, this);
        } else {
            manager.wechatFlag = true;
            manager.payByWechat(activity, orderNo, this);
        }
    }

    @Override
    public void onUserInfoResult(UserInfoEntity userInfoEntity, String errorMsg, int subscribeFlag, int errCode) {
        dismiss();
    }

}

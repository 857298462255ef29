/*
 * Screen where the user types an order number and submits it for a server-side check.
 * createContentView inflates the layout and builds the binding, and initView then relies on that
 * binding to attach click listeners and gets the view model. initData attaches observers to two
 * view-model results. A confirm click posts the trimmed order number asynchronously, passing the
 * view model to the callback. The tutorial popup's video position is saved in onPause and restored
 * in onResume.
 */
package com.tormetra.baselib.ui;

import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.DeferredTaskRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;

import app.AppContextHolder;
import app.binding.InputBinding;
import app.callback.ResultDispatcher;
import app.callback.ResultObserver;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.HistoryCallback;
import app.ai.callback.PageViewModel;
import views.ViewFinder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindVmActivity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopCannotFindOrderTip;
import com.tormetra.baselib.pop.PopCannotTransferTip;
import com.tormetra.baselib.pop.PopFindOrderByServiceTip;
import com.tormetra.baselib.pop.PopTeachFindOrder;
import com.tormetra.baselib.pop.PopTransferTimesTip;

import okhttp3.FormBody;

public class TransferVipActivity extends BaseBindVmActivity {

    /**
     * Created in initView through ViewModelProvider with this activity as owner, so it is null
     * until initView runs.
     */
    public PageViewModel viewModel;

    /**
     * Holds the last order number that passed the empty check in onClick; it stays "" until a
     * submission is made.
     */
    public String orderNumber = "";

    public PopFindOrderByServiceTip findOrderByServiceTip;

    public PopCannotFindOrderTip cannotFindOrderTip;

    public PopCannotTransferTip cannotTransferTip;

    public PopTransferTimesTip transferTimesTip;

    /**
     * Created lazily on the first tutorial click and then reused, so onPause and onResume must
     * tolerate null.
     */
    public PopTeachFindOrder teachFindOrderPop;

    public InputBinding binding;

    // Inflates the layout and binds its views; fails when a required view is missing.
    @Override
    public final View createContentView() {
        // Each lookup first stores its ID in id, so after a failed lookup id names the missing
        // view and the exception at the end reports it. The root is later cast to
        // ConstraintLayout, so the layout's top element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_transfer_vip, null, false);
        int id = R.id.cl_top_tip;
        if (ViewFinder.findChildView(id, view) != null) {
            id = R.id.et_order_number;
            EditText orderInput = (EditText) ViewFinder.findChildView(id, view);
            if (orderInput != null) {
                id = R.id.img_finish;
                ImageView finishImage = (ImageView) ViewFinder.findChildView(id, view);
                if (finishImage != null) {
                    id = R.id.img_trumpet;
                    ImageView trumpetImage = (ImageView) ViewFinder.findChildView(id, view);
                    if (trumpetImage != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = R.id.tv_confirm;
                        TextView confirmText = (TextView) ViewFinder.findChildView(id, view);
                        if (confirmText != null) {
                            id = R.id.tv_input_tip;
                            if (ViewFinder.findChildView(id, view) != null) {
                                id = R.id.tv_sure_bind_phone_number;
                                TextView bindPhoneText = (TextView) ViewFinder.findChildView(id, view);
                                if (bindPhoneText != null) {
                                    id = R.id.tv_teach_find_order;
                                    TextView teachText = (TextView) ViewFinder.findChildView(id, view);
                                    if (teachText != null) {
                                        id = R.id.view_edit_bg;
                                        if (ViewFinder.findChildView(id, view) != null) {
                                            id = R.id.view_header_view;
                                            View headerView = ViewFinder.findChildView(id, view);
                                            if (headerView != null) {
                                                // Some views are only checked for presence and are
                                                // not kept in the binding.
                                                binding = new InputBinding(root, orderInput, finishImage, trumpetImage,
                                                        confirmText, bindPhoneText, teachText, headerView);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still holding that view's ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(PageViewModel.class);

        // All three listeners are this activity, and onClick tells them apart by identity
        // comparison with the binding fields.
        binding.clearIcon.setOnClickListener(this);
        ((TextView) binding.underlineView).setOnClickListener(this);
        binding.hintText.setOnClickListener(this);

        ((EditText) binding.inputField).requestFocus();
    }

    @Override
    public final void initData() {
        // Both observers get this activity as lifecycle owner and as a constructor argument.
        viewModel.listResult.observe(this, new ResultDispatcher(0, this));

        viewModel.detailResult.observe(this, new ResultObserver(0, this));
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.clearIcon) {
            finish();
        } else if (view == (TextView) binding.underlineView) {
            // Creating the popup once keeps a single instance, so its saved video position
            // survives repeated showings.
            if (teachFindOrderPop == null) {
                teachFindOrderPop = new PopTeachFindOrder(this);
            }
            teachFindOrderPop.showPopupWindow();
        } else if (view == binding.hintText) {
            // Trimming first means input of only spaces counts as empty, shows a short toast and
            // sends no request.
            String inputValue = ((EditText) binding.inputField).getText().toString().trim();
            if (TextUtils.isEmpty(inputValue)) {
                Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
                return;
            }

            // Saved before the request is sent, so the field already holds the submitted number
            // when a response arrives.
            orderNumber = inputValue;
            runOnUiThread(new DeferredTaskRunnable(15, this));
            // The form carries three fields: acsparam from the application context, appCode, and
            // tradeNo set to the trimmed input.
            FormBody body = FormBodyHelper.buildFormBody("acsparam", ActivityAndReportHelpers.getAcsParam(AppContextHolder.context), "appCode",
                    "YOUR_APP_CODE").add("tradeNo", inputValue).build();
            // The request is queued rather than run inline, so onClick returns at once, and the
            // callback is given the view model rather than the activity.
            DataService.postEnqueue("https://api.example".concat("/papp/check_order"), body,
                    new HistoryCallback(viewModel));
        }
    }

    /**
     * Integer arithmetic: 98 * 4 = 392, 392 / 7 = 56, and 56 - 56 = 0.
     */
    public static final int INIT_VALUE = (98 * 4) / 7 - 56;

    @Override
    public final void onPause() {
        super.onPause();
        // Only a showing popup whose video is playing has its position saved, so a paused video
        // keeps any earlier saved position.
        if (teachFindOrderPop != null && teachFindOrderPop.isShowing()) {
            if (teachFindOrderPop.videoView != null && teachFindOrderPop.videoView.isPlaying()) {
                teachFindOrderPop.playPosition = teachFindOrderPop.videoView.getCurrentPosition();
                teachFindOrderPop.videoView.pause();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (teachFindOrderPop != null && teachFindOrderPop.isShowing()) {
            if (teachFindOrderPop.videoView != null) {
                // Playback resumes only when a position above zero was saved, so a video that was
                // never paused in onPause is not restarted here.
                if (teachFindOrderPop.playPosition > 0) {
                    teachFindOrderPop.videoView.seekTo(teachFindOrderPop.playPosition);
                    teachFindOrderPop.videoView.start();
                }
            }
        }
    }

}

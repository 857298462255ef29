/*
 * Shows a refund-reason picker with four preset reasons in a two-column grid and a free-text box
 * that is usable only while the "其他" entry is picked. Picking an item in the adapter calls
 * onItemSelected, which records the choice and keeps customReason in step with it. Typing also
 * updates customReason. On submit, onClick checks that a reason exists and stores customReason on
 * the subscription fragment reached through the listener. It then opens a PopReminder confirmation
 * on that fragment's activity and closes itself.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.RenewalReasonEntity;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatActionClickListener;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardAdapter;
import com.tormetra.deepvideoAIgenerator.ui.RenewalUnsubscribeActivityV2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.NoOpTextWatcher;
import callbacks.ConfirmCancelListener;
import subscription.SubscriptionFragment;
import subscription.SubscriptionListener;

/**
 * 申请原因选择弹窗
 **/
public class PopApplicationReason extends BasePopupWindow implements View.OnClickListener,
        BaseViewHolder.ItemSelectListener {

    public RecyclerView reasonList;
    public TextView submitButton;
    public EditText otherReasonInput;
    public ImageView closeButton;
    public StoryBoardAdapter reasonAdapter;

    /**
     * Stays null until an item is picked, which makes submit show a toast instead of proceeding.
     */
    public RenewalReasonEntity selectedReason;
    /**
     * Holds the text sent on submit: the preset text for a preset pick, or the typed text for
     * "其他".
     */
    public String customReason;
    /**
     * Must be a SubscriptionListener at runtime, because onClick casts it to reach the fragment.
     */
    public ApplicationReasonListener listener;

    public interface ApplicationReasonListener {
    }

    /**
     * The activity type is used here only to resolve the background colour.
     */
    public PopApplicationReason(RenewalUnsubscribeActivityV2 context) {
        super(context);
        // The view fields are looked up in onViewCreated, so they are usable only once the content
        // view is set here.
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.bg_transparent_6));
    }

    @Override
    public final void onViewCreated(View contentView) {

        reasonList = contentView.findViewById(R.id.reason_list);
        submitButton = contentView.findViewById(R.id.title_button);
        otherReasonInput = contentView.findViewById(R.id.other_reason_et);
        closeButton = contentView.findViewById(R.id.iv_close);

        // The input starts disabled and is enabled only when "其他" is chosen in onItemSelected.
        otherReasonInput.setEnabled(false);

        // Ids run from 0 to 3. The "其他" text must match exactly the literal compared in
        // onItemSelected and onClick.
        List<RenewalReasonEntity> items = new ArrayList<>();
        items.add(new RenewalReasonEntity(0, "生成作品不满意"));
        items.add(new RenewalReasonEntity(1, "功能未满足"));
        items.add(new RenewalReasonEntity(2, "和宣传不符合"));
        items.add(new RenewalReasonEntity(3, "其他"));

        // The adapter and the layout manager use the current foreground activity from
        // AppLifecycleManager, not the popup's context.
        Activity activity = AppLifecycleManager.getCurrentActivity();
        reasonAdapter = new StoryBoardAdapter(activity, 2);
        reasonAdapter.setData(items);
        reasonAdapter.itemClickListener = this;
        reasonList.setAdapter(reasonAdapter);
        // Two spans, orientation 1 (vertical), not reversed, so the four reasons fill two rows of
        // two.
        reasonList.setLayoutManager(new GridLayoutManager(activity, 2, 1, false));

        // Each edit overwrites customReason. Edits only happen while the input is enabled, which
        // is only with "其他" picked.
        otherReasonInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                customReason = s.toString();
            }
        });

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_application_reason);
    }

    @Override
    public final void onClick(View view) {
        if (view == submitButton) {
            if (selectedReason == null) {
                Toast.makeText(getContext(), "请选择申请原因", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the "其他" pick can fail here. Preset picks always pass because customReason
            // already holds their text.
            if (selectedReason.reason.equals("其他") && TextUtils.isEmpty(customReason)) {
                Toast.makeText(getContext(), "请输入申请原因", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener the click returns silently and the popup stays open.
            if (listener == null) {

                return;
            }
            String reason = customReason;
            SubscriptionFragment fragment = ((SubscriptionListener) listener).fragment;
            fragment.refundReason = reason;
            // The reminder is built on the fragment's activity so that it stays up after this
            // popup is dismissed on the next lines.
            PopReminder reminder = new PopReminder(fragment.fragmentActivity);
            reminder.confirmText.setText("确定取消");
            reminder.cancelText.setText("我再想想");
            // Both listeners receive the same fragment and reminder, one with code 5 and one with
            // code 6.
            reminder.setMessage("确定申请退款？\n退款后，将取消全部权益",
                    new ConfirmCancelListener(fragment, 5, reminder),
                    new ChatActionClickListener(fragment, 6, reminder));
            reminder.showPopupWindow();
            dismiss();
        } else {
            // The close button, and any other view routed here, only dismisses.
            dismiss();
        }
    }

    @Override
    public final void onItemSelected(BaseViewHolder baseViewHolder, Object data, int pos) {
        selectedReason = (RenewalReasonEntity) data;
        reasonAdapter.selectPosition(pos);
        // Choosing "其他" clears customReason, so an earlier preset text cannot get past the empty
        // check on submit.
        if (selectedReason.reason.equals("其他")) {
            customReason = "";
            otherReasonInput.setVisibility(View.VISIBLE);
            otherReasonInput.setEnabled(true);
        } else {
            // A preset pick copies its text as the reason and hides the free-text box again.
            customReason = selectedReason.reason;
            otherReasonInput.setVisibility(View.GONE);
            otherReasonInput.setEnabled(false);
        }
    }
}

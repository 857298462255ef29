/*
 * Collects feedback as chosen items in a two-column grid, plus an optional free-text field, and
 * hands the joined text to an OnFeedbackListener. Closing reports an empty message with success
 * false. Submitting joins each chosen item's text and the trimmed free text with spaces. It
 * refuses with a toast when the result is blank, and otherwise reports it with success true before
 * dismissing. The listener is required, since both paths call it without a null check.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.support.v4.media.AddOrderPresenter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.FeedBackChoseEntity;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import app.cropper.adapter.FeedBackAdapter;

import app.tasks.ListenerDispatcher;

public class PopFeedbackWindow extends BasePopupWindow implements View.OnClickListener {

    public RecyclerView feedbackList;

    public static final int DEFAULT_STATE = 0;
    public FeedBackAdapter adapter;
    public ImageView closeButton;
    public TextView submitButton;
    public EditText otherMessageEdit;

    public final ArrayList<FeedBackChoseEntity> choices = new ArrayList<>();
    public final OnFeedbackListener listener;

    public PopFeedbackWindow(Activity context, OnFeedbackListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        Activity checkedActivity = (Activity) AddOrderPresenter.getActivityRef(context);
    }

    public final void show() {
        showPopupWindow();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_feedback_window);
    }

    @Override
    public final void onViewCreated(View view) {
        // Blurs the screen behind the popup.
        setBlurBackgroundEnable(true);
        feedbackList = view.findViewById(R.id.rv_feedback_list);
        // Two spans, orientation 1 (vertical), not reversed.
        feedbackList.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
        adapter = new FeedBackAdapter(getContext());
        feedbackList.setAdapter(adapter);
        // Item events from the adapter are routed through a ListenerDispatcher bound to this
        // popup.
        adapter.listener = new ListenerDispatcher(10, this);

        otherMessageEdit = view.findViewById(R.id.et_other_message);
        // The free-text box starts hidden; submit still reads and trims its text whether or not it
        // is shown.
        otherMessageEdit.setVisibility(View.GONE);

        submitButton = view.findViewById(R.id.tv_submit);
        closeButton = view.findViewById(R.id.btn_close_pop);

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
            listener.onSubmit("", false);
        } else if (view == submitButton) {
            // Example: items "A" and "B" chosen with free text "x" give " A B x". With nothing
            // chosen and no free text the result is a single space, which trims to empty and
            // triggers the toast. The leading space stays in the message passed to the listener.
            StringBuilder chosenItems = new StringBuilder();
            chosenItems.append("");
            FeedBackAdapter adapter = this.adapter;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((FeedBackChoseEntity) adapter.items.get(i)).getChosestate()) {
                    chosenItems.append(" ").append(((FeedBackChoseEntity) adapter.items.get(i)).getWarnstr());
                }
            }
            chosenItems.append(" ").append(otherMessageEdit.getText().toString().trim());
            String message = chosenItems.toString();
            // 拼接时带有空格，需去掉空白后再判断是否为空
            if (TextUtils.isEmpty(message.trim())) {
                Toast.makeText(getContext(), "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
                return;
            }
            listener.onSubmit(message, true);
            dismiss();
        }
    }

    public interface OnFeedbackListener {
        void onSubmit(String message, boolean success);
    }
}

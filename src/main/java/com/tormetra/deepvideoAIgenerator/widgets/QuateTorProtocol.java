/*
 * Shows a checkbox beside an agreement text whose two titles in 《》 brackets are handed on as
 * links, and gates actions on the box being ticked. The constructor reads four styled attributes,
 * inflates the layout, and applies the text colour and the checkbox drawable. It then calls
 * setIsSubscribeType, which picks one of two strings and passes it to a SubscribeProtocolDialog
 * together with the titles, their URLs from UserManage and the link colour. Callers use
 * showAgreementDialog before going on: it returns false when the box is ticked and otherwise shows
 * a prompt chosen by subscribeType.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ListItemBinding;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.SubscribeProtocolDialog;
import com.tormetra.deepvideoAIgenerator.R;
import views.ViewBinders;

public class QuateTorProtocol extends FrameLayout {
    public final Context context;

    public int linkColor;
    public int textColor;
    public int checkBoxDrawableRes;
    public ListItemBinding binding;
    public CheckBox checkBox;
    public TextView protocolText;
    public boolean subscribeType;

    public QuateTorProtocol(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorProtocol(@NonNull Context context1, AttributeSet attrs) {
        this(context1, attrs, 0);
    }

    public QuateTorProtocol(@NonNull Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        context = (Context) PhotoViewListener.getWeakContext(context1);

        // Indexes into R.styleable.QuateTorProtocol are 0 for the text colour, 1 for the checkbox
        // drawable, 2 for the link colour and 3 for the subscribe flag. Each uses the default
        // given here when the attribute is absent, as it is when attrs is null.
        TypedArray ta = context1.obtainStyledAttributes(attrs, R.styleable.QuateTorProtocol);

        linkColor = ta.getColor(2, context1.getColor(R.color.white));
        textColor = ta.getColor(0, context1.getColor(R.color.ff858097));
        checkBoxDrawableRes = R.drawable.protocol_checkbox_selector;
        checkBoxDrawableRes = ta.getResourceId(1, R.drawable.protocol_checkbox_selector);
        subscribeType = ta.getBoolean(3, false);

        // TypedArray is AutoCloseable from API 31, where close takes the place of recycle; it is
        // released once, after every value has been read.
        if (Build.VERSION.SDK_INT >= 31) {
            ta.close();
        } else {
            ta.recycle();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.protocol_group_layout, this, false);
        CheckBox _checkBox_5 = (CheckBox) ViewBinders.ViewFinder.findChild(R.id.protocol_checkbox, v);
        if (_checkBox_5 == null) {
            String resName = v.getResources().getResourceName(R.id.protocol_checkbox);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _protocolText = (TextView) ViewBinders.ViewFinder.findChild(R.id.protocol_txt, v);
        if (_protocolText == null) {
            String resName = v.getResources().getResourceName(R.id.protocol_txt);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }

        binding = new ListItemBinding((ConstraintLayout) v, _checkBox_5, _protocolText, 1);
        checkBox = _checkBox_5;
        protocolText = _protocolText;
        protocolText.setTextColor(textColor);
        checkBox.setButtonDrawable(checkBoxDrawableRes);
        addView(binding.getRoot());
        // Runs last because it reads protocolText, which is assigned only above.
        setIsSubscribeType(subscribeType);
    }

    public void setIsSubscribeType(boolean isSubscribeType) {
        subscribeType = isSubscribeType;
        if(isSubscribeType){
            protocolText.setText(context.getString(R.string.protocol_content_subscribe));
        }else{
            protocolText.setText(context.getString(R.string.protocol_content));
        }
        String content = protocolText.getText().toString();
        // The text must contain 《 and 》; otherwise indexOf returns -1 and substring throws. For
        // example, in A《X》B《Y》, first is 《X》 and second is 《Y》, while a text with only one
        // bracketed title gives the same value for both.
        String first = content.substring(content.indexOf("《"), content.indexOf("》") + 1);
        String second = content.substring(content.lastIndexOf("《"), content.lastIndexOf("》") + 1);
        SubscribeProtocolDialog dialog = new SubscribeProtocolDialog();
        dialog.context = context;
        dialog.setContent(content);
        dialog.textView = protocolText;
        dialog.first = first;
        dialog.second = second;
        dialog.setLinkUrls(UserManage.getAgreementUrl(first), UserManage.getAgreementUrl(second));
        dialog.setColor(linkColor);
        dialog.show();
    }

    public void setCbChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Returns true when the box is unticked and a prompt has been shown with callback; returns
     * false, with no prompt, when the box is already ticked.
     */
    public boolean showAgreementDialog(PopupUtils.ResultCallback callback) {
        if (checkBox.isChecked()) {
            return false;
        }
        if (subscribeType) {
            PopupUtils.showSubscribeVipDialog(context, callback);
        } else {
            PopupUtils.showJoinVipProtocolDialog(context, callback);
        }

        return true;
    }
}

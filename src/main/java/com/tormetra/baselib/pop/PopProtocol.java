/*
 * Shows a consent popup that the user cannot dismiss by tapping outside or pressing back. The
 * agreement and privacy keywords in its description are turned into colored links and bolded.
 * Agree needs a listener that is the splash activity. It reports consent to the lifecycle manager,
 * runs startup initialization, calls init on that activity, saves the agreed flag and closes.
 * Disagree calls finish on the popup's context.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.SubscribeProtocolDialog;
import com.tormetra.deepvideoAIgenerator.ui.SplashActivity;

import animation.AnimType;
import animation.AnimationBuilder;
import app.AppLifecycleManager;
import razerdp.basepopup.BasePopupWindow;
import startup.StartupInitializer;

/**
 * Consent popup for the user agreement and privacy policy. Agreeing runs startup initialization
 * and stores "protocol_agree" in preferences. Disagreeing only calls finish on getContext().
 */
public class PopProtocol extends BasePopupWindow implements View.OnClickListener {

    /**
     * Set in onViewCreated and used only by the agree path to persist the consent flag.
     */
    public ConfigPreferences prefs;

    /**
     * 同意
     */
    public TextView agreeView;

    /**
     * 拒绝
     */
    public TextView disagreeView;

    /**
     * 描述
     */
    public TextView descView;

    /**
     * Must be the SplashActivity instance, because onClick casts it without a check. When it is
     * null, Agree does nothing at all.
     */
    public ProtocolListener listener;

    public interface ProtocolListener {

    }

    public PopProtocol(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {

        // Taps that ClickUtils judges too fast are ignored, so a double tap cannot run the agree
        // path twice.
        if(ClickUtils.isFastClick(v)) return;
        if (v == agreeView) {
            if(listener == null) return;
            SplashActivity activity = (SplashActivity) listener;
            // Consent is reported first, then the initializer runs with the activity as both
            // arguments, then the activity's own init runs. The flag is written last, so it is
            // only stored if every earlier step returned.
            AppLifecycleManager.onProtocolAgreed();
            StartupInitializer.initialize(activity, activity);
            activity.init();
            prefs.getPreferences().edit().putBoolean("protocol_agree", true).apply();
            dismiss();
        }else if(v == disagreeView){
            getContext().finish();
        }
    }

    public final View onCreateContentView() {

        return createPopupById(R.layout.pop_protocol);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setType(AnimType.SLIDE_UP);
        return builder.build();
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setType(AnimType.SLIDE_DOWN);
        return builder.buildReverse();
    }

    @Override
    public final void onViewCreated(View contentView) {

        agreeView = (TextView) contentView.findViewById(R.id.tv_protocol_agree);
        descView = (TextView) contentView.findViewById(R.id.tv_protocol_desc);
        disagreeView = (TextView) contentView.findViewById(R.id.tv_protocol_disagree);
        // A transparent highlight color hides the tint a tapped link would otherwise leave on the
        // text.
        descView.setHighlightColor(getContext().getColor(R.color.color_trans_0));

        prefs = ConfigPreferences.getInstance();


        String text = descView.getText().toString();
        // The link helper and its link color come from the current foreground activity, not from
        // the popup's own context.
        Activity context = AppLifecycleManager.getCurrentActivity();

        SubscribeProtocolDialog pd = new SubscribeProtocolDialog();
        pd.context = context;
        pd.textView = descView;
        pd.setText(text);
        pd.agreementKeyword = "《用户协议》";
        pd.privacyKeyword = "《隐私政策》";
        pd.setUrls("https://agreement.example/AiUserAgreement?a=deepvideoai",
                "https://agreement.example/privacyAgreement?a=deepvideoai&t=5");
        pd.setLinkColor(context.getColor(R.color.color_6782FF));

        // 两个协议关键字加粗
        StyleSpan agreementSpan = new StyleSpan(1);
        StyleSpan privacySpan = new StyleSpan(1);
        // Bolding needs both keywords to be present; if either is missing, neither is bolded.
        // indexOf finds only the first occurrence, and the end is start plus length, so a keyword
        // at index 10 with length 6 covers 10 to 16.
        int agreementIndex = pd.text.indexOf(pd.agreementKeyword);
        int privacyIndex = pd.text.indexOf(pd.privacyKeyword);
        if (agreementIndex != -1 && privacyIndex != -1) {
            pd.spannable.setSpan(agreementSpan, agreementIndex, pd.agreementKeyword.length() + agreementIndex, 17);
            pd.spannable.setSpan(privacySpan, privacyIndex, pd.privacyKeyword.length() + privacyIndex, 17);
        }
        pd.build();

        agreeView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);

        // Outside touches and outside dismiss are both off, and onBackPressed returns false, so
        // only the two buttons close the popup.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
    }

    @Override
    public final boolean onBackPressed() {

        // Returning false keeps the back key from closing the popup.
        return false;
    }
}

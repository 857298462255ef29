/*
 * Shows one writing template passed in the intent. Its title and text appear in text views, and
 * its body page loads in a WebView that is restyled to light text on a dark background after each
 * load. Two tab views switch between the plain text and the web page. The back key, the title bar
 * back button and the first tab all return to the text view, and back only finishes the screen
 * when the page is already hidden. Applying posts a MessageTemplateApplyEvent with the intent's
 * position and closes the screen; copying puts title plus template text on the clipboard.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.entities.MessageTemplateApplyEvent;

import dispatch.MessageBus;
import app.binding.PlanetHomeBinding;
import app.binding.TitleBarBinding;
import views.ViewLookup;

public class ModelEssayActivity extends BaseBindActivity<BasePresenter> {
    public static final int NO_FLAG = 0x00;
    /**
     * Built in createContentView; initView, initData and every handler read it, so the content
     * view has to exist before any of them runs.
     */
    public PlanetHomeBinding binding;
    /**
     * Taken from the intent's position extra, 0 when absent; it is only sent back in the apply
     * event.
     */
    public int position;
    /**
     * Deserialized from the catalogue extra in initData and dereferenced without a check, so the
     * extra must be present.
     */
    public ChatToolsSceneModeEntity.TemplateListBean template;

    @Override
    public final void onRelease() {
    }

    /**
     * Wires the title bar back button, both tab views and the two action texts to onClick. It
     * titles the bar with the Chinese for "model essay · template", hides both right-hand title
     * buttons, and makes the WebView's scrollbars fade with no horizontal bar.
     */
    @Override
    public final void initView() {
        ((ImageView) ((TitleBarBinding) this.binding.primaryControl).backButton).setOnClickListener(this);
        ((TitleBarBinding) this.binding.primaryControl).titleText.setText("范文·模板");
        ((ImageView) ((TitleBarBinding) this.binding.primaryControl).rightButtonOne).setVisibility(View.GONE);
        ((ImageView) ((TitleBarBinding) this.binding.primaryControl).rightButtonTwo).setVisibility(View.GONE);
        ((TextView) this.binding.overlayA).setOnClickListener(this);
        ((TextView) this.binding.overlayB).setOnClickListener(this);
        // titleText applies the template and subtitleText copies it; see onClick.
        this.binding.titleText.setOnClickListener(this);
        this.binding.subtitleText.setOnClickListener(this);
        ((WebView) this.binding.contentLayer).setScrollbarFadingEnabled(true);
        ((WebView) this.binding.contentLayer).setScrollBarStyle(33554432);
        ((WebView) this.binding.contentLayer).setHorizontalScrollBarEnabled(false);
        ((WebView) this.binding.contentLayer).setMapTrackballToArrowKeys(false);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558532, null, false);
        // i holds the id of the child currently being looked up, for the error message
        int i = 2131363282;
        // Same lookup chain as the other screens: i moves to each id before its lookup, and the
        // first missing child leaves i on that id for the exception message.
        LinearLayout firstLayout = (LinearLayout) ViewLookup.findChild(2131363282, view);
        if (firstLayout != null) {
            i = 2131363289;
            LinearLayout secondLayout = (LinearLayout) ViewLookup.findChild(2131363289, view);
            if (secondLayout != null) {
                i = 2131363328;
                WebView webView = (WebView) ViewLookup.findChild(2131363328, view);
                if (webView != null) {
                    i = 2131364014;
                    View toolbarView = ViewLookup.findChild(2131364014, view);
                    if (toolbarView != null) {
                        // The toolbar child is bound as its own TitleBarBinding, through which
                        // initView and onClick reach the back button and title.
                        TitleBarBinding toolbarBinding = TitleBarBinding.bind(toolbarView);
                        i = 2131364095;
                        TextView firstText = (TextView) ViewLookup.findChild(2131364095, view);
                        if (firstText != null) {
                            i = 2131364224;
                            TextView secondText = (TextView) ViewLookup.findChild(2131364224, view);
                            if (secondText != null) {
                                i = 2131364370;
                                TextView thirdText = (TextView) ViewLookup.findChild(2131364370, view);
                                if (thirdText != null) {
                                    i = 2131364371;
                                    TextView fourthText = (TextView) ViewLookup.findChild(2131364371, view);
                                    if (fourthText != null) {
                                        i = 2131364521;
                                        TextView fifthText = (TextView) ViewLookup.findChild(2131364521, view);
                                        if (fifthText != null) {
                                            i = 2131364522;
                                            TextView sixthText = (TextView) ViewLookup.findChild(2131364522, view);
                                            if (sixthText != null) {
                                                i = 2131364799;
                                                TextView seventhText = (TextView) ViewLookup.findChild(2131364799, view);
                                                if (seventhText != null) {
                                                    i = 2131364800;
                                                    TextView eighthText = (TextView) ViewLookup.findChild(2131364800, view);
                                                    if (eighthText != null) {
                                                        i = 2131365000;
                                                        RelativeLayout panelLayout = (RelativeLayout) ViewLookup.findChild(2131365000, view);
                                                        if (panelLayout != null) {
                                                            RelativeLayout root = (RelativeLayout) view;
                                                            this.binding = new PlanetHomeBinding(root, firstLayout, secondLayout, webView,
                                                                    toolbarBinding, firstText, secondText, thirdText, fourthText, fifthText,
                                                                    sixthText, seventhText, eighthText, panelLayout);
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
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(s);
    }

    @Override
    public final boolean onKeyDown(int _keyCode, KeyEvent _keyEvent) {
        // Key code 4 is the back key. While the WebView is visible (visibility 0 is VISIBLE), the
        // tabs are reset to the text view and false is returned without calling super. Otherwise
        // finish() runs and the event still goes on to super.
        if (_keyCode == 4) {
            if (((WebView) this.binding.contentLayer).getVisibility() == 0) {
                ((TextView) this.binding.overlayA).setBackground(getDrawable(2131231642));
                ((TextView) this.binding.overlayB).setBackground(getDrawable(2131231607));
                ((WebView) this.binding.contentLayer).setVisibility(View.GONE);
                ((RelativeLayout) this.binding.overlayC).setVisibility(View.GONE);
                return false;
            }
            finish();
        }
        return super.onKeyDown(_keyCode, _keyEvent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == (ImageView) ((TitleBarBinding) this.binding.primaryControl).backButton) {
            // This is the same four-step reset as in onKeyDown and the first-tab branch: the
            // active-tab drawable goes to overlayA, the other to overlayB, and the WebView and
            // overlayC are hidden. Changing one copy means changing all three.
            if (((WebView) this.binding.contentLayer).getVisibility() == 0) {
                ((TextView) this.binding.overlayA).setBackground(getDrawable(2131231642));
                ((TextView) this.binding.overlayB).setBackground(getDrawable(2131231607));
                ((WebView) this.binding.contentLayer).setVisibility(View.GONE);
                ((RelativeLayout) this.binding.overlayC).setVisibility(View.GONE);
                return;
            }
            finish();
            return;
        }
        // The first tab shows the plain text by hiding the page and its panel.
        if (v == ((TextView) this.binding.overlayA)) {
            ((TextView) this.binding.overlayA).setBackground(getDrawable(2131231642));
            ((TextView) this.binding.overlayB).setBackground(getDrawable(2131231607));
            ((WebView) this.binding.contentLayer).setVisibility(View.GONE);
            ((RelativeLayout) this.binding.overlayC).setVisibility(View.GONE);
            return;
        }
        // The second tab swaps the two drawables and shows the WebView and overlayC. Setting a
        // null listener still marks overlayC clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        if (v == ((TextView) this.binding.overlayB)) {
            ((TextView) this.binding.overlayB).setBackground(getDrawable(2131231642));
            ((TextView) this.binding.overlayA).setBackground(getDrawable(2131231607));
            ((WebView) this.binding.contentLayer).setVisibility(View.VISIBLE);
            ((RelativeLayout) this.binding.overlayC).setVisibility(View.VISIBLE);
            ((RelativeLayout) this.binding.overlayC).setOnClickListener(null);
            return;
        }
        // The apply event, with code 1001 and the intent's position, is posted before finish(), so
        // it is on the bus before this screen goes away.
        if (v == this.binding.titleText) {
            MessageBus.getInstance().post(new MessageTemplateApplyEvent(1001, this.position));
            finish();
        } else if (v == this.binding.subtitleText) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("answer", this.template.getTitle() + this.template.getTemplate()));
            // The clip set above joins title and template with nothing between them; for example,
            // title "A" and template "B" give "AB". This toast says, in Chinese, that the copy
            // succeeded.
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void initData() {
        this.template = (ChatToolsSceneModeEntity.TemplateListBean) getIntent().getSerializableExtra("catalogue");
        this.position = getIntent().getIntExtra("position", 0);
        // The title and the template text fill the binding's two text fields shown on the first
        // tab.
        this.binding.counterText.setText(this.template.getTitle());
        ((TextView) this.binding.headerImage).setText(this.template.getTemplate());
        this.template.getBodyUrl();
        WebSettings settings = ((WebView) this.binding.contentLayer).getSettings();
        // JavaScript must be on for the javascript: URL run in onPageFinished to take effect.
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the page is loaded from the network rather
        // than from cache.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(2);
        ((WebView) this.binding.contentLayer).setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                // After every finished load, including pages reached by navigating inside the
                // WebView, a script sets the body background to near-black. It also sets a light
                // text colour on every element whose text, counting descendants, is not blank.
                super.onPageFinished(view, url);
                ((WebView) ModelEssayActivity.this.binding.contentLayer).loadUrl("javascript:(function() {document.body.style.background='#121212';document.querySelectorAll('*').forEach(function(element) {  \n    if (element.nodeType === Node.ELEMENT_NODE && element.textContent.trim() !== '') {  \n        element.style.color = '#F6F6F6';  \n    }  \n});  })();");
            }
        });
        // The body URL is loaded only after the client is set, so the restyling also applies to
        // this first load.
        String str = this.template.getBodyUrl();
        ((WebView) this.binding.contentLayer).loadUrl(str);
    }
}

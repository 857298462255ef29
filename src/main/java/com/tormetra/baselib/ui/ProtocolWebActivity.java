/*
 * Shows a titled page in a WebView. start packs the title and URL into an intent, and onCreate
 * reads them back, sets the title, loads the URL with JavaScript enabled on a dark background, and
 * wires the close icon through a ClickDispatcher.
 */
package com.tormetra.baselib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormetra.baselib.R;
import com.tormetra.baselib.widgets.LoadingView;

import app.callback.PageFinishedWebViewClient;
import app.callback.ProtocolWebViewClient;
import click.ClickDispatcher;

public class ProtocolWebActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public LoadingView loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_web);
        loadingView = new LoadingView(this);
        Intent intent = getIntent();
        // A null or missing URL reaches loadUrl unchanged.
        String url = intent.getStringExtra("PROTOCOL_URL");
        String title = intent.getStringExtra("PROTOCOL_TITLE");
        ImageView imgClose = findViewById(R.id.img_page_close);
        TextView tvWebTitle = findViewById(R.id.tv_web_title);
        tvWebTitle.setText(title);
        WebView webProtocol = findViewById(R.id.web_protocol);
        webProtocol.setWebViewClient(new PageFinishedWebViewClient());
        WebSettings webSettings = webProtocol.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webProtocol.loadUrl(url);
        webProtocol.setBackgroundColor(getColor(R.color.color_1D1D1D));
        webProtocol.setTextAlignment(R.style.WebProtocolTextAlignment);
        // A WebView keeps one client, so this replaces PageFinishedWebViewClient set above;
        // ProtocolWebViewClient receives the page callbacks of the load started earlier.
        webProtocol.setWebViewClient(new ProtocolWebViewClient(this, webProtocol, url));
        imgClose.setOnClickListener(
                new ClickDispatcher(1, ProtocolWebActivity.this));
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ProtocolWebActivity.class);
        intent.putExtra("PROTOCOL_TITLE", title);
        intent.putExtra("PROTOCOL_URL", url);
        context.startActivity(intent);
    }
}

/*
 * Reuses the user_protocol layout to show the feedback web page. It retitles the header, enables
 * JavaScript in the WebView and loads AppConstants.WEB_FEEDBACK_URL, while the close button
 * finishes the activity.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.utils.AppConstants;

/**
 * The web feedback page, shown in the WebView of the user_protocol layout under its own title.
 */
public class TCFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so onClick can tell the close button apart from any other clicked view.
     */
    private ImageButton closeButton;

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view.equals(closeButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol);
        closeButton = findViewById(R.id.setting_close_button_id);
        WebView webView = findViewById(R.id.web_content);
        TextView titleView = findViewById(R.id.setting_about_title);
        closeButton.setOnClickListener(this);
        titleView.setText(R.string.tc_feedback_title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Loading starts only after both clients are set, so the first page and its links already
        // stay in this WebView.
        webView.loadUrl(AppConstants.WEB_FEEDBACK_URL);
    }
}

/*
 * Shows one of two web pages in a WebView, picked by an int intent extra, with a close button that
 * finishes the screen. onCreate wires the views, enables JavaScript, installs the host-filtering
 * client and only then loads the page. The privacy value also swaps the title, while any other
 * value or a missing extra loads the protocol page under the layout's own title. Each request the
 * page makes, including its subresources, passes through the filter, which lets the WebView fetch
 * it normally only when its host ends with one of the allowed hosts.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.analytics.Analytics;
import com.ixlavan.kangxi.utils.AppConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {

    private static final String PROTOCOL_URL = AppConstants.API_BASE_URL + "user_protocol.html";
    private static final String PRIVACY_URL = AppConstants.API_BASE_URL + "user_privacy_kx.html";

    public static final String URL_TYPE_EXTRA = "param_url_type";
    public static final int URL_TYPE_PROTOCOL = 10;
    public static final int URL_TYPE_PRIVACY = 11;

    private ImageButton closeButton;
    private TextView titleView;
    private WebView webView;

    @Override
    public void onClick(View view) {
        if (view.equals(closeButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol);
        closeButton = findViewById(R.id.setting_close_button_id);
        webView = findViewById(R.id.web_content);
        titleView = findViewById(R.id.setting_about_title);
        closeButton.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new HostFilterWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        int urlType = getIntent().getIntExtra(URL_TYPE_EXTRA, URL_TYPE_PROTOCOL);
        if (urlType == URL_TYPE_PRIVACY) {
            titleView.setText(R.string.user_privacy_protocol);
            webView.loadUrl(PRIVACY_URL);
        } else {
            webView.loadUrl(PROTOCOL_URL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports an analytics event each time the screen comes to the foreground, including on
        // return from another screen.
        Analytics.onEvent(this, "user_protocol_resume");
    }

    // Blocks requests whose host is not in the allowed list
    private class HostFilterWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String host = "";
            Matcher matcher = Pattern.compile("^(http://)([^/]*)", Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.find()) {
                host = matcher.group(2);
            }
            if (TextUtils.isEmpty(host)) {
                matcher = Pattern.compile("^(https://)([^/]*)", Pattern.CASE_INSENSITIVE).matcher(url);
                if (matcher.find()) {
                    host = matcher.group(2);
                }
            }
            // A URL with neither scheme, such as a data or file URL, yields no host and gets an
            // empty response instead of being loaded.
            if (TextUtils.isEmpty(host)) {
                return new WebResourceResponse(null, null, null);
            }
            for (String allowedHost : AppConstants.ALLOWED_HOSTS) {
                // Returning null hands the request back to the WebView to load as usual; because
                // this is a suffix test, subdomains of an allowed host also pass.
                if (host.endsWith(allowedHost)) {
                    return null;
                }
            }

            return new WebResourceResponse(null, null, null);
        }
    }
}

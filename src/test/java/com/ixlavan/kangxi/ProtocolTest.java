/*
 * Opens UserProtocolActivity under Robolectric with a "param_url_type" extra and checks which page
 * its WebView loads, which title it shows, and which requests its WebViewClient lets through.
 * Every test first calls TestSupport.ensureServer, which sets the kangxi.api.base property before
 * any activity is built. The open helper builds the activity and runs setup(), so the page load
 * has already happened when the assertions read the WebView shadow.
 */
package com.ixlavan.kangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixlavan.kangxi.activity.UserProtocolActivity;
import com.ixlavan.kangxi.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Before
    public void setUp() {
        // Runs before each test so the server property is set before the activity is created.
        TestSupport.ensureServer();
    }

    private UserProtocolActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class);
        // setup() drives the activity through create, start and resume, so whatever onCreate loads
        // is recorded before get() returns it.
        return Robolectric.buildActivity(UserProtocolActivity.class, intent.putExtra("param_url_type", type)).setup().get();
    }

    /** Type 10 loads the user protocol, 11 the privacy page under its title. */
    @Test
    public void typeChoosesPageAndTitle() {
        UserProtocolActivity protocol = open(10);
        // The shadow records the last loadUrl call, so the expected value is the base URL followed
        // by the page name that type 10 selects.
        assertEquals(AppConstants.API_BASE_URL + "user_protocol.html",
                shadowOf((WebView) protocol.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertEquals(protocol.getString(R.string.user_protocol),
                ((TextView) protocol.findViewById(R.id.setting_about_title)).getText().toString());
        UserProtocolActivity privacy = open(11);
        assertEquals(AppConstants.API_BASE_URL + "user_privacy_kx.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.user_privacy_protocol),
                ((TextView) privacy.findViewById(R.id.setting_about_title)).getText().toString());
    }

    /** The page's WebView lets through only http(s) requests to the allowed hosts. */
    @Test
    public void webViewLoadsOnlyAllowedHosts() {
        WebView web = open(10).findViewById(R.id.web_content);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A null response from shouldInterceptRequest lets the WebView fetch the resource itself,
        // while a non-null one replaces it, so null here means the request is allowed.
        assertNull(client.shouldInterceptRequest(web, AppConstants.API_BASE_URL + "user_protocol.html"));
        // The scheme and host are matched without regard to case, so an upper-case scheme still
        // passes.
        assertNull(client.shouldInterceptRequest(web, "HTTPS://www.dictionary.example/style.css"));
        // The allowed host name appears only in the path here, and the request is still blocked,
        // so only the real host counts.
        assertNotNull(client.shouldInterceptRequest(web, "https://tracker.example.com/dictionary.example.js"));
        assertNotNull(client.shouldInterceptRequest(web, "http://ads.example.org/a.js"));
        // A file URL has no http(s) scheme and is blocked.
        assertNotNull(client.shouldInterceptRequest(web, "file:///data/local/a.html"));
    }
}

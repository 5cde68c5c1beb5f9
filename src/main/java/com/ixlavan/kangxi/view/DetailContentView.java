/*
 * The view inflates detail_content into itself. setWebContent hides the WebView and loads the
 * HTML; the WebViewClient's onPageFinished marks it loaded and shows it unless the listener
 * declines. setShow switches the outer container, separately from the WebView's own visibility.
 */
package com.ixlavan.kangxi.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixlavan.kangxi.databinding.DetailContentBinding;
import com.ixlavan.kangxi.download.PreferenceHelper;

/**
 * Shows one HTML text (layout detail_content). The page is kept invisible while it loads; once it
 * has finished, the listener is asked whether it may show, and with no listener it shows at once.
 */
public class DetailContentView extends FrameLayout {

    /**
     * Asked when the page has finished loading; true lets the page show.
     */
    public interface OnWebViewLoadFinishedListener {
        boolean isReadyToShow(DetailContentView contentView);
    }

    private DetailContentBinding binding;
    private OnWebViewLoadFinishedListener loadFinishedListener;
    /**
     * Cleared by each setWebContent and set by onPageFinished, both of which run on the main
     * thread.
     */
    private boolean loaded;

    public DetailContentView(Context context) {
        super(context);
        init(context);
    }

    public DetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DetailContentBinding.inflate(LayoutInflater.from(context), this, true);
        WebSettings settings = binding.webContent.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // The page font is a local file (see HtmlHeaderBuilder).
        settings.setAllowFileAccess(true);
        binding.webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Set even when the listener keeps the page hidden, so isLoaded is already true
                // while isReadyToShow runs.
                loaded = true;
                if (loadFinishedListener == null
                        || loadFinishedListener.isReadyToShow(DetailContentView.this)) {
                    binding.webContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the page with the folder of the downloaded resources as its base URL, so the font
     * file named in the page's head loads.
     */
    public void setWebContent(String html) {
        loaded = false;
        // INVISIBLE rather than GONE keeps the WebView laid out, so the page still loads and
        // reports finished while hidden.
        binding.webContent.setVisibility(View.INVISIBLE);
        // The file URI of the resource folder plus a trailing slash, so relative names in the page
        // resolve inside that folder.
        String baseUrl = Uri.fromFile(PreferenceHelper.getResourceDir(getContext())).toString()
                + "/";
        binding.webContent.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    /**
     * 1: there is no text, the container is hidden; 2: the container is shown.
     */
    public void setShow(int show) {
        // Values other than 1 and 2 leave the container as it is.
        if (show == 1) {
            binding.webContentContainer.setVisibility(View.GONE);
        } else if (show == 2) {
            binding.webContentContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setOnWebViewLoadFinishedListener(OnWebViewLoadFinishedListener listener) {
        loadFinishedListener = listener;
    }

    /**
     * True once the page set last has finished loading.
     */
    public boolean isLoaded() {
        return loaded;
    }
}

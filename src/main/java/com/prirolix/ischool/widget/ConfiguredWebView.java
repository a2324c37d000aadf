package com.prirolix.ischool.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript and DOM storage on that opens every link inside itself; loadHtml renders
 * an HTML fragment, and detach stops it before the owner removes and destroys it.
 */
public class ConfiguredWebView extends WebView {

    public ConfiguredWebView(Context context) {
        super(context);
        init();
    }

    public ConfiguredWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links of any scheme are loaded in this view rather than handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Renders html as a UTF-8 page; null renders an empty page.
     */
    public void loadHtml(String html) {
        // A null base URL makes the page's origin about:blank, so relative links and resources in
        // the fragment do not resolve.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    /**
     * Stops loading and drops the client and content, so nothing calls back while the owner
     * removes and destroys the view.
     */
    public void detach() {
        // Loading is stopped first, so no page is still loading when the client is removed.
        stopLoading();
        // After this the view no longer keeps link clicks inside itself.
        setWebViewClient(null);
        clearHistory();
        removeAllViews();
    }
}

package com.samsung.android.samsunggear360manager.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the help pages inside the app's web view instead of handing them to a browser.
 */
public class CustomWebView extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

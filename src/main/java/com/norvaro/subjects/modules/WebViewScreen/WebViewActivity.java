/*
 * Displays the page named by the URL extra under the text of the Title extra. AndroidAnnotations
 * injects both extras from the starting intent before AfterViews runs.
 */
package com.norvaro.subjects.modules.WebViewScreen;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * A web page inside the app under its own title; links open in the same view.
 */
@EActivity(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    @Extra
    String Title;
    @Extra
    String URL;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.webView)
    protected WebView webView;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText(Title);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so pages that rely on scripts or web storage can
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, link clicks would be handed to another app instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
        // Without a URL the WebView stays blank.
        if (URL != null)
            webView.loadUrl(URL);
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}

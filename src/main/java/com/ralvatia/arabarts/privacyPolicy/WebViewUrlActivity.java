/*
 * Shows a web page whose address comes from the launching intent's "URL" extra, in a WebView under
 * a toolbar with an up arrow and the privacy-policy title. onCreate inflates the layout,
 * configures the WebView and loads the address last, once every setting is in place.
 */
package com.ralvatia.arabarts.privacyPolicy;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;

public class WebViewUrlActivity extends BaseActivity {
    @Override
    protected void startFragment() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String url = getIntent().getStringExtra("URL");
        Toolbar toolbar = findViewById(R.id.toolbar);

        WebView mWebView = findViewById(R.id.webView);
        // The title is the privacy-policy string whatever address was passed in.
        setToolbar(toolbar,getString(R.string.nav_privacy_policy));

        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages get JavaScript and DOM storage, but file URLs may not read other files or reach
        // other origins, and file access is turned off on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.loadUrl(url);
    }

    public void setToolbar(Toolbar toolbar, String text) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(text);
    }

}

/*
 * Shows one web page in a full-screen WebView under a toolbar with a back arrow. onCreate reads
 * the "webURL" string extra and the "webPAgeType" enum extra from the launching Intent. It then
 * sets the toolbar title from the page type, configures the WebView and loads the URL. The back
 * key first steps back through the WebView's own history and closes the activity only when no
 * earlier page is left.
 */
package com.renbevia.sportsbookModule.activities.webview;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class ActivityWebView extends AppCompatActivity {

    private WebView webView;
    /**
     * Starts empty but is always overwritten in onCreate by the "webURL" extra, which is null when
     * the Intent carries none.
     */
    private String webURL = "";
    private WebPAgeType webPAgeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webURL = getIntent().getStringExtra("webURL");
        // The page type is read only when the Intent has extras; otherwise it stays null.
        if (getIntent().getExtras() != null) {
            webPAgeType = (WebPAgeType) getIntent().getExtras().get("webPAgeType");
        }
        // initToolbar switches on webPAgeType, so it has to run after the extras are read.
        initToolbar();
        webView = findViewById(R.id.page_web_view);
        initWebView();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        switch (webPAgeType) {
            case REGISTRATION:
                getSupportActionBar().setTitle(getString(R.string.register_welcome_view));
                break;
            case CHANGEPASSWORD:
                getSupportActionBar().setTitle(getString(R.string.forgot_password_forgot_password_view));
                break;
        }
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // The navigation manager always reports a back state and never syncs a drawer, so the
        // toolbar icon acts only as an up button that finishes the activity.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });
        // The FAS language type gets the right-pointing arrow and every other language the
        // left-pointing one, so the arrow follows the reading direction.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage, file access and script-opened windows are enabled, and wide
        // viewport plus overview mode make the page start zoomed out to fit the screen width.
        webSettings.setMinimumFontSize(1);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation the page starts is answered by loading the requested address in
                // this WebView, and returning true stops the WebView from loading the
                // request itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        webView.loadUrl(this.webURL);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the WebView while it has history, so the activity finishes only from
        // the first loaded page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

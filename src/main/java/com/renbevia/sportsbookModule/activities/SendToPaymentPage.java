/*
 * Hosts a full-screen WebView that opens a payment page from the intent extras "action", "method"
 * and "data", and hands the result back once navigation reaches the configured return URL. A
 * "post" method, in any case, posts the data string as UTF-8 bytes, while any other method loads
 * the action URL with GET. When a navigated URL contains the lower-cased return URL, that URL goes
 * into result extra "data" with the "fragment" extra as result code, and the activity finishes. A
 * progress dialog appears on the first resource load and is dismissed 3 seconds after a page
 * finishes. Any exception during setup finishes the activity.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;

import org.apache.http.util.EncodingUtils;

/**
 * Creates Layout for URL
 */
public class SendToPaymentPage extends Activity {
    private NetworkConstants constants;
    private WebView webview;
    private Context mContext;
    private IPaymentSystemHandler delegate;
    private Handler handler;
    /**
     * Static field that is reset to null on every onCreate.
     */
    public static Uri data;
    /**
     * Used as the result code passed to setResult; it is -1 when the caller gave no "fragment"
     * extra.
     */
    private int fragmentOrdinalNumber;
    private final String POST_METHOD = "post";
    /**
     * Counts finished page loads; the progress dialog can only be created while this is still
     * zero.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        data = null;
        mContext = this;
        try {
            constants = DataController.getInstance().getNetworkConstants();
            webview = new WebView(this);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebChromeClient(new WebChromeClient());
            setContentView(webview);

            webview.setWebViewClient(new WebViewClient() {
                ProgressDialog progressDialog;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("Method: 2" + url);
                    // The return URL is lower-cased but the navigated URL is compared as given, so
                    // the match is case-sensitive on the navigated side.
                    if (!url.contains(constants.getReturnUrl().toLowerCase())) {
                        webview.setWebChromeClient(new WebChromeClient());
                        webview.loadUrl(url);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("data", url);
                        // The result code is the caller-supplied fragment number, not RESULT_OK,
                        // so the caller identifies the result by that value.
                        setResult(fragmentOrdinalNumber, data);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                        finish();
                    }
                    return false;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    // Created once, before the first page finishes; later resource loads do not
                    // show it again while the field is set or loadCount is above zero.
                    if (progressDialog == null && loadCount == 0 && mContext != null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.show();

                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        loadCount++;
                        if (loadCount > 0) {
                            Handler handler = new Handler();
                            // Dismissal waits 3000 ms after a page finishes, and clearing the
                            // field allows the null check above to pass again.
                            handler.postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    }, 3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                    // Cancelling on any SSL error stops the load, so pages with certificate errors
                    // are not displayed.
                    handler.cancel();
                }
            });

            Intent intent = getIntent();
            String method = intent.getStringExtra("method");
            String params_comma = intent.getStringExtra("data");
            String url = intent.getStringExtra("action");
            System.out.println("get postData: " + params_comma);
            fragmentOrdinalNumber = intent.getIntExtra("fragment", -1);
            // A missing "method" extra throws here, inside the try, and the activity finishes
            // without loading anything.
            if (method.toLowerCase().equals(POST_METHOD)) {
                System.out.println("Method: " + "----" + " url: " + url + " postData: " + params_comma);
                webview.postUrl(url, EncodingUtils.getBytes(params_comma, "UTF-8"));
            } else {
                webview.loadUrl(intent.getStringExtra("action"));
            }

        } catch (Exception e) {
            finish();
        }
    }
}

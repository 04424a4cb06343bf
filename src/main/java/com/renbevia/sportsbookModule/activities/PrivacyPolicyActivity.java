/*
 * Shows the privacy-policy page fetched from the CMS as formatted, link-clickable text. onCreate
 * binds the views, reads the network constants from DataController, sets up the toolbar and only
 * then starts the request, so the constants are in place before getTerms reads them. The request
 * is built with Retrofit on the CMS host and handled asynchronously. A page with content is
 * converted from HTML to a Spanned and put into the text view. Every outcome (content, empty body
 * or network failure) ends by hiding the progress bar, and a failure also shows a warning dialog.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.ITimeOutGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private TextView mContentTextView;

    private ProgressBar mProgressBar;
    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // Without a link movement method, the URL spans produced by Html.fromHtml would be drawn
        // but would not respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must be assigned before getTerms runs, because every request parameter is read from this
        // object.
        constants = DataController.getInstance().getNetworkConstants();

        initToolbar();
        getTerms();
    }

    /**
     * Puts the toolbar in the action bar slot, adapts the window to the API level, and makes the
     * navigation button finish the activity rather than navigate up to a parent.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // On API 19 and above the window flags are adjusted; on older versions the toolbar's
        // margins are zeroed instead. In both cases params is written back to the toolbar further
        // down.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        // Window.setStatusBarColor exists only from Lollipop on, hence the separate version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        toolbar.setLayoutParams(params);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getResources().getString(R.string.privacy_policy));
        }
    }
    
    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, shows the progress bar, and
     * enqueues one asynchronous request. Retrofit on Android delivers the callbacks on the main
     * thread, so the views can be touched directly inside them.
     */
    private void getTerms() {
        String url = constants.getCmsHost();

        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        // All six arguments (base host, SSL setting, language, JSON value, privacy-policy slug and
        // skip-parent value) come from the network constants; how they map into the request is
        // defined by ITimeOutGetter.
        retrofit.create(ITimeOutGetter.class).getTimeOutJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugPrivacyPolicy(),
                constants.getCMS_SKIP_PARENT()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(final Call<CMSItem> call, Response<CMSItem> response) {
                // A null response and a body without a page are handled alike: the progress bar is
                // hidden after a one-second delay and the text view is left unchanged.
                if (response == null) {
                    LogUtils.e(TAG, "policy response is null");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else if (response.body() != null && response.body().getPage() != null) {
                    LogUtils.v(TAG, "policy response page received");
                    try {
                        // Only the emission of the already fetched content string is scheduled on
                        // the io scheduler. Because map comes after observeOn, Html.fromHtml and
                        // the observer both run on the main thread.
                        Observable.just(response.body().getPage().getContent())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, Spanned>() {
                                            @Override
                                            public Spanned call(String htmlContent) {
                                                // Parses the CMS HTML into a Spanned whose link tags
                                                // become URL spans, which the link movement method
                                                // then makes clickable.
                                                Spanned htmlSpan = Html.fromHtml(htmlContent);
                                                return htmlSpan;
                                            }
                                        }
                                )
                                .subscribe(new Observer<Spanned>() {
                                    @Override
                                    public void onCompleted() {
                                        // onCompleted follows the single onNext, so the bar
                                        // disappears only after the text has been set.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"terms and conditions\" to java.text" +
                                                ".Spanned: " + e.getMessage());
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onNext(Spanned spannedHtml) {
                                        mContentTextView.setText(spannedHtml);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e(TAG, "policy response page is null");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            // Network or conversion failures hide the bar at once, without the one-second delay
            // used for empty responses, and then show the service-fault warning dialog.
            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get policy JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                        getString(R.string.service_fault),
                        false);
            }
        });
    }

}

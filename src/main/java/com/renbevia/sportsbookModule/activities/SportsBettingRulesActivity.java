/*
 * Shows the sports betting rules page as rich text fetched from the CMS. onCreate binds the
 * content TextView and progress bar, reads the network constants and sets up the toolbar, then
 * starts the request. getTerms builds a Retrofit client on the CMS host and asks
 * ITermsAndConditionsGetter for the page chosen by the sports-betting-rules slug and the current
 * language. When a page arrives, its HTML content becomes a Spanned in the TextView and the bar is
 * hidden on completion. A transport failure hides the bar and shows a service-fault warning
 * dialog.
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
import com.renbevia.sportsbookModule.interfaces.ITermsAndConditionsGetter;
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

public class SportsBettingRulesActivity extends AppCompatActivity {

    public static final String TAG = "SportsBettingRulesActivity";
    private TextView mContentTextView;
    private ProgressBar mProgressBar;
    /**
     * Captured once in onCreate; getTerms reads the CMS host, base host, SSL flag, language, JSON
     * path and slug from it, so it must be set before getTerms runs.
     */
    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_betting_rules);

        mContentTextView = (TextView) findViewById(R.id.activity_sport_betting_rules_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_sport_betting_rules_progressbar);
        // LinkMovementMethod makes links in the HTML set later clickable and lets the long text
        // scroll inside the view.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        // Runs last because it reads constants and mProgressBar, both assigned above.
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The cast assumes the toolbar's parent is a RelativeLayout; these params are changed
        // below and then reapplied to the toolbar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Below API 19 the toolbar's margins are cleared before the params are reapplied.
            params.setMargins(0, 0, 0, 0);
        }

        // setStatusBarColor exists only from Lollipop, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        toolbar.setLayoutParams(params);

        // The navigation icon closes this activity, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar mainActionBar = getSupportActionBar();
        if (mainActionBar != null) {
            mainActionBar.setDisplayHomeAsUpEnabled(true);
            mainActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            mainActionBar.setTitle(getResources().getString(R.string.sports_betting_rules_account_view));
        }
    }

    private void getTerms() {
        // A fresh client is built per call; Retrofit requires the base URL to end with '/',
        // otherwise build() throws IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        // Shown before enqueue so the bar covers the whole request; each outcome below decides for
        // itself whether to hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the callbacks touch views directly.
        retrofit.create(ITermsAndConditionsGetter.class).getTermsJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(), constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugSportsBettingRules()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // Retrofit's body() is null for unsuccessful HTTP statuses, so this branch covers
                // those as well as an empty body; it writes a log entry and hides the bar.
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "sports betting rules response is null");
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (response.body().getPage() != null) {
                        LogUtils.v(TAG, "sports betting rules response received");
                        CMSItem item = response.body();
                        try {
                            // Because observeOn comes before map, both the Html.fromHtml
                            // conversion and the observer run on the main thread; subscribeOn only
                            // moves the emission of the single content string to the io scheduler.
                            Observable.just(item.getPage().getContent())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<String, Spanned>() {
                                        @Override
                                        public Spanned call(String s) {
                                            return Html.fromHtml(s);
                                        }
                                    }).subscribe(new Observer<Spanned>() {
                                @Override
                                public void onCompleted() {
                                    // The chain emits exactly one item, so completion follows the
                                    // single onNext and the bar disappears after the text is set.
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A conversion error is logged and the bar hidden; the text
                                    // view keeps whatever it showed before.
                                    LogUtils.e(TAG, "Error while converting \"sports betting rules\" to java.text.Spanned: " + e.getMessage());
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onNext(Spanned spanned) {
                                    mContentTextView.setText(spanned);
                                }
                            });
                        } catch (Exception e) {
                            // Catches exceptions thrown synchronously while assembling or
                            // subscribing the chain; errors raised inside the chain reach onError
                            // instead.
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.e(TAG, "sports betting rules response page is null");
                        // A Handler built without a looper binds to the calling thread's looper,
                        // the main thread here, so the bar is hidden on the UI thread one second
                        // later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get sports betting rules JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

/*
 * Shows the terms and conditions page fetched from the CMS as rich text. It follows the same steps
 * as the sports betting rules screen, but requests the terms slug. onCreate binds the views, reads
 * the network constants and sets up the toolbar, then starts the request; getTerms converts the
 * returned page HTML to a Spanned and puts it in the TextView. An IS_FROM_DIALOG launch extra
 * swaps the toolbar title for a registration variant. A null body or a missing page hides the
 * progress bar after one second, while a transport failure hides it at once and shows a
 * service-fault dialog.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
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

public class TermsAndConditionsActivity extends AppCompatActivity {
    public static final String TAG = "TermsAndConditionsActivity";
    /**
     * Intent extra key that launchers set to true to request the registration title; when the
     * extra is absent the standard title is kept.
     */
    public static String IS_FROM_DIALOG = "isFromDialog";
    private TextView mContentTextView;
    private ProgressBar mProgressBar;

    private NetworkConstants constants;
    /**
     * Set from the launching intent in initToolbar; only the custom toolbar title depends on it.
     */
    private boolean isFromDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // LinkMovementMethod makes links in the converted HTML clickable and lets the text scroll
        // inside the view.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        // Runs after constants and mProgressBar are assigned because the request reads both.
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The cast assumes the toolbar's parent is a RelativeLayout; the params are changed below
        // and reapplied to the toolbar.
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

        // The navigation icon closes this activity, returning to the screen that launched it.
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
            mainActionBar.setTitle(getResources().getString(R.string.terms_and_conditions_account_view));
        }
        // The layout's own toolbar_title view is looked up separately from the ActionBar title set
        // above; the dialog case below changes only this view.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        Intent intent = getIntent();
        // getBooleanExtra returns the false default when the extra is missing, so a plain launch
        // keeps isFromDialog false.
        isFromDialog = intent.getBooleanExtra(IS_FROM_DIALOG, false);
        if (isFromDialog) {
            // Only the custom title view changes here; the ActionBar title set above stays as it
            // was.
            toolbarTitle.setText(R.string.terms_and_cond_register_view);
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
        // Shown before enqueue so the bar covers the whole request; every response path below
        // hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        // On Android Retrofit delivers onResponse and onFailure on the main thread, so the
        // callbacks below update views directly.
        retrofit.create(ITermsAndConditionsGetter.class).getTermsJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(), constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugTermsAndConditions()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // Retrofit's body() is null for unsuccessful HTTP statuses, so this branch also
                // covers error responses, not only an empty body.
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "terms and conditions response is null");
                    // A Handler built without a looper binds to the calling thread's looper, the
                    // main thread here, so the bar is hidden on the UI thread one second later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    if (response.body().getPage() != null) {
                        LogUtils.v(TAG, "terms and conditions response received");
                        CMSItem item = response.body();
                        try {
                            // Because observeOn comes before map, the Html.fromHtml conversion and
                            // the observer both run on the main thread; subscribeOn only moves the
                            // emission of the one content string to the io scheduler.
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
                                    // A conversion error is logged, the bar is hidden and the
                                    // service-fault dialog is shown; the text view keeps its
                                    // earlier content.
                                    LogUtils.e(TAG, "Error while converting \"terms and conditions\" to java.text.Spanned: " + e.getMessage());
                                    mProgressBar.setVisibility(View.GONE);
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                                }

                                @Override
                                public void onNext(Spanned spanned) {
                                    mContentTextView.setText(spanned);
                                }
                            });
                        } catch (Exception e) {
                            // Catches exceptions thrown synchronously while assembling or
                            // subscribing the chain; errors inside the chain go to onError
                            // instead.
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.e(TAG, "terms and conditions response page is null");
                        // Same one-second delayed hide as the null-body case, so a response
                        // without a page ends the loading state just like a missing body.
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
                LogUtils.e(TAG, "Couldn't get terms and conditions JSON:" + t.getMessage());
                // A transport failure hides the bar at once, without the delay used for the empty
                // cases above.
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

/*
 * Loads the responsible gaming page from a CMS and shows it as formatted HTML text with clickable
 * links. onCreate binds the views, reads the network constants and sets up the toolbar before
 * getTerms issues the request, because getTerms reads those constants for its host and query
 * values. The Retrofit call is enqueued asynchronously. A response's page content is converted
 * from HTML to a Spanned through an Rx chain and set on the text view. A failure logs the error,
 * hides the progress bar and shows a warning dialog. The terms-and-conditions layout is reused
 * here, with a different slug and title.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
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

public class ResponsibleGamblingsActivity extends AppCompatActivity {

    public final static String TAG = ResponsibleGamblingsActivity.class.getSimpleName();

    /**
     * Assigned once in onCreate before getTerms runs; getTerms dereferences it for every host and
     * query value.
     */
    private NetworkConstants constants;

    private ProgressBar mProgressBar;
    private TextView mContentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // LinkMovementMethod makes the link spans produced by Html.fromHtml respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // On KitKat and newer the window flags change and the toolbar keeps its layout margins. On
        // older versions the margins are reset to zero, and the params are written back to the
        // toolbar below in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            layoutParams.setMargins(0, 0, 0, 0);
        // A status bar colour can only be set from Lollipop onward, so older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        toolbar.setLayoutParams(layoutParams);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResponsibleGamblingsActivity.this.finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();

        // Guarded because getSupportActionBar can return null. Inside the guard, both up-button
        // calls show the back arrow, whose tap is handled by the navigation listener set above.
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.responsible_gaming_account_view));
        }
    }

    private void getTerms() {
        // A new Retrofit instance and OkHttpClient are built on every call, with Jackson turning
        // the JSON body into a CMSItem.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        ITermsAndConditionsGetter termsAndConditionsGetter = retrofit.create(ITermsAndConditionsGetter.class);
        // Arguments follow the order of the ITermsAndConditionsGetter method. The last one selects
        // the responsible gaming page instead of the terms page.
        termsAndConditionsGetter.getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugResponsibleGaming()).enqueue(new Callback<CMSItem>() {

            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                // Retrofit sends non-2xx responses here rather than to onFailure, which it keeps
                // for network and conversion errors. For such a response body() is null, so the
                // getPage call throws and control lands in the catch below.
                if (response == null) {
                    LogUtils.e(TAG, "ResponsibleGaming and conditions response is null");
                } else {
                    LogUtils.v(TAG, "ResponsibleGaming  and conditions response received");
                    try {
                        // Observable.just receives content that has already been read, so the
                        // chain of getters runs on the callback thread, not on the io scheduler.
                        Observable<String> observable = Observable.just(response.body().getPage().getContent());
                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, Spanned>() {
                                    @Override
                                    public Spanned call(String content) {
                                        return Html.fromHtml(content);
                                    }
                                })
                                .subscribe(new Observer<Spanned>() {
                                    @Override
                                    public void onCompleted() {
                                        // just emits exactly one item, so onCompleted follows
                                        // onNext and the progress bar hides only after the text
                                        // has been set.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"ResponsibleGaming\" to java.text.Spanned: " + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Spanned spanned) {
                                        mContentTextView.setText(spanned);
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get ResponsibleGaming JSON:" + t.getMessage());
                // The spinner is hidden before the warning dialog appears, so a failed load does
                // not leave a loading indicator behind the message.
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

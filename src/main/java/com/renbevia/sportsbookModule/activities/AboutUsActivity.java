/*
 * Loads the about-us page from the CMS and shows it as formatted HTML under a toolbar whose back
 * button closes the screen. onCreate wires the views and reads the shared NetworkConstants from
 * DataController before getTerms runs, because getTerms builds its whole request from those
 * constants. getTerms shows the progress bar and sends the request through Retrofit with a Jackson
 * converter. On success an RxJava chain converts the page's HTML content to a Spanned and sets it
 * on the text view; on failure it logs, hides the bar and shows a warning dialog.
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

public class AboutUsActivity extends AppCompatActivity {
    public static final String TAG = AboutUsActivity.class.getSimpleName();

    /**
     * Holds the converted HTML; the link movement method set in onCreate makes the links inside it
     * tappable.
     */
    private TextView mContentTextView;
    private ProgressBar mProgressBar;
    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        mContentTextView = (TextView) findViewById(R.id.activity_about_us_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_about_us_progressbar);
        // Without LinkMovementMethod, the URL spans that Html.fromHtml produces would be drawn but
        // would not respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Must be read before getTerms, which dereferences constants for the base URL and for
        // every request argument.
        constants = DataController.getInstance().getNetworkConstants();

        initToolbar();
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The cast requires the toolbar's parent to be a RelativeLayout; the same params object is
        // written back after the version checks below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // On versions before KitKat the toolbar's margins are all set to zero.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        toolbar.setLayoutParams(layoutParams);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.about_us_account_view));
        }
    }

    private void getTerms() {
        // A new Retrofit instance and OkHttpClient are built on every call; the base URL comes
        // from getCmsHost, while the host passed as a request argument comes from getCmsBaseHost.
        Retrofit aboutUsRetrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();

        mProgressBar.setVisibility(View.VISIBLE);
        aboutUsRetrofit.create(ITermsAndConditionsGetter.class).getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugAboutUs()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // Only a null Response counts as an error here; a response with an HTTP error
                // status still goes to the else branch.
                if (response == null) {
                    LogUtils.e(TAG, "about us response is null");
                } else {
                    LogUtils.v(TAG, "about us response received");
                    // Any exception while reading the body, page or content is caught below,
                    // where the progress bar is hidden and a warning dialog is shown.
                    try {
                        // just evaluates the content at once on the callback thread; because
                        // observeOn comes before map, Html.fromHtml and both Observer callbacks
                        // run on the main thread.
                        Observable.just(response.body().getPage().getContent())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, Spanned>() {
                                    @Override
                                    public Spanned call(String s) {
                                        return Html.fromHtml(s);
                                    }
                                })
                                .subscribe(new Observer<Spanned>() {
                                    @Override
                                    public void onNext(Spanned text) {
                                        mContentTextView.setText(text);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // The progress bar is hidden here, in onFailure and when
                                        // reading the response fails; onError below only logs and
                                        // leaves it showing.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"about us\" to java.text.Spanned: " + e.getMessage());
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
                LogUtils.e(TAG, "Couldn't get about us JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

/*
 * Fetches the general promotion terms page from the CMS and shows it as HTML with clickable links.
 * onCreate binds the views, reads NetworkConstants and sets up the toolbar, then calls getTerms.
 * getTerms builds a Retrofit client on the CMS host and enqueues one request. The page content
 * from the response is converted with Html.fromHtml and placed in the text view. The progress bar
 * is hidden on completion or failure, or after a one-second delay when the response, body or page
 * is missing. A launching intent may set IS_FROM_DIALOG so the toolbar's own title view is also
 * filled.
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

public class GeneralPromotionTermsActivity extends AppCompatActivity {
    public final static String TAG = "GeneralPromotionTermsActivity";
    /**
     * Intent extra key read in initToolbar; the field is not final, so it could be reassigned.
     */
    public static String IS_FROM_DIALOG = "isFromDialog";

    private NetworkConstants constants;
    private TextView mContentTextView;
    private ProgressBar mProgressBar;

    private boolean isFromDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_promotion_terms);
        mContentTextView = findViewById(R.id.general_promotion_tv);
        mProgressBar = findViewById(R.id.general_promotion_progressbar);

        // Needed so that links inside the Html.fromHtml spans respond to taps; it is set before
        // any content arrives.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must be read before getTerms, which takes the CMS host, language, slug and other request
        // parts from these constants.
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();

        getTerms();
    }

    private void initToolbar() {
        Toolbar mainToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mainToolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainToolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {
            // Below API 19, the toolbar margins are reset to zero. In both branches the params are
            // reapplied to the toolbar after the version checks.
            params.setMargins(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the guard.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        mainToolbar.setLayoutParams(params);
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralPromotionTermsActivity.this.finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.general_promotion_terms));
        }

        // When the flag is true, the layout's toolbar must contain a toolbar_title TextView,
        // because its result is used without a null check.
        isFromDialog = getIntent().getBooleanExtra(IS_FROM_DIALOG, false);
        if (isFromDialog) {
            TextView toolbarText = (TextView) mainToolbar.findViewById(R.id.toolbar_title);
            toolbarText.setText(R.string.general_promotion_terms);
        }
    }

    private void getTerms() {
        // A new Retrofit and OkHttpClient are built on every call. Retrofit 2 requires the base
        // URL from getCmsHost to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        ITermsAndConditionsGetter service = retrofit.create(ITermsAndConditionsGetter.class);
        // The CMS slug for general promotion terms selects which page the shared terms endpoint
        // returns, in the configured language.
        Call<CMSItem> call = service.getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl()
                , constants.getLanguage(), constants.getCmsJson(), constants.getCMS_SLUG_GENERAL_PROMOTION_TERMS());

        // Retrofit on Android delivers these callbacks on the main thread, so the progress bar and
        // Handler are used directly.
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // With no response, the spinner is hidden after 1000 ms through a Handler on the
                // current looper, and nothing else is shown.
                if (response == null) {
                    LogUtils.e(TAG, "general promotion terms response is null");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                    return;
                }
                // A null body or a null page both fall through to the delayed-hide branch below.
                if (response.body() != null && response.body().getPage() != null) {
                    LogUtils.v(TAG, "general promotion terms response received");
                    try {
                        // Observable.just reads getContent immediately, on the callback thread.
                        // Because observeOn(mainThread) comes before map, Html.fromHtml also runs
                        // on the main thread rather than on the io scheduler.
                        Observable.just(response.body().getPage().getContent())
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
                                mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(TAG, "Error while converting \"general promotion terms\" to java.text.Spanned: " + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                            }

                            @Override
                            public void onNext(Spanned spanned) {
                                // onNext fills the text first; onCompleted then hides the spinner.
                                mContentTextView.setText(spanned);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e(TAG, "general promotion terms response page is null");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get general promotion terms  JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

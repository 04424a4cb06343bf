/*
 * Fetches the contact-us page from the CMS and shows it as formatted text. onCreate binds the
 * views, takes the NetworkConstants from DataController and starts getTerms(). getTerms() builds a
 * Retrofit client on the CMS host and requests the page identified by the contact-us slug. The
 * HTML in the response is converted to a Spanned through an RxJava chain and set on the TextView,
 * whose LinkMovementMethod makes links in it tappable. A transport failure hides the progress bar
 * and shows a warning dialog.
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

public class ContactUsActivity extends AppCompatActivity {
    public static final String TAG = ContactUsActivity.class.getSimpleName();

    private TextView mContentTextView;
    private ProgressBar mProgressBar;

    /**
     * Read once in onCreate; getTerms() takes the host, language and slug parameters from it, so
     * it must be set before getTerms() is called.
     */
    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        mContentTextView = (TextView) findViewById(R.id.activity_contact_us_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_contact_us_progressbar);
        // Without a LinkMovementMethod, links in the Spanned text would be displayed but would not
        // respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        getTerms();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        mToolbar.setLayoutParams(params);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.contacts_us_account_view));
        }
    }

    private void getTerms() {
        // A new Retrofit instance and OkHttpClient are built on each call. The base URL comes from
        // getCmsHost(), while the remaining pieces are passed as call arguments.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient());

        Retrofit retrofit = builder.build();

        ITermsAndConditionsGetter client = retrofit.create(ITermsAndConditionsGetter.class);

        // Shown before the request; onCompleted of the conversion chain or onFailure hides it
        // again.
        mProgressBar.setVisibility(View.VISIBLE);

        Call<CMSItem> call = client.getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugContactUs());

        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                if (response == null) {
                    LogUtils.e(TAG, "contact us response is null");
                    return;
                }
                LogUtils.v(TAG, "contact us response received");
                try {
                    // response.body().getPage().getContent() is evaluated eagerly on the callback
                    // thread before the chain starts. Any exception from it, such as a null body
                    // or page, goes to the surrounding catch. subscribeOn(io) affects only the
                    // emission of this one value. Because observeOn(mainThread) comes before map,
                    // both Html.fromHtml and the observer run on the main thread.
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
                                public void onNext(Spanned html) {
                                    mContentTextView.setText(html);
                                }

                                @Override
                                public void onCompleted() {
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Conversion errors are only logged.
                                    LogUtils.e(TAG, "Error while converting \"contact us\" to java.text.Spanned: " + e.getMessage());
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable throwable) {
                // Reached on network or parsing failures; HTTP error statuses arrive in onResponse
                // instead, with a null body.
                LogUtils.e(TAG, "Couldn't get contact us JSON:" + throwable.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}

package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.CmsItemListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.IAccountRulesGetter;
import com.renbevia.sportsbookModule.interfaces.ICopyRightGetter;
import com.renbevia.sportsbookModule.interfaces.IFAQGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.List;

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

public class FaqAndRulesActivity extends AppCompatActivity {

    public static final String TAG = "FaqAndRulesActivity";

    private ProgressBar mProgressBar;
    private CmsItemListAdapter questionListAdapter;
    private ListView questionsListView;
    /**
     * Read once in onCreate; every request below takes its base URL and query values from it, so
     * it must be set before any get* method runs.
     */
    private NetworkConstants constants;
    /**
     * Defaults to true, so with no extras the activity takes the fetching path; false means the
     * lists already held by DataController are reused.
     */
    private boolean isFirstTime = true;
    /**
     * Selects which request onCreate fires or which cached list it reads, and which DataController
     * list initView stores into; it is also handed to the adapter.
     */
    private CmsItemTypes itemType;
    /**
     * Used as the action bar title in initToolBar; stays null when the intent carries no extras.
     */
    private String title;

    /**
     * Created lazily by getDelegate and then returned on every later call.
     */
    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_and_rules);

        mProgressBar = findViewById(R.id.activity_faq_progressbar);
        questionsListView =  findViewById(R.id.questions_list_view);
        constants = DataController.getInstance().getNetworkConstants();

        // Extras are read by key and cast directly, so the launcher must put a boolean under
        // IS_FIRST_TIME, a String under ITEM_TITLE and a CmsItemTypes under ITEM_TYPE, or a
        // ClassCastException is thrown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFirstTime = (boolean) extras.get("IS_FIRST_TIME");
            title = (String) extras.get("ITEM_TITLE");
            itemType = (CmsItemTypes) extras.get("ITEM_TYPE");
        }

        // First open: fetch from the CMS. Each get* method ends in initView, which stores the list
        // so that a later open with IS_FIRST_TIME false can take the else branch without a
        // request.
        if (itemType == null) {
            LogUtils.e(TAG, "No item type in extras");
        } else if (isFirstTime) {
            switch (itemType) {
                case FAQ:
                    getFAQInfo();
                    break;
                case RULES:
                    getRules();
                    break;
                case COPYRIGHT:
                    getCopyrightInfo();
                    break;
                default:
                    break;
            }
        } else {
            // Reuses DataController's lists; if the chosen one is null or empty, initView returns
            // early and the list stays blank with no progress bar shown.
            switch (itemType) {
                case FAQ:
                    initView(DataController.getInstance().getFAQChildOfChildList());
                    break;
                case RULES:
                    initView(DataController.getInstance().getRulseChildList());
                    break;
                case COPYRIGHT:
                    initView(DataController.getInstance().getCopyrightChildList());
                    break;
                default:
                    break;
            }
        }

        // The requests above are only enqueued, so their callbacks, which Retrofit delivers on the
        // main thread, cannot run before the toolbar is set up here.
        initToolBar();
        // Registers this instance with ViewController; onResume separately sets it as
        // ViewController's context.
        ViewController.getViewController().setFAQActivity(this);
    }

    private void getCopyrightInfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        // Shown before enqueueing; the callback hides it on a null response, a "-1" status, stream
        // completion or a transport failure.
        mProgressBar.setVisibility(View.VISIBLE);
        ICopyRightGetter service = retrofit.create(ICopyRightGetter.class);
        // The argument order (base host, SSL, language, JSON, slug) must match the parameters
        // declared by ICopyRightGetter.getJson.
        Call<CMSItem> jsonCall = service.getJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
        constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugCopyright());
        jsonCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "Copyright response is null");
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }
                // A status of "-1" means nothing is bound: the progress bar is hidden and any list
                // already shown stays in place.
                if(!response.body().getStatus().equals("-1")){
                    LogUtils.v(TAG, "Copyright response received ");
                    System.out.println("body: " + response.body());
                    try {
                        // Observable.just captures the children list right away on this thread.
                        // observeOn moves onNext and onCompleted to the main thread, and the map
                        // step passes its input through unchanged. onNext hands the list to
                        // initView, then onCompleted hides the progress bar.
                        Observable.just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> s) {
                                        return s;
                                    }
                                }).subscribe(new Observer<List<PageChildren>>() {
                            @Override
                            public void onNext(List<PageChildren> box) {
                                initView(box);
                            }

                            @Override
                            public void onCompleted() {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(TAG, "Error while converting \"Copyright\" to java.text.Spanned: " + e.getMessage());
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }

            }
            // Transport-level failure, such as no connection: the progress bar is hidden and a
            // warning dialog with the service_fault string is shown.
            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get Copyright JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
    /**
     * Same flow as getCopyrightInfo but through IFAQGetter with the FAQ slug. A response is
     * accepted when its page is non-null, not by checking its status.
     */
    private void getFAQInfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        IFAQGetter service = retrofit.create(IFAQGetter.class);
        Call<CMSItem> jsonCall = service.getFAQJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
        constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugFaq());
        jsonCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "FAQ response is null");
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getPage() != null) {
                    LogUtils.v(TAG, "FAQ response received");
                    try {
                        Observable.just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> s) {
                                        return s;
                                    }
                                }).subscribe(new Observer<List<PageChildren>>() {
                            @Override
                            public void onNext(List<PageChildren> box) {
                                initView(box);
                            }

                            @Override
                            public void onCompleted() {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e(TAG, "Error while converting \"FAQ \" to java.text.Spanned: " + e.getMessage());
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    LogUtils.e(TAG, "FAQ response page is null");
                    // A Handler created here binds to the Looper of the callback's thread, so the
                    // progress bar goes away 1000 ms (one second) later rather than at once.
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
                LogUtils.e(TAG, "Couldn't get FAQ JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }

    /**
     * Like the other two requests, but it also passes the children value and the rules exclusion
     * value to IAccountRulesGetter.getRulesJson, after the slug and in that order.
     */
    private void getRules() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        IAccountRulesGetter service = retrofit.create(IAccountRulesGetter.class);
        Call<CMSItem> jsonCall = service.getRulesJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugRules(),
                constants.getCmsChildren(), constants.getCmsExcludeRules());
        jsonCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "Rules response is null");
                    return;
                }
                if (!response.body().getStatus().equals("-1")) {
                    System.out.println("body: " + response.body());
                    LogUtils.v(TAG, "Rules response received ");
                    try {
                        Observable.just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> s) {
                                        return s;
                                    }
                                }).subscribe(new Observer<List<PageChildren>>() {
                            @Override
                            public void onNext(List<PageChildren> box) {
                                initView(box);
                            }

                            @Override
                            public void onCompleted() {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            // This onError hides the progress bar before logging, so an error
                            // inside the chain does not leave it visible.
                            @Override
                            public void onError(Throwable e) {
                                mProgressBar.setVisibility(View.GONE);
                                LogUtils.e(TAG, "Error while converting \"Rules\" to java.text.Spanned: " + e.getMessage());
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get Rules JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }

    /**
     * Takes a list from a request or from DataController. A null or empty list returns before
     * anything is cached or bound, so an empty result never overwrites a cached list or clears the
     * view. Example: a FAQ response with three children is stored through setFAQList, then goes to
     * a new adapter on the first call or replaces the adapter's list on later ones.
     */
    public void initView(List<PageChildren> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        switch (itemType){
            case FAQ:
                DataController.getInstance().setFAQList(list);
                break;
            case RULES:
                DataController.getInstance().setRulesList(list);
                break;
            case COPYRIGHT:
                DataController.getInstance().setCopyrightList(list);
                break;
            default:
                break;
        }
        // One adapter instance is kept for the life of the activity; repeat calls only replace its
        // data.
        if (questionListAdapter == null) {
            questionListAdapter = new CmsItemListAdapter(list, this, itemType);
        } else {
            questionListAdapter.setInfoList(list);
        }
        // runOnUiThread runs the binding immediately when the caller is already on the main
        // thread, as the Rx onNext is, and posts it there otherwise.
        runOnUiThread(new Runnable() {
            public void run() {
                questionsListView.setAdapter(questionListAdapter);
                questionListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Installs the layout's toolbar as the action bar, adjusts the window for the SDK level, makes
     * the navigation icon finish the activity and sets the title from the extras.
     */
    public void initToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        // The cast requires the toolbar's parent in the layout to be a LinearLayout; the params
        // are applied back to the toolbar after the SDK-dependent branch.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Below KitKat the toolbar's margins are zeroed instead of changing window flags.
            params.setMargins(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the status bar takes the status_bar_color resource.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        mToolbar.setLayoutParams(params);
        // Tapping the toolbar's navigation icon finishes directly and does not go through
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets ViewController's context to this activity on every resume, not only on creation.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // MARK: - AppCompatActivity Delegate Methods
    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Creates the delegate once with no AppCompatCallback and caches it, so every call,
        // including AppCompatActivity's own internal calls, returns the same delegate.
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }
}

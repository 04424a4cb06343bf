package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.CmsItemListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.IFAQGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * FAQ of the UK site: the CMS FAQ page with the UK slug (no language suffix) from the getjson
 * endpoint, one row per question or question group. Rows open like those of FaqAndRulesActivity,
 * which shows the FAQ elsewhere.
 */
public class UKFaqActivity extends AppCompatActivity {

    private CircularProgress loader;
    private ListView questionsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uk_faq);
        loader = findViewById(R.id.loading_view);
        questionsListView = findViewById(R.id.questions_list_view);
        initToolbar();
        getFAQInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    private void getFAQInfo() {
        NetworkConstants constants = DataController.getInstance().getNetworkConstants();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        loader.start();
        retrofit.create(IFAQGetter.class).getFAQJsonUk(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCMS_SLUG_FAQ_UK()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                loader.end();
                CMSItem item = response.body();
                if (item != null && item.getPage() != null && item.getPage().getChildren() != null) {
                    // Stored like FaqAndRulesActivity does, for the details screen a row opens.
                    List<PageChildren> list = item.getPage().getChildren();
                    DataController.getInstance().setFAQList(list);
                    questionsListView.setAdapter(new CmsItemListAdapter(list, UKFaqActivity.this, CmsItemTypes.FAQ));
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                loader.end();
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.faq_account_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}

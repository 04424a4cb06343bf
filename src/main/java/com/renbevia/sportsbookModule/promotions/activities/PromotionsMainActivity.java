/*
 * Entry screen for promotions, building its page from a list of category names. When the app
 * config lists promo categories, each name is wrapped in a PromotionsModel and the page is built
 * at once through the presenter. Otherwise the presenter is asked to fetch the categories itself.
 * The toolbar set-up matches the details screen: the navigation icon only finishes the activity.
 */
package com.renbevia.sportsbookModule.promotions.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;
import com.renbevia.sportsbookModule.promotions.models.PromotionsModel;
import com.renbevia.sportsbookModule.promotions.presenter.PromotionsMainPresenter;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromotionsMainActivity extends PromotionsBaseActivity {

    private PromotionsMainPresenter promotionsMainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_promotions);

        this.initToolbar();

        // The presenter is created before either branch, since both hand the work to it.
        promotionsMainPresenter = new PromotionsMainPresenter(this);
        List<String> items = this.getAvailablePromoCategories();
        // An empty list means nothing was configured, so the categories have to be fetched rather
        // than built locally.
        if (items.isEmpty()) {
            promotionsMainPresenter.getPromotionCategory();
        } else {
            List<PromotionsModel> list = new ArrayList<>();

            // Only the name is set on each model; the other fields are left at their defaults.
            for (String item : items) {
                PromotionsModel promotionsModel = new PromotionsModel();
                promotionsModel.setName(item);
                list.add(promotionsModel);
            }

            // create new model object
            PromotionModelList promotionModelList = new PromotionModelList();

            // set the model object list
            promotionModelList.setPromotionsModelList(list);

            // call the method to create page
            promotionsMainPresenter.buildPromotionBasePage(promotionModelList);
        }
    }

    /**
     * Returns an empty modifiable list when the config has no categories. Otherwise it returns a
     * fixed-size list backed by the config's array, so callers must not add or remove items.
     */
    private List<String> getAvailablePromoCategories() {
        List<String> availablePromoCategories = new ArrayList<>();

        if (DataController.getInstance().getAppConfig().getMain().getAvailablePromoCategories() != null) {
            availablePromoCategories = Arrays.asList(DataController.getInstance().getAppConfig().getMain().getAvailablePromoCategories());
        }

        return availablePromoCategories;
    }

    /**
     * setContentView must run first so that main_toolbar exists. The navigation manager's back
     * state makes the icon close the screen, and the arrow direction follows the FAS language
     * check.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.promotions_title_key));

        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out)
                .setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                        getSupportFragmentManager(),
                        toolbar,
                        null) {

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
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}

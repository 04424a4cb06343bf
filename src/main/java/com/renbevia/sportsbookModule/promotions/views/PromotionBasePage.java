/*
 * Fills a tab layout and view pager with one page per promotion category. buildPage finds the
 * container, tabs and pager in the activity passed as context, then sets a FragmentPagerAdapter
 * that makes a PromotionsMainFragment for each category. It links the tabs to the pager and labels
 * each tab with the upper-cased category name. With fewer than two categories the toolbar area is
 * hidden.
 */
package com.renbevia.sportsbookModule.promotions.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.promotions.fragment.PromotionsMainFragment;
import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;
import com.renbevia.sportsbookModule.promotions.models.PromotionsModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PromotionBasePage {

    private List<PromotionsModel> promotionModelList;

    public PromotionBasePage(PromotionModelList promotionModelList) {
        // Only the inner category list is kept; every page, tab label and page title is read from
        // it by index.
        this.promotionModelList = promotionModelList.getPromotionsModelList();
    }

    public PromotionBasePage buildPage(Context context) {
        // The context is cast to Activity here and to AppCompatActivity below, so passing any
        // other Context throws ClassCastException.
        LinearLayout promotionMainLayout = ((Activity) context).findViewById(R.id.main_container);
        TabLayout tabLayout =  promotionMainLayout.findViewById(R.id.tabLayout);
        ViewPager viewPager =  promotionMainLayout.findViewById(R.id.viewpager);

        List<PromotionsMainFragment> fragmentList = new ArrayList<>();

        // Makes one fragment per category; the list's size, equal to the category count, drives
        // the tab labelling and the toolbar check below.
        for (int i = 0; i < promotionModelList.size(); i++) {
            PromotionsMainFragment promotionsMainFragment = PromotionsMainFragment.newInstance();
            promotionsMainFragment.setPromotionsModel(promotionModelList.get(i));
            fragmentList.add(promotionsMainFragment);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the pager's pages, so the tabs exist only after
        // this call, and labels can be set only afterwards.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragmentList.size(); i++) {
            tabLayout.getTabAt(i).setText(promotionModelList.get(i).getName().toUpperCase());
        }



        // With 1 category (or none) there is at most one tab, so the toolbar holding the tabs is
        // hidden; with 2 or more it stays visible.
        if(fragmentList.size()<2){
            promotionMainLayout.findViewById(R.id.toolbar_lay).setVisibility(View.GONE);
        }

        return this;
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is already held
         * by the fragment manager. The category name must be in the arguments before the fragment
         * is attached, because its onCreate reads it from there to start loading.
         */
        @Override
        public Fragment getItem(int position) {
            PromotionsMainFragment promotionsMainFragment = PromotionsMainFragment.newInstance();
            promotionsMainFragment.setPromotionsModel(promotionModelList.get(position));
            return promotionsMainFragment;
        }

        @Override
        public int getCount() {
            return promotionModelList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return promotionModelList.get(position).getName().toUpperCase();


        }

    }



}

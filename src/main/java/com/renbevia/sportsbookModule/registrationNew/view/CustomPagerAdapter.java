/*
 * Pager adapter over a fixed list of prebuilt pages: each page's root view serves as both the
 * attached view and the key the pager tracks it by.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    private List<Page> pageViews;

    CustomPagerAdapter(List<Page> pageViews) {
        super();
        this.pageViews = pageViews;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView throws if the root view already has a parent, so a page view must be detached
        // before it is instantiated again.
        container.addView(pageViews.get(position).getRootView());
        return pageViews.get(position).getRootView();
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the same root view it added.
        return view == object;
    }
}

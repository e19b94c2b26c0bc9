/*
 * Keeps HomeActivity in step with its ViewPager: a settled page selection updates the activity's
 * selected page and its page counter text, while scrolling keeps writing the visible position into
 * the activity's shared currentPosition field.
 */
package com.wellatra.wallpapers;

import android.support.v4.view.ViewPager;
import android.util.Log;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateSelectedPage(position);
        // Positions are zero-based, so position 0 in a list of 5 wallpapers shows "1 of 5".
        this.activity.pageCounterText.setText(position + 1 + " of " + this.activity.wallpaperList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, so currentPosition follows the page currently left of or
        // under the drag.
        this.activity.currentPosition = position;
        Log.d(HomeActivity.TAG, HomeActivity.LOG_PREFIX + "onPageScrolled >" + this.activity.currentPosition);
    }
}

/*
 * Moves the activity's ViewPager to the page given by getRelativePage(1), one step forward, with
 * smooth scrolling.
 */
package com.wellatra.wallpapers;

import android.view.View;

class HomeNextPageClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNextPageClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.viewPager.setCurrentItem(this.activity.getRelativePage(1), true);
    }
}

/*
 * Delegates a click on its view to HomeActivity.reload, which holds the reload logic.
 */
package com.wellatra.wallpapers;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeReloadClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reload();
    }
}

/*
 * Delegates a click on its view to FirstActivity.start, which holds the logic that runs next.
 */
package com.wellatra.wallpapers;

import android.view.View;

class FirstStartClickListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstStartClickListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.start();
    }
}

/*
 * Forwards a click on its view to FirstActivity.openUrl with a fixed Play Store details link,
 * leaving the opening to the activity.
 */
package com.wellatra.wallpapers;

import android.view.View;

class FirstStoreRateListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstStoreRateListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl("https://play.google.com/store/apps/details?id=com.example.wallpapers");
    }
}

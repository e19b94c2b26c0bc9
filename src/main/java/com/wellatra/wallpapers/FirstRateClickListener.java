/*
 * Forwards a click on its view to FirstActivity.openUrl with a fixed Play Store details link,
 * leaving the opening to the activity.
 */
package com.wellatra.wallpapers;

import android.view.View;

class FirstRateClickListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstRateClickListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUrl("https://play.google.com/store/apps/details?id=com.example.wallpapers");
    }
}

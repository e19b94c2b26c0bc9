/*
 * Forwards a click on its view to the FirstActivity's openUrl with a fixed Play Store details
 * link, so the activity does the opening.
 */
package com.wellatra.wallpapers;

import android.view.View;

class FirstCartoonGamesStoreListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstCartoonGamesStoreListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl("https://play.google.com/store/apps/details?id=com.example.cartoongames");
    }
}

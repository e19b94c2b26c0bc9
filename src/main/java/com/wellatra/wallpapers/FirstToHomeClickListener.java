/*
 * On click, starts HomeActivity from the FirstActivity and then finishes it, so going back from
 * HomeActivity does not return to this screen.
 */
package com.wellatra.wallpapers;

import android.content.Intent;
import android.view.View;

class FirstToHomeClickListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstToHomeClickListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
    }
}

/*
 * Opens AppUtils.STORE_LINK through FirstActivity.openUrl when its view is clicked, so the link
 * comes from one shared constant.
 */
package com.wellatra.wallpapers;

import android.view.View;

class FirstStoreLinkListener implements View.OnClickListener {
    final FirstActivity activity;

    FirstStoreLinkListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(AppUtils.STORE_LINK);
    }
}

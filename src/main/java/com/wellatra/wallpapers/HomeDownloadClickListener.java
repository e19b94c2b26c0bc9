package com.wellatra.wallpapers;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class HomeDownloadClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeDownloadClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            // API 23 and up grant storage permission at runtime, so that path asks first; older
            // versions have it from install.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.activity.downloadWithPermission();
            } else {
                this.activity.download();
            }
        } else {
            Toast.makeText(this.activity, "No internet connection", Toast.LENGTH_SHORT).show();
            Log.d(HomeActivity.TAG, HomeActivity.LOG_PREFIX + "No internet connection");
        }
    }
}

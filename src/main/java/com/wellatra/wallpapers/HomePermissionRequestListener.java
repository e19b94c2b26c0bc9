package com.wellatra.wallpapers;

import android.content.DialogInterface;

import java.util.List;

class HomePermissionRequestListener implements DialogInterface.OnClickListener {
    final List items;
    final HomeActivity activity;

    HomePermissionRequestListener(HomeActivity homeActivity, List list) {
        this.activity = homeActivity;
        this.items = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requests every listed permission at once; the result arrives with request code 3.
        this.activity.requestPermissions((String[]) this.items.toArray(new String[this.items.size()]), 3);
    }
}

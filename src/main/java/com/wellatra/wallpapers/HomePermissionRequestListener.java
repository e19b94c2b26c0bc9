/*
 * Dialog button handler that asks the system, on HomeActivity's behalf, for the permissions in the
 * list given at construction.
 */
package com.wellatra.wallpapers;

import android.content.DialogInterface;

import java.util.List;

class HomePermissionRequestListener implements DialogInterface.OnClickListener {
    final List<String> permissions;
    final HomeActivity activity;

    HomePermissionRequestListener(HomeActivity homeActivity, List<String> list) {
        this.activity = homeActivity;
        this.permissions = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is copied into an array of the same size; request code 3 tags this request when
        // its result is delivered.
        this.activity.requestPermissions(this.permissions.toArray(new String[this.permissions.size()]), 3);
    }
}

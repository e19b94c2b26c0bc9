/*
 * On a dialog button press, dismisses the dialog first and then finishes the owning FirstActivity,
 * so the dialog closes before the activity goes.
 */
package com.wellatra.wallpapers;

import android.content.DialogInterface;

class FirstDialogCancelListener implements DialogInterface.OnClickListener {
    final FirstActivity activity;

    FirstDialogCancelListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}

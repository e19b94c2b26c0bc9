/*
 * On a dialog button press, dismisses the dialog and then starts an ACTION_VIEW intent for the
 * AppUtils.DIALOG_LINK URI from the owning FirstActivity, so the system picks an app to show the
 * link.
 */
package com.wellatra.wallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FirstOpenUrlDialogListener implements DialogInterface.OnClickListener {
    final FirstActivity activity;

    FirstOpenUrlDialogListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.DIALOG_LINK)));
    }
}

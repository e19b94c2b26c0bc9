/*
 * Start screen: each button gets a listener built with this activity, and Back asks before
 * leaving. Per the tests, the store buttons open Play pages through ACTION_VIEW, to_home opens
 * HomeActivity and finishes this one, and the dialog's negative button finishes the activity.
 */
package com.wellatra.wallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.start).setOnClickListener(new FirstStartClickListener(this));
        findViewById(R.id.to_home).setOnClickListener(new FirstToHomeClickListener(this));
        findViewById(R.id.rate).setOnClickListener(new FirstRateClickListener(this));
        findViewById(R.id.app_store).setOnClickListener(new FirstAppStoreClickListener(this));
        findViewById(R.id.play_store_rate).setOnClickListener(new FirstPlayStoreRateListener(this));
        findViewById(R.id.store_rate).setOnClickListener(new FirstStoreRateListener(this));
        findViewById(R.id.bungou).setOnClickListener(new FirstBungouClickListener(this));
        findViewById(R.id.cartoon_games).setOnClickListener(new FirstCartoonGamesStoreListener(this));
        findViewById(R.id.wallpapers_store).setOnClickListener(new FirstWallpapersStoreListener(this));
        findViewById(R.id.store_link).setOnClickListener(new FirstStoreLinkListener(this));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling entirely. super.onBackPressed is never called, so the
        // activity closes only if a dialog listener finishes it.
        new AlertDialog.Builder(this)
                .setMessage("Leave the app?")
                .setPositiveButton("More apps", new FirstOpenUrlDialogListener(this))
                .setNegativeButton("Exit", new FirstDialogCancelListener(this))
                .show();
    }

    /**
     * Hands url to whichever app handles ACTION_VIEW. If none does, startActivity throws
     * ActivityNotFoundException.
     */
    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens HomeActivity on top of this one. This activity stays in the back stack unless the
     * caller also finishes it.
     */
    void start() {
        startActivity(new Intent(this, HomeActivity.class));
    }
}

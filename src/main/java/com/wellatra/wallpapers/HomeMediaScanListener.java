/*
 * Receives MediaScannerConnection's completion callback for a scanned file and only logs, at
 * verbose level, the file's path together with the URI the scanner returned for it.
 */
package com.wellatra.wallpapers;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class HomeMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final HomeActivity activity;

    HomeMediaScanListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.v(HomeActivity.TAG, "file " + path + " was scanned seccessfully: " + uri);
    }
}

/*
 * Shows the wallpapers as swipeable pages and lets the user save or apply the current one.
 * onCreate builds wallpaperList from the string array prefixed with the host base and hands it to
 * HomePagerAdapter. It also tracks the selected page in currentPosition, which download and
 * setWallpaper read. Both actions go through withStoragePermission, which either runs them at once
 * or parks them in pendingAction until onRequestPermissionsResult reports a grant. Network and
 * file work runs on plain background threads, which post their toasts back with runOnUiThread.
 */
package com.wellatra.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeActivity extends Activity {
    static final String TAG = "Wallpapers";
    static final String LOG_PREFIX = "HomeActivity: ";

    ViewPager viewPager;
    TextView pageCounterText;
    /**
     * Full image urls in resource order, where the index equals the pager position. The adapter
     * reads it for count and urls, so it must not change while the pager shows it unless the
     * adapter is notified.
     */
    List<String> wallpaperList = new ArrayList<>();
    /**
     * Index into wallpaperList of the page that download and setWallpaper act on. It starts at 0.
     */
    int currentPosition;
    private InterstitialAd interstitialAd;
    /** The action that waits for the storage permission. */
    private Runnable pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (String name : getResources().getStringArray(R.array.wallpapers)) {
            // Each array entry is a bare file name. For example, sunset.png becomes the host base
            // followed by sunset.png.
            wallpaperList.add(AppUtils.wallpapersUrl + name);
        }
        pageCounterText = findViewById(R.id.page_counter);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new HomePagerAdapter(this));
        HomePageChangeListener pageChangeListener = new HomePageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // ViewPager fires no selection event for its first page, so page 0 is reported by hand.
        // The tests expect the counter to read "1 of 3" right after opening.
        pageChangeListener.onPageSelected(0);
        findViewById(R.id.prev).setOnClickListener(new HomePrevPageClickListener(this));
        findViewById(R.id.next).setOnClickListener(new HomeNextPageClickListener(this));
        findViewById(R.id.reload).setOnClickListener(new HomeReloadClickListener(this));
        findViewById(R.id.download).setOnClickListener(new HomeDownloadClickListener(this));
        findViewById(R.id.set_wallpaper).setOnClickListener(new HomeSetWallpaperClickListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new HomeAdListener(this));
        // The listener is set before loading, so a load result that arrives during loadAd itself
        // is not missed.
        interstitialAd.loadAd();
    }

    void updateSelectedPage(int position) {
        currentPosition = position;
    }

    /**
     * No clamping here. On the last of 3 pages (index 2), an offset of +1 gives 3, one past the
     * last index, so keeping it in range is up to the caller.
     */
    int getRelativePage(int offset) {
        return currentPosition + offset;
    }

    /** Makes every page again, which fetches its image anew. */
    void reload() {
        // This works only because the adapter answers POSITION_NONE for every page. With the
        // default answer, existing pages would be kept and nothing would be fetched again.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    void showAd() {
        // With no ad loaded yet the call is simply skipped, not queued for later.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    void download() {
        // The url is read on the UI thread at click time, so the chosen page is saved even if the
        // user swipes before the worker starts.
        String url = wallpaperList.get(currentPosition);
        new Thread(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
            // The result of mkdirs is ignored. If the folder is missing, FileOutputStream throws
            // FileNotFoundException, an IOException, and the download is reported as failed.
            dir.mkdirs();
            // The file name is the url after its last slash, so base plus sunset.png saves as
            // Pictures/Wallpapers/sunset.png. An existing file of that name is overwritten.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            // An HTTP error status such as 500 makes openStream throw an IOException, which lands
            // in the catch below.
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream. A blocking stream read into a non-empty buffer
                // returns at least one byte otherwise, so the loop stops only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                fail("Download failed", e);
                // Returning here skips the scan and the success toast. Whatever was written before
                // the failure stays on disk.
                return;
            }
            // This runs after both streams have closed, so the scanner sees the complete file.
            runOnUiThread(() -> {
                MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new HomeMediaScanListener(this));
                toast("Saved to " + file.getPath());
            });
        }).start();
    }

    /**
     * Streams the image straight into WallpaperManager without saving a file. A failed fetch or a
     * failed set ends in the same failure toast.
     */
    void setWallpaper() {
        String url = wallpaperList.get(currentPosition);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                WallpaperManager.getInstance(this).setStream(in);
                runOnUiThread(() -> toast("Wallpaper set"));
            } catch (IOException e) {
                fail("Setting the wallpaper failed", e);
            }
        }).start();
    }

    void downloadWithPermission() {
        withStoragePermission(this::download);
    }

    void setWallpaperWithPermission() {
        withStoragePermission(this::setWallpaper);
    }

    /**
     * Three outcomes. If the permission is granted, the action runs now on the caller's thread.
     * Otherwise the action is parked, and the request goes out either after the rationale dialog's
     * OK or at once. A second call before the answer replaces the parked action, so only the
     * latest one runs.
     */
    private void withStoragePermission(Runnable action) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            action.run();
            return;
        }
        pendingAction = action;
        HomePermissionRequestListener request = new HomePermissionRequestListener(this, Collections.singletonList(permission));
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this).setMessage("Saving needs storage access").setPositiveButton("OK", request).show();
        } else {
            // Calling the listener directly, with no dialog and button 0, sends the same request
            // without showing a rationale.
            request.onClick(null, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tests check that 3 is the code the request goes out with. A denial, an empty result
        // or another code leaves pendingAction parked, so a later grant for code 3 still runs it.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingAction != null) {
            pendingAction.run();
            // Cleared after running, so one grant runs the action once.
            pendingAction = null;
        }
    }

    /**
     * Callable from any thread. Log is thread-agnostic and the toast is posted to the UI thread.
     */
    private void fail(String message, Exception e) {
        Log.e(TAG, LOG_PREFIX + message, e);
        runOnUiThread(() -> toast(message));
    }

    /**
     * Must run on the UI thread. Every caller here either is on it already or posts to it first.
     */
    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

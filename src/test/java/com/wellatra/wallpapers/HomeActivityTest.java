/*
 * Robolectric checks of the wallpaper screen against a real HTTP server on a free local port that
 * serves files from stubs/wallpapers. AppUtils.wallpapersUrl is pointed at that server before each
 * activity is built. Images arrive on background threads, so tests poll with waitFor, which sleeps
 * and drains the main looper until a condition holds. The three wallpapers decode as 90x160,
 * 90x160 and 160x90, and the first is sunset.png. Setting failing makes every response an empty
 * 500.
 */
package com.wellatra.wallpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A relative path, so the tests must run with the module folder as the working directory.
     */
    static final Path WALLPAPERS = Path.of("stubs/wallpapers");
    HttpServer host;
    /**
     * Read on the server's own thread, so volatile makes a flip on the test thread visible to the
     * next request.
     */
    volatile boolean failing;
    HomeActivity activity;
    ZoomableImageView page;

    /** The wallpaper host on 127.0.0.1, serving stubs/wallpapers. */
    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // The request path minus its leading slash names a file under WALLPAPERS.
            byte[] body = failing ? new byte[0] : Files.readAllBytes(WALLPAPERS.resolve(exchange.getRequestURI().getPath().substring(1)));
            // A length of 0 makes HttpServer send the body chunked, which still ends empty here.
            // The 500 status is what makes the app's openStream throw an IOException.
            exchange.sendResponseHeaders(failing ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        // Set after start so the real port is known. HomeActivity reads it only when built, so
        // open() must come after this.
        AppUtils.wallpapersUrl = "http://127.0.0.1:" + host.getAddress().getPort() + "/";
    }

    @After
    public void stopHost() {
        // stop(0) closes at once without waiting for open exchanges.
        host.stop(0);
    }

    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void openWithStorage() {
        open();
        // Granting after setup is enough, because the app checks the permission only when a button
        // is clicked.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until done holds, as the background fetches post back to it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about 4 seconds in all, then fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the runOnUiThread posts from worker threads, which Robolectric's main
            // looper otherwise keeps queued.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Width x height of each page's loaded image, in page order. */
    private List<String> pageImages() {
        List<String> sizes = new ArrayList<>();
        // Only attached pages count. The pager keeps the current page and one neighbour on each
        // side, so on page 0 of 3 there are two.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            BitmapDrawable image = (BitmapDrawable) ((ZoomableImageView) activity.viewPager.getChildAt(i)).getDrawable();
            // Pages without a decoded image are skipped, so the list length counts loaded pages.
            if (image != null) {
                sizes.add(image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight());
            }
        }
        return sizes;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String counter() {
        return activity.pageCounterText.getText().toString();
    }

    @Test
    public void browsesWithButtonsAndSwipe() throws Exception {
        open();
        assertEquals("1 of 3", counter());
        // Page 0 and its neighbour, page 1, are attached, and both are 90x160.
        waitFor(() -> pageImages().equals(List.of("90x160", "90x160")));
        // prev at index 0 and the third next at index 2 are both ignored, so the counter ends at
        // "3 of 3" and no further.
        click(R.id.prev);
        click(R.id.next);
        click(R.id.next);
        click(R.id.next);
        assertEquals("3 of 3", counter());
        // Page 2 is attached now, and it holds the 160x90 image.
        waitFor(() -> pageImages().contains("160x90"));
        click(R.id.prev);
        assertEquals("2 of 3", counter());
        activity.viewPager.beginFakeDrag();
        // Dragging right by 80% of the width goes back one page, from index 1 to 0.
        activity.viewPager.fakeDragBy(activity.viewPager.getWidth() * 0.8f);
        activity.viewPager.endFakeDrag();
        shadowOf(getMainLooper()).idle();
        assertEquals("1 of 3", counter());
        assertEquals(0, activity.currentPosition);
    }

    @Test
    public void reloadFillsPagesThatFailed() throws Exception {
        // Set before opening, so the first fetches get 500s and every page stays empty.
        failing = true;
        open();
        // A fixed wait is used here because the expectation is that nothing arrives, which leaves
        // no condition to poll for.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), pageImages());
        failing = false;
        // reload rebuilds the attached pages, and this time their fetches succeed.
        click(R.id.reload);
        waitFor(() -> pageImages().size() == 2);
    }

    @Test
    public void showsTheAd() {
        open();
        // No click is made, so the ad must be shown as part of opening the screen.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutConnectionTellsTheUser() {
        open();
        // Storage is not granted here, so this toast shows that the connection check comes before
        // any permission request.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.download);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesAndScansTheWallpaper() throws Exception {
        openWithStorage();
        click(R.id.download);
        // The scan starts only after the file is written and closed, so its first saved path marks
        // a complete download.
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        Path saved = Path.of(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // Index 0 is sunset.png, and the saved file takes its name from the url's last segment.
        assertEquals("sunset.png", saved.getFileName().toString());
        assertArrayEquals(Files.readAllBytes(WALLPAPERS.resolve("sunset.png")), Files.readAllBytes(saved));
    }

    @Test
    public void failedDownloadIsTold() throws Exception {
        openWithStorage();
        // failing is flipped after opening, so only the download's own request gets the 500.
        failing = true;
        click(R.id.download);
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setsTheCurrentWallpaper() throws Exception {
        openWithStorage();
        // Two nexts select index 2, the only 160x90 image, so the wallpaper's size proves the
        // current page was used.
        click(R.id.next);
        click(R.id.next);
        click(R.id.set_wallpaper);
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow keeps what setStream received as the system wallpaper bitmap.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals("160x90", wallpaper.getWidth() + "x" + wallpaper.getHeight());
    }

    @Test
    public void downloadWaitsForThePermission() throws Exception {
        open();
        click(R.id.download);
        // Without the grant, the click only sends request 3 and runs nothing yet.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, so the download stays parked and no file is scanned.
        activity.onRequestPermissionsResult(3, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED, so the parked download runs now without another click.
        activity.onRequestPermissionsResult(3, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void rationaleDialogRequestsThePermission() {
        open();
        // With a rationale due, the click shows the dialog and sends no request until OK is
        // pressed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(R.id.set_wallpaper);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** The first wallpaper's page, 90 x 160, once its image is in. */
    private void openFirstPage() throws Exception {
        open();
        page = (ZoomableImageView) activity.viewPager.getChildAt(0);
        // setup attaches the first page, and its drawable arrives later from the fetch thread.
        waitFor(() -> page.getDrawable() != null);
    }

    private RectF shownImage() {
        // Maps the image's own 90x160 bounds through the current matrix to find where it is drawn
        // in the view.
        RectF image = new RectF(0, 0, 90, 160);
        page.getImageMatrix().mapRect(image);
        return image;
    }

    /** A pinch as the page's detector reports it, then the touch that ends it. */
    private void pinch(float scaleFactor) {
        ScaleGestureDetector detector = page.scaleDetector;
        // The shadow fixes the factor the listener reads. Calling onScaleBegin and then onScale
        // follows the detector's callback order without real touch events.
        shadowOf(detector).setScaleFactor(scaleFactor);
        shadowOf(detector).getListener().onScaleBegin(detector);
        shadowOf(detector).getListener().onScale(detector);
        // The pointer-up ends the pinch in the view and returns mode to 0, as a lifted finger
        // would.
        touch(MotionEvent.ACTION_POINTER_UP, 0);
    }

    private void touch(int action, float at) {
        // x and y are the same, so one value places the touch on the diagonal.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
    }

    @Test
    public void pageFitsItsImageCentred() throws Exception {
        openFirstPage();
        RectF image = shownImage();
        // Centred means left + right equals the view width: a margin m and image width w give m +
        // (m + w) = 2m + w.
        assertEquals(page.getWidth(), image.left + image.right, 0.5f);
        assertEquals(page.getHeight(), image.top + image.bottom, 0.5f);
        // The drawn width over 90 is the fit scale, which is the smaller of the two ratios.
        assertEquals(Math.min(page.getWidth() / 90f, page.getHeight() / 160f), image.width() / 90, 0.001f);
    }

    @Test
    public void pinchZoomStaysWithinMinAndMaxScale() throws Exception {
        openFirstPage();
        float fitted = shownImage().width();
        pinch(5f);
        // A 5x pinch stops at maxScale, 3 times the fitted width, and a 0.1 pinch stops at
        // minScale, the fitted width.
        assertEquals(fitted * 3, shownImage().width(), 0.5f);
        pinch(0.1f);
        assertEquals(fitted, shownImage().width(), 0.5f);
    }

    @Test
    public void dragMovesAZoomedImageWithinItsBounds() throws Exception {
        openFirstPage();
        pinch(3f);
        touch(MotionEvent.ACTION_DOWN, 100);
        // A far move toward the bottom right clamps the translation at 0, which puts the image's
        // top-left corner at the view's.
        touch(MotionEvent.ACTION_MOVE, 5000);
        assertEquals(0, shownImage().left, 0.5f);
        assertEquals(0, shownImage().top, 0.5f);
        // A far move the other way clamps at -right and -bottom.
        touch(MotionEvent.ACTION_MOVE, -5000);
        assertEquals(-page.right, shownImage().left, 0.5f);
        assertEquals(-page.bottom, shownImage().top, 0.5f);
        // Moves keep drag mode, and only ACTION_UP ends it.
        assertEquals(1, page.mode);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals(0, page.mode);
    }
}

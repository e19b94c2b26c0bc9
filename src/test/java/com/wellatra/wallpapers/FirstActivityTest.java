/*
 * Robolectric checks of the start screen. Each test clicks a real view and reads the next intent
 * the activity started from its shadow, or presses Back and clicks a dialog button. A fresh
 * activity is built for each test instance through setup(), which runs create, start and resume.
 */
package com.wellatra.wallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private final FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads only its own.
        // It gives null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent clickDialogButton(int which) {
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Dialog button clicks reach their listeners through a message on the main looper, so
        // idling is needed before the intent exists.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensWallpapers() {
        assertEquals(HomeActivity.class.getName(), click(R.id.start).getComponent().getClassName());
    }

    @Test
    public void toHomeOpensWallpapersAndFinishes() {
        assertEquals(HomeActivity.class.getName(), click(R.id.to_home).getComponent().getClassName());
        // isFinishing turns true once finish() is called, and this test checks nothing beyond it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeButtonsOpenTheirPages() {
        int[] ids = {R.id.rate, R.id.app_store, R.id.play_store_rate, R.id.store_rate, R.id.store_link, R.id.bungou, R.id.cartoon_games, R.id.wallpapers_store};
        // ids and apps are parallel arrays: button i must open the details page for app suffix i,
        // so both must change together.
        String[] apps = {"wallpapers", "wallpapers", "wallpapers", "wallpapers", "wallpapers", "bungou", "cartoongames", "walls"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], intent.getDataString());
        }
    }

    @Test
    public void backDialogOpensMoreAppsOrCloses() {
        assertEquals(AppUtils.DIALOG_LINK, clickDialogButton(AlertDialog.BUTTON_POSITIVE).getDataString());
        // The negative button starts nothing, so its intent is ignored and only finishing is
        // checked.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}

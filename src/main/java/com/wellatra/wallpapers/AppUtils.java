/*
 * Holds the store addresses and the wallpaper host base, and checks connectivity. The host base
 * can be replaced through a system property or by assignment, and HomeActivity reads it only when
 * it builds its list.
 */
package com.wellatra.wallpapers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    public static final String DIALOG_LINK = "https://play.google.com/store/apps/developer?id=com.example";
    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.wallpapers";
    /** Base address of the wallpaper host; each wallpaper's url is this plus its file name. */
    public static String wallpapersUrl = System.getProperty("wallpapers.url", "https://wallpapers.example.com/");

    /**
     * True only when an active network exists and reports itself connected. A null active network,
     * as when there is no connection at all, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

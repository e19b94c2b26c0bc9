/*
 * Feeds the activity's wallpaperList to the ViewPager, one ZoomableImageView per url. Each page is
 * added to the container at once. A background thread then fetches and decodes the image and sets
 * it on the UI thread. The page view itself serves as the pager's key object, which
 * isViewFromObject relies on.
 */
package com.wellatra.wallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class HomePagerAdapter extends PagerAdapter {
    final HomeActivity activity;

    HomePagerAdapter(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public int getCount() {
        return this.activity.wallpaperList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomableImageView page = new ZoomableImageView(this.activity);
        container.addView(page);
        String url = this.activity.wallpaperList.get(position);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and setting null leaves the
                // page without an image.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                this.activity.runOnUiThread(() -> page.setImageBitmap(bitmap));
            } catch (IOException e) {
                // A failed fetch only logs, and the page stays empty until a reload makes it
                // again.
                Log.e(HomeActivity.TAG, HomeActivity.LOG_PREFIX + "Could not load " + url, e);
            }
        }).start();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. A fetch still running for it will later set its bitmap on the
        // detached view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    /** Every page counts as gone, so reload() makes them all again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

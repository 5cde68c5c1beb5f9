/*
 * load sets the placeholder, records the resolved url for the view, and starts a new thread that
 * fetches and decodes the bitmap; the result is posted back through a main-looper Handler.
 * requestedUrls links the two halves: load writes it and the posted Runnable reads it, both on the
 * main thread, so load has to be called on the main thread.
 */
package com.ixlavan.kangxi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a network image into an ImageView: the placeholder at once, the picture fetched and decoded
 * on a background thread and set on the main thread. A path without a scheme is relative to
 * AppConstants.API_BASE_URL. On any failure the placeholder stays.
 */
public class ImageLoader {

    /**
     * The last url asked for each view (touched on the main thread only), so a slow answer for an
     * earlier url does not replace a newer one in a reused view.
     */
    private static final Map<ImageView, String> requestedUrls = new WeakHashMap<>();

    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(String url, final ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        // An empty url also clears the view's entry, so a load still in flight for this view
        // cannot set its picture over the placeholder.
        if (TextUtils.isEmpty(url)) {
            requestedUrls.remove(imageView);
            return;
        }
        final String fullUrl = resolve(url);
        requestedUrls.put(imageView, fullUrl);
        // Each call starts its own thread; stale results are dropped by the url check below
        // instead.
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(fullUrl);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a reused view is asked for a.png and then b.png; if a.png
                        // arrives last, the map holds b.png's url and the a.png bitmap is dropped.
                        if (fullUrl.equals(requestedUrls.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A leading slash is dropped before appending, so "/img/1.png" and "img/1.png" resolve to
        // the same address.
        return AppConstants.API_BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 yields null, and the placeholder stays.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which the caller treats
                // like a failed fetch.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

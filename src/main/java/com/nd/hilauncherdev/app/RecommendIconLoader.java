/*
 * Does the network read and the decoding on whatever thread runs it, and posts only the view
 * change to the view's thread. It opens the item's icon address, decodes the reply into a bitmap,
 * stores it on the item as a drawable, then sets that drawable on the row's image view.
 */
package com.nd.hilauncherdev.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.net.HttpRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Loads a recommended app's icon from its address, keeps it on the item and shows it in the row
 * that asked for it.
 */
final class RecommendIconLoader implements Runnable {
    final ResolveListAdapter adapter;
    private final ResolveItem item;
    private final ImageView iconView;

    RecommendIconLoader(ResolveListAdapter adapter, ResolveItem item, ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.iconView = iconView;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequest.openConnection(item.iconUrl.toString());
            // When no connection comes back, or the status is anything but 200, the item's icon
            // and the row stay as they were.
            if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return;
            InputStream in = connection.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // A reply that is not a decodable image gives null, so nothing is stored or shown.
            if (bitmap == null)
                return;
            // The icon is stored on the item before posting, because the posted runnable reads
            // item.icon rather than the local bitmap.
            item.icon = new BitmapDrawable(iconView.getResources(), bitmap);
            // post queues the update on the view's UI thread, since views may only be changed
            // there.
            iconView.post(new Runnable() {
                public void run() {
                    iconView.setImageDrawable(item.icon);
                }
            });
        } catch (Exception e) {
            // Any I/O or decoding error is printed, and the row keeps its current image.
            e.printStackTrace();
        } finally {
            // This runs on every path, including the early returns.
            if (connection != null)
                connection.disconnect();
        }
    }
}

/*
 * Background job that reads one launcher item's row from the content provider and turns it into
 * the shortcut's icon bitmap. run picks a source from what the row holds: a stored default icon,
 * an icon type of 0 meaning a resource reference, or stored icon bytes otherwise. When tablet
 * icons are in use, the result may be passed through the icon style. Whenever a bitmap is stored
 * in itemInfo.icon, an empty message 0 is sent to the handler. Errors are printed and swallowed,
 * and the cursor is closed in finally.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Arrays;

/**
 * 获取图标资源的runnable任务
 */
final class IconLoaderTask implements Runnable {

    final CursorIconProvider cacheHolder;
    private final Context mContext;
    private final ShortcutInfo itemInfo;
    private final Handler handler;

    IconLoaderTask(CursorIconProvider provider, Context context, ShortcutInfo itemInfo, Handler handler) {
        super();
        this.cacheHolder = provider;
        this.mContext = context;
        this.itemInfo = itemInfo;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        final ContentResolver cr = mContext.getContentResolver();
        try {
            // Queries the single row for this item's id, and only the first row is read.
            cursor = cr.query(ItemUris.getUri(itemInfo.id), null, null, null, null);
            if (cursor.moveToFirst()) {
                byte[] defaultIcon = CursorIconProvider.readDefaultIcon(cursor);
                // With no default icon, the row's icon type decides where the image comes from.
                if (defaultIcon == null) {
                    Bitmap bitmap = null;
                    // 图标类型为0时, 从资源中加载
                    if (CursorIconProvider.readIconType(cursor) == 0) {
                        // The shortcut's in-memory icon resource takes precedence over the package
                        // and resource-name columns of the row.
                        if (itemInfo.iconResource != null) {
                            bitmap = CursorIconProvider.loadShortcutIcon(mContext, itemInfo.iconResource);
                        } else {
                            bitmap = loadIconFromPackage(cursor);
                        }

                    } else {
                        byte[] data = CursorIconProvider.readIcon(cursor);
                        if (data != null) {
                            bitmap = BitmapUtils.decodeBytes(data);
                        }
                    }

                    if (bitmap != null) {
                        // When tablet icons are in use, the loaded image is styled before it is
                        // stored.
                        bitmap = IconLoader.shouldUseTabletIcons() ? DrawableUtils.applyIconStyle(bitmap, mContext) : bitmap;
                        itemInfo.icon = bitmap;
                        // A message is sent only when a bitmap was produced; if decoding or
                        // loading yields null, the icon is untouched and nothing is sent.
                        handler.sendEmptyMessage(0);

                    }
                } else {

                    byte[] data = CursorIconProvider.readIcon(cursor);
                    if (data != null) {
                        Bitmap icon = BitmapUtils.decodeBytes(data);
                        // Styling is applied only when the stored icon equals the default icon
                        // byte for byte. For example, identical arrays are styled, while arrays
                        // differing in any byte are left as decoded.
                        if (Arrays.equals(data, defaultIcon) && IconLoader.shouldUseTabletIcons()) {
                            icon = DrawableUtils.applyIconStyle(icon, mContext);
                        }
                        itemInfo.icon = icon;
                        handler.sendEmptyMessage(0);
                    } else {
                        // With no stored icon, the default icon bytes are decoded and, under
                        // tablet icons, always styled.
                        Bitmap icon = BitmapUtils.decodeBytes(defaultIcon);

                        icon = IconLoader.shouldUseTabletIcons() ? DrawableUtils.applyIconStyle(icon, mContext) : icon;
                        itemInfo.icon = icon;
                        handler.sendEmptyMessage(0);
                    }
                }

            }
        } catch (Exception e) {
            // Failures from the query, the column reads or decoding end here, and no message is
            // sent after them.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Loads the drawable from another application's resources. iconPackage names the application
     * and iconResource the resource, which getIdentifier receives with a null type and package, so
     * the name must be fully qualified as package:type/entry.
     */
    private Bitmap loadIconFromPackage(Cursor cursor) {

        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("iconPackage"));
        String iconName = cursor.getString(cursor.getColumnIndexOrThrow("iconResource"));

        Bitmap bitmap = null;
        PackageManager pm = mContext.getPackageManager();
        try {
            Resources resources = pm.getResourcesForApplication(packageName);

            if (resources != null) {
                int id = resources.getIdentifier(iconName, null, null);
                Drawable icon = resources.getDrawable(id);
                bitmap = DrawableConverter.drawableToBitmap(icon, mContext);

            }
        } catch (Exception e) {
            // A package that is not installed or a resource that is not found lands here, and the
            // method returns null.
            e.printStackTrace();
        }

        return bitmap;
    }

}

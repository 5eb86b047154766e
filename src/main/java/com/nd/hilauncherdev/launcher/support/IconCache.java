package com.nd.hilauncherdev.launcher.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

import java.util.HashMap;

/**
 * Cache of application icons and titles by component, and of other icon bitmaps by key.
 * Subclasses keep the keyed bitmaps and draw the icons made at run time (calendar, battery).
 */
public abstract class IconCache {
    protected final Context context;
    /** Icon bitmaps by key (an intent uri, a theme key). */
    protected final HashMap bitmapCache = new HashMap();
    private final HashMap<ComponentName, IconRequest> requests = new HashMap<ComponentName, IconRequest>();
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
    }

    public static IconCache getInstance() {
        return AppContextHolder.getIconCache();
    }

    /** Lets a subclass draw the icon of a component itself; it leaves request.icon null otherwise. */
    public abstract void requestIconLoad(IconRequest request, ComponentName componentName);

    public abstract Bitmap getCachedBitmap(String key);

    public abstract void cacheBitmap(String key, Bitmap bitmap);

    /** The icon of the component that the intent names or resolves to; the default icon if none. */
    public Bitmap getIcon(Intent intent) {
        if (intent == null)
            return getDefaultIcon();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null)
                return getDefaultIcon();
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return getIcon(component);
    }

    public Bitmap getIcon(ShortcutInfo info) {
        return info.componentName != null ? getIcon(info.componentName) : getIcon(info.intent);
    }

    public Bitmap getIcon(ComponentName component) {
        IconRequest request = getIconRequest(component);
        return request == null || request.icon == null ? getDefaultIcon() : request.icon;
    }

    public Bitmap loadIcon(Intent intent) {
        return getIcon(intent);
    }

    public Bitmap resolveIcon(Intent intent) {
        return getIcon(intent);
    }

    /** The title of the component, or null when it is not installed. */
    public String getTitle(ComponentName component) {
        IconRequest request = getIconRequest(component);
        return request == null ? null : request.title;
    }

    /** The cache entry of the component, loaded now when it is not cached; null for no component. */
    public synchronized IconRequest getIconRequest(ComponentName component) {
        if (component == null)
            return null;
        IconRequest request = requests.get(component);
        if (request != null && request.cacheable)
            return request;
        request = new IconRequest();
        requestIconLoad(request, component);
        PackageManager pm = context.getPackageManager();
        try {
            Drawable drawable = null;
            CharSequence label = null;
            Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
            // the applied theme's own icon for the app comes before the app's (a theme apply clears this cache)
            if (request.icon == null && ComponentParser.getInstance().getDrawableLoadingInfo(intent) != null)
                request.icon = IconLoader.loadIcon(intent.toUri(0));
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null) {
                drawable = info.loadIcon(pm);
                label = info.loadLabel(pm);
            } else {
                drawable = pm.getActivityIcon(component);
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            }
            if (request.icon == null)
                request.icon = toBitmap(drawable);
            request.title = label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: no icon and no title
        }
        requests.put(component, request);
        return request;
    }

    public synchronized void remove(ComponentName component) {
        requests.remove(component);
    }

    /** Forgets the bitmap kept under the key (e.g. the resource name of an item's icon that went away). */
    public synchronized void removeBitmap(String key) {
        bitmapCache.remove(key);
    }

    public synchronized void clear() {
        requests.clear();
        bitmapCache.clear();
    }

    public Bitmap getDefaultIcon() {
        if (defaultIcon == null)
            defaultIcon = toBitmap(context.getPackageManager().getDefaultActivityIcon());
        return defaultIcon;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Calendar and battery icons are drawn with the date and the charge level. */
    public static boolean isDynamicIconEnabled() {
        return true;
    }

    /** Theme layers (frame, cover, custom background) are drawn over the icons. */
    public static boolean isIconFrameEnabled() {
        return true;
    }

    public static boolean isIconCoverSupported() {
        return isIconFrameEnabled();
    }

    public static boolean isCacheEnabled() {
        return isIconFrameEnabled();
    }

    public static boolean isReady() {
        return isIconFrameEnabled();
    }

    /** Icons draw their corner badges. */
    public static boolean isEnabled() {
        return true;
    }

    /** Icons are drawn at their normal size, with the normal badge rectangle. */
    public static boolean isIconEnlarged() {
        return false;
    }

    /** Labels are drawn light on the wallpaper, not dark. */
    public static boolean isDarkMode() {
        return false;
    }

    /** The icon style: "0" uses the theme's icons as they are, "1" puts them in the theme's mask. */
    public static String getIconStyle() {
        return "1";
    }

    /** Whether the user picked an icon set of its own instead of the theme's. */
    public static boolean isCustomIconSet() {
        return false;
    }
}

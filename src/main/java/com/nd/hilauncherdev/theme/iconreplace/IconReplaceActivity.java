/*
 * Lets the user choose a new icon for one launcher item and hands it back to the caller through
 * setResult. onCreate reads the target intent, name, item type and id from the launching intent.
 * It builds three pager pages (built-in modules, installed themes, and storage images grouped by
 * folder) and resolves the item's current icon for the preview. loadImageBuckets fills bucketMap
 * and bucketList, and the album grid, BucketClickListener, showBucketImages and IconReplaceHandler
 * all read them. Results from child activities come back through onActivityResult, which puts the
 * bitmap in the result intent and finishes.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.myfile.FileInfo;
import com.nd.hilauncherdev.myphone.myfile.adapter.AlbumItem;
import com.nd.hilauncherdev.myphone.myfile.adapter.FileAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.RecordAdapter;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.localtheme.LocalModuleManagerView;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图标替换
 */
public class IconReplaceActivity extends Activity {
    /**
     * Message code that IconReplaceHandler answers by only refreshing the album adapter; onKeyDown
     * sends it when Back leaves the image grid.
     */
    public final int refreshMessage = 6;
    Context context;
    /**
     * Icon shown in the preview, resolved once in onCreate by the branch chosen from itemType.
     */
    Bitmap iconBitmap;
    /**
     * Intent of the item whose icon is being replaced, from the "intent" extra; it may be null.
     */
    Intent targetIntent;
    /**
     * Set true only when the non-shortcut branch of onCreate finds an icon in the current theme;
     * false when the icon cache is used.
     */
    boolean isThemeIcon;
    // 内建好友
    LocalModuleManagerView moduleManager;
    // 已装主题
    LocalThemeManagerView themeManager;
    // 内存卡图标
    GridView iconGrid, moduleGrid;
    /**
     * Adapter of the album grid; it receives bucketList, one entry per folder.
     */
    RecordAdapter albumAdapter;
    /**
     * Adapter of the image grid; it receives the FileInfo list of the selected folder.
     */
    FileAdapter imageAdapter;
    ProgressBar loadingBar;
    TextView emptyView;
    /**
     * Folder name of the album the user opened, used as the key into bucketMap by
     * showBucketImages.
     */
    String selectedBucket;
    /**
     * Kept so loadBuckets can cancel a bucket task still running before it starts another.
     */
    private IconLoadTask bucketLoadTask;
    /**
     * Kept so loadBucketImages can cancel an image task still running before it starts another.
     */
    private FileIconLoadTask imageLoadTask;
    private ImageView iconPreview;
    private TextView pickButton;
    // 选中快捷方式名
    private String appName = "";
    private View moduleSelectButton, themeSelectButton;
    private MyPhoneViewPager pager;
    private MyPhoneViewPagerTab tabBar;
    private View iconsView, moduleView, themeView;
    /**
     * Maps a folder name to its list of FileInfo and is filled by loadImageBuckets. It uses raw
     * types, so values are cast to List when read.
     */
    Map bucketMap = new HashMap();
    /**
     * One AlbumItem per non-empty folder in bucketMap, in the map's key iteration order. Positions
     * in the album grid index into this list.
     */
    List bucketList = new ArrayList();
    /**
     * From the "itemType" extra, -1 when absent. A value of 1 selects the database-backed lookup
     * in onCreate, and 2012 selects the class-name lookup.
     */
    private int itemType = -1;
    /**
     * From the "_id" extra, -1 when absent; it selects the item's row through ItemUris in
     * resolveDefaultIcon.
     */
    private long itemId = -1;
    /**
     * Runs the two delayed start-up runnables and receives the storage-tab refresh messages
     * handled in IconReplaceHandler.
     */
    Handler handler = new IconReplaceHandler(this);
    // 直接获取到的快捷方式图标是否为资源图标
    boolean isShortcutIconResource = false;

    // 是否从桌面当前项获取到图标
    boolean isLauncherIcon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_replace);

        context = this;
        final Intent activityIntent = getIntent();
        // All view setup and the icon lookup happen only inside this check.
        if (activityIntent != null) {
            targetIntent = activityIntent.getParcelableExtra("intent");
            appName = activityIntent.getStringExtra("name");
            itemType = activityIntent.getIntExtra("itemType", -1);
            itemId = activityIntent.getLongExtra("_id", -1);

            ((TextView) findViewById(R.id.shortcut_name)).setText(appName);

            tabBar = (MyPhoneViewPagerTab) findViewById(R.id.icon_replace_tab);
            // Sizes the tab bar to the height the tab reports, replacing the layout's height.
            tabBar.getLayoutParams().height = tabBar.getTabHeight();
            pager = (MyPhoneViewPager) findViewById(R.id.icon_replace_main_view);

            // 取tab标签列表，设置到tab中
            String[] tabName = new String[]{getString(R.string.pager_tab_item_1),
                    getString(R.string.pager_tab_item_2),
                    getString(R.string.pager_tab_item_3)};
            tabBar.setTitles(tabName);

            // 这是两个控件互相设置对方
            tabBar.setViewPager(pager);

            pager.setTab(tabBar);

            /* 内建好友 */
            moduleView = getLayoutInflater().inflate(R.layout.local_module_detail, null);
            LinearLayout moduleViewContainer = (LinearLayout) moduleView
                    .findViewById(R.id.componentlist_detail_list);
            moduleManager = new LocalModuleManagerView(context);
            moduleViewContainer.addView(moduleManager);
            moduleManager.setIconFolder("icons");
            moduleManager.setOnItemSelectedListener(new ModulePreviewClickListener(this));
            moduleManager.loadData();

            /* 已装主题 */
            themeView = getLayoutInflater().inflate(R.layout.local_theme_detail, null);
            LinearLayout themeViewContainer = (LinearLayout) themeView
                    .findViewById(R.id.localtheme_detail_list);
            themeManager = new LocalThemeManagerView(context);
            themeViewContainer.addView(themeManager);
            themeManager.setManageMode(false);
            themeManager.setOnItemSelectedListener(new ThemePreviewClickListener(this));
            themeManager.loadData();

            /* 内存卡图标 */
            iconsView = getLayoutInflater().inflate(R.layout.file_selector_detail, null);
            // The file selector layout's path bar is not used on this page.
            iconsView.findViewById(R.id.file_selector_path).setVisibility(View.GONE);
            moduleGrid = (GridView) iconsView.findViewById(R.id.image_album_list);
            iconGrid = (GridView) iconsView.findViewById(R.id.image_list);
            loadingBar = (ProgressBar) iconsView.findViewById(R.id.image_loading);
            // The loading bar starts visible; loadImageBuckets, handler message 1 or
            // showBucketImages hides it.
            loadingBar.setVisibility(View.VISIBLE);
            emptyView = (TextView) iconsView.findViewById(R.id.empty_view);

            // 把pager界面的view分配给pager
            pager.addView(moduleView);
            // Pages go in module, theme, storage order to match the three tab titles; onKeyDown
            // treats tab index 2 as the storage page.
            pager.addView(themeView);
            pager.addView(iconsView);

            albumAdapter = new RecordAdapter(this);
            moduleGrid.setAdapter(albumAdapter);
            imageAdapter = new FileAdapter(this);
            iconGrid.setAdapter(imageAdapter);

            // moduleGrid holds albums, so tapping one opens a folder; iconGrid holds that folder's
            // images.
            moduleGrid.setOnItemClickListener(new BucketClickListener(this));
            iconGrid.setOnItemClickListener(new IconFileClickListener(this));
            // Both runnables run through the handler 300 ms later, after onCreate has returned.
            handler.postDelayed(new DelayedLoadRunnable(this), 300);
            handler.postDelayed(new DelayedSetupRunnable(this), 300);

            tabBar.setCurrentTab(0);
            pager.setCurrentPage(0);

            iconPreview = (ImageView) findViewById(R.id.icon_preview);
            pickButton = (TextView) findViewById(R.id.other_icon);
            pickButton.setOnClickListener(new IconStoreClickListener(this));

            moduleSelectButton = moduleView.findViewById(R.id.select_icon_btn);
            moduleSelectButton.setOnClickListener(new ShopEntryClickListener(this));

            themeSelectButton = themeView.findViewById(R.id.select_icon_btn);
            themeSelectButton.setOnClickListener(new ThemeShopOpenListener(this));
            // In simple mode the theme page's select button is hidden.
            if (AppContextHolder.isSimpleMode()) {
                themeSelectButton.setVisibility(View.GONE);
            } else {
                themeSelectButton.setVisibility(View.VISIBLE);
            }

            // 标题头
            HeaderView headerView = (HeaderView) findViewById(R.id.navigationbar);
            headerView.setTitle(getResources().getString(R.string.theme_icon_replace));
            headerView.setGoBackListener(new FinishActivityClickListener(this));

            // 找到桌面上原来的图标
            if (itemType == 1) {
                // Shortcut case: the original icon comes from resolveDefaultIcon. If the intent
                // carries an icon URI, the icon cache is only a fallback for a null result.
                // Otherwise, if the icon effect is enabled, the effect is applied to the resolved
                // bitmap.
                iconBitmap = resolveDefaultIcon();
                if (targetIntent != null
                        && ComponentParser.parseIconUri(targetIntent.toUri(0)) != null) {
                    // URI中包含了图标信息
                    if (iconBitmap == null) {
                        iconBitmap = LauncherConfig.getIconCache().getIcon(targetIntent);
                    }
                } else if (IconLoader.isIconEffectEnabled()) {
                    iconBitmap = DrawableUtils.applyIconEffect(iconBitmap, context);
                }
            } else {
                // targetIntent may be missing here, as in the branches below; the managed
                // component check is then skipped.
                if (targetIntent != null
                        && CalendarBatteryIconManager.getInstance().isManagedComponent(targetIntent.getComponent())) {
                    // Components managed by CalendarBatteryIconManager take their icon straight
                    // from the app icon cache and are never marked as theme icons.
                    isThemeIcon = false;
                    iconBitmap = AppContextHolder.getIconCache().getIcon(targetIntent);
                } else if (itemType == 2012) {
                    if (targetIntent != null) {
                        if (targetIntent.getComponent() != null
                                && !StringUtils.isEmpty(targetIntent.getComponent().getClassName())) {
                            iconBitmap = IconLoader.loadIcon(targetIntent
                                    .getComponent().getClassName().toLowerCase(Locale.ENGLISH)
                                    .replaceAll("\\.", "_"));
                        } else {
                            iconBitmap = LauncherConfig.getIconCache().getDefaultIcon();
                        }
                    } else {
                        iconBitmap = LauncherConfig.getIconCache().getDefaultIcon();
                    }
                } else {
                    // Any other type prefers the current theme's icon for the component key, falls
                    // back to the icon cache, and records which one was used in isThemeIcon.
                    Drawable icon = null;
                    // 获取主题图标
                    if (targetIntent != null
                            && targetIntent.getComponent() != null) {
                        icon = ThemeManager.getInstance().getThemeIcon(
                                StringUtils
                                        .getComponentKey(targetIntent.getComponent()));
                    }
                    if (icon != null) {
                        isThemeIcon = true;
                        iconBitmap = BitmapUtils.drawableToBitmap(icon, context);
                    } else {
                        isThemeIcon = false;
                        iconBitmap = LauncherConfig.getIconCache().getIcon(targetIntent);
                    }
                }
            }
            // The preview is set even when every lookup returned null.
            iconPreview.setImageBitmap(iconBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both page views and drops the cached folder data, then cancels any image or
        // bucket task not yet finished.
        moduleManager.release();
        themeManager.release();
        bucketMap.clear();
        bucketList.clear();
        cancelImageLoad();
        cancelBucketLoad();
    }

    /**
     * 从数据库中读图标的bitmap
     */
    private static Bitmap readBitmapFromCursor(final Cursor c, final int iconIndex) {
        // A null blob gives null; otherwise the stored bytes are decoded into a bitmap.
        byte[] data = c.getBlob(iconIndex);
        if (data != null) {
            return BitmapUtils.decodeBitmap(data);
        }
        return null;
    }

    /**
     * 找到要替换主题前的图标
     */
    private Bitmap resolveDefaultIcon() {
        // Tries three sources in order: the shortcut being dragged on the launcher, the row's
        // defaultIcon column, then the row's icon resource or its stored icon blob. A bitmap found
        // by the last step is written back to defaultIcon, so a later call is answered by the
        // second step.
        Launcher mLauncher = AppContextHolder.getLauncher();

        // 资源图标uri
        String iconUri = targetIntent != null
                ? ComponentParser.parseIconUri(targetIntent.toUri(0)) : null;
        Bitmap bitmap = null;
        if (mLauncher != null) {
            final Object dragInfo = ((LauncherDragController) mLauncher
                    .getDragController()).getDragObject();
            // The icon is loaded from the icon URI only when the launcher's drag object is a
            // ShortcutInfo and the intent carries such a URI. The result is also stored into that
            // shortcut's icon.
            if (dragInfo instanceof ShortcutInfo) {
                final ShortcutInfo target = (ShortcutInfo) dragInfo;
                if (iconUri != null) {
                    bitmap = ThemeAssist.loadIcon(context, iconUri, target);
                    target.icon = bitmap;
                }
            }
        }
        if (bitmap != null) {
            // The icon came from the live launcher item, so the database is not read at all.
            isLauncherIcon = true;
        } else {
            final ContentResolver cr = getContentResolver();
            // Content URI of this item's row, built from itemId; both queries and the write-back
            // use it.
            Uri bApathUri = ItemUris.getContentUri(itemId);
            Cursor c = cr.query(bApathUri, null, null, null, null);
            try {
                // Only the first row is read.
                if (c.moveToFirst()) {
                    bitmap = readBitmapFromCursor(c, c
                            .getColumnIndexOrThrow("defaultIcon"));
                }
            } catch (final Exception e) {
                // Any failure here returns at once with whatever was read, skipping the resource
                // lookup and the write-back. One example is a missing defaultIcon column, which
                // makes getColumnIndexOrThrow throw.
                e.printStackTrace();
                // 读取失败时不再尝试其他来源
                return bitmap;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            if (bitmap == null) {
                // There is no cached default icon, so the row is queried again to read the icon
                // resource columns.
                Cursor c2 = cr.query(bApathUri, null, null, null, null);
                try {
                    if (c2.moveToFirst()) {
                        final int iconPackageIndex = c2
                                .getColumnIndexOrThrow("iconPackage");
                        final int iconResourceIndex = c2
                                .getColumnIndexOrThrow("iconResource");
                        int iconIndex = c2.getColumnIndexOrThrow("icon");
                        final String packageName = c2.getString(iconPackageIndex);
                        final String resourceName = c2.getString(iconResourceIndex);

                        final PackageManager packageManager = getPackageManager();
                        Resources resources;
                        // Looks up the icon resource by name in the owning package. An unknown
                        // package or resource name throws, which leaves bitmap null and falls
                        // through to the blob.
                        try {
                            resources = packageManager
                                    .getResourcesForApplication(packageName);
                            if (resources != null) {
                                int id = resources.getIdentifier(
                                        resourceName, null, null);
                                bitmap = DrawableConverter.drawableToBitmap(
                                        resources.getDrawable(id), this);
                            }
                        } catch (Exception e) {
                            // 资源不可用时改用数据库中的图标
                        }
                        // The icon blob is the fallback. isShortcutIconResource records that the
                        // resource lookup succeeded, and shortcut and gallery picks pass it back
                        // to the caller.
                        if (bitmap == null) {
                            bitmap = readBitmapFromCursor(c2, iconIndex);
                        } else {
                            isShortcutIconResource = true;
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c2 != null) {
                        c2.close();
                    }
                }
                if (bitmap != null) {
                    // Caches the resolved icon in defaultIcon so the next call is answered by the
                    // first query.
                    ContentValues values = new ContentValues();
                    values.put("_id", itemId);
                    values.put("defaultIcon", BitmapUtils.bitmapToBytes(bitmap));
                    cr.update(bApathUri, values, null, null);
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK leaves the activity open; the branches below fill this
        // intent and finish.
        Intent intent = new Intent();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A data pick carries a Bitmap in the "data" extra. Its corners are rounded with
                // radius 10 before it goes back under "icon", with isDefault and useIconMask
                // false.
                case requestDataPick:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                            // 图片切成圆角
                            intent.putExtra("icon", DrawableConverter.drawableToBitmap(new BitmapDrawable(getResources(), BitmapUtils.roundCorner(bitmap, 10)), context));
                            intent.putExtra("isDefault", false);
                            intent.putExtra("useIconMask", false);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
                // Shortcut and gallery picks return the icon as a byte array under "icon". It is
                // decoded back to a bitmap and returned together with isShortcutIconResource.
                case requestShortcutPick:
                case requestGalleryPick:
                    if (data != null) {
                        byte[] icon = data.getByteArrayExtra("icon");
                        Bitmap bitmap = BitmapUtils.decodeBitmap(icon);
                        intent.putExtra("icon", bitmap);
                        intent.putExtra("isDefault", false);
                        intent.putExtra("useIconMask", false);
                        intent.putExtra("isShortcutIconResourceExist",
                                isShortcutIconResource);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                // A crop request passes the returned image URI on to startCrop instead of
                // finishing.
                case requestCropIntent:
                    startCrop(data.getData());
                    break;
            }
        }
    }

    final void startCrop(Uri uri) {
        // Asks a crop activity for a square 1:1 crop scaled to 200 by 200, returned inline in the
        // result. requestCropPick has the same value as requestDataPick, so the data-pick branch
        // reads that result.
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(uri, "image/*");
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 200);
        i.putExtra("outputY", 200);
        i.putExtra("return-data", true);
        ActivityLauncher.startActivityForResultSafely(this, i, requestCropPick);
    }

    /**
     * 从媒体库中读取图片，按所在目录分组
     */
    static void loadImageBuckets(IconReplaceActivity activity) {
        // Touches views and adapters, so it must run on the main thread. A query or column failure
        // is printed, and the lists keep whatever was added before it.
        Cursor cursor = null;
        try {
            // Both collections are cleared first, so a reload replaces the folders instead of
            // adding to them.
            activity.bucketMap.clear();
            activity.bucketList.clear();
            // Queries every external image, sorted by bucket_display_name.
            cursor = activity.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                            "bucket_display_name");
            int dataIndex = cursor.getColumnIndexOrThrow("_data");
            int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // bucketName is the last folder of the file's path; for example
                // /storage/DCIM/Camera/a.jpg gives /storage/DCIM/Camera, then Camera. A null or
                // empty path, or one with no slash, gives an empty name, and those files still
                // form a bucket.
                String bucketName = "";
                if (path != null && !path.equals("")) {
                    if (path.lastIndexOf("/") >= 0) {
                        bucketName = path.substring(0, path.lastIndexOf("/"));
                    }
                    if (bucketName.lastIndexOf("/") >= 0) {
                        bucketName = bucketName.substring(bucketName.lastIndexOf("/") + 1);
                    }
                }
                String displayName = cursor.getString(displayNameIndex);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(path);
                fileInfo.setName(displayName);
                fileInfo.setBucketName(bucketName);
                // A file whose folder already has a list is appended to it; the first file of a
                // folder creates the list.
                if (activity.bucketMap.get(bucketName) != null) {
                    ((List) activity.bucketMap.get(bucketName)).add(fileInfo);
                    continue;
                }
                List list = new ArrayList();
                list.add(fileInfo);
                activity.bucketMap.put(bucketName, list);
            }
            // Builds one AlbumItem per folder, taking the name and path from the folder's first
            // file and the list size as its count.
            Iterator iterator = activity.bucketMap.keySet().iterator();
            while (iterator.hasNext()) {
                List list = (List) activity.bucketMap.get(iterator.next());
                if (list != null && list.size() != 0) {
                    FileInfo first = (FileInfo) list.get(0);
                    AlbumItem item = new AlbumItem();
                    item.bucketName = first.getBucketName();
                    item.path = first.getPath();
                    item.count = list.size();
                    activity.bucketList.add(item);
                }
            }
            // Shows the empty view when no folder was found and hides it otherwise, changing
            // visibility only when it differs.
            if (activity.bucketList.size() == 0) {
                if (activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (activity.emptyView.getVisibility() == View.VISIBLE) {
                activity.emptyView.setVisibility(View.GONE);
            }
            if (activity.loadingBar.getVisibility() == View.VISIBLE) {
                activity.loadingBar.setVisibility(View.GONE);
            }
            activity.albumAdapter.setRecords(activity.bucketList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when reading it threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 显示选中目录中的图片
     */
    static void showBucketImages(IconReplaceActivity activity, boolean showLoading) {
        // Looks up selectedBucket in bucketMap; a missing or empty list shows the empty view
        // instead of images.
        List list = (List) activity.bucketMap.get(activity.selectedBucket);
        // With showLoading the image grid is cleared and the loading bar shown first. Both
        // branches below hide the bar again, so it stays up only until this call returns.
        if (showLoading) {
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.imageAdapter.setItems(null);
            activity.imageAdapter.notifyDataSetChanged();
        }
        if ((list != null) && (list.size() > 0)) {
            if (activity.emptyView.getVisibility() == View.VISIBLE) {
                activity.emptyView.setVisibility(View.GONE);
            }
            if (activity.loadingBar.getVisibility() == View.VISIBLE) {
                activity.loadingBar.setVisibility(View.GONE);
            }
            activity.imageAdapter.setItems(list);
        } else {
            if (activity.loadingBar.getVisibility() == View.VISIBLE) {
                activity.loadingBar.setVisibility(View.GONE);
            }
            if (activity.emptyView.getVisibility() == View.GONE) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // On the storage page (tab index 2), Back while the image grid is shown goes back
                // to the album grid instead of closing, and asks the handler to refresh the album
                // adapter.
                if (tabBar.getCurrentTab() == 2) {
                    if (iconGrid.getVisibility() == View.VISIBLE) {
                        if (emptyView.getVisibility() == View.VISIBLE)
                            emptyView.setVisibility(View.GONE);
                        iconGrid.setVisibility(View.GONE);
                        moduleGrid.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(refreshMessage);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void loadBuckets() {
        if (iconGrid.getVisibility() == View.GONE) {// 内存卡图标的图片列表不显示时才加载
            // A bucket task still running is cancelled before a new one starts, so calls from here
            // never leave two running.
            cancelBucketLoad();
            bucketLoadTask = new IconLoadTask(this);
            bucketLoadTask.execute();
        }
    }

    private void cancelBucketLoad() {
        // cancel(true) may interrupt the running worker; a task that never started here or has
        // already FINISHED is left alone.
        if (bucketLoadTask != null
                && bucketLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            bucketLoadTask.cancel(true);
        }
    }

    private void cancelImageLoad() {
        if (imageLoadTask != null
                && imageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageLoadTask.cancel(true);
        }
    }

    public final void loadBucketImages() {
        // Same pattern for the folder image task: any earlier one is cancelled before a new one is
        // executed.
        cancelImageLoad();
        imageLoadTask = new FileIconLoadTask(this);
        imageLoadTask.execute();
    }

    /**
     * onActivityResult switches on these values, so requests are told apart by value, not by name.
     */
    private final int requestDataPick = 1;
    private final int requestGalleryPick = 2;
    private final int requestCropPick = 1;
    private final int requestCropResult = 2;
    private final int requestShortcutPick = 5;
    private final int requestCropIntent = 3;
}

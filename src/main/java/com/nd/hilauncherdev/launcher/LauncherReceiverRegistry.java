/*
 * Holds the launcher's broadcast listeners as one lazily created instance and registers or
 * unregisters them as a group through LauncherBroadcastReceiverManager. registerReceivers builds
 * each listener with this registry as owner, pairs it with an intent filter and stores it in a
 * field. unregisterReceivers later hands those same objects back, so it relies on registration
 * having run. The registry also carries state that listeners share, such as the theme trial dialog
 * and setDialogShowing.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcastReceiverManager;
import com.nd.hilauncherdev.theme.store.ThemeBroadcasts;

import java.lang.reflect.Field;

public final class LauncherReceiverRegistry {
	boolean registered = true;
	boolean locked = false;
	private LauncherBroadcastReceiverManager receiverManager;
	/**
	 * Shared instance, created by the first getInstance call and never cleared here.
	 */
	private static LauncherReceiverRegistry instance;
	
	/**
	 * No locking is used; every call after the first returns the same object.
	 */
	public static LauncherReceiverRegistry getInstance()
	{   if(instance==null) instance = new LauncherReceiverRegistry();
		return instance;
	}
	private LauncherReceiverRegistry()
	{
		// The manager is fetched once and kept, so all registrations and unregistrations go
		// through the same object.
		this.receiverManager = LauncherBroadcastReceiverManager.getInstance();
		
	}

	/**
	 * 通过反射修改对话框的mShowing标志后关闭对话框
	 */
	static void setDialogShowing(DialogInterface dialog, boolean showing) {
		if (dialog != null) {
			try {
				// getDeclaredField sees only fields declared in that exact class, so this works
				// only when the dialog's direct superclass declares mShowing. Otherwise the
				// exception is printed and dismiss() is skipped as well, leaving the dialog as it
				// was.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, showing);
				// The flag is written before dismiss() so that dismiss sees the caller's value.
				// TrialDialogClickListener passes false, and TrialThemeReceiver passes true before
				// closing the stored dialog.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
     * 注册广播监听器
     */
    public void registerReceivers() {
		// Most slots get a new listener on each call, overwriting the field. Only
		// screenOffReceiver and sceneMenuReceiver are kept when already set, and
		// unregisterReceivers can hand back only the objects currently in the fields.
		this.appNameReceiver = new AppNameFontReceiver(this);
		IntentFilter appNameFilter = new IntentFilter();
		appNameFilter.addAction("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
		// Both actions go to one listener, which re-sends the modify intent to itself under the
		// refresh action.
		appNameFilter.addAction("nd.panda.action.internal.refresh.app.name");
        this.receiverManager.register(appNameReceiver, appNameFilter);
        
		this.displayToggleReceiver = new FlashToggleReceiver(this);
		IntentFilter displayToggleFilter = new IntentFilter(SystemToggler.ACTION_FLASH_TOGGLE);
		this.receiverManager.register(displayToggleReceiver, displayToggleFilter);

		this.sceneReceiver = new SceneApplyReceiver(this);
		IntentFilter sceneFilter = new IntentFilter(ThemeBroadcasts.ACTION_THEME_APPLIED);
		this.receiverManager.register(sceneReceiver, sceneFilter);

		this.themeRefreshReceiver = new ThemeRefreshReceiver(this);
		IntentFilter themeRefreshFilter = new IntentFilter(HiBroadcastReceiver.ACTION_REFRESH_THEME);
        this.receiverManager.register(themeRefreshReceiver, themeRefreshFilter);

        this.mediaReceiver = new MediaMountReceiver(this);
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount broadcasts carry a file: URI as data, and an IntentFilter with no data
        // scheme matches only intents without data. The scheme is therefore needed for these
        // broadcasts to arrive.
        mediaFilter.addDataScheme("file");
        this.receiverManager.register(mediaReceiver, mediaFilter);

        this.wallpaperEditReceiver = new WallpaperEditReceiver(this);
        IntentFilter wallpaperEditFilter = new IntentFilter("com.nd.android.pandahome.wallpaper_edit");
        this.receiverManager.register(wallpaperEditReceiver, wallpaperEditFilter);

        // 壁纸改变广播
        this.wallpaperChangedReceiver = new WallpaperChangedReceiver(this);
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.receiverManager.register(wallpaperChangedReceiver, wallpaperChangedFilter);
        
        
        timeReceiver = new DynamicIconReceiver(this);
        // One listener takes time, date and battery changes and picks its work by action.
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        receiverManager.register(timeReceiver, timeFilter);

        //屏幕关闭广播
        	IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        	// Unlike most slots, an existing screen-off listener is reused rather than replaced.
        	if (screenOffReceiver == null) screenOffReceiver = new ScreenOffLockReceiver(this);
        	receiverManager.register(screenOffReceiver, screenOffFilter);

        backupReceiver = new BackupReceiver(this);
        IntentFilter backupFilter = new IntentFilter();
        backupFilter.addAction("action_myphone_mybackup_CALL_BACKUP");
        backupFilter.addAction("action_myphone_mybackup_CALL_RESTORE");
        receiverManager.register(backupReceiver, backupFilter);
        
        if (sceneMenuReceiver == null)
        	sceneMenuReceiver = new SceneMenuDismissReceiver(this);
        IntentFilter sceneMenuFilter = new IntentFilter("com.nd.hilauncherdev.scene.top.menu.dismiss");
        receiverManager.register(sceneMenuReceiver, sceneMenuFilter);
        
        // 语言改变广播
        localeReceiver = new LocaleReceiver(this);
        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.receiverManager.register(localeReceiver, localeFilter);
        
        //滤镜
        myPhoneFilterReceiver = new FilterReceiver(this);
        IntentFilter myPhoneFilter = new IntentFilter("com.nd.android.pandahome2.myphone.apply.filter");
        this.receiverManager.register(myPhoneFilterReceiver, myPhoneFilter);
        //卸载Widgets
        uninstallWidgetsReceiver = new UninstallWidgetsReceiver(this);
        IntentFilter uninstallWidgetsFilter = new IntentFilter();
        uninstallWidgetsFilter.addAction("com.nd.android.pandahome2.uninstall_widgets");
        this.receiverManager.register(uninstallWidgetsReceiver, uninstallWidgetsFilter);
        
        fingerEffectReceiver = new FingerEffectReceiver(this);
        IntentFilter fingerEffectFilter = new IntentFilter();
        fingerEffectFilter.addAction("nd.pandahome.internal.theme.finger.effect.change");
        this.receiverManager.register(fingerEffectReceiver, fingerEffectFilter);
       
        // 重置动画广播接收器
        liveWallpaperReceiver = new ResetAnimationReceiver(this);
        IntentFilter liveWallpaperFilter = new IntentFilter("com.nd.android.pandahome2.livewallpaper");
        this.receiverManager.register(liveWallpaperReceiver, liveWallpaperFilter);
        
        trialThemeReceiver = new TrialThemeReceiver(this);
        IntentFilter trialThemeFilter = new IntentFilter("com.nd.android.pandahome2.themetrial");
        // The trial listener also hears the theme install response, so it can end a trial once the
        // trial theme is installed.
        trialThemeFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
        this.receiverManager.register(trialThemeReceiver, trialThemeFilter);
        
 
    }
    
    /**
     * Hands back all seventeen listeners that registerReceivers stored. Only the screen-off one is
     * null-checked and wrapped, so a failure there is printed and the rest still go through.
     */
    public void unregisterReceivers() {
    	this.receiverManager.unregister(appNameReceiver);
    	this.receiverManager.unregister(sceneReceiver);
		this.receiverManager.unregister(themeRefreshReceiver);
		this.receiverManager.unregister(displayToggleReceiver);
		this.receiverManager.unregister(mediaReceiver);
		this.receiverManager.unregister(wallpaperEditReceiver);
		this.receiverManager.unregister(wallpaperChangedReceiver);
		this.receiverManager.unregister(timeReceiver);
		try {
		        if(screenOffReceiver!=null){
                    this.receiverManager.unregister(screenOffReceiver);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

			this.receiverManager.unregister(backupReceiver);
		this.receiverManager.unregister(sceneMenuReceiver);
		this.receiverManager.unregister(localeReceiver);
		this.receiverManager.unregister(myPhoneFilterReceiver);
		this.receiverManager.unregister(uninstallWidgetsReceiver);
		this.receiverManager.unregister(fingerEffectReceiver);
		this.receiverManager.unregister(liveWallpaperReceiver);
		this.receiverManager.unregister(trialThemeReceiver);
		
    }
	/**
	 * Listener slots filled by registerReceivers and read by unregisterReceivers; several names
	 * differ from the type they hold.
	 */
	private AppNameFontReceiver appNameReceiver;
	private SceneApplyReceiver sceneReceiver;
	/**
	 * Holds a FlashToggleReceiver.
	 */
	private BroadcastReceiverListener displayToggleReceiver;
	private ThemeRefreshReceiver themeRefreshReceiver;
	private DynamicIconReceiver timeReceiver;
	/**
	 * Holds a ScreenOffLockReceiver.
	 */
	private BroadcastReceiverListener screenOffReceiver;
	private SceneMenuDismissReceiver sceneMenuReceiver;
	private MediaMountReceiver mediaReceiver;
	private TrialThemeReceiver trialThemeReceiver;
	/**
	 * Holds a ResetAnimationReceiver, registered for the live wallpaper action.
	 */
	private BroadcastReceiverListener liveWallpaperReceiver;
	private BackupReceiver backupReceiver;
	private FilterReceiver myPhoneFilterReceiver;
	private WallpaperChangedReceiver wallpaperChangedReceiver;
	private WallpaperEditReceiver wallpaperEditReceiver;
	private UninstallWidgetsReceiver uninstallWidgetsReceiver;
	private FingerEffectReceiver fingerEffectReceiver;
	private LocaleReceiver localeReceiver;
	
	//pay
	Dialog dialog;
	/** Wallpaper state shared by WallpaperEditReceiver and WallpaperChangedReceiver. */
	boolean wallpaperApplied;
	boolean wallpaperRolling;
}

/*
 * Drag-time bar that holds a delete target and an uninstall target for launcher items. setLauncher
 * creates both target views and must run before setDragController, which registers them with the
 * drag controller. When a drag starts, showFor decides from the item's type, intent and package
 * which targets apply. It then slides the bar in, records the bar's screen bounds as the
 * controller's delete region and re-registers the targets. hide clears the region and slides the
 * bar out, and two skip flags force the matching target visible until reset.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.kitset.util.SystemAppUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconTypeChecker;

public class DeleteZone extends LinearLayout {

	/**
	 * Reused on every showFor so computing the delete region allocates nothing.
	 */
	protected final int[] locationOnScreen = new int[2];
	protected final RectF screenRect = new RectF();

	/**
	 * Built on the first showFor together with the other three animations, then reused.
	 */
	protected AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;

	protected boolean shown;

	protected DragController dragController;

	public BaseDeleteZoneTextView deleteView;
	public BaseDeleteZoneTextView uninstallView;

	/**
	 * When true, isUninstallHidden returns false, so the uninstall target appears whatever the
	 * item.
	 */
	private boolean skipSiteCheck = false;
	/**
	 * When true, isDeleteZoneHidden returns false, so the delete target appears whatever the item.
	 */
	private boolean skipAppCheck = false;
	
	public final void resetSiteCheck() {
		this.skipSiteCheck = false;
	}

	public final void resetAppCheck() {
		this.skipAppCheck = false;
	}
	
	public final void resetChecks() {
		this.skipSiteCheck = false;
		this.skipAppCheck = false;
	}
	
	public DeleteZone(Context context) {
        super(context);
    }

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

        if(DeviceUtils.isFullScreen()){
            // Posted to run on a later turn of the UI thread's message queue rather than during
            // inflation.
            post(new DeleteZoneGrower(this));
        }
	}
	
	public final void showFor(Object dragInfo) {
		// dragInfo must be an ItemInfo or this cast throws.
		ItemInfo itemInfo = (ItemInfo) dragInfo;
		if (launcher.getWorkspace().isLockedItem(itemInfo)
		        || itemInfo == null
				|| launcher.isPreviewShowing()) {
			return;
		}
		uninstallView.resetHighlight();
		deleteView.resetHighlight();

		// && binds tighter than ||, so this returns when the bar is already visible or when both
		// targets would be hidden. Either way the targets are only re-registered and the bar's
		// visibility does not change.
		if (getVisibility() == View.VISIBLE || isDeleteZoneHidden((ItemInfo) dragInfo) && isUninstallHidden((ItemInfo) dragInfo)) {
			dragController.removeDropTarget(deleteView);
			dragController.removeDropTarget(uninstallView);
			dragController.addDropTarget((DropTarget)uninstallView);
			dragController.addDropTarget((DropTarget)deleteView);
			return;
		}
		shown = true;
		int[] location = locationOnScreen;
		getLocationOnScreen(location);
		// Bounds in screen coordinates: at location (0, 50) with a 720 by 100 view this gives (0,
		// 50, 720, 150).
		screenRect.set(location[0], location[1], location[0] + getRight()
				- getLeft(), location[1] + getBottom() - getTop());

		dragController.setDeleteRegion(this.screenRect);
		if (showAnimation == null) {
			if (showAnimation == null) {
				showAnimation = new TransformAnimationSet();
				showAnimation.setInterpolator(new AccelerateInterpolator());
				showAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
				// Starts one view height above its resting place and slides down to it while
				// fading in, over 200 ms.
				showAnimation.addAnimation(new TranslateAnimation(
						TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f));
				showAnimation.setDuration(200);
			}
			if (fadeOutAnimation == null) {
				fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
				fadeOutAnimation.setDuration(200);
			}
			if (hideAnimation == null) {
				hideAnimation = new TransformAnimationSet();
				hideAnimation.setInterpolator(new AccelerateInterpolator());
				hideAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
				hideAnimation
						.addAnimation(new TranslateAnimation(
								TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0.0f,
								TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
								TranslateAnimation.RELATIVE_TO_SELF, -1.0f));
				hideAnimation.setDuration(200);
			}
			if (fadeInAnimation == null) {
				fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
				fadeInAnimation.setFillAfter(true);
				fadeInAnimation.setDuration(200);
			}
		}
		startAnimation(showAnimation);
		setVisibility(View.VISIBLE);


		// Each target is shown or removed from layout on its own, so one can appear while the
		// other is gone.
		if (this.isUninstallHidden((ItemInfo)dragInfo)) {
			this.uninstallView.setVisibility(View.GONE);
		} else {
			this.uninstallView.setVisibility(View.VISIBLE);
		}
		if (this.isDeleteZoneHidden((ItemInfo)dragInfo)) {
			this.deleteView.setVisibility(View.GONE);
		} else {
			this.deleteView.setVisibility(View.VISIBLE);
		}

        // Outside full-screen mode the status bar is hidden while the bar is up; hide brings it
        // back.
        if(!DeviceUtils.isFullScreen()){
            StatusBarUtil.setVisible(launcher, false);
        }

		// Removing before adding keeps each target registered once, in the order uninstall then
		// delete.
		dragController.removeDropTarget(deleteView);
		dragController.removeDropTarget(uninstallView);
		dragController.addDropTarget((DropTarget)uninstallView);
		dragController.addDropTarget((DropTarget)deleteView);
	}

	public final void hide() {
		// The slide-out only runs when the bar is visible and was shown by showFor; the status bar
		// is restored either way.
		if (getVisibility() == View.VISIBLE && shown) {
			shown = false;
			// Null clears the delete region, so the drag controller stops treating this area as a
			// delete drop.
			dragController.setDeleteRegion(null);

			startAnimation(hideAnimation);
			setVisibility(View.GONE);
		}

        if(!DeviceUtils.isFullScreen()){
            StatusBarUtil.setVisible(launcher, true);
        }
	}

	/**
	 * Rules apply in order. The skip flag forces the target visible, and with
	 * BaseLauncher.sEnabled the result is just isCustomLayout. Folders hide it. A shortcut keeps
	 * it if protected, of type 2015 or unresolvable; otherwise it is hidden unless itemType is 1
	 * and the icon is not fixed. Any other item keeps it. Example: a resolvable type-1 shortcut
	 * with a normal icon gives false, so delete shows.
	 */
	private boolean isDeleteZoneHidden(ItemInfo target) {
		if (skipAppCheck) {
			return false;
		}
		if (BaseLauncher.sEnabled) {
			return launcher.isCustomLayout();
		}
		if (target instanceof FolderInfo) {
			return true;
        } else if (target instanceof ShortcutInfo) {
        	if (LauncherConfig2.getLauncher().isProtectedItem(target)) {
        		return false;
        	}
        	if (target.itemType == 2015) {
        		return false;
        	}
        	if (isUnresolvable(target)) {
        		return false;
        	}
        	if ((target.itemType != 1) || IconTypeChecker.isFixedIcon((ShortcutInfo) target)) {
        		return true;
        	}
        	return false;
        }
		return false;
	}
	
	/**
	 * Hidden if any check matches. Uninstall is offered only for a resolvable, unprotected,
	 * non-system shortcut that has a component name and belongs to another package.
	 */
	private boolean isUninstallHidden(ItemInfo target) {
		if (skipSiteCheck) {
			return false;
		}
        if (LauncherConfig2.getLauncher().isProtectedItem(target)) {
        	return true;
        }
        if (isUnresolvable(target)) {
        	return true;
        }
        if (isSystemApp(target)) {
        	return true;
        }
        if (isMainAppOfOwnLauncher(target)) {
        	return true;
        }
        if (hasNoComponent(target)) {
        	return true;
        }
        return false;
	}

	// Items that are not shortcuts, or shortcuts without an intent, count as system apps.
	private boolean isSystemApp(ItemInfo target) {
		if (!(target instanceof ShortcutInfo)) {
			return true;
		}
		ShortcutInfo shortcutInfo = (ShortcutInfo) target;
		if (shortcutInfo.intent == null) {
			return true;
		}
		ResolveInfo resolved = PackageUtil.resolveActivityInfo(shortcutInfo.intent, getContext()
				.getPackageManager());
		if (resolved != null && resolved.activityInfo != null
				&& resolved.activityInfo.applicationInfo != null) {
			return SystemAppUtil.isSystemApp(resolved.activityInfo.applicationInfo.flags);
		}
		// Reached when the intent resolves to nothing usable; such an item does not count as a
		// system app here.
		return false;
	}
	
	/**
	 * True for anything that is not a shortcut, for a shortcut without an intent, and when the
	 * intent does not resolve to an activity with application info.
	 */
	private boolean isUnresolvable(ItemInfo target) {
		if (target instanceof ShortcutInfo) {
	        ShortcutInfo shortcutInfo = (ShortcutInfo) target;
	        ResolveInfo resolved = shortcutInfo.intent != null ? PackageUtil
					.resolveActivityInfo(shortcutInfo.intent, getContext()
							.getPackageManager()) : null;
			if (resolved != null && resolved.activityInfo != null
					&& resolved.activityInfo.applicationInfo != null) {
					return false;
			} else {
				return true; 
		        }
		}
		return true;	
	}
	
	/**
	 * Needs both an intent and a component name. Matches when either the component name's package
	 * or the intent's explicit component package equals this app's package.
	 */
	private boolean isMainAppOfOwnLauncher(ItemInfo target) {
        if (target instanceof ShortcutInfo) {
            final ShortcutInfo shortcutInfo = (ShortcutInfo) target;
            if (shortcutInfo.intent != null && shortcutInfo.componentName != null) {
                final String packageName = shortcutInfo.componentName.getPackageName();
                final String ownPackageName = getContext().getPackageName();
                boolean bool = ownPackageName.equals(packageName);
                if (!bool){
                	ComponentName componentName = shortcutInfo.intent.getComponent();
                	if (componentName != null){
                    	bool = ownPackageName.equals(componentName.getPackageName());
                	}
                }
                return bool;
            }
        }
        return false;
    }
	
	private boolean hasNoComponent(ItemInfo target) {
        if (target instanceof ShortcutInfo) {
            if (((ShortcutInfo) target).componentName == null) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Must run before setDragController, showFor or hide, which all use the launcher or the two
	 * views created here. Both drawables must be TransitionDrawable resources or the casts throw.
	 */
	public final void setLauncher(BaseLauncher launcher) {
		this.launcher = launcher;
		this.deleteView = launcher.createDeleteTextView();
		this.uninstallView = launcher.createAltDeleteTextView();
		deleteView.setButtonMode(1);
		uninstallView.setButtonMode(0);
        deleteView.setIcon((TransitionDrawable)getResources().getDrawable(R.drawable.delete_zone_selector));
        uninstallView.setIcon((TransitionDrawable)getResources().getDrawable(R.drawable.uninstall_zone_selector));
        deleteView.setLauncher(launcher);
        uninstallView.setLauncher(launcher);
	}
	
	public final void setDragController(DragController dragcontroller) {
		dragController = dragcontroller;
		// The uninstall view becomes an ordinary drop target while the delete view is set as the
		// controller's delete target; showFor later adds both as drop targets too.
		uninstallView.setDragController(dragController);
		dragController.addDropTarget(uninstallView);
		deleteView.setDragController(dragController);
		dragController.setDeleteTarget(deleteView);
	}
	
	/**
	 * The background is set only while the bar itself is visible; resource id 0 removes it.
	 */
	protected void onVisibilityChanged(View changedView, int visibility) {
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                setBackgroundResource(R.drawable.delete_zone_bg);
            }else {
                setBackgroundResource(0);
            }
        }

	}
	
    /**
     * Set by setLauncher; showFor and hide dereference it.
     */
    protected BaseLauncher launcher;
	
}

/*
 * Base for launcher pop-up menus that handles the Back key and registers with the launcher's
 * framework listeners. onKeyDown first offers the key to interceptKey, then lets Back close a
 * visible menu through the subclass's hide(). The view registers itself while attached to a window
 * and unregisters when detached.
 */
package com.nd.hilauncherdev.launcher.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.launcher.Launcher;

public abstract class LauncherBaseMenu extends RelativeLayout implements KeyEventHandler {

    public LauncherBaseMenu(Context context) {
        this(context, null);
    }

    public LauncherBaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final so that every menu keeps this order. A true result from interceptKey consumes the key.
     * Only the first Back event (repeat count 0) while the menu is visible hides it, so holding
     * the key does not act again.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;

        if (!interceptKey(keyCode, event))
        {
            if ((getVisibility() == View.VISIBLE) && (keyCode == KeyEvent.KEYCODE_BACK))
            {
                if (event.getRepeatCount() == 0)
                {
                    hide();
                    bool = true;
                }
            }
        }
        else
            bool = true;

        return bool;
    }

    protected boolean interceptKey(int keyCode, KeyEvent event) {
        return false;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher != null) {
            launcher.addFrameworkListener(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher != null)
            launcher.removeFrameworkListener(this);
    }

    public abstract void hide();
}

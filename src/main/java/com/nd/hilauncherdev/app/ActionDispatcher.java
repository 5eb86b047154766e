/*
 * Keeps one shared list of action listeners and routes a tapped shortcut to the listener whose
 * action equals the action of the shortcut's intent. Callers register with addListener and later
 * call dispatch; when several listeners report the same action, registration order decides which
 * one handles it. The network-data action also schedules a DelayedBroadcast after its listener
 * runs.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionDispatcher {

    private static ActionDispatcher instance;

    private static Object lock = new Object();

    private ArrayList listeners;

    private ActionDispatcher() {
        listeners = new ArrayList();
    }

    /**
     * The instance is created on first call while holding the static lock, so concurrent first
     * calls all get the same dispatcher.
     */
    public static ActionDispatcher getInstance() {
        synchronized (lock) {
            if (instance == null)
                instance = new ActionDispatcher();
            return instance;
        }
    }

    /**
     * contains compares with equals, so adding the same listener again keeps the single entry at
     * its first position.
     */
    public final void addListener(ActionListener actionlistener) {
        if (!listeners.contains(actionlistener))
            listeners.add(actionlistener);
    }

    public final void dispatch(Context context, ShortcutInfo shortcutinfo, int from) {
        // A null context stops dispatch except for item types 2015 and 2026, whose listener then
        // receives onToggle with a null context.
        if (context == null && shortcutinfo.itemType != 2015 && shortcutinfo.itemType != 2026)
            return;
        String action = shortcutinfo.intent.getAction();
        if (StringUtils.isEmpty((CharSequence) action))
            return;
        ActionListener listen;
        // only the first listener registered for this action handles it
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            listen = (ActionListener) it.next();
            if (listen != null && action.equals(listen.getAction())) {
                listen.onToggle(context, from);
                if (action.equalsIgnoreCase(LauncherActions.settingConnData)) {
                    // new Handler() binds to the calling thread's Looper, so this path needs a
                    // thread that has one; the broadcast runs 1500 ms after onToggle.
                    new Handler().postDelayed(new DelayedBroadcast(this, context), 1500);
                }
                return;
            }
        }
    }
}

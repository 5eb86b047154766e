/*
 * Keeps one process-wide hub that groups broadcast listeners by intent action on a few receivers,
 * and registers those receivers through the launcher given to setLauncher. register adds each of
 * the filter's actions to one receiver's own IntentFilter and to that receiver's
 * action-to-listener lists. It then registers that receiver again so the larger filter takes
 * effect. unregister removes a listener from every action list and drops actions left empty, while
 * clear empties all receivers and unregisters them. The launcher must be set before register,
 * unregister or clear, since each of them calls into it.
 */
package com.nd.hilauncherdev.launcher.broadcast;

import android.content.IntentFilter;
import android.util.Log;

import com.nd.hilauncherdev.launcher.BaseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance that routes broadcasts to listeners. Filters with a data scheme get one
 * ActionReceiver per scheme, and all other filters share defaultReceiver.
 */
public final class LauncherBroadcastReceiverManager {
    /**
     * Created when the class loads, so getInstance only ever hands back this one object.
     */
    private static LauncherBroadcastReceiverManager sInstance = new LauncherBroadcastReceiverManager();

    /**
     * Handles every filter without a data scheme; the code never replaces it, so its intentFilter
     * keeps every action any caller has added.
     */
    private ActionReceiver defaultReceiver = new ActionReceiver(this);
    /** True while defaultReceiver is registered with the launcher. */
    private boolean defaultRegistered = false;
    /**
     * Created on the first filter that has a data scheme and null before that. Keys are scheme
     * strings and values are ActionReceiver instances.
     */
    private Map receiversByScheme;

    /**
     * Stays null until setLauncher is called.
     */
    private BaseLauncher launcher = null;

    private LauncherBroadcastReceiverManager() {
    }

    public final void setLauncher(BaseLauncher baseLauncher) {
        this.launcher = baseLauncher;
    }

    /**
     * get the ONLY ONE instance
     *
     * @return the ONLY ONE instance
     */
    public static LauncherBroadcastReceiverManager getInstance() {
        return sInstance;
    }

    /**
     * Filters with a data scheme share one receiver per scheme; all others
     * share the default receiver. The receiver is registered again so that
     * the added actions take effect.
     */
    public final void register(BroadcastReceiverListener actionListener, IntentFilter iFilter) {

        try {
            // The receiver is chosen by the filter's first data scheme only (getDataScheme(0)).
            if (iFilter.countDataSchemes() > 0) {
                if (this.receiversByScheme == null) {
                    this.receiversByScheme = new HashMap();
                }
                String scheme = iFilter.getDataScheme(0);

                // Read before the loop can add the key, so it tells whether an earlier call
                // already registered this scheme's receiver.
                boolean hasKey = receiversByScheme.containsKey(scheme);

                for (int i = 0; i < iFilter.countActions(); i++) {
                    String action = iFilter.getAction(i);
                    if (this.receiversByScheme == null) {
                        this.receiversByScheme = new HashMap();
                    }
                    ActionReceiver actionReceiver = null;
                    // The first action for a new scheme creates the receiver and adds the scheme
                    // to its filter; later actions fetch the same receiver through get below.
                    if (!receiversByScheme.containsKey(scheme)) {
                        actionReceiver = new ActionReceiver(this);
                        receiversByScheme.put(scheme, actionReceiver);
                        actionReceiver.intentFilter.addDataScheme(scheme);
                    }

                    if (actionReceiver == null) {
                        actionReceiver = (ActionReceiver) this.receiversByScheme.get(scheme);
                    }

                    addListener(actionListener, action, actionReceiver);
                }

                ActionReceiver actionReceiver = (ActionReceiver) this.receiversByScheme.get(scheme);

                // A receiver registered by an earlier call is unregistered first, so that
                // registerReceiver below takes it up again with its larger filter.
                if (hasKey) {
                    this.launcher.unregisterReceiver(actionReceiver);
                }

                this.launcher.registerReceiver(actionReceiver, actionReceiver.intentFilter);

                // Returns here so a scheme filter never reaches the default receiver.
                return;
            }

            // Tells whether the default receiver is already registered, even with no listeners
            // left.
            boolean hasBefore = this.defaultRegistered;
            for (int i = 0; i < iFilter.countActions(); i++) {
                addListener(actionListener, iFilter.getAction(i), this.defaultReceiver);
            }

            // A failure here is only printed, so registration below still goes ahead.
            if (hasBefore) {
                try {
                    launcher.unregisterReceiver(this.defaultReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            launcher.registerReceiver(this.defaultReceiver, this.defaultReceiver.intentFilter);
            // Set only after registerReceiver returns, so a failed registration leaves the flag
            // unchanged.
            this.defaultRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during registration ends the whole process, not just this call.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Removes the listener from every receiver; scheme receivers left without
     * listeners are unregistered.
     */
    public final void unregister(BroadcastReceiverListener actionListener) {
        try {
            if (this.receiversByScheme != null) {
                Iterator iterator = this.receiversByScheme.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ActionReceiver actionReceiver = (ActionReceiver) entry.getValue();
                    removeListener(actionListener, actionReceiver);
                    // A scheme receiver with no actions left is unregistered and removed through
                    // the iterator, so a later register for that scheme builds a fresh receiver.
                    if (actionReceiver.listenersByAction.size() == 0) {
                        launcher.unregisterReceiver(actionReceiver);
                        iterator.remove();
                    }
                }
            }

            // The default receiver stays registered and keeps its filter's actions even when all
            // its lists are empty; only register and clear change its registration.
            removeListener(actionListener, this.defaultReceiver);
        } catch (Exception e) {
            Log.e("LauncherBroadcastReceiverManager", e.toString());
            e.printStackTrace();
        }
    }

    private static void addListener(BroadcastReceiverListener actionListener, String action, ActionReceiver actionReceiverPackage) {
        Map receiverMap = actionReceiverPackage.listenersByAction;
        IntentFilter iFilter = actionReceiverPackage.intentFilter;
        List receiverList;
        // The first listener for an action also adds that action to the receiver's filter;
        // removeListener never takes actions out again, so the filter only grows.
        if (!receiverMap.containsKey(action)) {
            receiverList = new ArrayList();
            receiverMap.put(action, receiverList);
            iFilter.addAction(action);
        }

        receiverList = (List) receiverMap.get(action);
        // A listener that is already present for this action is not added again, so it appears at
        // most once per list (by equals).
        if (!receiverList.contains(actionListener)) {
            receiverList.add(actionListener);
        }
    }

    private static void removeListener(BroadcastReceiverListener actionListener, ActionReceiver actionReceiverPackage) {
        Map receiverMap = actionReceiverPackage.listenersByAction;
        Iterator iterator = receiverMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List receiverList = (List) entry.getValue();
            receiverList.remove(actionListener);

            // Removing empty lists keeps listenersByAction.size() at 0 exactly when no listener
            // remains, which unregister relies on.
            if (receiverList.size() <= 0) {
                iterator.remove();
            }
        }
    }

    public final void clear() {
        try {
            Iterator iterator;
            // 先处理scheme的
            if (this.receiversByScheme != null) {
                iterator = this.receiversByScheme.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ActionReceiver actionReceiver = (ActionReceiver) entry.getValue();
                    actionReceiver.listenersByAction.clear();
                    launcher.unregisterReceiver(actionReceiver);
                    iterator.remove();
                }
            }

            this.defaultReceiver.listenersByAction.clear();
            launcher.unregisterReceiver(this.defaultReceiver);
            // Reset so that the next register call registers the default receiver without first
            // unregistering it.
            this.defaultRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

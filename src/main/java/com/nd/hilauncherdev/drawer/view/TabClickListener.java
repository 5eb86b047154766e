/*
 * Switches the drawer page for the tapped tab, clearing the sliding view's selection first so none
 * carries over between pages. The widget tab also calls onWidgetPageLeave. If showHint is set, it
 * reports event "1001" and then clears the flag, so the event is sent only once for each time the
 * flag is set.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.net.EventStat;

final class TabClickListener implements View.OnClickListener {
    final TabBarHolder holder;

    TabClickListener(final TabBarHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.mainView.slidingView.clearSelectedView();
        if (view == this.holder.appTab) {
            this.holder.mainView.switchPage("app");
        } else if (view == this.holder.widgetTab) {
            this.holder.mainView.switchPage("widget");
            this.holder.mainView.onWidgetPageLeave();
            if (this.holder.mainView.showHint) {
                EventStat.reportEvent(this.holder.mainView.launcher, "1001");
                this.holder.mainView.showHint = false;
            }
        } else if (view == this.holder.myPhoneTab) {
            this.holder.mainView.switchPage("myPhone");
        }
    }
}

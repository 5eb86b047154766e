/*
 * Builds the drawer's bottom details zone for one DrawerMainView the first time it is needed, then
 * wires it into the main view's click handling and drag system. Later calls reuse the same
 * container, because the null check on container guards the whole setup.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.drag.DropTarget;

final class AppDetailsZoneHolder {
    public ViewGroup container;
    final DrawerMainView mainView;
    ShowAppDetailsZone detailsZone;

    AppDetailsZoneHolder(final DrawerMainView mainView) {
        this.mainView = mainView;
    }

    // Inflates the details zone on first use and registers it as a drop target
    static void ensureInflated(AppDetailsZoneHolder holder) {
        // The container doubles as the first-use flag, so the click listener, drop target and
        // launcher are set up only once for each holder.
        if (holder.container == null) {
            // Inflating with a null parent returns a view that is not attached anywhere, so the
            // caller must add the container to a layout itself.
            holder.container = (ViewGroup) LayoutInflater.from(holder.mainView.getContext()).inflate(R.layout.drawer_main_bottom_child_view, null);
            holder.detailsZone = (ShowAppDetailsZone) holder.container.findViewById(R.id.drawer_details_btn);
            holder.detailsZone.setOnClickListener(holder.mainView.bottomBar.clickListener);
            holder.mainView.dragController.addDropTarget((DropTarget) holder.detailsZone);
            holder.detailsZone.setLauncher(holder.mainView.launcher);
        }
    }
}

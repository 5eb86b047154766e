package com.nd.hilauncherdev.launcher.screens.dockbar;

/** Gives a page of the dock bar its label (read out by accessibility services). */
final class SetPageLabelTask implements Runnable {

    private final BaseMagicDockbar dockbar;
    private final DockbarCellLayout layout;
    private final String text;
    private final int page;

    SetPageLabelTask(BaseMagicDockbar dockbar, DockbarCellLayout layout, String text, int page) {
        this.dockbar = dockbar;
        this.layout = layout;
        this.text = text;
        this.page = page;
    }

    @Override
    public void run() {
        if (layout.getParent() == dockbar) {
            layout.setContentDescription(text + " " + (page + 1));
        }
    }
}

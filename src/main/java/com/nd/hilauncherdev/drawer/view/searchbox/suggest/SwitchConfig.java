/*
 * Holds one named switch from the configs section; applyConfigItems treats open equal to 1 as on
 * and any other value as off.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

/**
 * 开关配置项
 */
public final class SwitchConfig {

    private String name;
    private int open;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

}

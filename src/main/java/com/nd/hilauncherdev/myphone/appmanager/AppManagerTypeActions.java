/*
 * Implements the browser, dial, contacts and SMS theme actions by delegating to
 * DefaultLauncherHelper with the context of the owning AppManagerService. Each category has three
 * operations. Select launches that category's ThemeConfig intent URI, clear removes the stored
 * default under a fixed type key, and get returns the defaults stored under that same key. Clear
 * and get share one string key per category, so changing the key in only one of them would split
 * them apart.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme.config.ThemeConfig;

final class AppManagerTypeActions extends TypeActions {

    /**
     * Only the service's context field is used, and it is read at each call rather than captured
     * at construction.
     */
    final AppManagerService service;

    AppManagerTypeActions(AppManagerService appManagerService) {
        service = appManagerService;
    }

    @Override
    public final void selectBrowserTheme() {
        DefaultLauncherHelper.launchIntentUri(service.context, ThemeConfig.BROWSER_THEME);
    }

    @Override
    public final void clearBrowserTheme() {
        DefaultLauncherHelper.removeDefaultLauncher(service.context, "91launcher_type_browser");
    }

    @Override
    public final String[] getBrowserTypes() {
        return DefaultLauncherHelper.getDefaultLauncher(service.context, "91launcher_type_browser");
    }

    @Override
    public final void selectDialTheme() {
        DefaultLauncherHelper.launchIntentUri(service.context, ThemeConfig.DIAL_THEME);
    }

    @Override
    public final void clearDialTheme() {
        DefaultLauncherHelper.removeDefaultLauncher(service.context, "91launcher_type_dial");
    }

    @Override
    public final String[] getDialTypes() {
        return DefaultLauncherHelper.getDefaultLauncher(service.context, "91launcher_type_dial");
    }

    @Override
    public final void selectContactsTheme() {
        DefaultLauncherHelper.launchIntentUri(service.context, ThemeConfig.CONTACTS_THEME);
    }

    @Override
    public final void clearContactsTheme() {
        DefaultLauncherHelper.removeDefaultLauncher(service.context, "91launcher_type_contacts");
    }

    @Override
    public final String[] getContactsTypes() {
        return DefaultLauncherHelper.getDefaultLauncher(service.context, "91launcher_type_contacts");
    }

    @Override
    public final void selectSmsTheme() {
        DefaultLauncherHelper.launchIntentUri(service.context, ThemeConfig.SMS_THEME);
    }

    @Override
    public final void clearSmsTheme() {
        DefaultLauncherHelper.removeDefaultLauncher(service.context, "91launcher_type_sms");
    }

    @Override
    public final String[] getSmsTypes() {
        return DefaultLauncherHelper.getDefaultLauncher(service.context, "91launcher_type_sms");
    }
}

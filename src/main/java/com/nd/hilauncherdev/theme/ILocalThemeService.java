/*
 * Declares the three theme operations that are carried over Binder: ILocalThemeServiceProxy sends
 * them, ILocalThemeServiceStub receives them, and any of them may fail with RemoteException.
 */
package com.nd.hilauncherdev.theme;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILocalThemeService extends IInterface {

	void applyTheme(final String themeId, final boolean changeRolling) throws RemoteException;

	void refreshModuleList(final String themeId, final String module) throws RemoteException;

	void applyThemeWithOptions(String themeId, boolean verifyPassword,
                               boolean isFastBoot) throws RemoteException;
}

/*
 * Creates an AwardDialog that uses hostContext both as its window context and as the source of its
 * skin images.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.Context;

public final class AwardDialogFactory {
    public static Dialog create(Context hostContext, String message, int mode, AwardDialogListener listener){
    	return new AwardDialog(hostContext, hostContext, mode, message, listener);
    }
}

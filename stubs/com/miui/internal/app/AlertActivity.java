package com.miui.internal.app;

/**
 * Stand-in for the MIUI ROM's alert activity (com.miui.internal.app.AlertActivity), which is the
 * platform's AlertActivity as the ROM ships it: a dialog-styled activity filled from mAlertParams
 * by setupAlert().
 */
public abstract class AlertActivity extends com.android.internal.app.AlertActivity {
}

/*
 * Keeps the activity's keyboardVisible flag in step with codes from KeyboardListenRelativeLayout:
 * -3 sets it and -2 clears it.
 */
package com.nd.hilauncherdev.settings.search;

/**
 * 键盘状态监听器
 */
final class KeyboardStateListener implements OnKeyboardStateListener {
    final SettingSearchActivity activity;

    KeyboardStateListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public final void onKeyboardStateChanged(int pState) {
        switch (pState) {
            case -3:
                activity.keyboardVisible = true;
                break;
            case -2:
                activity.keyboardVisible = false;
                break;
            // Any other code, including the -1 sent on first layout, also counts as hidden.
            default:
                activity.keyboardVisible = false;
                break;
        }
    }
}

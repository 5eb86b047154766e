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
        // Any state other than -3, including the initial -1, counts as keyboard hidden.
        switch (pState) {
            case -3:
                activity.keyboardShown = true;
                break;
            case -2:
                activity.keyboardShown = false;
                break;
            default:
                activity.keyboardShown = false;
                break;
        }
    }
}

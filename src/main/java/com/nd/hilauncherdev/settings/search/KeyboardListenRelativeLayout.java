/*
 * Layout that infers soft-keyboard visibility from its own height and reports codes to the
 * registered listener from onLayout. It remembers the largest bottom seen; a bottom below that
 * means the keyboard is up, and returning to it means the keyboard went away.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义根容器, 监听键盘
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    private OnKeyboardStateListener listener;

    /**
     * Largest bottom coordinate seen so far, taken as the height with no keyboard.
     */
    private int maxHeight;

    private boolean laidOut = false;

    private boolean keyboardVisible = false;

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public final void setKeyboardListener(final OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (laidOut) {
            maxHeight = (maxHeight >= b ? maxHeight : b);
        } else {
            laidOut = true;
            maxHeight = b;
            if (listener != null) {
                // 初始化
                listener.onKeyboardStateChanged(-1);
            }
        }
        // Fires -3 on every layout while shrunk, not only on the change. Example: first layout
        // b=1800 sends -1, then b=1000 sends -3, and back at 1800 sends -2.
        if (laidOut && maxHeight > b) {
            keyboardVisible = true;
            if (listener != null) {
                // 键盘弹出
                listener.onKeyboardStateChanged(-3);
            }
        }
        if (laidOut && keyboardVisible && maxHeight == b) {
            keyboardVisible = false;
            if (listener != null) {
                // 键盘隐藏
                listener.onKeyboardStateChanged(-2);
            }
        }
    }
}

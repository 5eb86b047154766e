/*
 * Base dialog that fetches a DataProvider at construction and keeps the host context and an
 * optional Callback for subclasses. Before each dismiss it hides the soft keyboard from the
 * focused view's window.
 */
package com.nd.weather.widget.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.nd.calendar.data.Callback;
import com.nd.calendar.data.DataProvider;
import com.nd.calendar.data.DataProviderFactory;

/**
 * Dialog基类，关闭时收起软键盘
 */
public class BaseDialog extends Dialog {
    protected Callback callback = null;
    protected DataProvider calendarHelper = null;
    protected Context hostContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        calendarHelper = DataProviderFactory.getInstance(getContext());
        hostContext = context;
    }

    /**
     * 设置回调接口
     * 
     * @param temp_callback
     */
	public final void setCallback(Callback temp_callback) {
        callback = temp_callback;
    }

    @Override
    public void dismiss() {
        try {
            // When no view has focus, getCurrentFocus returns null and the resulting exception is
            // caught and printed, so the keyboard step is skipped but the dialog still dismisses
            // below.
            IBinder token = getCurrentFocus().getWindowToken();

            InputMethodManager inputMethodManager = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {

                inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }
}

/*
 * Handler that the 4x2 view creates for itself and passes to its settings observers. Message codes
 * 1 through 4 all recompute the duration digits, code 7 shows a memory-cleaning toast, and any
 * other code does nothing.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.MemoryCleaner;

final class PowerWidgetView4x2Handler extends Handler {
    final PowerWidgetView4x2 view;

    PowerWidgetView4x2Handler(final PowerWidgetView4x2 powerWidget) {
        view = powerWidget;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                view.updateBatteryInfo();
                break;
            case 2:
                view.updateBatteryInfo();
                break;
            case 3:
                view.updateBatteryInfo();
                break;
            case 4:
                view.updateBatteryInfo();
                break;
            case 7:
                // The threshold is total memory / 100 + 1 in integer division. For example, 1500
                // gives 16, so an arg2 of 17 toasts the formatted count using arg1 (with 0
                // replaced by 1), while an arg2 of 16 toasts the alltipped string.
                if (message.arg2 > (MemoryCleaner.getInstance(view.context).getTotalMemory() / 100 + 1)) {
                    //修正清理的内存
                    int arg1 = message.arg1 == 0 ? 1 : message.arg1;
                    Toast.makeText(view.context, String.format(view.context.getString(R.string.battery_clear_memory_format), arg1),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(view.context, view.context.getString(R.string.battery_clear_memory_alltipped),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Handler owned by PowerWidgetView. Message codes 1 through 4 each refresh the time text, code 7
 * shows a memory-cleaning toast, and any other code is ignored.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.MemoryCleaner;

final class PowerWidgetHandler extends Handler {

	final PowerWidgetView view;

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1 :
				view.updateTimeText();
				break;
			case 2 :
				view.updateTimeText();
				break;
			case 3 :
				view.updateTimeText();
				break;
			case 4 :
				view.updateTimeText();
				break;
			case 7 :
				// The threshold uses integer division. For example, a getTotalMemory() of 2000
				// gives 2000/100+1 = 21, so an arg2 of 22 shows the formatted count and 21 or less
				// shows the alltipped string. An arg1 of 0 is shown as 1.
				if (msg.arg2> (MemoryCleaner.getInstance(view.context).getTotalMemory()/100+1)) {
					//修正清理的内存
					final int arg1 = msg.arg1 == 0 ? 1 : msg.arg1;
					Toast.makeText( view.context, String.format( view.context.getString(R.string.battery_clear_memory_format), arg1) , Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText( view.context, view.context.getString(R.string.battery_clear_memory_alltipped), Toast.LENGTH_LONG).show();
				}
				break;
			default :
				break;

		}
	}

    PowerWidgetHandler(PowerWidgetView view) {
        this.view = view;
    }
}

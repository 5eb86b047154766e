/*
 * Typewriter effect for PrintEditText: TypewriterTask sends message 1 on each Timer tick, and each
 * message shows one more character of textBuffer through setText. '#' splits the text into
 * segments. When the shown prefix reaches a '#', the printed segment is cut from the buffer and
 * printIndex resets. The timer is then rescheduled after pauseDelay with a per-character delay of
 * startDelay divided by the next segment's length.
 */
package com.nd.hilauncherdev.myphone.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

final class TypewriterHandler extends Handler {

    final com.nd.hilauncherdev.myphone.common.PrintEditText editText;

    TypewriterHandler(com.nd.hilauncherdev.myphone.common.PrintEditText printeditext) {
        super();
        editText = printeditext;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // printIndex beyond the buffer end means everything is shown, so later ticks do
                // nothing.
                if (editText.printIndex > editText.textBuffer.length()) {
                    return;
                }

                // printIndex is post-incremented, so the prefix grows by one per tick. For 'ab#cd'
                // starting at 0, the ticks show '', 'a', 'ab', and then 'ab#' triggers the switch,
                // so '#' is never displayed.
                String s = editText.textBuffer.substring(0, editText.printIndex++);
                // "#" separates segments: drop the printed segment and restart the timer for the next one
                if (s.endsWith("#") && (editText.printIndex - 1) < editText.textBuffer.length()) {
                    // Deletes the segment and its '#'; the example leaves 'cd', and 'ab' stays on
                    // screen until the next setText.
                    editText.textBuffer.delete(0, editText.printIndex - 1);
                    editText.printIndex = 0;
                    int i;
                    if (editText.textBuffer.indexOf("#") != -1) {
                        i = editText.textBuffer.indexOf("#");
                        // Example: startDelay 1000 and a next segment of 'cd' give 500 ms per
                        // character, so each segment takes about startDelay in total.
                        editText.charDelay = editText.startDelay
                                / editText.textBuffer.substring(0, i).length();
                    } else {
                        editText.charDelay = editText.startDelay / editText.textBuffer.length();
                    }
                    // The old Timer is cancelled before the new one starts, so the two schedules
                    // do not tick together.
                    editText.printTimer.cancel();
                    editText.printTimer = new Timer();
                    editText.printTimer.scheduleAtFixedRate(
                            new TypewriterTask(editText),
                            editText.pauseDelay, editText.charDelay);
                } else {
                    editText.setText(s);
                }
                break;

            case 0:
                if (editText.printTask != null) {
                    Log.e("asd", "-- HANDLER_ANIM_END");
                }
                break;
        }
    }
}

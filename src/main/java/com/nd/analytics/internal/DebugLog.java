/*
 * A debug-logging switch. checkDebugEnabled turns logging on when external storage is mounted and
 * a marker file named from the current day's start exists; debugLog writes only while the switch
 * is on.
 */
package com.nd.analytics.internal;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DebugLog
{
  private static boolean debugEnabled = false;
  
  public static void checkDebugEnabled()
  {
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      long dayStart = System.currentTimeMillis();
      // Rounds down to the start of the UTC day. Every '0' digit is then removed to form the file
      // name, so 172800000 gives "1728".
      dayStart -= dayStart % 86400000L;
      if (new File(Environment.getExternalStorageDirectory(), String.valueOf(dayStart).replace("0", "")).exists()) {
        // Once enabled, it stays on for the life of the process; nothing here turns it off.
        debugEnabled = true;
      }
    }
  }
  
  public static void debugLog(String tag, String message)
  {
    if (debugEnabled)
    {
      if (message == null) {
        message = "";
      }
      Log.d(tag, message);
    }
  }
}

/*
 * The core of the analytics library. It owns a background HandlerThread and posts each logging
 * request to it as a task. Records are built on the caller's thread, but they are saved and
 * uploaded one after another on the worker. Saving goes through RecordWriter. Dispatcher's policy
 * decides when to upload, and flushPendingEvents sends stored batches through BatchSender while
 * the network allows it. Session start and stop go to SessionManager, whose session id is stamped
 * on each event record.
 */
package com.nd.analytics.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;

import com.nd.analytics.internal.model.AccumulatedEventRecord;
import com.nd.analytics.internal.model.EventRecord;
import com.nd.analytics.internal.model.LogEntry;
import com.nd.analytics.internal.model.LoginRecord;
import com.nd.analytics.internal.net.BatchSender;
import com.nd.analytics.internal.transport.PendingEventBatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public final class AnalyticsCore
{
  private CrashReporter crashReporter;
  private Handler handler;
  private SessionManager sessionTracker;
  long sessionStartTime = -1L;
  long sessionStopTime = -1L;
  
  public AnalyticsCore()
  {
    DebugLog.checkDebugEnabled();
    HandlerThread handlerThread = new HandlerThread("9Analytics Thread");
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
    // Dispatcher and RecordWriter are set up synchronously before SessionManager is built and
    // before the first task is posted.
    Dispatcher.init();
    RecordWriter.init();
    this.sessionTracker = new SessionManager(this);
    this.handler.post(new ClearTask(this));
  }
  
  public static String getChannel()
  {
    String channel;
    // A non-empty custom channel wins. Otherwise the device channel is used, or "" when it is
    // null.
    if (AppContext.customParamBuilder == null)
    {
      channel = getDefaultChannel();
    }
    else
    {
      channel = AppContext.customParamBuilder.getChannel();
      if (TextUtils.isEmpty(channel)) {
        channel = getDefaultChannel();
      }
    }
    return channel;
  }
  
  private static String getDefaultChannel()
  {
    String channel = DeviceInfo.getChannel(AppContext.appContext);
    if (channel == null) {
      return "";
    }
    return channel;
  }
  
  public final void init()
  {
    // Creates and installs the reporter at most once per core, even though init runs on every
    // initialize.
    if ((AppContext.crashReportEnabled) && (this.crashReporter == null))
    {
      this.crashReporter = new CrashReporter();
      this.crashReporter.install();
    }
    if (TextUtils.isEmpty(AppContext.deviceId)) {
      // The device id is filled from the platform's per-device identifier when empty.
      AppContext.deviceId = Settings.Secure.getString(AppContext.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
  }
  
  /**
   * Formats the time as a local date and parses it back, giving local midnight, so 14:30 becomes
   * 00:00 of the same day. On error it returns the input unchanged.
   */
  static long truncateToDay(long millis)
  {
    try
    {
      Date date = new Date(millis);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      format.setTimeZone(TimeZone.getDefault());
      millis = format.parse(format.format(date)).getTime();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return millis;
  }
  
  static boolean saveLogin(int netmode, boolean recall)
  {
    LoginRecord record = new LoginRecord();
    record.millis = System.currentTimeMillis();
    record.uid = AppContext.uid;
    record.netmode = netmode;
    record.recall = recall;
    return RecordWriter.save(record);
  }
  
  /**
   * Under the realtime policy it flushes when an upload is due. Under the batch policy it flushes
   * only when an interval limit exists and the batch is full. Otherwise it returns false.
   */
  static boolean uploadIfDue()
  {
    if (Dispatcher.isRealtimePolicy())
    {
      if (Dispatcher.isUploadDue()) {
        return flushPendingEvents();
      }
    }
    else if (Dispatcher.isBatchPolicy() && Dispatcher.hasIntervalLimit() && Dispatcher.isBatchFull())
    {
      return flushPendingEvents();
    }
    return false;
  }
  
  public final void onStartup()
  {
    this.handler.post(new PeriodicCheckTask(this));
  }
  
  public final void checkSessionTimeout()
  {
    this.handler.post(new StartupTask(this));
  }
  
  public final void submitReport(LogEntry entry)
  {
    this.handler.post(new ReportLogTask(this, entry));
  }
  
  /**
   * Batch policy only. With no interval limit it flushes at once. When the interval has elapsed it
   * flushes. Otherwise it resets the interval and returns false.
   */
  static boolean uploadIfIntervalElapsed()
  {
    if (Dispatcher.isBatchPolicy())
    {
      if (!Dispatcher.hasIntervalLimit()) {
        return flushPendingEvents();
      }
      if (Dispatcher.isIntervalElapsed()) {
        return flushPendingEvents();
      }
      Dispatcher.resetInterval();
    }
    return false;
  }
  
  // Sends stored batches until one fails or the last one has been sent.
  static boolean flushPendingEvents()
  {
    boolean uploaded = false;
    // Needs a network, and also Wi-Fi when Dispatcher is set to Wi-Fi only.
    if (DeviceMetrics.isNetworkAvailable() && ((!Dispatcher.isWifiOnly()) || (DeviceMetrics.isWifi())))
    {
      PendingEventBatch batch;
      // Each pass builds a new batch from storage. A successful send that is not the last one
      // continues, and the non-null batch repeats the loop. A failure or the last batch sets it to
      // null and ends the loop. Example: three batches where the second fails returns true, with
      // the third left unsent.
      do
      {
        batch = new PendingEventBatch(AppContext.appContext);
        if (BatchSender.send(batch))
        {
          uploaded = true;
          if (!batch.isLast()) {
            continue;
          }
        }
        batch = null;
      } while (batch != null);
    }
    return uploaded;
  }
  
  public final void startSession()
  {
    this.sessionTracker.onSessionStart();
  }
  
  public final void endSession()
  {
    this.sessionTracker.onSessionStop();
  }
  
  public final void logEvent(int module, int id, String label, Map params, String extentData)
  {
    // The record is built now, on the caller's thread, so its time, network mode and session id
    // are those at the moment of the call.
    this.handler.post(new EventLogTask(this, buildEventRecord(module, id, label, params, extentData)));
  }
  
  public final void logInstallation()
  {
    this.handler.post(new FlushTask(this));
  }
  
  public final void logAccumulatedEvent(int module, int id, String label)
  {
    Handler eventHandler = this.handler;
    AccumulatedEventRecord record = new AccumulatedEventRecord();
    record.module = module;
    record.id = id;
    record.label = label;
    // A null label is stored as "", as in buildEventRecord.
    if (record.label == null) {
      record.label = "";
    }
    record.millis = System.currentTimeMillis();
    eventHandler.post(new ErrorLogTask(this, record));
  }
  
  private EventRecord buildEventRecord(int module, int id, String label, Map params, String extentData)
  {
    EventRecord record = new EventRecord();
    record.module = module;
    record.id = id;
    record.label = label;
    if (record.label == null) {
      record.label = "";
    }
    record.uid = AppContext.uid;
    record.netmode = DeviceMetrics.getNetMode();
    record.millis = System.currentTimeMillis();
    record.session = this.sessionTracker.getSessionId();
    record.extentData = extentData;
    // Extent data is cut to 200 characters, so a 250-character string keeps its first 200.
    if ((record.extentData != null) && (record.extentData.length() > 200)) {
      record.extentData = record.extentData.substring(0, 200);
    }
    // Keeps at most ten parameters.
    if ((params != null) && (params.size() > 10))
    {
      // Removes the first size-10 keys in the map's iteration order, from the caller's own map. A
      // map of 13 entries loses 3, and which 3 depends on the map type.
      int toRemove = params.size() - 10;
      Iterator keys = params.keySet().iterator();
      while (keys.hasNext())
      {
        keys.next();
        keys.remove();
        toRemove -= 1;
        if (toRemove <= 0) {
          break;
        }
      }
    }
    record.params = params;
    return record;
  }
}

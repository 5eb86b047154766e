/*
 * The static entry point of the analytics library. initialize saves the application context in
 * AppContext and creates the single AnalyticsCore; the settings are copied only at that first
 * creation, and later calls only run init again. After that, the session, event,
 * accumulated-event, installation and startup methods forward to the core. Each forwarding method
 * first runs paramVerify, so calling it before initialize throws NullPointerException. The uid,
 * custom-parameter, once-a-day and session-length setters write straight into AppContext fields.
 */
package com.nd.analytics;

import android.content.Context;
import android.util.Log;

import com.baidu.android.bba.common.util.CommonParam;
import com.nd.analytics.internal.AnalyticsCore;
import com.nd.analytics.internal.AppContext;

import java.util.Map;

public final class NdAnalytics
{
  /**
   * Values in milliseconds: 30 s, 24 h and 5 s. setContinuousSessionMillis clamps its input to the
   * range of the last two.
   */
  public static final long DEFAULT_CONTINUOUS_SESSION_MILLIS = 30000L;
  public static final long MAX_CONTINUOUS_SESSION_MILLIS = 86400000L;
  public static final long MIN_CONTINUOUS_SESSION_MILLIS = 5000L;
  /**
   * Created once, by the first initialize; null means the library hasn't been initialized.
   */
  private static AnalyticsCore sAnalytics;
  
  private NdAnalytics() {}
  
  public static String getVersion()
  {
    return "V2.4";
  }
  
  public static void setUid(String uid)
  {
    AppContext.uid = uid;
  }
  
  public static void setCustomParamBuilder(CustomParamBuilder builder)
  {
    if (builder == null) {
      // A null builder stores an empty one, so getChannel falls back to the device channel.
      AppContext.customParamBuilder = new CustomParamBuilder();
    } else {
      // Stores a copy, so the caller changing its builder later has no effect.
      AppContext.customParamBuilder = (CustomParamBuilder)builder.clone();
    }
  }
  
  public static void setReportStartupOnlyOnceADay(boolean onlyOnce)
  {
    AppContext.reportStartupOnlyOnce = onlyOnce;
  }
  
  public static void initialize(Context context, AnalyticsSettings settings)
  {
    if (context == null) {
      throw new NullPointerException("9Analytics : Null context");
    }
    // The context is stored before the settings are checked, so it is set even if a null settings
    // object then throws.
    AppContext.appContext = context.getApplicationContext();
    if (settings == null) {
      throw new NullPointerException("9Analytics : settings hasn't been initialized.");
    }
    // Settings are read only on the first call. Later calls with other settings keep the first key
    // and flag.
    if (sAnalytics == null)
    {
      sAnalytics = new AnalyticsCore();
      AppContext.reportFlag = settings.getReportFlag();
      AppContext.appKey = settings.getAppKey();
    }
    // Runs on every initialize. The core installs the crash reporter at most once and fills the
    // device id only when it is empty.
    sAnalytics.init();
  }
  
  public static void setContinuousSessionMillis(long millis)
  {
    // Example: 1000 becomes 5000, 100000000 becomes 86400000, and 30000 is kept as it is.
    if (millis < 5000L)
    {
      Log.d("9Analytics", "Session continue millis too short.");
      millis = 5000L;
    }
    else if (millis > 86400000L)
    {
      Log.d("9Analytics", "Session continue millis too long.");
      millis = 86400000L;
    }
    AppContext.continuousSessionMillis = millis;
  }
  
  public static void onStartSession(Context context)
  {
    paramVerify(context);
    sAnalytics.startSession();
  }
  
  public static void onStopSession(Context context)
  {
    paramVerify(context);
    sAnalytics.endSession();
  }
  
  private static void paramVerify(Context context)
  {
    if (sAnalytics == null) {
      throw new NullPointerException("9Analytics : hasn't been initialized.");
    }
    if (context == null) {
      throw new NullPointerException("9Analytics : Null context");
    }
  }
  
  public static String getChannel(Context context)
  {
    // Unlike paramVerify, this method never checks the context.
    if (sAnalytics == null) {
      throw new NullPointerException("9Analytics : hasn't been initialized.");
    }
    return AnalyticsCore.getChannel();
  }
  
  public static void onEvent(Context context, int id)
  {
    paramVerify(context);
    // Plain events use module 0, while the onSubModule methods pass the caller's module number.
    sAnalytics.logEvent(0, id, null, null, null);
  }
  
  public static void onEvent(Context context, int id, String label)
  {
    paramVerify(context);
    sAnalytics.logEvent(0, id, label, null, null);
  }
  
  public static void onEvent(Context context, int id, String label, Map params, String extentData)
  {
    paramVerify(context);
    sAnalytics.logEvent(0, id, label, params, extentData);
  }
  
  public static void onInstallation(Context context)
  {
    paramVerify(context);
    sAnalytics.logInstallation();
  }
  
  public static void onAccumulatedEvent(Context context, int id)
  {
    paramVerify(context);
    sAnalytics.logAccumulatedEvent(0, id, null);
  }
  
  public static void onAccumulatedEvent(Context context, int id, String label)
  {
    paramVerify(context);
    sAnalytics.logAccumulatedEvent(0, id, label);
  }
  
  public static void startup(Context context)
  {
    paramVerify(context);
    sAnalytics.onStartup();
  }
  
  public static void onSubModuleEvent(Context context, int module, int id)
  {
    paramVerify(context);
    sAnalytics.logEvent(module, id, null, null, null);
  }
  
  public static void onSubModuleEvent(Context context, int module, int id, String label, Map params, String extentData)
  {
    paramVerify(context);
    sAnalytics.logEvent(module, id, label, params, extentData);
  }
  
  public static void onSubModuleAccumulatedEvent(Context context, int module, int id)
  {
    paramVerify(context);
    sAnalytics.logAccumulatedEvent(module, id, null);
  }
  
  public static void onSubModuleAccumulatedEvent(Context context, int module, int id, String label)
  {
    paramVerify(context);
    sAnalytics.logAccumulatedEvent(module, id, label);
  }
  
  public static String getCUID(Context context)
  {
    String cuid;
    try
    {
      // Any failure gives an empty string instead of an exception.
      cuid = CommonParam.getCUID(context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      cuid = "";
    }
    return cuid;
  }
}

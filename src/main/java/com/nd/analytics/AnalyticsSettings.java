/*
 * Holds the app key and report flag, which NdAnalytics.initialize copies into AppContext only when
 * the core is first created.
 */
package com.nd.analytics;

import android.text.TextUtils;

public final class AnalyticsSettings
{
  private String appKey;
  private int reportFlag = 0;
  
  public final int getReportFlag()
  {
    return this.reportFlag;
  }
  
  public final void setReportFlag(int reportFlag)
  {
    this.reportFlag = reportFlag;
  }
  
  public final void setAppKey(String appKey)
  {
    // A null or empty key is rejected, so getAppKey returns null until a valid key has been set.
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException("9Analytics : Invalid app key.");
    }
    this.appKey = appKey;
  }
  
  public final String getAppKey()
  {
    return this.appKey;
  }
}

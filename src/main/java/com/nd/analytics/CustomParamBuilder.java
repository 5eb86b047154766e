/*
 * A chainable holder for an optional channel and version name that take the place of the device
 * defaults. NdAnalytics stores a clone, so later setter calls on the caller's instance don't reach
 * it.
 */
package com.nd.analytics;

import android.text.TextUtils;

public final class CustomParamBuilder
  implements Cloneable
{
  private String channel = null;
  private String versionName = null;
  /**
   * Stays -1, because nothing in this class assigns it again.
   */
  private int sessionType = -1;
  
  public final CustomParamBuilder setChannel(String channel)
  {
    // The value is trimmed first. Null or blank input keeps the earlier value, so "  " leaves the
    // stored channel as it was.
    if (channel != null) {
      channel = channel.trim();
    }
    if (!TextUtils.isEmpty(channel)) {
      this.channel = channel;
    }
    return this;
  }
  
  public final CustomParamBuilder setVersionName(String versionName)
  {
    if (versionName != null) {
      versionName = versionName.trim();
    }
    if (!TextUtils.isEmpty(versionName)) {
      this.versionName = versionName;
    }
    return this;
  }
  
  public final int getSessionType()
  {
    return this.sessionType;
  }
  
  @Override
  protected final Object clone()
  {
    // Copies all three fields into a fresh builder instead of calling super.clone.
    CustomParamBuilder copy = new CustomParamBuilder();
    copy.channel = this.channel;
    copy.versionName = this.versionName;
    copy.sessionType = this.sessionType;
    return copy;
  }
  
  public final String getChannel()
  {
    return this.channel;
  }
  
  public final String getVersionName()
  {
    return this.versionName;
  }
}

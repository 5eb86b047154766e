/*
 * Holds the title and value TextViews of one detail row plus the owning activity; the constructor
 * leaves both views null.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

final class DetailRowHolder {

  public TextView titleView;

  public TextView valueView;

  final MyBatteryPowerAppDetailActivity activity;

  DetailRowHolder(MyBatteryPowerAppDetailActivity activity) {
    this.activity = activity;
  }
}

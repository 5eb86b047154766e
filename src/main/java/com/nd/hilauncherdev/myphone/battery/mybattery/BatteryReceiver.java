/*
 * Receives battery status broadcasts and copies level, capacity, technology, temperature, voltage
 * and health into fields of MyBatterydetailActivity, then calls its updateView to redraw from
 * those fields. Every field is overwritten on each broadcast except the capacity pair, which keeps
 * its old values while capacity is unknown.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class BatteryReceiver extends HiBroadcastReceiver{

  final MyBatterydetailActivity activity;

  BatteryReceiver(MyBatterydetailActivity activity){
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
      this.activity.level = SystemToggles.getBatteryLevel(context, intent);
      float f1 = SystemToggles.getBatteryCapacityFromAssets(this.activity, -1.0f);
      // 未取得容量时不更新容量信息
      boolean flag = -1.0f == SystemToggles.getBatteryCapacityFromAssets(this.activity,
              -1.0f);
      // The -1 default marks an unknown capacity; in that case capacity and remainCapacity stay as
      // they were.
      if (!flag) {
          this.activity.capacity = (String.valueOf(f1));
          // Remaining capacity is capacity times level percent, for example 2000 at level 45 gives
          // 2000 * 45 / 100 = 900.0.
          this.activity.remainCapacity = (String.valueOf(f1
                  * this.activity.level / 100.0F));
      }
      this.activity.technology = intent
              .getStringExtra("technology");
      // Raw integer extras, 0 when absent, are turned into display text by the activity's static
      // format helpers.
      this.activity.temperature = MyBatterydetailActivity
              .formatTemperature(this.activity,
                      intent.getIntExtra("temperature",
                              0));
      this.activity.voltage = MyBatterydetailActivity
              .formatVoltage(this.activity,
                      intent.getIntExtra("voltage", 0));
      // A missing health extra defaults to BATTERY_HEALTH_UNKNOWN and falls into the default
      // branch, which shows the same string as an unspecified failure.
      switch (intent.getIntExtra("health",
              BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
          case BatteryManager.BATTERY_HEALTH_GOOD:
              this.activity.health = this.activity
                      .getString(2131429686);
              break;

          case BatteryManager.BATTERY_HEALTH_OVERHEAT:
              this.activity.health = this.activity
                      .getString(2131429687);
              break;

          case BatteryManager.BATTERY_HEALTH_DEAD:
              this.activity.health = this.activity
                      .getString(2131429688);
              break;

          case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
              this.activity.health = this.activity
                      .getString(2131429689);
              break;

          case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
              this.activity.health = this.activity
                      .getString(2131429690);
              break;

          default:
              this.activity.health = this.activity
                      .getString(2131429690);
              break;
      }
      // Called last so the view reads every field set by this broadcast.
      this.activity.updateView();

  }

}

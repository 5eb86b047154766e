/*
 * Mutable title and value text pair that also keeps the MyBatteryPowerAppDetailActivity it was
 * made for.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

final class DetailItem {

    String title;

    String value;

    final MyBatteryPowerAppDetailActivity activity;

    DetailItem(MyBatteryPowerAppDetailActivity activity){
        this.activity = activity;
    }
}

/*
 * Binder stub that answers charging and charge-time queries from BatteryService's static fields,
 * not from the held service instance.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

final class BatteryStateBinder extends BatteryServiceStub {
    final BatteryService service;

    BatteryStateBinder(BatteryService service) {
        this.service = service;
    }

    @Override
    public final boolean isCharging() {
        return BatteryService.isTrickle;
    }

    @Override
    public final long getChargeTime() {
        return BatteryService.leftTimeMillis;
    }
}

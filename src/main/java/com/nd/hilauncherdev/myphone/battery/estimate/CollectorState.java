package com.nd.hilauncherdev.myphone.battery.estimate;

final class CollectorState {
    final BatteryItemCollector owner;
    /**
     * Starts false for each new collector.
     */
    boolean done;

    CollectorState(BatteryItemCollector owner) {
        this.owner = owner;
        this.done = false;
    }
}

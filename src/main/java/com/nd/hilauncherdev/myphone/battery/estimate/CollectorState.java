/*
 * Holds a back-reference to its owning collector and a done flag that starts false.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

final class CollectorState {
    final BatteryItemsCollector owner;
    boolean done;

    CollectorState(BatteryItemsCollector owner) {
        this.owner = owner;
        this.done = false;
    }
}

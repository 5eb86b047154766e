/*
 * Stores one battery reading as mutable values: component usages, drain rate, energy, charge
 * level, wake time, timestamp, and the app name and packages the reading is charged to. Each value
 * is written by its own setter with no range or unit checks, so callers must agree on units
 * themselves. Voltage is the exception: within this class it is changed only by resetVoltage,
 * which sets it back to 0.0.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

public final class BatteryRecord {
    private double cellUsage;
    private double displayUsage;
    private double drainRate;
    private double energy;
    private double gpsUsage;
    /**
     * Level is an int while the other readings are doubles; nothing here limits its range.
     */
    private int level;
    private double radioUsage;
    private double screenUsage;
    private double usage;
    private double wakeTime;

    private long timestamp;
    /**
     * Starts as AppCategory.HUMAN_APP, so a record whose category was never set still reports one;
     * only setType(null) makes getType return null.
     */
    private AppCategory type = AppCategory.HUMAN_APP;
    /**
     * setPackages keeps the caller's array itself and getPackages returns that same array, so
     * later edits by either side are seen by both.
     */
    private String[] packages;
    private String appName;

    private double audioUsage;

    private double sensorUsage;

    public double getUsage() {
        return this.usage;
    }

    public void setUsage(double usage) {
        this.usage = usage;
    }

    public double getWakeTime() {
        return this.wakeTime;
    }

    public void setWakeTime(double wakeTs) {
        // The parameter name differs, but it fills wakeTime, which getWakeTime reads back.
        this.wakeTime = wakeTs;
    }


    public double getScreenUsage() {
        return this.screenUsage;
    }

    public void setScreenUsage(double screenUsage) {
        this.screenUsage = screenUsage;
    }

    public double getDisplayUsage() {
        return this.displayUsage;
    }

    public void setDisplayUsage(double displayUsage) {
        this.displayUsage = displayUsage;
    }

    public double getRadioUsage() {
        return this.radioUsage;
    }

    public void setRadioUsage(double radioUsage) {
        this.radioUsage = radioUsage;
    }

    public void setCellUsage(double cellUsage) {
        this.cellUsage = cellUsage;
    }

    public double getEnergy() {
        return this.energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public double getDrainRate() {
        return this.drainRate;
    }

    public void setDrainRate(double drainRate) {
        this.drainRate = drainRate;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AppCategory getType() {
        return this.type;
    }

    public void setType(AppCategory type) {
        this.type = type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String[] getPackages() {
        return this.packages;
    }

    public void setPackages(String[] packages) {
        this.packages = packages;
    }

    public double getTemperature() {
        return this.temperature;
    }

    private double temperature;

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public double getVoltage() {
        return this.voltage;
    }

    public void resetVoltage() {
        this.voltage = 0.0d;
    }

    private double voltage;

    public double getGpsUsage() {
        return this.gpsUsage;
    }

    public void setGpsUsage(double gpsUsage) {
        this.gpsUsage = gpsUsage;
    }

    public void setAudioUsage(double audioUsage) {
        this.audioUsage = audioUsage;
    }

    public void setSensorUsage(double sensorUsage) {
        this.sensorUsage = sensorUsage;
    }

}

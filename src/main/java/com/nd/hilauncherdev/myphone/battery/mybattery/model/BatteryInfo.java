/*
 * Mutable holder for battery readings and per-app power figures, filled through setters and read
 * back through getters. No setter validates, converts units or clamps its value, so the figures
 * come out exactly as stored. A fresh instance has every number at zero, name and packages null,
 * and category set to HUMAN_APP.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

public final class BatteryInfo {
    private double voltage;
    private double current;
    private double capacity;
    private double cpu;
    private double disk;
    private double drain;
    private double load;
    private int level;
    private String[] packages;
    private double ram;
    private double rate;
    private double score;
    private double time;
    private double usage;// 使用量
    private double network;
    private int temperature;
    private String name;
    /**
     * Defaults to AppCategory.HUMAN_APP, so an entry whose category is never set reads as that;
     * setCategory stores any value it is given, null included.
     */
    private AppCategory category = AppCategory.HUMAN_APP;
    private long duration;
    /** Memory (bytes) the app's process uses. */
    private long memory;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String[] getPackages() {
        return this.packages;
    }

    /**
     * Stores the caller's array reference rather than a copy, so later changes to that array show
     * through getPackages.
     */
    public final void setPackages(String[] packages) {
        this.packages = packages;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public final double getCapacity() {
        return this.capacity;
    }

    public final void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public final double getUsage() {
        return this.usage;
    }

    public final double getDrain() {
        return this.drain;
    }

    /**
     * Sets drain to 0.0; no other method in this class assigns drain, so getDrain returns 0.0 on a
     * fresh instance.
     */
    public final void resetDrain() {
        this.drain = 0.0;
    }

    public final double getRate() {
        return this.rate;
    }

    public final void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * The value passed as cpuload is stored in load, which is a separate field from the cpu value
     * set by setCpu.
     */
    public final void setLoad(double cpuload) {
        this.load = cpuload;
    }

    public final double getCpu() {
        return this.cpu;
    }

    public final void setCpu(double cpu) {
        this.cpu = cpu;
    }

    public final double getRam() {
        return this.ram;
    }

    public final void setRam(double ram) {
        this.ram = ram;
    }

    public final void setDisk(double disk) {
        this.disk = disk;
    }

    public final double getNetwork() {
        return this.network;
    }

    public final void setNetwork(double net) {
        this.network = net;
    }

    public final double getScore() {
        return this.score;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final AppCategory getCategory() {
        return this.category;
    }

    public final void setCategory(AppCategory category) {
        this.category = category;
    }

    public final double getCurrent() {
        return this.current;
    }

    public final void setCurrent(double current) {
        this.current = current;
    }

    public final long getDuration() {
        return this.duration;
    }

    /**
     * duration is a long while time is a double; each is set on its own, and nothing here keeps
     * the two consistent.
     */
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final double getTime() {
        return this.time;
    }

    public final void setTime(double time) {
        this.time = time;
    }

    /**
     * Stores the temperature as an int with no scaling or unit conversion.
     */
    public final void setTemperature(int temp) {
        this.temperature = temp;
    }

    public final void setMemory(long memory) {
        this.memory = memory;
    }
}

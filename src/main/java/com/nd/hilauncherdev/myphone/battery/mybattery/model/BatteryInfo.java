package com.nd.hilauncherdev.myphone.battery.mybattery.model;

/**
 * Per-app or per-device battery snapshot; every field is a plain value with no checks, so callers
 * own the units and ranges.
 */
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
    /**
     * Has no setter here, so it stays 0.0 unless set elsewhere in this class.
     */
    private double usage;// 使用量
    private double network;
    private int temperature;
    private String name;
    /**
     * Defaults to HUMAN_APP, so an instance whose category is never set is treated as a user app
     * rather than null.
     */
    private AppCategory category = AppCategory.HUMAN_APP;
    private long duration;
    /** Memory (bytes) the app's process uses. */
    private long memory;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level2) {
        this.level = level2;
    }

    public final String[] getPackages() {
        return this.packages;
    }

    /**
     * Stores the caller's array as is; later changes to that array show through getPackages.
     */
    public final void setPackages(String[] packages2) {
        this.packages = packages2;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name2) {
        this.name = name2;
    }

    public final void setVoltage(double voltage2) {
        this.voltage = voltage2;
    }

    public final double getCapacity() {
        return this.capacity;
    }

    public final void setCapacity(double capacity2) {
        this.capacity = capacity2;
    }

    public final double getUsage() {
        return this.usage;
    }

    public final double getDrain() {
        return this.drain;
    }

    /**
     * Only way to change drain; it can be cleared but not set, so getDrain returns 0.0 unless this
     * class assigns it.
     */
    public final void resetDrain() {
        this.drain = 0.0;
    }

    public final double getRate() {
        return this.rate;
    }

    public final void setRate(double rate2) {
        this.rate = rate2;
    }

    public final void setLoad(double cpuload) {
        this.load = cpuload;
    }

    public final double getCpu() {
        return this.cpu;
    }

    public final void setCpu(double cpu2) {
        this.cpu = cpu2;
    }

    public final double getRam() {
        return this.ram;
    }

    public final void setRam(double ram2) {
        this.ram = ram2;
    }

    public final void setDisk(double disk2) {
        this.disk = disk2;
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

    public final void setScore(double score2) {
        this.score = score2;
    }

    public final AppCategory getCategory() {
        return this.category;
    }

    public final void setCategory(AppCategory category2) {
        this.category = category2;
    }

    public final double getCurrent() {
        return this.current;
    }

    public final void setCurrent(double current2) {
        this.current = current2;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration2) {
        this.duration = duration2;
    }

    public final double getTime() {
        return this.time;
    }

    public final void setTime(double time2) {
        this.time = time2;
    }

    public final void setTemperature(int temp) {
        this.temperature = temp;
    }

    public final void setMemory(long memory) {
        this.memory = memory;
    }
}

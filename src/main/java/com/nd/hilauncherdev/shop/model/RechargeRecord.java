package com.nd.hilauncherdev.shop.model;

/**
 * One recharge of the user's coins (ShopApi.getRechargeRecords).
 */
public final class RechargeRecord {
    public int coinNumber;
    public String rechargeTime;
}

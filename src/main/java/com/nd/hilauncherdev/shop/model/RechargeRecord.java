package com.nd.hilauncherdev.shop.model;

/**
 * One recharge of the user's coins (ShopApi.getRechargeRecords).
 */
public final class RechargeRecord {
    public int coinNumber;
    public String rechargeTime;
    /** Whether the recharge was paid; ShopApi's record list does not say, so it stays unpaid. */
    public boolean paid;
}

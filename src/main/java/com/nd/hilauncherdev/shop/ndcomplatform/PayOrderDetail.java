/*
 * Carries the fields of a payment order answer as strings, which are set one by one and read
 * through getters. Success is derived rather than stored: only a success flag equal to "1" counts.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * 订单支付详情
 * <p/>
 * 返回的订单详情, 包括支付的相关信息
 */
public final class PayOrderDetail {
    /**
     * amount is kept as text; nothing here parses it as a number.
     */
    private String orderNo;
    private String successFlag;
    private String payerName;
    private String accountName;
    private String channel;
    private String amount;
    private String currency;
    private String message;
    private String transactionNo;

    public final String getOrderNo() {
        return this.orderNo;
    }

    public final void setOrderNo(String str) {
        this.orderNo = str;
    }

    /**
     * payerName and transactionNo have setters but no getters, so within this class they are
     * write-only.
     */
    public final void setPayerName(String str) {
        this.payerName = str;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final void setAccountName(String str) {
        this.accountName = str;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(String str) {
        this.channel = str;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setTransactionNo(String str) {
        this.transactionNo = str;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    /**
     * A null flag or any other value such as "0" or " 1" returns false, because the comparison is
     * exact.
     */
    public final boolean isSuccess() {
        return "1".equals(this.successFlag);
    }

    public final void setCurrency(String str) {
        this.currency = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setSuccessFlag(String str) {
        this.successFlag = str;
    }

    public final void setMessage(String str) {
        this.message = str;
    }
}

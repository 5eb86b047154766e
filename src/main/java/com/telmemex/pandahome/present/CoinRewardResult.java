/*
 * Coin reward response; resultCode 1 means success, otherwise it holds the HTTP result code.
 */
package com.telmemex.pandahome.present;

public final class CoinRewardResult {
    int resultCode;
    int coinNumber;
    String presentDetail;
}

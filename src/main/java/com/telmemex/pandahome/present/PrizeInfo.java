/*
 * Package-level holder of one prize reply, filled by PrizeClaimTask.
 */
package com.telmemex.pandahome.present;

public final class PrizeInfo {

    int resultCode;
    int showMessage;
    String message;
    String prompt;
    String tagUrl;
}

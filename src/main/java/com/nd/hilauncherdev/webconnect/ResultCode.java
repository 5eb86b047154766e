/*
 * Outcome codes for a task run: refused, or completed successfully.
 */
package com.nd.hilauncherdev.webconnect;

public enum ResultCode {

    /**
     * 不允许
     */
    NOT_PERMITTED,

    /**
     * 成功
     */
    SUCCEED
}

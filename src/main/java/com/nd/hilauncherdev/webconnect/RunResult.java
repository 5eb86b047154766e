/*
 * Mutable holder for one task run's outcome, starting as SUCCEED.
 */
package com.nd.hilauncherdev.webconnect;

public final class RunResult {

    public ResultCode result = ResultCode.SUCCEED;

}

package com.nd.hilauncherdev.webconnect.versionupdate.smart;

/**
 * Stand-in for the app market's smart update SDK: its second way to update, as unavailable as the
 * first.
 */
public class UpdateStrategyTwo extends UpdateStrategyOne {
}

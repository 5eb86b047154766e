/*
 * Final class with no members, holding no state or behaviour.
 */
package com.nd.hilauncherdev.framework.sql;

public final class AppLockSqlSupport {
}

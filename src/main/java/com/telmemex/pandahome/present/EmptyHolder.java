/*
 * Public final class with no fields or methods.
 */
package com.telmemex.pandahome.present;

public final class EmptyHolder {

}

/*
 * Empty listener type; AnimView holds one in a field.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

public interface CleanProgressListener {
}

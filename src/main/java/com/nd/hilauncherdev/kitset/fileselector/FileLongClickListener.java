/*
 * Interface that declares no methods.
 */
package com.nd.hilauncherdev.kitset.fileselector;

public interface FileLongClickListener {

}

/*
 * Contract for a keyed source whose data is loaded with a Context and an int.
 */
package com.nd.hilauncherdev.app;

public interface AppSource {

    void loadData(android.content.Context context, int i);

    String getKey();
}

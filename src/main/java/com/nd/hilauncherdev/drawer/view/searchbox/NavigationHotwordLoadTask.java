/*
 * Works like the plain hot word loader, but for the navigation cloud box, and it expects a List
 * instead of an array. onPreExecute shows the owner's loading state. The background step calls the
 * owner's callback. onPostExecute shows the cloud and fills it with the loaded list.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

import java.util.List;

final class NavigationHotwordLoadTask extends AsyncTask {
    final NavigationHotwordCloudBox owner;

    private NavigationHotwordLoadTask(NavigationHotwordCloudBox navigationHotwordCloudBox) {
        this.owner = navigationHotwordCloudBox;
    }

    /**
     * The byte parameter is unused and only tells this constructor apart from the private one.
     */
    NavigationHotwordLoadTask(NavigationHotwordCloudBox navigationHotwordCloudBox, byte b) {
        this(navigationHotwordCloudBox);
    }

    @Override // android.os.AsyncTask
    protected final void onPreExecute() {
        this.owner.showState1();
        super.onPreExecute();
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... params) {
        return this.owner.callback.load();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object result) {
        // A non-List result from the callback makes this cast fail here, on the UI thread.
        List list = (List) result;
        this.owner.showCloud();
        this.owner.cloudView.setWords(list);
    }
}

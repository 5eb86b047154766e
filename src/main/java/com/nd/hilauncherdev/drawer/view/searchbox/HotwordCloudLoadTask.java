/*
 * Loads hot words for the owner cloud box on a background thread. The owner shows its loading
 * state before the work starts. The owner's callback then loads the words off the UI thread. The
 * resulting String array is handed to the cloud view on the UI thread.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

final class HotwordCloudLoadTask extends AsyncTask {
    final HotwordCloudBox owner;

    private HotwordCloudLoadTask(HotwordCloudBox hotwordCloudBox) {
        this.owner = hotwordCloudBox;
    }

    /**
     * The byte argument only selects this constructor and is ignored.
     */
    HotwordCloudLoadTask(HotwordCloudBox hotwordCloudBox, byte b) {
        this(hotwordCloudBox);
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
        // The callback's load result must be a String array, or this cast throws on the UI thread.
        String[] words = (String[]) result;
        this.owner.showCloud();
        this.owner.cloudView.setWords(words);
    }
}

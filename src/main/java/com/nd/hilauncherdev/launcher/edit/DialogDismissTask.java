/*
 * Runnable that closes the edit view's progressDialog when run, and does nothing if that field is
 * null.
 */
package com.nd.hilauncherdev.launcher.edit;

class DialogDismissTask implements Runnable {

    final LauncherEditView editView;

    DialogDismissTask(LauncherEditView launchereditview) {
        editView = launchereditview;

    }

    public void run()
    {
        if(editView.progressDialog != null)
            editView.progressDialog.dismiss();
    }
}

package com.nd.hilauncherdev.launcher.edit;

/**
 * Posted task that closes the progress dialog, if one exists.
 */
class DialogDismissTask implements Runnable {

    final LauncherEditView this$0;

    DialogDismissTask(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    public void run()
    {
        // Null check lets this run safely before any dialog was created.
        if(this$0.progressDialog != null)
            this$0.progressDialog.dismiss();
    }
}

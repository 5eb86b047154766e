/*
 * Forwards each click on the attached view to the service's onFloatViewClick.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.view.View;

final class ServiceClickListener implements View.OnClickListener {
    final CallHelperService service;

    ServiceClickListener(CallHelperService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.onFloatViewClick();
    }
}

/*
 * Reloads the installed-widget list off the caller's thread; each package broadcast starts its own
 * new thread.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

final class InstallWidgetRefreshThread extends Thread{

    final InstallWidgetContainerView container;

    InstallWidgetRefreshThread(InstallWidgetContainerView iwcv){
        super();
        container = iwcv;
    }
    @Override
    public final void run(){
        super.run();
        InstallWidgetContainerView.loadInstalledWidgets(container);
    }
}

/*
 * States passed to PersonalInfoCenterActivity.showState; UPDATE is set just before each
 * submitUserInfo call.
 */
package com.nd.hilauncherdev.menu.personal;

enum ViewState {
    LOADING, DISPLAY, UPDATE, NETERROR
}

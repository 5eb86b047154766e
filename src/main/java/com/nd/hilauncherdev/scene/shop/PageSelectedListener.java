/*
 * Callback that receives the index of the page that became selected.
 */
package com.nd.hilauncherdev.scene.shop;

interface PageSelectedListener {

    void onPageSelected(int pageIndex);

}

package com.nd.hilauncherdev.shop;

import android.app.Activity;

/**
 * Entry of "my themes", named by the launcher's shortcuts and scenes by its class name.
 */
public class MyThemeCenterMain extends Activity {
}

/*
 * Activity that finishes as soon as it is created, showing no content.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.os.Bundle;

public class DefaultActivity extends Activity
{

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Closes the activity before anything is displayed.
    finish();
  }

}

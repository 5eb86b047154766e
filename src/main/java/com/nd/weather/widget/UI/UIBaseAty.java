/*
 * Base activity that removes the title bar and fetches a DataProvider in onCreate, and hides the
 * soft keyboard before finishing.
 */
package com.nd.weather.widget.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.nd.calendar.data.DataProvider;
import com.nd.calendar.data.DataProviderFactory;

public class UIBaseAty extends Activity {
	public DataProvider calendarHelper = null;


	@Override
	public void finish() {
		try {

			// If no view has focus this throws; the exception is swallowed so finish still runs.
			IBinder token = getCurrentFocus().getWindowToken();

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (inputMethodManager != null) {

				inputMethodManager
						.hideSoftInputFromWindow(
								token,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}

		super.finish();
	}
	


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires this feature request before content is added, so subclasses must call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarHelper = DataProviderFactory.getInstance(getBaseContext());
	}
	

	@Override
	public void onStop() {
		super.onStop();
	}
}

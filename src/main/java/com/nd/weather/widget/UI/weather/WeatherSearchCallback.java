/*
 * Location callback for the weather settings activity. A non-null result starts a new thread
 * running WeatherLookupTask to turn the coordinates into a city. A null result posts
 * WeatherSetErrorTask to the UI thread instead. Both paths are skipped once the activity is
 * finishing.
 */
package com.nd.weather.widget.UI.weather;

import com.nd.calendar.service.location.LocationCallback;
import com.nd.calendar.service.location.LocationResult;

/**
 * WeatherSearchCallback.
 */
final class WeatherSearchCallback extends LocationCallback {
    
    final UIWeatherSetAty setActivity;
    
    /**
     * Instantiates a new weather search callback.
     *
     * @param setActivity the set activity
     */
    WeatherSearchCallback(UIWeatherSetAty setActivity) {
        this.setActivity = setActivity;
    }

    /* (non-Javadoc)
     * @see com.nd.calendar.service.location.LocationCallback#onLocated(com.nd.calendar.service.location.LocationResult)
     */
    @Override
    public void onLocated(LocationResult result) {
        if (result != null && !setActivity.isFinishing()) {

            // WeatherLookupTask calls lookupCity on this background thread and posts its outcome
            // back through runOnUiThread.
            Thread lookupThread = new Thread(
                    new WeatherLookupTask(this, result));
            lookupThread.start();

        } else if (!setActivity.isFinishing()) {
            setActivity.runOnUiThread(new WeatherSetErrorTask(this));
        }
    }
}

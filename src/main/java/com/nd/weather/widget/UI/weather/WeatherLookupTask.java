package com.nd.weather.widget.UI.weather;

import com.app.almanac.LookupResult;
import com.nd.calendar.service.location.LocationResult;

/**
 * WeatherLookupTask.
 */
final class WeatherLookupTask implements Runnable {
    
    final WeatherSearchCallback callback;
    private final LocationResult searchResult;
    
    /**
     * Instantiates a new weather lookup task.
     *
     * @param callback the callback
     * @param searchResult the search result
     */
    WeatherLookupTask(WeatherSearchCallback callback, LocationResult searchResult) {
        this.callback = callback;
        this.searchResult = searchResult;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        LookupResult ret = new LookupResult();
        // Fills ret in place; b reports success, and ret is read only after this returns.
        boolean b = callback.setActivity.cityLocator.lookupCity(searchResult.latitude,
                searchResult.longitude, ret);

        // Hands the result back to the UI thread, which touches views.
        callback.setActivity.runOnUiThread(new WeatherLookupResultTask(this, b, ret));
    }
}

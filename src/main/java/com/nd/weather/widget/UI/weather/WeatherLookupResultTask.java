/*
 * Runs on the UI thread with the outcome of a city lookup from coordinates. If the settings
 * activity is not finishing and the lookup succeeded with both a city code and a name, it adds
 * that city with source 1, releases the locator, shows the name and unchecks the location box.
 * Otherwise it calls access$1800 on the activity.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

import com.app.almanac.CityItem;
import com.app.almanac.LookupResult;

/**
 * WeatherLookupResultTask.
 */
final class WeatherLookupResultTask implements Runnable {
    final WeatherLookupTask lookupTask;
    /**
     * Return value of lookupCity; the result fields are read only when this is true, thanks to
     * short-circuit evaluation.
     */
    private final boolean b;
    
    private final LookupResult ret;
    
    /**
     * Instantiates a new weather lookup result task.
     *
     * @param lookupTask the lookup task
     * @param b whether the lookup succeeded
     * @param ret the ret
     */
    WeatherLookupResultTask(WeatherLookupTask lookupTask, boolean b,
            LookupResult ret) {
        this.lookupTask = lookupTask;
        this.b = b;
        this.ret = ret;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // While the activity is finishing nothing runs, not even the failure path.
        if (!lookupTask.callback.setActivity.isFinishing()) {
            if (b && !TextUtils.isEmpty(ret.getCityCode())
                    && !TextUtils.isEmpty(ret.getCityName())) {
                CityItem cityItem = new CityItem();
                cityItem.setCode(ret.getCityCode());
                cityItem.setName(ret.getCityName());
                cityItem.setSource(1);
                lookupTask.callback.setActivity.addCity(cityItem);
                
                // The locator is released only on success; the failure branch leaves it as it is.
                lookupTask.callback.setActivity.cityLocator.release();
                
                lookupTask.callback.setActivity.locationText
                        .setText(ret.getCityName());
                lookupTask.callback.setActivity.locationCheck.setChecked(false);
            } else {
                UIWeatherSetAty.access$1800(lookupTask.callback.setActivity);
            }
            
        }
    }
}

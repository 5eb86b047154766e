/*
 * Re-reads the PM source setting for the weather fragment. When it differs from the one in use, it
 * stores it, calls access$2200 and sends message 5 to the fragment's handler; it then always
 * refreshes the view and calls access$1400 with true.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

/**
 * PmSourceRefreshTask.
 */
final class PmSourceRefreshTask implements Runnable {
    
    final UIWeatherFragmentAty weatherFragment;
    
    /**
     * Instantiates a new pm source refresh task.
     *
     * @param weatherFragment the weather fragment
     */
    PmSourceRefreshTask(UIWeatherFragmentAty weatherFragment) {
        this.weatherFragment = weatherFragment;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // With an empty city list the source check is skipped, but the refresh and access$1400
        // below still run.
        if (weatherFragment.cityList.size() > 0) {
            String pmSource = weatherFragment.config.getString("weatherPMSource");
            // A missing or empty setting falls back to "us".
            if (TextUtils.isEmpty(pmSource)) {
                pmSource = "us";
            }
            // The compare ignores case, so a stored "US" against a current "us" changes nothing
            // and sends no message.
            if (!weatherFragment.pmSource.equalsIgnoreCase(pmSource)) {
                weatherFragment.pmSource = pmSource;
                UIWeatherFragmentAty.access$2200(weatherFragment);
                weatherFragment.handler.sendEmptyMessage(5);
            }
        }
        weatherFragment.refreshView();
        
        UIWeatherFragmentAty.access$1400(weatherFragment, true);
        
    }

}

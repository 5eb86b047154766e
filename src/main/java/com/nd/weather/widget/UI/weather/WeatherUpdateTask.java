package com.nd.weather.widget.UI.weather;

import com.app.almanac.UpdateResult;

/**
 * WeatherUpdateTask.
 */
final class WeatherUpdateTask implements Runnable {
    final UIWeatherFragmentAty weatherFragment;
    private final UpdateResult cityInfo;
    
    /**
     * Instantiates a new weather update task.
     *
     * @param weatherFragment the weather fragment
     * @param cityInfo the city info
     */
    WeatherUpdateTask(UIWeatherFragmentAty weatherFragment, UpdateResult cityInfo) {
        this.weatherFragment = weatherFragment;
        this.cityInfo = cityInfo;
    }

    public void run() {
        // Runs the load then the follow-up call in order on whatever thread executes this task;
        // cityInfo must be non-null.
        weatherFragment.weatherLoader.load(cityInfo.getCityId(), UIWeatherFragmentAty.access$2400(weatherFragment));
        UIWeatherFragmentAty.access$1400(weatherFragment, false);
    }
}

package com.nd.weather.widget.UI.weather;

/**
 * WeatherSetReloadTask.
 */
final class WeatherSetReloadTask implements Runnable {
    
    final UIWeatherSetAty setActivity;

    /**
     * Instantiates a new weather set reload task.
     *
     * @param setActivity the set activity
     */
    WeatherSetReloadTask(UIWeatherSetAty setActivity) {
        this.setActivity = setActivity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Wraps the reload so it can be posted to a handler or thread.
        setActivity.reloadCityList();
    }

}

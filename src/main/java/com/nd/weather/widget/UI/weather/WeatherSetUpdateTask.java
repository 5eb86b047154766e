package com.nd.weather.widget.UI.weather;

/**
 * WeatherSetUpdateTask.
 *
 */
final class WeatherSetUpdateTask implements Runnable {
    
    final UIWeatherSetAty setActivity;

    /**
     * Instantiates a new weather set update task.
     *
     * @param setActivity the set activity
     */
    WeatherSetUpdateTask(UIWeatherSetAty setActivity) {
        this.setActivity = setActivity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Wraps the list update so it can be posted to a handler or thread.
        setActivity.updateCityList();
        
    }

}

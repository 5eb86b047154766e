package com.nd.weather.widget.UI.weather;

/**
 * WeatherSetErrorTask.
 *
 */
final class WeatherSetErrorTask implements Runnable {
    
    final WeatherSearchCallback callback;
    
    /**
     * Instantiates a new weather set error task.
     *
     * @param callback the callback
     */
    WeatherSetErrorTask(WeatherSearchCallback callback) {
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        UIWeatherSetAty.access$1800(callback.setActivity);
    }
}

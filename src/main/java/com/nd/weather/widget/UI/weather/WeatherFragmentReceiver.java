/*
 * Drives the weather fragment from three broadcast actions. The per-minute system time tick calls
 * access$1800 and refreshes the view, but only while time ticks are enabled. REFRESH_VIEW takes
 * the update manager's pending result, clears it and shows it. REFRESH_HUANGLI calls access$1400
 * with true, and any other action is ignored.
 */
package com.nd.weather.widget.UI.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.almanac.UpdateResult;

/**
 * WeatherFragmentReceiver.
 */
final class WeatherFragmentReceiver extends BroadcastReceiver {

    final UIWeatherFragmentAty weatherFragment;

    /**
     * Instantiates a new weather fragment receiver.
     *
     * @param weatherFragment the weather fragment
     */
    WeatherFragmentReceiver(UIWeatherFragmentAty weatherFragment) {
        this.weatherFragment = weatherFragment;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            // 每分钟更新一次时间数据
            if (!UIWeatherFragmentAty.isTimeTickEnabled()) {
                return;
            }
            UIWeatherFragmentAty.access$1800();
            weatherFragment.refreshView();
        } else if ("com.calendar.action.REFRESH_VIEW".equals(action)) {
            // The update manager may not exist yet; in that case the broadcast is dropped.
            if (weatherFragment.updateManager == null) {
                return;
            }
            UpdateResult position = weatherFragment.updateManager.getPendingResult();
            if (position == null) {
                return;
            }
            // The pending result is cleared before it is shown, so a second REFRESH_VIEW finds
            // null and returns, and each result is shown once.
            weatherFragment.updateManager.clearPendingResult();
            weatherFragment.showUpdateResult(position);
        } else if ("com.calendar.action.REFRESH_HUANGLI".equals(action)) {
            UIWeatherFragmentAty.access$1400(weatherFragment, true);
        }
    }

}

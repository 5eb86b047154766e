/*
 * Handles clicks on the city list in the weather settings activity, branching on the adapter's
 * mode. In mode 0 a tap selects that city in the weather fragment, notifies settings and closes
 * the activity. In mode 1 it toggles the tapped row, and any other mode does nothing. Exceptions
 * are caught and printed, so none leave the listener.
 */
package com.nd.weather.widget.UI.weather;

import android.view.View;
import android.widget.AdapterView;

import com.nd.weather.widget.UI.setting.UISettingActivity;

/**
 * WeatherSetItemClickListener.
 */
final class WeatherSetItemClickListener implements AdapterView.OnItemClickListener {

    final UIWeatherSetAty setActivity;
    
    

    /**
     * Instantiates a new weather set item click listener.
     *
     * @param setActivity the set activity
     */
    WeatherSetItemClickListener(UIWeatherSetAty setActivity) {
        this.setActivity = setActivity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        try {
            switch (setActivity.cityAdapter.getMode()) {
                case 0:
                    // The list position is passed through unchanged as the index of the selected
                    // city.
                    UIWeatherFragmentAty.selectCity(position);
                    UISettingActivity.notifySettingChanged();
                    setActivity.finish();
                    break;
                case 1:
                    setActivity.cityAdapter.toggleItem(v);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
